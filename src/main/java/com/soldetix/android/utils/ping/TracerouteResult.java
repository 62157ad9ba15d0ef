package com.soldetix.android.utils.ping;

/**
 * One hop of a trace: its TTL, the address that answered and the round trip in ms (-1 when unknown).
 */
public class TracerouteResult {
    private final int ttl;
    private final String address;
    private final float timeMs;

    public TracerouteResult(int ttl, String address, float timeMs) {
        this.ttl = ttl;
        this.address = address;
        this.timeMs = timeMs;
    }

    public int getTtl() {
        return ttl;
    }

    public String getAddress() {
        return address;
    }

    public float getTimeMs() {
        return timeMs;
    }

    @Override
    public String toString() {
        return address + (timeMs >= 0 ? " " + timeMs + " ms" : "");
    }
}
