// Stand-in for org.linphone.core.CallStats (Linphone SDK): statistics of a call's audio stream. The
// stand-in sends and receives no RTP, so the counters stay at zero for the stream's whole life.
package org.linphone.core;

public class CallStats {
    private final IceState iceState = IceState.NotActivated;
    private float uploadBandwidth;
    private float downloadBandwidth;
    private float roundTripDelay;
    private float senderLossRate;
    private float receiverLossRate;
    private float localLateRate;
    private float localLossRate;
    private float jitterBufferSizeMs;
    private float senderInterarrivalJitter;
    private float receiverInterarrivalJitter;

    CallStats() {
    }

    public IceState getIceState() {
        return iceState;
    }

    public float getUploadBandwidth() {
        return uploadBandwidth;
    }

    public float getDownloadBandwidth() {
        return downloadBandwidth;
    }

    public float getRoundTripDelay() {
        return roundTripDelay;
    }

    public float getSenderLossRate() {
        return senderLossRate;
    }

    public float getReceiverLossRate() {
        return receiverLossRate;
    }

    public float getLocalLateRate() {
        return localLateRate;
    }

    public float getLocalLossRate() {
        return localLossRate;
    }

    public float getJitterBufferSizeMs() {
        return jitterBufferSizeMs;
    }

    public float getSenderInterarrivalJitter() {
        return senderInterarrivalJitter;
    }

    public float getReceiverInterarrivalJitter() {
        return receiverInterarrivalJitter;
    }
}
