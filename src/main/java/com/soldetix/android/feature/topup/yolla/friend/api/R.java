package com.soldetix.android.feature.topup.yolla.friend.api;

public final class R {
    private R() {
    }
}
