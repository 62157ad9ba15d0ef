// Stand-in for org.linphone.core.ErrorInfo (Linphone SDK): SIP status code and reason of a call's failure
// (0 / None when it did not fail).
package org.linphone.core;

public class ErrorInfo {
    private final int protocolCode;
    private final Reason reason;

    ErrorInfo(int protocolCode, Reason reason) {
        this.protocolCode = protocolCode;
        this.reason = reason;
    }

    public int getProtocolCode() {
        return protocolCode;
    }

    public Reason getReason() {
        return reason;
    }
}
