/*
 * Wraps android.util.Log so each message is tagged with the calling class and prefixed with the
 * calling method and line, found by walking the current thread's stack. Verbose, info, debug and
 * warning output is gated by DEBUG_ENABLED; the error methods always print.
 */
package com.soldetix.android.utils;

/**
 * Writes to the logcat
 *
 */
public final class Log {
    public static final String TAG = "Yolla";
    /**
     * Public and mutable, so other code can silence every non-error call at runtime.
     */
    public static boolean DEBUG_ENABLED = true;
    private static final boolean LOCATION_ENABLED = true;

    public static void e(Throwable throwable) {
        e("", throwable);
    }

    public static void e(String msg, Throwable e) {
        String[] loc = getLocation();
        android.util.Log.e(getTag(loc), getMethod(loc) + msg, e);
    }

    public static void v(String msg) {
        if (DEBUG_ENABLED) {
            String[] loc = getLocation();
            android.util.Log.v(getTag(loc), getMethod(loc) + msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG_ENABLED) {
            String[] loc = getLocation();
            android.util.Log.i(getTag(loc), getMethod(loc) + msg);
        }
    }

    /**
     * Uses the given tag as is; only the method and line prefix comes from the stack.
     */
    public static void d(String tag, String msg) {
        if (DEBUG_ENABLED) {
            String[] loc = getLocation();
            android.util.Log.d(tag, getMethod(loc) + msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG_ENABLED) {
            String[] loc = getLocation();
            android.util.Log.d(getTag(loc), getMethod(loc) + msg);
        }
    }

    public static void e(String msg) {
        String[] loc = getLocation();
        android.util.Log.e(getTag(loc), getMethod(loc) + msg);
    }

    public static void w(String msg) {
        if (DEBUG_ENABLED) {
            String[] loc = getLocation();
            android.util.Log.w(getTag(loc), getMethod(loc) + msg);
        }
    }

    private static String getMethod(String[] loc) {
        // Example: loc {"PhoneUtils", "getPhone", "437"} gives "[getPhone:437] "; an empty loc
        // from a failed lookup gives no prefix.
        return loc.length == 3 && LOCATION_ENABLED ? "[" + loc[1] + ":" + loc[2] + "] " : "";
    }

    private static String getTag(String[] loc) {
        // Falls back to the base tag plus a trailing dot when the caller was not found.
        return TAG + "." + (loc.length == 3 ? loc[0] : "");
    }

    /**
     * Skips frames until the first one of this class, then returns the first later frame from
     * another class; startsWith also counts nested classes of Log as its own. A frame whose class
     * cannot be loaded by name is skipped, and if no caller is found the result is an empty array.
     */
    private static String[] getLocation() {
        String className = Log.class.getName();
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        boolean found = false;

        for (StackTraceElement trace : traces) {
            try {
                if (found) {
                    if (!trace.getClassName().startsWith(className)) {
                        Class<?> clazz = Class.forName(trace.getClassName());
                        return new String[]{getClassName(clazz), trace.getMethodName(), "" + trace.getLineNumber()};
                    }
                } else if (trace.getClassName().startsWith(className)) {
                    found = true;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return new String[]{};
    }

    /**
     * Anonymous classes have an empty simple name, so this climbs enclosing classes until a named
     * one; a null class gives an empty string.
     */
    private static String getClassName(Class<?> clazz) {
        if (clazz != null) {
            if (clazz.getSimpleName() == null || "".equals(clazz.getSimpleName())) {
                return getClassName(clazz.getEnclosingClass());
            }

            return clazz.getSimpleName();
        }

        return "";
    }
}
