/*
 * An IOException carrying an HTTP status code and the optional response body text.
 */
package com.soldetix.android.base.data.network.errors

import java.io.IOException

class HttpErrorException(
    val httpCode: Int,
    val body: String? = null
) : IOException()
