/*
 * Defines two composable lambdas that take no arguments and emit nothing.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import androidx.compose.runtime.Composable

val orderSummaryViewLambda1: @Composable (() -> Unit) =
    {

    }

val orderSummaryViewLambda2: @Composable (() -> Unit) =
    {

    }
