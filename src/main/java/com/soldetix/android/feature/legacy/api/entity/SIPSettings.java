/*
 * Holds one SIP account's credentials, server endpoints and media and NAT options as mutable,
 * serializable state behind plain accessors. Address helpers join a user part with the stored
 * domain to build SIP URIs, clone gives a copy with its own codec list, and toString prints a
 * summary with the password masked. Expiry and codec values are normalized on the way in, the
 * first by rejecting non-positive values and the second by lowercasing.
 */
package com.soldetix.android.feature.legacy.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIPSettings implements Serializable, Cloneable {
    private static final int DEFAULT_EXPIRES = 2592000; // 30 days in seconds

    String turnUsername;
    String turnPassword;
    boolean turn;
    boolean upnp;
    String username;
    String password;
    String proxyServer;
    String domain;
    String stun;
    String displayNumber;
    boolean ipv6;
    boolean adaptiveRateControl;
    boolean mediaEncryption;
    boolean ice = true;
    int ptime;
    /**
     * Starts null and no method here assigns it, so getDNS returns null unless the package-private
     * field is set directly or restored by deserialization.
     */
    List<String> DNS;
    int expiresSeconds = DEFAULT_EXPIRES;
    /**
     * getCodecs returns this live list, so callers that modify it change these settings.
     */
    List<String> codecs = new ArrayList<>();
    boolean useInfoForDtmf = true;
    boolean useRfc2833ForDtmf = false;

    public boolean isTurnEnabled() {
        return turn;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public String getTurnUsername() {
        return turnUsername;
    }

    public void setTurnUsername(String turnUsername) {
        this.turnUsername = turnUsername;
    }

    public String getTurnPassword() {
        return turnPassword;
    }

    public void setTurnPassword(String turnPassword) {
        this.turnPassword = turnPassword;
    }

    public boolean isUseInfoForDtmf() {
        return useInfoForDtmf;
    }

    public void setUseInfoForDtmf(boolean useInfoForDtmf) {
        this.useInfoForDtmf = useInfoForDtmf;
    }

    public boolean isUseRfc2833ForDtmf() {
        return useRfc2833ForDtmf;
    }

    public void setUseRfc2833ForDtmf(boolean useRfc2833ForDtmf) {
        this.useRfc2833ForDtmf = useRfc2833ForDtmf;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public void setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
    }

    public boolean isMediaEncryption() {
        return mediaEncryption;
    }

    public void setMediaEncryption(boolean mediaEncryption) {
        this.mediaEncryption = mediaEncryption;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getPtime() {
        return ptime;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }

    public boolean isIceEnabled() {
        return ice;
    }

    public void setIce(boolean ice) {
        this.ice = ice;
    }

    public boolean isUpnpEnabled() {
        return upnp;
    }

    public void setUpnp(boolean upnp) {
        this.upnp = upnp;
    }

    /**
     * Falls back when the stored value is zero or negative; the setter never stores one, but
     * direct field access or deserialized state could.
     */
    public int getExpiresSeconds() {
        return expiresSeconds > 0 ? expiresSeconds : DEFAULT_EXPIRES; // default 30 days
    }

    /**
     * Non-positive input is ignored: after setExpiresSeconds(3600), a call with 0 leaves 3600 in
     * place.
     */
    public void setExpiresSeconds(int expiresSeconds) {
        if (expiresSeconds > 0) {
            this.expiresSeconds = expiresSeconds;
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProxy() {
        return proxyServer;
    }

    public void setProxyServer(String proxyServer) {
        this.proxyServer = proxyServer;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getCodecs() {
        return codecs;
    }

    /**
     * Replaces contents in place, so ["PCMU", "Opus"] becomes ["pcmu", "opus"]; a null list or
     * null entry throws NullPointerException after the old contents are cleared.
     */
    public void setCodecs(List<String> codecs) {
        this.codecs.clear();
        for (String codec : codecs) {
            this.codecs.add(codec.toLowerCase());
        }
    }

    public String getStun() {
        return stun;
    }

    public void setStun(String stun) {
        this.stun = stun;
    }

    public boolean isAdaptiveRateControl() {
        return adaptiveRateControl;
    }

    public void setAdaptiveRateControl(boolean adaptiveRateControl) {
        this.adaptiveRateControl = adaptiveRateControl;
    }

    public String getAddress() {
        return "sip:" + username + "@" + domain;
    }

    /**
     * Takes the user part from the argument, not the field; a local number gets an "l" prefix, so
     * ("555", true) yields "sip:l555@" plus the domain.
     */
    public String getAddress(String username, boolean localNumber) {
        StringBuilder addr = new StringBuilder("sip:");
        if (localNumber) addr.append("l");
        addr.append(username);
        addr.append("@").append(domain);
        return addr.toString();
    }

    public List<String> getDNS() {
        return DNS;
    }

    /**
     * ("555", false, true) yields "sip:555@" + domain + ";ver=3;ipv6=1"; the ipv6 argument is
     * used, not the ipv6 field.
     */
    public String getInviteAddress(String username, boolean localNumber, boolean ipv6) {
        StringBuilder addr = new StringBuilder("sip:");
        if (localNumber) addr.append("l");
        addr.append(username);
        addr.append("@").append(domain);
        addr.append(";ver=3");
        addr.append(";ipv6=").append(ipv6 ? "1" : "0");
        return addr.toString();
    }

    /**
     * super.clone copies every field shallowly, so only codecs gets its own list while DNS stays
     * shared; the catch path returns a default instance, not a copy.
     */
    @Override
    public SIPSettings clone() {
        SIPSettings cloned = null;
        try {
            cloned = (SIPSettings) super.clone();
            cloned.codecs = codecs != null ? new ArrayList<>(codecs) : null;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            cloned = new SIPSettings();
        }
        return cloned;
    }

    @Override
    public String toString() {
        // A set password prints as ***, an unset one as 'null'; other fields print as stored.
        return "SIPSettings{" +
                "username='" + username + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", proxyServer='" + proxyServer + '\'' +
                ", domain='" + domain + '\'' +
                ", codecs=" + codecs +
                '}';
    }
}
