// Stand-in for org.linphone.core.IceState (Linphone SDK): ICE state of a stream. The stand-in moves no
// media, so ICE never runs on its streams.
package org.linphone.core;

public enum IceState {
    NotActivated
}
