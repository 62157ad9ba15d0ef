// Stand-in for org.linphone.core.StreamType (Linphone SDK): kind of media stream of a call.
package org.linphone.core;

public enum StreamType {
    Audio
}
