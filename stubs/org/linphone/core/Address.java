// Stand-in for org.linphone.core.Address (Linphone SDK): a parsed SIP address
// ("Display" <sip:user@host:port;params>).
package org.linphone.core;

public class Address {
    private final String scheme;
    private final String username;
    private final String hostPort;
    private final String params;
    private String displayName;

    private Address(String scheme, String username, String hostPort, String params, String displayName) {
        this.scheme = scheme;
        this.username = username;
        this.hostPort = hostPort;
        this.params = params;
        this.displayName = displayName;
    }

    /** Returns null when the text is not a sip:/sips: URI with a host. */
    static Address parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        String display = null;
        String uri = s;
        int lt = s.indexOf('<');
        if (lt >= 0) {
            int gt = s.indexOf('>', lt);
            if (gt < 0) {
                return null;
            }
            display = s.substring(0, lt).trim();
            if (display.length() >= 2 && display.startsWith("\"") && display.endsWith("\"")) {
                display = display.substring(1, display.length() - 1);
            }
            if (display.isEmpty()) {
                display = null;
            }
            uri = s.substring(lt + 1, gt).trim();
        }
        int colon = uri.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        String scheme = uri.substring(0, colon).toLowerCase(java.util.Locale.ROOT);
        if (!scheme.equals("sip") && !scheme.equals("sips")) {
            return null;
        }
        String rest = uri.substring(colon + 1);
        int semi = rest.indexOf(';');
        String userHost = semi < 0 ? rest : rest.substring(0, semi);
        String params = semi < 0 ? "" : rest.substring(semi);
        String user = null;
        int at = userHost.lastIndexOf('@');
        if (at >= 0) {
            user = userHost.substring(0, at);
            int pw = user.indexOf(':');
            if (pw >= 0) {
                user = user.substring(0, pw);
            }
            if (user.isEmpty()) {
                return null;
            }
            userHost = userHost.substring(at + 1);
        }
        if (userHost.isEmpty() || userHost.indexOf(' ') >= 0 || (user != null && user.indexOf(' ') >= 0)) {
            return null;
        }
        return new Address(scheme, user, userHost, params, display);
    }

    Address copy() {
        return new Address(scheme, username, hostPort, params, displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    /** Host part without port (IPv6 brackets removed). */
    String getDomain() {
        String host = hostPort;
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            return end > 0 ? host.substring(1, end) : host;
        }
        int colon = host.lastIndexOf(':');
        return colon > 0 ? host.substring(0, colon) : host;
    }

    public String asStringUriOnly() {
        return scheme + ":" + (username != null ? username + "@" : "") + hostPort + params;
    }

    public String asString() {
        if (displayName == null || displayName.isEmpty()) {
            return asStringUriOnly();
        }
        return "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    @Override
    public String toString() {
        return asString();
    }
}
