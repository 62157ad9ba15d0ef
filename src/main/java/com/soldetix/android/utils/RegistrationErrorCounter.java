/*
 * Process-wide counter of registration errors; it asks for a support button once three or more are
 * recorded, until cleared.
 */
package com.soldetix.android.utils;

public class RegistrationErrorCounter {
    private static RegistrationErrorCounter instance;
    private int errorCount = 0;

    private RegistrationErrorCounter() {}

    public static synchronized RegistrationErrorCounter getInstance() {
        if (instance == null) {
            instance = new RegistrationErrorCounter();
        }
        return instance;
    }

    public void incrementErrorCount() {
        errorCount++;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void clearErrorCount() {
        errorCount = 0;
    }

    /**
     * After two increments this is false; the third makes it true.
     */
    public boolean shouldShowSupportButton() {
        return errorCount >= 3;
    }
}
