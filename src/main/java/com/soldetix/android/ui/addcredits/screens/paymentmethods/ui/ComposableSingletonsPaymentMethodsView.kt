/*
 * Defines one no-argument composable lambda whose empty body draws nothing.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

import androidx.compose.runtime.Composable

val paymentMethodsViewLambda1: @Composable (() -> Unit) =
    {

    }
