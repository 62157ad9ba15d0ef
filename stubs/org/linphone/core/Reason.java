// Stand-in for org.linphone.core.Reason (Linphone SDK): why a call ended or failed.
package org.linphone.core;

public enum Reason {
    None,
    NotAcceptable
}
