/*
 * Enumerates the two channels a tester option can use: SMS or call.
 */
package com.soldetix.android.modules.reward.tester.model;

public enum TestMethod {
    sms,//from 0 index
    call
}
