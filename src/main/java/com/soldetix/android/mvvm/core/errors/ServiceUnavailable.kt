/*
 * Singleton error for HTTP status 503, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object ServiceUnavailable : Error(503)
