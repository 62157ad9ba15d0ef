// Stand-in for org.linphone.core.AuthMethod (Linphone SDK): kind of credentials a server asks for.
package org.linphone.core;

public enum AuthMethod {
    HttpDigest
}
