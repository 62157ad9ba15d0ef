// Stand-in for org.linphone.core.LoggingService (Linphone SDK): the engine's log sink. Lines at or above
// the set level go to the added listeners and, when enabled, to logcat.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoggingService {
    private final List<LoggingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LogLevel level = LogLevel.Message;
    private volatile boolean logcat;
    private volatile String logcatTag = "linphone";

    LoggingService() {
    }

    public void setLogLevel(LogLevel level) {
        if (level != null) {
            this.level = level;
        }
    }

    public void addListener(LoggingServiceListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoggingServiceListener listener) {
        listeners.remove(listener);
    }

    void setLogcat(boolean enabled, String tag) {
        logcat = enabled;
        if (tag != null && !tag.isEmpty()) {
            logcatTag = tag;
        }
    }

    void write(LogLevel lineLevel, String domain, String message) {
        if (lineLevel.ordinal() < level.ordinal()) {
            return;
        }
        for (LoggingServiceListener listener : listeners) {
            listener.onLogMessageWritten(this, domain, lineLevel, message);
        }
        if (logcat) {
            int priority;
            switch (lineLevel) {
                case Debug: priority = android.util.Log.DEBUG; break;
                case Warning: priority = android.util.Log.WARN; break;
                case Error: priority = android.util.Log.ERROR; break;
                default: priority = android.util.Log.INFO; break;
            }
            try {
                android.util.Log.println(priority, logcatTag, "[" + domain + "] " + message);
            } catch (RuntimeException | LinkageError ignored) {
                // No Android runtime behind android.util.Log (plain JVM): listeners already got the line.
            }
        }
    }
}
