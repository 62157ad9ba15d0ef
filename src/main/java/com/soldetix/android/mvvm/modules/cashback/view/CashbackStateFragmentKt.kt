/*
 * Fixes the JVM facade class name and defines a private argument key.
 */
@file:JvmName("CashbackStateFragmentKt")

package com.soldetix.android.mvvm.modules.cashback.view

private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"
