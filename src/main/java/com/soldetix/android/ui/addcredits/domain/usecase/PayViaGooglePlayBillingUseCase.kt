package com.soldetix.android.ui.addcredits.domain.usecase

private const val CONFIRM_BACKEND_RETRIES_COUNT = 3

private const val RETRIES_COUNT = 10
