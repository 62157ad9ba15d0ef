/*
 * API response model for a tester: phone number, device id, push token and a list of options, one
 * per test method. The two option getters each scan that list and return the first option whose
 * method matches.
 */
package com.soldetix.android.modules.reward.tester.model;

import com.soldetix.android.dao.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class Tester extends ApiResponse{
    private String number, deviceId, pushToken;
    /**
     * Starts as an empty list, so the scans below fall straight through to the default when
     * nothing was added.
     */
    private List<TesterOption> options = new ArrayList<>();

    public String getNumber() {
        return number;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public TesterOption getSmsOption(){
        for (TesterOption op: options){
            if (op.getMethod() == TestMethod.sms){
                return op;
            }
        }//for
        // When no option matches, a new default option is returned instead of null: its method is
        // null, both counts are 0 and enabled is false.
        return new TesterOption();
    }//getSmsOption

    public TesterOption getCallOption(){
        for (TesterOption op: options){
            if (op.getMethod() == TestMethod.call){
                return op;
            }
        }//for
        return new TesterOption();
    }//getCallOption
}//class Tester
