package com.soldetix.android.utils.ping;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host with the system ping: one ping per TTL (1, 2, ...) until the host
 * itself answers or the TTL limit is reached. One trace at a time.
 */
public class TraceroutePing {
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^ :]+)");
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");

    private final TracerouteListener listener;
    private volatile boolean inProgress;

    public TraceroutePing(TracerouteListener listener) {
        this.listener = listener;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void execute(final String host, final int maxTtl) {
        inProgress = true;
        new Thread(() -> {
            try {
                for (int ttl = 1; ttl <= maxTtl; ttl++) {
                    Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host});
                    String address = null;
                    float time = -1;
                    boolean reached = false;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            Matcher from = FROM.matcher(line);
                            if (address == null && from.find()) {
                                address = from.group(1);
                                Matcher t = TIME.matcher(line);
                                if (t.find()) time = Float.parseFloat(t.group(1));
                                // An echo reply ("bytes from") comes from the host itself.
                                reached = line.contains("bytes from");
                            }
                        }
                    }
                    process.waitFor();
                    if (address == null) {
                        listener.onTimeout();
                    } else {
                        listener.onRefresh(new TracerouteResult(ttl, address, time));
                        if (reached) break;
                    }
                }
                listener.onComplete();
            } catch (Exception e) {
                listener.onError(e);
            } finally {
                inProgress = false;
            }
        }).start();
    }
}
