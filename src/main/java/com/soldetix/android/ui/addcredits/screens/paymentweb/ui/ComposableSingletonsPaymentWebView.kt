/*
 * Defines one no-argument composable lambda whose empty body draws nothing.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import androidx.compose.runtime.Composable

val paymentWebViewLambda1: @Composable (() -> Unit) =
    {

    }
