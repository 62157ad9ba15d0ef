/*
 * Declares a string key constant that is private to this file.
 */
package com.soldetix.android.mvvm.modules.rates.view

private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"
