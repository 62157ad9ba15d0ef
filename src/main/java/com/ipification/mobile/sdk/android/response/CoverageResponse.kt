/*
 * Reads the available flag and operator_code from a JSON body, but only when statusCode is in
 * 200..299. Any other status, a missing key or a parse error gives false or null.
 */
package com.ipification.mobile.sdk.android.response

import org.json.JSONObject

class CoverageResponse(statusCode: Int, responseData: String) :

    CellularResponse(statusCode, responseData) {

    fun isAvailable(): Boolean {

        if (statusCode in 200..299) {

            try {

                val responseJson = JSONObject(responseData)

                if (responseJson.has("available")) {

                    // getBoolean also accepts the strings "true" and "false". Any other value
                    // throws, and the method then returns false after the catch.
                    return responseJson.getBoolean("available")

                } else {

                    return false

                }

            } catch (e: java.lang.Exception) {

                e.printStackTrace()

            }

        }

        return false

    }

    fun getOperatorCode(): String? {

        if (statusCode in 200..299) {

            try {

                val responseJson = JSONObject(responseData)

                if (responseJson.has("operator_code")) {

                    return responseJson.getString("operator_code")

                } else {

                    return null

                }

            } catch (e: java.lang.Exception) {

                e.printStackTrace()

            }

        }

        return null

    }

}
