/*
 * Singleton error for HTTP status 409, carrying no message.
 */
package com.soldetix.android.mvvm.core.errors

object Conflict : Error(409)
