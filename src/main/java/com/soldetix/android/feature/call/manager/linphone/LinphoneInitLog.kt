package com.soldetix.android.feature.call.manager.linphone

/** Shared log tag for Linphone engine init test - filter logcat by this tag. */
const val LINPHONE_INIT_TEST = "LINPHONE_INIT_TEST"
