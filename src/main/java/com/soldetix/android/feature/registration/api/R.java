package com.soldetix.android.feature.registration.api;

public final class R {
    private R() {
    }
}
