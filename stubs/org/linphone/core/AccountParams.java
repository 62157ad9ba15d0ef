// Stand-in for org.linphone.core.AccountParams (Linphone SDK): settings of an account; here a view on the
// proxy config the account belongs to.
package org.linphone.core;

public class AccountParams {
    private final ProxyConfig proxyConfig;

    AccountParams(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    public Address getIdentityAddress() {
        return proxyConfig.getIdentityAddress();
    }
}
