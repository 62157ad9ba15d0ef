/*
 * Keeps one process-wide set of enabled log levels in a companion object, which callers can query
 * with containsLevel. ALL itself is never stored: adding it expands to the six concrete levels. As
 * a result, removeLevel(ALL) changes nothing, and the levels must be removed one at a time.
 */
package com.ipification.mobile.sdk.android.utils

class LogUtils {

    companion object {
        @JvmField
        val logLevels: MutableSet<LogLevel> = mutableSetOf()

        fun addLevel(logLevel: LogLevel) {
            if (logLevel == LogLevel.ALL) {
                logLevels.add(LogLevel.DEBUG)
                logLevels.add(LogLevel.INFO)
                logLevels.add(LogLevel.WARN)
                logLevels.add(LogLevel.VERBOSE)
                logLevels.add(LogLevel.ERROR)
                logLevels.add(LogLevel.WTF)
            } else {
                logLevels.add(logLevel)
            }
        }

        fun containsLevel(logLevel: LogLevel): Boolean {
            return logLevels.contains(logLevel)
        }

        fun removeLevel(logLevel: LogLevel) {
            logLevels.remove(logLevel)
        }

        /**
         * When ALL is among the arguments, only the six levels are added, and the other arguments
         * are not added on their own.
         */
        fun addLevel(vararg logLevel: LogLevel) {
            if (logLevel.contains(LogLevel.ALL)) {
                logLevels.add(LogLevel.DEBUG)
                logLevels.add(LogLevel.INFO)
                logLevels.add(LogLevel.WARN)
                logLevels.add(LogLevel.VERBOSE)
                logLevels.add(LogLevel.ERROR)
                logLevels.add(LogLevel.WTF)
            } else {
                logLevels.addAll(logLevel)
            }
        }

    }
}
