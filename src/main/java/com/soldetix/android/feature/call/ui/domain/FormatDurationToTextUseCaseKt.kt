package com.soldetix.android.feature.call.ui.domain
