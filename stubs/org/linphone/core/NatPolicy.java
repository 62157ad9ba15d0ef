// Stand-in for org.linphone.core.NatPolicy (Linphone SDK): NAT traversal settings (STUN/TURN/ICE/UPnP)
// kept by the core. Nothing is sent to the servers named here.
package org.linphone.core;

public class NatPolicy {
    private String stunServer;
    private String stunServerUsername;
    private boolean iceEnabled;
    private boolean upnpEnabled;
    private boolean turnEnabled;
    private boolean stunEnabled;

    NatPolicy() {
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public String getStunServerUsername() {
        return stunServerUsername;
    }

    public void setStunServerUsername(String stunServerUsername) {
        this.stunServerUsername = stunServerUsername;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean isUpnpEnabled() {
        return upnpEnabled;
    }

    public void setUpnpEnabled(boolean upnpEnabled) {
        this.upnpEnabled = upnpEnabled;
    }

    public boolean isTurnEnabled() {
        return turnEnabled;
    }

    public void setTurnEnabled(boolean turnEnabled) {
        this.turnEnabled = turnEnabled;
    }

    public boolean isStunEnabled() {
        return stunEnabled;
    }

    public void setStunEnabled(boolean stunEnabled) {
        this.stunEnabled = stunEnabled;
    }
}
