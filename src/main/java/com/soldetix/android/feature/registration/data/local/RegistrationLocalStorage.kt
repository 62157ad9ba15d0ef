/*
 * Persists two one-way registration flags in the private "registration" SharedPreferences file.
 * Each flag reads as false until its setter writes true, and no method clears it. The setters use
 * apply(), so the change is visible to readers at once while the disk write happens
 * asynchronously.
 */
package com.soldetix.android.feature.registration.data.local

import android.content.Context
import android.content.SharedPreferences

class RegistrationLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isPhoneNumberAutofillDeclined(): Boolean {
        return sharedPreferences.getBoolean(PHONE_NUMBER_AUTOFILL_DECLINED, false)
    }

    fun setPhoneNumberAutofillDeclined() {
        sharedPreferences.edit()
            .putBoolean(PHONE_NUMBER_AUTOFILL_DECLINED, true)
            .apply()
    }

    fun areCallInterceptPermissionRequested(): Boolean {
        return sharedPreferences.getBoolean(CALL_INTERCEPT_PERMISSION_ALREADY_REQUESTED, false)
    }

    fun setCallInterceptPermissionRequested() {
        sharedPreferences.edit()
            .putBoolean(CALL_INTERCEPT_PERMISSION_ALREADY_REQUESTED, true)
            .apply()
    }



    companion object {

        private const val PREFERENCES_NAME = "registration"
        private const val PHONE_NUMBER_AUTOFILL_DECLINED = "phoneNumberAutofillDeclined"
        /**
         * The key ends with an underscore, and saved values are found only under this exact
         * string, so renaming it makes the flag read false again.
         */
        private const val CALL_INTERCEPT_PERMISSION_ALREADY_REQUESTED = "callInterceptPermissionAlreadyRequested_"


    }
}
