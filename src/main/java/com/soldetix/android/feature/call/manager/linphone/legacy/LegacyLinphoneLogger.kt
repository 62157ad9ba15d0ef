package com.soldetix.android.feature.call.manager.linphone.legacy

import android.content.Context
import com.soldetix.android.utils.LinphoneLogger
import org.linphone.core.CallStats

/**
 * The call stack's name for the engine log file: every member writes to the same log as
 * [LinphoneLogger] (file, keyword counts, zipped upload).
 */
object LegacyLinphoneLogger {

    @JvmStatic
    fun initialize(context: Context) = LinphoneLogger.init(context)

    @JvmStatic
    fun isInitialized(): Boolean = LinphoneLogger.isInitialized()

    @JvmStatic
    fun debug(message: String) = LinphoneLogger.debug(message)

    @JvmStatic
    fun logStats(stats: CallStats?) = LinphoneLogger.logStats(stats)

    @JvmStatic
    fun clearKeywordStat() = LinphoneLogger.clearKeywordStat()

    /**
     * Closes the keyword count of the call that just ended: the log gets a marker line and the
     * counts start again from zero for the next call.
     */
    @JvmStatic
    fun sendKeywordsAfterCall() {
        LinphoneLogger.debugForALlThread("call ended: keyword stat closed")
        LinphoneLogger.clearKeywordStat()
    }

    @JvmStatic
    fun collectLogsToZipString(context: Context): String? = LinphoneLogger.collectLogsToZipString(context)

    @JvmStatic
    fun clearLog(context: Context) = LinphoneLogger.clearLog(context)
}
