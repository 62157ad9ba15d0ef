package com.soldetix.android.feature.intercom.api;

public final class R {

    private R() {
        // Private constructor to prevent instantiation
    }
}
