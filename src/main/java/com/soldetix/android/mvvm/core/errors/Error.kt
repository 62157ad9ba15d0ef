/*
 * Base IOException for the status errors; the message is optional and defaults to null.
 */
package com.soldetix.android.mvvm.core.errors

import java.io.IOException

open class Error(code: Int, message: String? = null) : IOException(message)
