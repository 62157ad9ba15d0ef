/*
 * Declares a log tag that only this file can use.
 */
@file:JvmName("LoggingInterceptorKt")

package com.soldetix.android.mvvm.network.interceptor

private const val TAG = "Yolla.REST"
