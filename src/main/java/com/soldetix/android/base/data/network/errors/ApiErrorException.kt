/*
 * An IOException that carries an optional ApiError alongside its message.
 */
package com.soldetix.android.base.data.network.errors

import java.io.IOException

class ApiErrorException(
    val error: ApiError? = null,
    override val message: String? = null
) : IOException(message)
