/*
 * API response model for one tester option: its test method, how many tests were requested and
 * delivered, and whether the option is enabled.
 */
package com.soldetix.android.modules.reward.tester.model;

import com.soldetix.android.dao.api.ApiResponse;

public class TesterOption extends ApiResponse {
    /**
     * Stays null in a default-constructed instance, such as the fallback that Tester returns.
     */
    private TestMethod method;
    private int requestedCount;
    private int deliveredCount;
    private boolean enabled;

    public TestMethod getMethod() {
        return method;
    }

    public int getRequestedCount() {
        return requestedCount;
    }

    public int getDeliveredCount() {
        return deliveredCount;
    }

    public boolean isEnabled() {
        return enabled;
    }
}//class TesterOption
