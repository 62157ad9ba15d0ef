// Stand-in for org.linphone.core.Account (Linphone SDK): the registration side of a proxy config; holds
// its registration state, which the core changes and reports to its listeners.
package org.linphone.core;

public class Account {
    private final ProxyConfig proxyConfig;
    RegistrationState state = RegistrationState.None;
    /** Bumped by each register/unregister request, so answers to an older request are dropped. */
    int requestSeq;
    /** True after a register request, false after an unregister or removal. */
    boolean registerRequested;

    Account(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    public AccountParams getParams() {
        return new AccountParams(proxyConfig);
    }

    ProxyConfig getProxyConfig() {
        return proxyConfig;
    }
}
