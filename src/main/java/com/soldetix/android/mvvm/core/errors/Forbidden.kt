/*
 * Error for status 403 that always requires a non-null message.
 */
package com.soldetix.android.mvvm.core.errors

class Forbidden(message: String) : Error(403, message)
