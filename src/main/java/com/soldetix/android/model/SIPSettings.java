/*
 * Holds one account's SIP connection settings: credentials, proxy, domain, codec list,
 * NAT-traversal options and registration lifetime, built up through setters. A few accessors
 * enforce rules: the expiry never drops to zero or below, and codecs are stored lowercased in a
 * list owned by this object. The domain field also feeds the address builders, which assemble
 * "sip:" URIs from a user or number part. It is Serializable and shallow-cloneable.
 */
package com.soldetix.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIPSettings implements Serializable, Cloneable {

	/**
	 * 30 days × 24 hours × 3600 seconds = 2,592,000 seconds.
	 */
	private static final int DEFAULT_EXPIRES = 30 * 24 * 3600; //seconds

	String username;
	String password;
	String displayNumber;

	String proxyServer;
	String domain;
	List<String> codecs = new ArrayList<>();
	String stun;
	List<String> DNS;

	boolean turn;
	String turnUsername;
	String turnPassword;

	boolean ipv6;
	boolean mediaEncryption;

	boolean adaptiveRateControl;

	int expiresSeconds = DEFAULT_EXPIRES;

	/**
	 * ICE starts enabled, while the other boolean options default to false.
	 */
	boolean ice = true;
	boolean upnp;

	int ptime;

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

	public void setDisplayNumber(String displayPhone) {
		this.displayNumber = displayPhone;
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

	public int getExpiresSeconds() {
		// Falls back to the default when the stored value is not positive. The setter already
		// rejects such values, so this mainly guards deserialized or cloned state.
		if(expiresSeconds > 0){
			return expiresSeconds;
		}
		return DEFAULT_EXPIRES;
	}

	public void setExpiresSeconds(int expiresSeconds) {
		// Non-positive input is ignored and the previous value is kept; for example,
		// setExpiresSeconds(0) after setExpiresSeconds(600) still leaves 600.
		if(expiresSeconds > 0) {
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
	 * Replaces the list's contents in place rather than swapping the reference, so a list obtained
	 * earlier from getCodecs sees the new entries. Each name is lowercased, so "OPUS" is stored as
	 * "opus".
	 */
	public void setCodecs(List<String> codecs) {
		this.codecs.clear();
		for (String c: codecs) {
			this.codecs.add(c.toLowerCase());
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
		// Plain string concatenation, so with username "100" and domain "d" the result is
		// "sip:100@d"; an unset field shows up as the text "null".
		return "sip:" + username + "@" + domain;
	}

	public String getAddress(String username, boolean local) {
		// A local address adds an "l" before the user part: username "100", local true, domain "d"
		// gives "sip:l100@d".
		return "sip:"+(local?"l":"")+username+"@"+domain;
	}

	public List<String> getDNS() {
		return DNS;
	}

	public String getInviteAddress(String number, boolean local, boolean ipv6) {
		// Builds on the same pattern and appends fixed parameters. For example, number "123",
		// local false, ipv6 true and domain "d" give "sip:123@d;ver=3;ipv6=1".
		return "sip:"+(local?"l":"")+number+"@"+domain + ";ver=3;ipv6="+(ipv6?"1":"0");
	}

	@Override
	public SIPSettings clone() {
		try {
			// Object.clone makes a shallow copy, so the clone shares the codecs and DNS lists with
			// this object; setCodecs on either one changes both.
			return (SIPSettings) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return new SIPSettings();
	}

	@Override
	public String toString() {
		return "SIPSettings{" +
				"username='" + username + '\'' +
				", password='" + password + '\'' +
				", proxyServer='" + proxyServer + '\'' +
				", domain='" + domain + '\'' +
				", codecs=" + codecs +
				'}';
	}
}
