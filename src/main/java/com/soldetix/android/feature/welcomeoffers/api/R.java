package com.soldetix.android.feature.welcomeoffers.api;

public final class R {
    private R() {
    }
}
