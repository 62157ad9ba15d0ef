// Stand-in for org.linphone.core.MediaEncryption (Linphone SDK): media encryption mode of calls.
package org.linphone.core;

public enum MediaEncryption {
    None,
    SRTP,
    ZRTP
}
