// Stand-in for org.linphone.core.CallParams (Linphone SDK): parameters of a running call; the audio codec
// is set when the call connects.
package org.linphone.core;

public class CallParams {
    private PayloadType usedAudioPayloadType;

    CallParams() {
    }

    public PayloadType getUsedAudioPayloadType() {
        return usedAudioPayloadType;
    }

    void setUsedAudioPayloadType(PayloadType payloadType) {
        usedAudioPayloadType = payloadType;
    }
}
