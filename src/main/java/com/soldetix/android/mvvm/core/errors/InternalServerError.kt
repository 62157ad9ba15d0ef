/*
 * Singleton error for HTTP status 500, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object InternalServerError : Error(500)
