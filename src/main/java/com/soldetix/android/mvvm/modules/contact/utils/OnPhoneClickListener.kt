/*
 * Callback that number rows use to report a tap; isTopUp defaults to false.
 */
package com.soldetix.android.mvvm.modules.contact.utils

interface OnPhoneClickListener {
    fun onPhoneClicked(isSIP: Boolean, msisdn: String?, displayName: String?, isTopUp: Boolean = false)
}
