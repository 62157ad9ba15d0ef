package com.soldetix.android.base.common.redux
