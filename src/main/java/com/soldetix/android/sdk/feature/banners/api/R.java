package com.soldetix.android.sdk.feature.banners.api;

public final class R {

    private R() {
    }
}
