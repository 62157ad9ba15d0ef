package com.soldetix.android.feature.banners.entity
