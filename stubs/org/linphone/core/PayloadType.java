// Stand-in for org.linphone.core.PayloadType (Linphone SDK): one audio codec the core offers, which can
// be enabled or disabled; the first enabled one is used by calls.
package org.linphone.core;

public class PayloadType {
    private final String mimeType;
    private final int clockRate;
    private boolean enabled;
    private String recvFmtp;

    PayloadType(String mimeType, int clockRate, boolean enabled) {
        this.mimeType = mimeType;
        this.clockRate = clockRate;
        this.enabled = enabled;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getClockRate() {
        return clockRate;
    }

    public int enable(boolean enabled) {
        this.enabled = enabled;
        return 0;
    }

    boolean isEnabled() {
        return enabled;
    }

    public void setRecvFmtp(String recvFmtp) {
        this.recvFmtp = recvFmtp;
    }

    @Override
    public String toString() {
        return mimeType + "/" + clockRate + (enabled ? " enabled" : " disabled")
                + (recvFmtp != null ? " fmtp=" + recvFmtp : "");
    }
}
