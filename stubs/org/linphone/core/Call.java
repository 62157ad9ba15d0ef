// Stand-in for org.linphone.core.Call (Linphone SDK): one call and its state. Local actions (invite,
// terminate, pause, resume, accept) change the state at once; what the other side would answer (ringing,
// answer, release) follows as later steps run by Core.iterate(). Every change is reported to the core's
// listeners in order. No media flows: there is no audio, and the stream statistics stay at zero.
package org.linphone.core;

import android.os.SystemClock;
import java.util.UUID;

public class Call {
    public enum Dir {
        Outgoing,
        Incoming
    }

    public enum State {
        OutgoingInit,
        OutgoingProgress,
        OutgoingRinging,
        OutgoingEarlyMedia,
        IncomingReceived,
        IncomingEarlyMedia,
        PushIncomingReceived,
        Connected,
        StreamsRunning,
        UpdatedByRemote,
        EarlyUpdatedByRemote,
        EarlyUpdating,
        Updating,
        Resuming,
        Pausing,
        Paused,
        PausedByRemote,
        Error,
        End,
        Released;

        public int toInt() {
            return ordinal();
        }
    }

    private static final String DTMF_DIGITS = "0123456789*#ABCD";

    private final Core core;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallLog callLog;
    private final CallParams currentParams = new CallParams();
    private State state;
    /** Bumped by each local action, so steps scheduled before it are dropped. */
    private int actionSeq;
    private ErrorInfo errorInfo = new ErrorInfo(0, Reason.None);
    private long connectedAtMs;
    private long endedAtMs;
    private CallStats audioStats;
    private AudioDevice outputAudioDevice;
    private AudioDevice inputAudioDevice;

    Call(Core core, Dir dir, Address remoteAddress) {
        this.core = core;
        this.dir = dir;
        this.remoteAddress = remoteAddress;
        this.callLog = new CallLog(UUID.randomUUID().toString(), System.currentTimeMillis() / 1000L);
        this.outputAudioDevice = core.defaultAudioDevice(AudioDevice.Capabilities.CapabilityPlay);
        this.inputAudioDevice = core.defaultAudioDevice(AudioDevice.Capabilities.CapabilityRecord);
    }

    void startOutgoing() {
        changeState(State.OutgoingInit, "Starting outgoing call");
        scheduleNextStep();
    }

    void startIncoming() {
        changeState(State.IncomingReceived, "Incoming call received");
    }

    public State getState() {
        return state;
    }

    public Dir getDir() {
        return dir;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /** Seconds since the call connected (frozen when it ends), on the clock the core iterates by; 0 if it never connected. */
    public int getDuration() {
        if (connectedAtMs == 0L) {
            return 0;
        }
        long end = endedAtMs != 0L ? endedAtMs : SystemClock.elapsedRealtime();
        return (int) ((end - connectedAtMs) / 1000L);
    }

    public CallParams getCurrentParams() {
        return currentParams;
    }

    /** Stats of the audio stream while it exists (from Connected until End), else null. */
    public CallStats getStats(StreamType type) {
        return type == StreamType.Audio ? audioStats : null;
    }

    /** Quality is computed from RTCP reports; none are received here, so it is unavailable (-1). */
    public float getAverageQuality() {
        return -1f;
    }

    /** See getAverageQuality(). */
    public float getCurrentQuality() {
        return -1f;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        if (device == null || !device.hasCapability(AudioDevice.Capabilities.CapabilityPlay)) {
            Factory.log(LogLevel.Warning, "Cannot use " + device + " as output device");
            return;
        }
        if (device != outputAudioDevice) {
            outputAudioDevice = device;
            Factory.log(LogLevel.Message, "Call output device set to " + device);
            core.notifyAudioDeviceChanged(device);
        }
    }

    public AudioDevice getInputAudioDevice() {
        return inputAudioDevice;
    }

    public void setInputAudioDevice(AudioDevice device) {
        if (device == null || !device.hasCapability(AudioDevice.Capabilities.CapabilityRecord)) {
            Factory.log(LogLevel.Warning, "Cannot use " + device + " as input device");
            return;
        }
        inputAudioDevice = device;
        Factory.log(LogLevel.Message, "Call input device set to " + device);
    }

    public int terminate() {
        if (state == State.End || state == State.Error || state == State.Released) {
            return -1;
        }
        actionSeq++;
        changeState(State.End, "Call terminated");
        scheduleNextStep();
        return 0;
    }

    public int accept() {
        if (state != State.IncomingReceived && state != State.IncomingEarlyMedia) {
            Factory.log(LogLevel.Warning, "accept() refused in state " + state);
            return -1;
        }
        actionSeq++;
        if (core.firstEnabledAudioPayloadType() == null) {
            fail(488, Reason.NotAcceptable, "No enabled audio codec");
        } else {
            changeState(State.Connected, "Connected");
        }
        scheduleNextStep();
        return 0;
    }

    public int pause() {
        if (state != State.StreamsRunning) {
            Factory.log(LogLevel.Warning, "pause() refused in state " + state);
            return -1;
        }
        actionSeq++;
        changeState(State.Pausing, "Pausing call");
        scheduleNextStep();
        return 0;
    }

    public int resume() {
        if (state != State.Paused) {
            Factory.log(LogLevel.Warning, "resume() refused in state " + state);
            return -1;
        }
        actionSeq++;
        changeState(State.Resuming, "Resuming call");
        scheduleNextStep();
        return 0;
    }

    /** Sends one DTMF digit (0-9, *, #, A-D) on a connected call, by SIP INFO or RFC 2833 as configured. */
    public int sendDtmf(char dtmf) {
        char digit = Character.toUpperCase(dtmf);
        if (DTMF_DIGITS.indexOf(digit) < 0) {
            Factory.log(LogLevel.Warning, "Invalid DTMF digit [" + dtmf + "]");
            return -1;
        }
        if (state != State.Connected && state != State.StreamsRunning) {
            Factory.log(LogLevel.Warning, "DTMF [" + dtmf + "] not sent in state " + state);
            return -1;
        }
        String method = core.getUseInfoForDtmf() ? "SIP INFO"
                : core.getUseRfc2833ForDtmf() ? "RFC 2833" : "in-band";
        Factory.log(LogLevel.Message, "Sending DTMF [" + digit + "] via " + method);
        return 0;
    }

    private void scheduleNextStep() {
        final int seq = actionSeq;
        core.post(() -> {
            if (seq == actionSeq) {
                nextStep();
            }
        });
    }

    /** What the other side answers next, from the current state. */
    private void nextStep() {
        switch (state) {
            case OutgoingInit:
                changeState(State.OutgoingProgress, "Outgoing call in progress");
                break;
            case OutgoingProgress:
                if (core.firstEnabledAudioPayloadType() == null) {
                    fail(488, Reason.NotAcceptable, "No enabled audio codec");
                } else {
                    changeState(State.OutgoingRinging, "Remote ringing");
                }
                break;
            case OutgoingRinging:
                changeState(State.Connected, "Connected");
                break;
            case Connected:
            case Resuming:
                changeState(State.StreamsRunning, "Streams running");
                return;
            case Pausing:
                changeState(State.Paused, "Call paused");
                return;
            case End:
            case Error:
                changeState(State.Released, "Call released");
                return;
            default:
                return;
        }
        scheduleNextStep();
    }

    private void fail(int code, Reason reason, String message) {
        errorInfo = new ErrorInfo(code, reason);
        changeState(State.Error, message);
    }

    private void changeState(State newState, String message) {
        State old = state;
        state = newState;
        switch (newState) {
            case Connected:
                connectedAtMs = SystemClock.elapsedRealtime();
                currentParams.setUsedAudioPayloadType(core.firstEnabledAudioPayloadType());
                audioStats = new CallStats();
                break;
            case End:
            case Error:
                if (connectedAtMs != 0L) {
                    endedAtMs = SystemClock.elapsedRealtime();
                }
                audioStats = null;
                break;
            case Released:
                core.removeCall(this);
                break;
            default:
                break;
        }
        Factory.log(LogLevel.Message, "Call " + callLog.getCallId() + " to/from " + remoteAddress.asStringUriOnly()
                + ": " + old + " -> " + newState + " (" + message + ")");
        core.notifyCallState(this, newState, message);
    }
}
