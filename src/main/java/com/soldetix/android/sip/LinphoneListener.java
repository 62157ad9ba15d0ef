/*
 * Turns Linphone core callbacks into four abstract hooks for subclasses. Registration Ok maps to
 * onRegistrationDone and Progress to onRegistrationProgress, while Cleared, Failed and None all go
 * to onRegistrationFailed with the core's message; other registration states trigger no hook.
 * Every call state change is logged and forwarded as call and state, without the message.
 * Authentication requests and audio device list updates are only logged.
 */
package com.soldetix.android.sip;

import com.soldetix.android.utils.Log;

import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

public abstract class LinphoneListener extends CoreListenerStub {

    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState registrationState, String message) {

        if (RegistrationState.Ok == registrationState) {
            onRegistrationDone();
        }

        if (RegistrationState.Progress == registrationState) {
            onRegistrationProgress();
        }

        if (RegistrationState.Cleared == registrationState
                || RegistrationState.Failed == registrationState
                || RegistrationState.None == registrationState) {
            onRegistrationFailed(message);
        }
    }

    @Override
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
        Log.d("callState : " + core + "/ " + state + " : " + message);
        callState(call, state);
    }

    /**
     * The abstract hooks are package-private, so concrete listeners must be in this package.
     */
    abstract void onRegistrationDone();

    abstract void onRegistrationProgress();

    abstract void onRegistrationFailed(String msg);

    abstract void callState(Call call, Call.State callState);

    @Override
    public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method) {
        Log.d("onAuthenticationRequested " + authInfo);
    }

    /**
     * Audio device changes trigger nothing.
     */
    @Override
    public void onAudioDeviceChanged(Core core, AudioDevice audioDevice) {
    }

    @Override
    public void onAudioDevicesListUpdated(Core core) {
        LoggerKt.logd("onAudioDevicesListUpdated: ");
        for (AudioDevice device: core.getAudioDevices()) {
            LoggerKt.logd("device " + device.getDeviceName() + " " + device.getType()+" "+device.getCapabilities());
        }
    }
}
