/*
 * API response model that carries only an external id, exposed read-only.
 */
package com.soldetix.android.modules.reward.tester.model;

import com.soldetix.android.dao.api.ApiResponse;

public class TestRequest extends ApiResponse {
    private String extId;

    public String getExtId() {
        return extId;
    }
}//class TestRequest
