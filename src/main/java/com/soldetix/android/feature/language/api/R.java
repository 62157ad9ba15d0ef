package com.soldetix.android.feature.language.api;

public final class R {

    private R() {
        // Private constructor to prevent instantiation
    }
}
