/*
 * Wraps android.util.Log so each message carries the calling class in its tag and the calling
 * method and line as a prefix. Every public method finds its caller through the location getter,
 * which walks the current stack trace past this class's frames. getTag and getMethod turn that
 * result into a tag such as TAG.Foo and a prefix such as "[run:42] ".
 */
package com.soldetix.android.feature.call.manager.linphone.legacy.utils

import kotlin.jvm.JvmStatic

object Log {
    private const val LOCATION_ENABLED = true
    /**
     * When false, v, i and both d overloads return before the stack walk; error output is written
     * regardless.
     */
    var DEBUG_ENABLED = true
    const val TAG = "Yolla"

    @JvmStatic
    fun e(e: Throwable) {
        e("", e)
    }

    @JvmStatic
    fun e(msg: String, e: Throwable) {
        val loc = location
        android.util.Log.e(getTag(loc), getMethod(loc) + msg, e)
    }

    @JvmStatic
    fun v(msg: String) {
        if (DEBUG_ENABLED) {
            val loc = location
            android.util.Log.v(getTag(loc), getMethod(loc) + msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        if (DEBUG_ENABLED) {
            val loc = location
            android.util.Log.i(getTag(loc), getMethod(loc) + msg)
        }
    }

    @JvmStatic
    fun d(tag: String?, msg: String) {
        if (DEBUG_ENABLED) {
            val loc = location
            android.util.Log.d(tag, getMethod(loc) + msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        if (DEBUG_ENABLED) {
            val loc = location
            android.util.Log.d(getTag(loc), getMethod(loc) + msg)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        val loc = location
        android.util.Log.e(getTag(loc), getMethod(loc) + msg)
    }

    private fun getMethod(location: Array<String>): String {
        // Anything but a three-element location counts as unknown, so an empty array gives a tag
        // ending in a bare dot and no prefix.
        return if (location.size == 3) "[" + location[1] + ":" + location[2] + "] " else ""
    }

    private fun getTag(location: Array<String>): String {
        return TAG + '.' + (if (location.size == 3) location[0] else "")
    }

    private val location: Array<String>
        private get() {
            if (LOCATION_ENABLED) {
                val logClassName = Log::class.java.name
                var isLog = false
                // Frames before the first Log frame are skipped; the first frame after it whose
                // class name doesn't start with Log's is the caller.
                val elements: Array<StackTraceElement> = Thread.currentThread().stackTrace
                for (element in elements) {
                    try {
                        if (isLog) {
                            if (!element.className.startsWith(logClassName)) {
                                return arrayOf(
                                    getClassName(Class.forName(element.className)),
                                    element.methodName,
                                    "" + element.lineNumber
                                )
                            }
                        } else if (element.className.startsWith(logClassName)) {
                            isLog = true
                        }
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            return emptyArray()
        }

    /**
     * Anonymous classes have an empty simple name, so the lookup climbs through enclosing classes
     * to the first named one.
     */
    private fun getClassName(clazz: Class<*>?): String {
        if (clazz == null) return ""
        return if (clazz.simpleName == null || "" == clazz.simpleName) getClassName(
            clazz.enclosingClass
        ) else clazz.simpleName
    }
}
