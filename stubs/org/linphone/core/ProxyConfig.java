// Stand-in for org.linphone.core.ProxyConfig (Linphone SDK): a SIP account configuration. Changes made
// between edit() and done() are applied on done(): registration starts or is cleared when the core runs.
package org.linphone.core;

public class ProxyConfig {
    private final Core core;
    final Account account = new Account(this);
    private String serverAddr;
    private boolean registerEnabled;
    private String route;
    private Address identityAddress;
    private int expires = 3600;
    private String contactUriParameters;
    private String contactParameters;

    ProxyConfig(Core core) {
        this.core = core;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(boolean registerEnabled) {
        this.registerEnabled = registerEnabled;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getContactUriParameters() {
        return contactUriParameters;
    }

    public void setContactUriParameters(String contactUriParameters) {
        this.contactUriParameters = contactUriParameters;
    }

    public void setContactParameters(String contactParameters) {
        this.contactParameters = contactParameters;
    }

    /** Domain of the identity address, or null when none is set. */
    public String getDomain() {
        return identityAddress != null ? identityAddress.getDomain() : null;
    }

    public void edit() {
    }

    public int done() {
        core.applyProxyConfig(this);
        return 0;
    }

    boolean wantsRegistration() {
        return registerEnabled && expires != 0;
    }

    @Override
    public String toString() {
        return "ProxyConfig[server=" + serverAddr + ", identity="
                + (identityAddress != null ? identityAddress.asStringUriOnly() : null)
                + ", contact params=" + (contactUriParameters != null ? contactUriParameters : contactParameters) + "]";
    }
}
