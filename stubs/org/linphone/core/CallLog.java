// Stand-in for org.linphone.core.CallLog (Linphone SDK): record of one call (its SIP Call-ID and the time
// it started, in seconds since the epoch).
package org.linphone.core;

public class CallLog {
    private final String callId;
    private final long startDate;

    CallLog(String callId, long startDate) {
        this.callId = callId;
        this.startDate = startDate;
    }

    public String getCallId() {
        return callId;
    }

    public long getStartDate() {
        return startDate;
    }
}
