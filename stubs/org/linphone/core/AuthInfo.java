// Stand-in for org.linphone.core.AuthInfo (Linphone SDK): one set of credentials kept by the core.
package org.linphone.core;

public class AuthInfo {
    private String username;
    private String userid;
    private String password;
    final String ha1;
    final String realm;
    final String domain;

    AuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userid = userid;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }

    @Override
    public AuthInfo clone() {
        return new AuthInfo(username, userid, password, ha1, realm, domain);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "AuthInfo[username=" + username + ", realm=" + realm + ", domain=" + domain + "]";
    }
}
