/*
 * Singleton error for HTTP status 502, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object BadGateway : Error(502)
