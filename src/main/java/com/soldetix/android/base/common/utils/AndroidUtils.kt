package com.soldetix.android.base.common.utils

import android.content.Context
import com.soldetix.android.utils.AndroidUtils as LegacyAndroidUtils

/**
 * The device and app helpers for the Kotlin code; the work is done by the app's utils.AndroidUtils.
 */
object AndroidUtils {

    @JvmStatic
    fun getAppVersionCode(context: Context): Int = LegacyAndroidUtils.getAppVersionCode(context)

    @JvmStatic
    fun getAppVersionName(context: Context): String? = LegacyAndroidUtils.getAppVersionName(context)

    @JvmStatic
    fun getDeviceUID(context: Context): String? = LegacyAndroidUtils.getDeviceUID(context)

    @JvmStatic
    fun getCarrierName(context: Context): String? = LegacyAndroidUtils.getCarrierName(context)

    @JvmStatic
    fun getNetworkType(context: Context): String = LegacyAndroidUtils.getNetworkType(context)
}
