/*
 * Event that carries the phone number of a completed mobile top-up.
 */
package com.soldetix.android.model.event;

public class MobileTopupSuccessEvent extends Event {
    private String phone;


    public MobileTopupSuccessEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
