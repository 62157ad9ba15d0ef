/*
 * Holds the template fragment's log tag and its arguments bundle key.
 */
package com.soldetix.android.ui.template.ui

internal const val LOG_TAG = "TemplateFragment"

internal const val FRAGMENT_ARGS = "FRAGMENT_ARGS"
