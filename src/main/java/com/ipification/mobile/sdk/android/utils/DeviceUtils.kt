/*
 * Reads the MCC+MNC operator string of the device's SIMs through TelephonyManager and
 * SubscriptionManager. getDataSimOperator picks the SIM that carries mobile data, and the
 * country-code and network-code helpers split its result. getFirstSIMInfo looks at slot 0, and
 * getSecondSIMInfo looks at another subscription. isDualSim decides whether the plain
 * TelephonyManager value is enough or a manager for one subscription must be built. Exceptions
 * thrown inside the try blocks become an empty string.
 */
package com.ipification.mobile.sdk.android.utils

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

class DeviceUtils(c: Context) {

    @JvmField
    var context: Context
    init {
        context = c
    }

    /**
     * The MCC is always the first three digits, so "310260" gives "310". A shorter or empty value
     * is returned whole.
     */
    fun activeMobileCountryCode(): String {
        val simOperator = getDataSimOperator()
        if (simOperator.length >= 3) {
            return simOperator.substring(0, 3)
        }
        return simOperator
    }

    /**
     * "310260" gives "260". Taking everything after the first three characters handles both
     * two-digit and three-digit MNCs. A value shorter than three characters comes back unchanged,
     * so this method and activeMobileCountryCode can return the same string.
     */
    fun activeMobileNetworkCode(): String {
        val simOperator = getDataSimOperator()
        if (simOperator.length >= 3) {
            return simOperator.substring(3)
        }
        return simOperator
    }

    fun getDataSimOperator(): String {
        return try {
            var simOperator = ""
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // On a single-SIM device the default TelephonyManager already reports the only SIM.
            simOperator = if (!isDualSim()) {
                telephonyManager.simOperator
            } else {
                // getActiveDataSubscriptionId needs API 30. Older levels fall back to the default
                // data subscription.
                val dataSubId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SubscriptionManager.getActiveDataSubscriptionId() else SubscriptionManager.getDefaultDataSubscriptionId()
                simOperator = telephonyManager.createForSubscriptionId(dataSubId).simOperator
                simOperator
            }
            simOperator
        } catch (unused: Exception) {
            ""
        }
    }

    fun getFirstSIMInfo(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            var simOperator = ""
            if (!isDualSim()) {
                simOperator = telephonyManager.simOperator
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getSubscriptionIds(0) returns the subscriptions in SIM slot 0, and only the
                // first id is used. If it returns null, the method falls through to the empty
                // simOperator.
                val subscriptionIds = (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).getSubscriptionIds(0)
                if (subscriptionIds != null) {
                    val manager = telephonyManager.createForSubscriptionId(subscriptionIds[0])
                    if (manager != null) {
                        val it = manager.simOperator
                        if (it != null) {
                            simOperator = it
                            return simOperator
                        }
                        return simOperator
                    }
                }
            } else {
                // Below API 29 there is no lookup by slot, so the default data subscription stands
                // in for the first SIM.
                simOperator = telephonyManager.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId()).simOperator
            }
            simOperator
        } catch (unused: Exception) {
            ""
        }
    }

    fun getSecondSIMInfo(): String {
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var simOperator = ""
                // Slot index 1 is the second SIM. An empty array makes [0] throw, and the catch
                // turns that into "".
                val subscriptionIds = subscriptionManager.getSubscriptionIds(1)
                if (subscriptionIds != null) {
                    val createForSubscriptionId = telephonyManager.createForSubscriptionId(subscriptionIds[0])
                    if (createForSubscriptionId != null) {
                        val simOperator2 = createForSubscriptionId.simOperator
                        if (simOperator2 != null) {
                            simOperator = simOperator2
                        }
                    }
                    return simOperator
                }
            } else {
                var dataSubsId = SubscriptionManager.getDefaultDataSubscriptionId()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dataSubsId = SubscriptionManager.getActiveDataSubscriptionId()
                }
                val smsSubsId = SubscriptionManager.getDefaultSmsSubscriptionId()
                val defaultSubId = SubscriptionManager.getDefaultSubscriptionId()
                val voiceSubsId = SubscriptionManager.getDefaultVoiceSubscriptionId()
                var otherSubId = -1
                // If data, SMS and default all agree, the voice subscription is taken only when it
                // differs. Otherwise the SMS subscription is taken when it differs from data, else
                // the default one. -1 means none.
                if (dataSubsId == smsSubsId && dataSubsId == defaultSubId) {
                    if (dataSubsId != voiceSubsId) {
                        otherSubId = voiceSubsId
                    }
                } else if (smsSubsId != dataSubsId) {
                    otherSubId = smsSubsId
                } else {
                    otherSubId = defaultSubId
                }
                // For example, data, SMS and default all set to 1 with voice set to 2 picks 2. All
                // four set to 1 leaves -1, which gives "".
                if (otherSubId != -1) {
                    return telephonyManager.createForSubscriptionId(otherSubId).simOperator
                }
                return ""
            }
            ""
        } catch (unused: Exception) {
            ""
        }
    }

    fun isDualSim(): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // activeModemCount is available from API 30. Older levels use phoneCount instead.
        val modemCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) telephonyManager.activeModemCount else telephonyManager.phoneCount
        return modemCount > 1
    }

}
