/*
 * Carries a cellular request failure; getErrorMessage returns the exception's message, else
 * error_description, else error_code, else "unknown_error" followed by responseCode.
 */
package com.ipification.mobile.sdk.android.exception

class CellularException() {
    var responseCode: Int? = 0
    var error_description: String? = null
    var error_code: String? = null
    var exception: Exception? = null

    constructor(exception: Exception) : this() {
        this.exception = exception
    }

    fun getErrorMessage(): String {
        return exception?.localizedMessage ?: error_description ?: error_code ?: ("unknown_error $responseCode")
    }
}
