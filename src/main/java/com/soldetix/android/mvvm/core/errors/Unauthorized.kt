/*
 * Singleton error for HTTP status 401, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object Unauthorized : Error(401)
