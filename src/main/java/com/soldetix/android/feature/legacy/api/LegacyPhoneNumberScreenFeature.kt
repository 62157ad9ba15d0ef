package com.soldetix.android.feature.legacy.api
