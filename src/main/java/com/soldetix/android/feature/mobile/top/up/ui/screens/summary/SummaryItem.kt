/*
 * Holds one summary row's label and value as unresolved text resources.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import com.soldetix.android.base.common.resources.TextResource

data class SummaryItem(val label: TextResource, val value: TextResource)
