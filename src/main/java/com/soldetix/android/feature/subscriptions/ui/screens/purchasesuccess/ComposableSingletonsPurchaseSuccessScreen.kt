package com.soldetix.android.feature.subscriptions.ui.screens.purchasesuccess
