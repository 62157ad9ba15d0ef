/*
 * Turns an error object into a toast as a side effect of construction. The init block runs
 * showError at once, and anything that fails inside it is logged rather than rethrown. showError
 * matches the error by type and shows either the error's own message or a fixed string resource.
 * For Unauthorized it also reloads the Koin main module before the toast. Unmatched types and null
 * show nothing.
 */
package com.soldetix.android.mvvm.utils

import android.content.Context
import android.widget.Toast
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.KoinIntegration
import com.soldetix.android.mvvm.core.errors.BadRequest
import com.soldetix.android.mvvm.core.errors.Forbidden
import com.soldetix.android.mvvm.core.errors.InternalServerError
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.core.errors.ServiceUnavailable
import com.soldetix.android.mvvm.core.errors.Unauthorized
import com.soldetix.android.utils.Log
import java.net.UnknownHostException

internal class ErrorHandler(context: Context, errorException: Any?) {

    /**
     * Creating an instance is the whole call, so a failing Toast or Koin call ends up in the log
     * and never reaches the caller.
     */
    init {
        try {
            showError(context, errorException)
        } catch (exception: Exception) {
            Log.e(this.javaClass.simpleName, exception)
        }
    }

    private fun showError(context: Context, error: Any?) {
        // BadRequest and Forbidden toast their own message and stay silent when it is null.
        // UnknownHostException and NoInternetConnection share the error_connection_timeout string.
        when (error) {
            is BadRequest -> {
                if (error.message != null) {
                    Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                }
            }
            is Unauthorized -> {
                KoinIntegration().reloadMainModule()
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_LONG).show()
            }
            is Forbidden -> {
                if (error.message != null) {
                    Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                }
            }
            is InternalServerError -> {
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_LONG).show()
            }
            is ServiceUnavailable -> {
                Toast.makeText(context, context.getString(R.string.error_connection), Toast.LENGTH_LONG).show()
            }
            is UnknownHostException -> {
                Toast.makeText(context, context.getString(R.string.error_connection_timeout), Toast.LENGTH_LONG).show()
            }
            is NoInternetConnection -> {
                Toast.makeText(context, context.getString(R.string.error_connection_timeout), Toast.LENGTH_LONG).show()
            }

        }
    }
}
