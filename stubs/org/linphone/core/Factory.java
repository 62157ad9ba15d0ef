// Stand-in for org.linphone.core.Factory (Linphone SDK): entry point that creates cores, addresses and
// credentials, and owns the logging service. No native library, no network.
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static Factory instance;

    private final LoggingService loggingService = new LoggingService();
    private boolean debugMode;
    private boolean logcatLogs;
    private String debugTag;

    private Factory() {
    }

    public static synchronized Factory instance() {
        if (instance == null) {
            instance = new Factory();
        }
        return instance;
    }

    /** Debug mode lowers the log level to Debug and copies log lines to logcat under the given tag. */
    public void setDebugMode(boolean enable, String tag) {
        debugMode = enable;
        debugTag = tag;
        if (enable) {
            loggingService.setLogLevel(LogLevel.Debug);
        }
        loggingService.setLogcat(debugMode || logcatLogs, debugTag);
    }

    public void enableLogcatLogs(boolean enable) {
        logcatLogs = enable;
        loggingService.setLogcat(debugMode || logcatLogs, debugTag);
    }

    public LoggingService getLoggingService() {
        return loggingService;
    }

    /**
     * Creates a core whose configuration is read from configPath (written back by Config.sync()),
     * with defaults from factoryConfigPath when given.
     */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        Config config = new Config(configPath, factoryConfigPath);
        return new Core(context, config);
    }

    /** Parses a SIP URI ("sip:user@host;params", optionally "Name <sip:...>"); null when it is not one. */
    public Address createAddress(String address) {
        Address parsed = Address.parse(address);
        if (parsed == null) {
            log(LogLevel.Warning, "Cannot create address from [" + address + "]");
        }
        return parsed;
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1,
                                   String realm, String domain) {
        return new AuthInfo(username, userid, passwd, ha1, realm, domain);
    }

    static void log(LogLevel level, String message) {
        instance().loggingService.write(level, "liblinphone", message);
    }
}
