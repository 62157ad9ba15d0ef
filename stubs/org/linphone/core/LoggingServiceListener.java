// Stand-in for org.linphone.core.LoggingServiceListener (Linphone SDK): receives the engine's log lines.
package org.linphone.core;

public interface LoggingServiceListener {
    void onLogMessageWritten(LoggingService logService, String domain, LogLevel level, String message);
}
