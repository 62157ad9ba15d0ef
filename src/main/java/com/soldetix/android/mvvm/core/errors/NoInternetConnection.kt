/*
 * Singleton error tied to status 503, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object NoInternetConnection : Error(503)
