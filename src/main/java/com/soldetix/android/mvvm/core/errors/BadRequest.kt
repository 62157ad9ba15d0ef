/*
 * Error for status 400 whose message is taken from the ErrorModel, or null without one.
 */
package com.soldetix.android.mvvm.core.errors

import com.soldetix.android.mvvm.core.ErrorModel

class BadRequest(val error: ErrorModel?) : Error(400, error?.message)
