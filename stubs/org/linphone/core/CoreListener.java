// Stand-in for org.linphone.core.CoreListener (Linphone SDK): callbacks a Core calls on its listeners.
package org.linphone.core;

public interface CoreListener {
    void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message);

    void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message);

    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onAudioDevicesListUpdated(Core core);

    void onAudioDeviceChanged(Core core, AudioDevice audioDevice);

    void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method);
}
