package com.soldetix.android.feature.template.api;

public final class R {
    private R() {
    }
}
