// Stand-in for org.linphone.core.RegistrationState (Linphone SDK): state of an account's SIP registration.
package org.linphone.core;

public enum RegistrationState {
    None,
    Progress,
    Ok,
    Cleared,
    Failed,
    Refreshing
}
