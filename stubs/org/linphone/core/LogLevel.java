// Stand-in for org.linphone.core.LogLevel (Linphone SDK): severity of engine log lines, lowest first.
package org.linphone.core;

public enum LogLevel {
    Debug,
    Message,
    Warning,
    Error
}
