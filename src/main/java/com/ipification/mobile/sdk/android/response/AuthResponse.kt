/*
 * Reads the code, state, error and error_description query parameters from a response body that is
 * parsed as a URI. Every getter parses responseData again on its own, so the getters share no
 * state and can be called in any order. The code and state getters return null when the parameter
 * is missing or parsing fails. The error getters return an empty string when the parameter is
 * missing, and an "exception: ..." text when parsing throws.
 */
package com.ipification.mobile.sdk.android.response

import android.net.Uri

class AuthResponse(statusCode: Int, responseData: String) : CellularResponse(statusCode, responseData) {

    fun getCode(): String? {

        try {

            var uri = Uri.parse(this.responseData)

            // getQueryParameter throws on an opaque URI such as "mailto:x". This check sends that
            // case to null instead of to the catch.
            if (uri.isHierarchical() && uri.getQueryParameter("code") != null) {

                return uri.getQueryParameter("code")

            }
            else {

                return null

            }

        } catch(e: java.lang.Exception) {

            e.printStackTrace()
            return null

        }

    }

    fun getState(): String? {

        try {

            var uri = Uri.parse(this.responseData)

            if (uri.isHierarchical() && uri.getQueryParameter("state") != null) {

                return uri.getQueryParameter("state")

            }
            else {

                return null

            }

        } catch(e: java.lang.Exception) {

            e.printStackTrace()
            return null

        }

    }

    internal fun getErrorCode(): String {

        try {

            var uri = Uri.parse(this.responseData)

            if (uri.isHierarchical()) {

                var error = uri.getQueryParameter("error")

                if (error != null) {

                    return error

                } else {

                    return ""

                }

            } else {

                return ""

            }

        } catch(e: java.lang.Exception) {

            // A non-empty result is therefore not always an error sent by the server. In this case
            // it holds the exception message followed by the raw responseData.
            return "exception: ${e.localizedMessage} - ${this.responseData}"

        }

    }

    internal fun getErrorDesc(): String {

        try {

            var uri = Uri.parse(this.responseData)

            if (uri.isHierarchical()) {

                var error = uri.getQueryParameter("error_description")

                if (error != null) {

                    return error

                } else {

                    return ""

                }

            } else {

                return ""

            }

        } catch(e: java.lang.Exception) {

            return "exception: ${e.localizedMessage} - ${this.responseData}"

        }

    }

    fun getErrorMessage(): String {

        try {

            var uri = Uri.parse(this.responseData)

            if (uri.isHierarchical()) {

                var error = uri.getQueryParameter("error")
                var errorDesc = uri.getQueryParameter("error_description")

                if (error != null && errorDesc != null) {

                    return "$error $errorDesc"

                } else if (errorDesc != null) {

                    return errorDesc

                } else if (error != null) {

                    return error

                } else {

                    return ""

                }

            } else {

                return ""

            }

        } catch(e: java.lang.Exception) {

            return "exception: ${e.localizedMessage} - ${this.responseData}"

        }

    }

}
