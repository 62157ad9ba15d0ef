// Stand-in for org.linphone.core.Core (Linphone SDK): the SIP engine, without media and without network.
//
// Event model: every state change (registration, call, audio device) is queued and reported to the
// listeners, in order, by iterate(). Local actions (invite, terminate, pause, resume, accept, register /
// unregister through start(), refreshRegisters() and ProxyConfig.done()) change state at once; the other
// side's answers (registration Ok / Cleared, ringing, answer, release, ...) are steps queued for a later
// iterate(). After start() the core iterates itself, like the SDK on Android: it posts iterate() every
// 20 ms on the Looper of the thread that created it, while anything is queued. Calling iterate()
// yourself is allowed too. Without a Looper nothing runs until iterate() is called.
//
// There is no SIP server: a registration request is answered Ok, an outgoing call rings and is answered,
// and incoming calls come only through the stand-in hook receiveIncomingInvite(String).
package org.linphone.core;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private static final long ITERATE_INTERVAL_MS = 20L;
    private static final List<WeakReference<Core>> STARTED_CORES = new ArrayList<>();

    private final Context context;
    private final Config config;
    private final Handler handler;
    private final Runnable iterateTask = this::autoIterate;
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean iterateScheduled;
    private volatile boolean started;

    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private ProxyConfig defaultProxyConfig;
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<CallLog> callLogs = new ArrayList<>();
    private final List<PayloadType> audioPayloadTypes = new ArrayList<>();
    private final List<AudioDevice> audioDevices = new ArrayList<>();

    private NatPolicy natPolicy;
    private String stunServer;
    private String rootCa;
    private String userAgent;
    private String ring;
    private String[] dnsServers = new String[0];
    private boolean micEnabled = true;
    private boolean echoCancellationEnabled;
    private boolean adaptiveRateControlEnabled = true;
    private float micGainDb;
    private float playbackGainDb;
    private MediaEncryption mediaEncryption = MediaEncryption.None;

    Core(Context context, Config config) {
        this.context = context;
        this.config = config;
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        this.handler = looper != null ? new Handler(looper) : null;
        // The audio codecs this engine offers, all enabled until the app says otherwise.
        String[][] codecs = {
                {"opus", "48000"}, {"PCMU", "8000"}, {"PCMA", "8000"}, {"G722", "8000"},
                {"iLBC", "8000"}, {"GSM", "8000"}, {"speex", "8000"}, {"speex", "16000"}
        };
        for (String[] codec : codecs) {
            audioPayloadTypes.add(new PayloadType(codec[0], Integer.parseInt(codec[1]), true));
        }
        audioDevices.addAll(queryAudioDevices());
    }

    // ---- stand-in hook ----

    /**
     * Stand-in hook, not part of the SDK and not called by the app: plays the SIP INVITE a server would
     * send. The most recently started core that has a registered (Ok) account gets an incoming call from
     * fromUri (a SIP address such as "sip:l4420@example.org"); it reports IncomingReceived and rings until
     * accept() or terminate(). Call it on the core's thread. Returns the call, or null when fromUri is not
     * a SIP address or no started core is registered.
     */
    public static Call receiveIncomingInvite(String fromUri) {
        Address from = Address.parse(fromUri);
        if (from == null) {
            return null;
        }
        Core target = null;
        synchronized (STARTED_CORES) {
            for (int i = STARTED_CORES.size() - 1; i >= 0 && target == null; i--) {
                Core core = STARTED_CORES.get(i).get();
                if (core != null && core.started && core.hasRegisteredAccount()) {
                    target = core;
                }
            }
        }
        if (target == null) {
            Factory.log(LogLevel.Warning, "Incoming INVITE from " + fromUri + " dropped: no registered core");
            return null;
        }
        Call call = new Call(target, Call.Dir.Incoming, from);
        target.calls.add(call);
        target.callLogs.add(call.getCallLog());
        call.startIncoming();
        return call;
    }

    // ---- life cycle and events ----

    public void addListener(CoreListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public int start() {
        if (started) {
            return 0;
        }
        started = true;
        synchronized (STARTED_CORES) {
            STARTED_CORES.add(new WeakReference<>(this));
        }
        Factory.log(LogLevel.Message, "Core started (" + userAgent + ")");
        for (ProxyConfig proxyConfig : new ArrayList<>(proxyConfigs)) {
            applyProxyConfig(proxyConfig);
        }
        scheduleIterate();
        return 0;
    }

    /** Ends all calls, clears registrations, reports what is left, then stops iterating. */
    public void stop() {
        if (!started) {
            return;
        }
        terminateAllCalls();
        for (ProxyConfig proxyConfig : proxyConfigs) {
            Account account = proxyConfig.account;
            if (account.registerRequested) {
                account.requestSeq++;
                account.registerRequested = false;
                setRegistrationState(proxyConfig, RegistrationState.Cleared, "Core stopped");
            }
        }
        for (int i = 0; i < 16 && hasQueuedEvents(); i++) {
            iterate();
        }
        started = false;
        if (handler != null) {
            handler.removeCallbacks(iterateTask);
        }
        synchronized (queue) {
            iterateScheduled = false;
        }
        synchronized (STARTED_CORES) {
            STARTED_CORES.removeIf(ref -> ref.get() == null || ref.get() == this);
        }
        Factory.log(LogLevel.Message, "Core stopped");
    }

    /** Runs the events and steps queued so far; what they queue in turn waits for the next iterate(). */
    public void iterate() {
        List<Runnable> batch;
        synchronized (queue) {
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        for (int i = 0; i < batch.size(); i++) {
            try {
                batch.get(i).run();
            } catch (RuntimeException e) {
                synchronized (queue) {
                    for (int j = batch.size() - 1; j > i; j--) {
                        queue.addFirst(batch.get(j));
                    }
                }
                scheduleIterate();
                throw e;
            }
        }
        scheduleIterate();
    }

    void post(Runnable step) {
        synchronized (queue) {
            queue.add(step);
        }
        scheduleIterate();
    }

    private boolean hasQueuedEvents() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    private void scheduleIterate() {
        synchronized (queue) {
            if (!started || handler == null || iterateScheduled || queue.isEmpty()) {
                return;
            }
            iterateScheduled = true;
        }
        handler.postDelayed(iterateTask, ITERATE_INTERVAL_MS);
    }

    private void autoIterate() {
        synchronized (queue) {
            iterateScheduled = false;
        }
        if (started) {
            iterate();
        }
    }

    void notifyCallState(Call call, Call.State state, String message) {
        post(() -> {
            for (CoreListener listener : listeners) {
                listener.onCallStateChanged(this, call, state, message);
            }
        });
    }

    void notifyAudioDeviceChanged(AudioDevice device) {
        post(() -> {
            for (CoreListener listener : listeners) {
                listener.onAudioDeviceChanged(this, device);
            }
        });
    }

    // ---- registration ----

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(this);
    }

    public int addProxyConfig(ProxyConfig proxyConfig) {
        if (proxyConfig == null || proxyConfigs.contains(proxyConfig)) {
            return -1;
        }
        proxyConfigs.add(proxyConfig);
        applyProxyConfig(proxyConfig);
        return 0;
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(ProxyConfig proxyConfig) {
        defaultProxyConfig = proxyConfig;
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    /** Removes all proxy configs; registered ones are reported Cleared. */
    public void clearProxyConfig() {
        for (ProxyConfig proxyConfig : proxyConfigs) {
            Account account = proxyConfig.account;
            if (account.registerRequested) {
                account.requestSeq++;
                account.registerRequested = false;
                setRegistrationState(proxyConfig, RegistrationState.Cleared, "Account removed");
            }
        }
        proxyConfigs.clear();
        defaultProxyConfig = null;
    }

    /** Sends a new REGISTER for every account that registers. */
    public void refreshRegisters() {
        if (!started) {
            return;
        }
        for (ProxyConfig proxyConfig : proxyConfigs) {
            if (proxyConfig.wantsRegistration()) {
                register(proxyConfig);
            }
        }
    }

    /** Called by ProxyConfig.done() and when a config is added or the core starts. */
    void applyProxyConfig(ProxyConfig proxyConfig) {
        if (!started || !proxyConfigs.contains(proxyConfig)) {
            return;
        }
        Account account = proxyConfig.account;
        boolean registeredOrRegistering = account.registerRequested
                && (account.state == RegistrationState.Ok || account.state == RegistrationState.Progress);
        if (proxyConfig.wantsRegistration()) {
            if (!registeredOrRegistering) {
                register(proxyConfig);
            }
        } else if (account.registerRequested) {
            unregister(proxyConfig);
        }
    }

    private void register(ProxyConfig proxyConfig) {
        Account account = proxyConfig.account;
        int seq = ++account.requestSeq;
        account.registerRequested = true;
        if (proxyConfig.getServerAddr() == null || proxyConfig.getIdentityAddress() == null) {
            setRegistrationState(proxyConfig, RegistrationState.Failed, "No server or identity address");
            return;
        }
        setRegistrationState(proxyConfig, RegistrationState.Progress, "Registration in progress");
        post(() -> {
            if (account.requestSeq == seq) {
                setRegistrationState(proxyConfig, RegistrationState.Ok, "Registration successful");
            }
        });
    }

    private void unregister(ProxyConfig proxyConfig) {
        Account account = proxyConfig.account;
        int seq = ++account.requestSeq;
        account.registerRequested = false;
        setRegistrationState(proxyConfig, RegistrationState.Progress, "Unregistration in progress");
        post(() -> {
            if (account.requestSeq == seq) {
                setRegistrationState(proxyConfig, RegistrationState.Cleared, "Unregistration done");
            }
        });
    }

    private void setRegistrationState(ProxyConfig proxyConfig, RegistrationState state, String message) {
        Account account = proxyConfig.account;
        account.state = state;
        Factory.log(LogLevel.Message, "Registration of " + proxyConfig + ": " + state + " (" + message + ")");
        post(() -> {
            for (CoreListener listener : listeners) {
                listener.onRegistrationStateChanged(this, proxyConfig, state, message);
                listener.onAccountRegistrationStateChanged(this, account, state, message);
            }
        });
    }

    private boolean hasRegisteredAccount() {
        for (ProxyConfig proxyConfig : proxyConfigs) {
            if (proxyConfig.account.state == RegistrationState.Ok) {
                return true;
            }
        }
        return false;
    }

    // ---- credentials ----

    public void addAuthInfo(AuthInfo info) {
        if (info == null) {
            return;
        }
        authInfos.removeIf(existing -> same(existing.getUsername(), info.getUsername())
                && same(existing.realm, info.realm) && same(existing.domain, info.domain));
        authInfos.add(info);
    }

    public void removeAuthInfo(AuthInfo info) {
        authInfos.remove(info);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    /**
     * The credentials of username; realm and domain narrow the search when given (null or empty realm,
     * null domain: any). A null or empty username finds nothing.
     */
    public AuthInfo findAuthInfo(String realm, String username, String domain) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        for (AuthInfo info : authInfos) {
            if (!username.equals(info.getUsername())) {
                continue;
            }
            if (realm != null && !realm.isEmpty() && !realm.equals(info.realm)) {
                continue;
            }
            if (domain != null && !domain.equals(info.domain)) {
                continue;
            }
            return info;
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- calls ----

    /** Starts an outgoing call; null when the core is not started or the address is null. */
    public Call inviteAddress(Address address) {
        if (address == null) {
            return null;
        }
        if (!started) {
            Factory.log(LogLevel.Warning, "Cannot call " + address.asStringUriOnly() + ": core not started");
            return null;
        }
        Call call = new Call(this, Call.Dir.Outgoing, address.copy());
        calls.add(call);
        callLogs.add(call.getCallLog());
        call.startOutgoing();
        return call;
    }

    public int terminateAllCalls() {
        for (Call call : new ArrayList<>(calls)) {
            call.terminate();
        }
        return 0;
    }

    /** The calls the core holds, oldest first. */
    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /** The latest call that is neither paused nor over, or null. */
    public Call getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call call = calls.get(i);
            switch (call.getState()) {
                case Pausing:
                case Paused:
                case End:
                case Error:
                case Released:
                    continue;
                default:
                    return call;
            }
        }
        return null;
    }

    void removeCall(Call call) {
        calls.remove(call);
    }

    public void clearCallLogs() {
        callLogs.clear();
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    // ---- codecs ----

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes.toArray(new PayloadType[0]);
    }

    PayloadType firstEnabledAudioPayloadType() {
        for (PayloadType payloadType : audioPayloadTypes) {
            if (payloadType.isEnabled()) {
                return payloadType;
            }
        }
        return null;
    }

    // ---- sound devices ----

    public AudioDevice[] getAudioDevices() {
        return audioDevices.toArray(new AudioDevice[0]);
    }

    /** Reads the sound devices again; reports onAudioDevicesListUpdated when the list changed. */
    public void reloadSoundDevices() {
        List<AudioDevice> found = queryAudioDevices();
        if (ids(found).equals(ids(audioDevices))) {
            return;
        }
        audioDevices.clear();
        audioDevices.addAll(found);
        Factory.log(LogLevel.Message, "Sound devices: " + audioDevices);
        post(() -> {
            for (CoreListener listener : listeners) {
                listener.onAudioDevicesListUpdated(this);
            }
        });
        for (Call call : new ArrayList<>(calls)) {
            if (call.getOutputAudioDevice() != null && !audioDevices.contains(call.getOutputAudioDevice())) {
                AudioDevice output = defaultAudioDevice(AudioDevice.Capabilities.CapabilityPlay);
                if (output != null) {
                    call.setOutputAudioDevice(output);
                }
            }
            if (call.getInputAudioDevice() != null && !audioDevices.contains(call.getInputAudioDevice())) {
                AudioDevice input = defaultAudioDevice(AudioDevice.Capabilities.CapabilityRecord);
                if (input != null) {
                    call.setInputAudioDevice(input);
                }
            }
        }
    }

    /** Earpiece (else speaker) for playback, built-in microphone for capture, else the first that fits. */
    AudioDevice defaultAudioDevice(AudioDevice.Capabilities capability) {
        AudioDevice.Type[] preferred = capability == AudioDevice.Capabilities.CapabilityRecord
                ? new AudioDevice.Type[] {AudioDevice.Type.Microphone}
                : new AudioDevice.Type[] {AudioDevice.Type.Earpiece, AudioDevice.Type.Speaker};
        for (AudioDevice.Type type : preferred) {
            for (AudioDevice device : audioDevices) {
                if (device.getType() == type && device.hasCapability(capability)) {
                    return device;
                }
            }
        }
        for (AudioDevice device : audioDevices) {
            if (device.hasCapability(capability)) {
                return device;
            }
        }
        return null;
    }

    private static List<String> ids(List<AudioDevice> devices) {
        List<String> ids = new ArrayList<>();
        for (AudioDevice device : devices) {
            ids.add(device.getId());
        }
        return ids;
    }

    /** Outputs and inputs Android reports; known devices keep their objects. */
    private List<AudioDevice> queryAudioDevices() {
        List<AudioDevice> found = new ArrayList<>();
        AudioManager audioManager = context != null
                ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        if (audioManager == null) {
            return found;
        }
        try {
            addDevices(found, audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS),
                    AudioDevice.Capabilities.CapabilityPlay);
            addDevices(found, audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS),
                    AudioDevice.Capabilities.CapabilityRecord);
        } catch (RuntimeException | LinkageError e) {
            Factory.log(LogLevel.Warning, "Cannot list sound devices: " + e);
            found.clear();
        }
        return found;
    }

    private void addDevices(List<AudioDevice> into, AudioDeviceInfo[] infos, AudioDevice.Capabilities capability) {
        if (infos == null) {
            return;
        }
        for (AudioDeviceInfo info : infos) {
            AudioDevice.Type type = typeOf(info.getType());
            if (type == null) {
                continue;
            }
            String id = "android:" + info.getId() + (capability == AudioDevice.Capabilities.CapabilityPlay ? ":play" : ":record");
            AudioDevice device = null;
            for (AudioDevice known : audioDevices) {
                if (known.getId().equals(id)) {
                    device = known;
                }
            }
            if (device == null) {
                CharSequence product = info.getProductName();
                String name = product != null && product.length() > 0 ? product.toString() : type.name();
                device = new AudioDevice(id, name, type, capability);
            }
            into.add(device);
        }
    }

    private static AudioDevice.Type typeOf(int androidType) {
        switch (androidType) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return AudioDevice.Type.Earpiece;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return AudioDevice.Type.Speaker;
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                return AudioDevice.Type.Microphone;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return AudioDevice.Type.Headset;
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return AudioDevice.Type.Headphones;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return AudioDevice.Type.Bluetooth;
            default:
                return null;
        }
    }

    /** Whether the platform offers a hardware echo canceller. */
    public boolean hasBuiltinEchoCanceller() {
        try {
            return android.media.audiofx.AcousticEchoCanceler.isAvailable();
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }

    // ---- settings ----

    public Config getConfig() {
        return config;
    }

    public String getVersion() {
        return "0.0-stand-in";
    }

    public void setUserAgent(String name, String version) {
        userAgent = name + "/" + version;
    }

    public void setRootCa(String path) {
        rootCa = path;
        Factory.log(LogLevel.Debug, "Root CA file: " + rootCa);
    }

    public void verifyServerCertificates(boolean enabled) {
        config.set("sip", "verify_server_certs", enabled ? "1" : "0");
    }

    public void setRing(String path) {
        ring = path;
    }

    public void setDnsServers(String[] servers) {
        dnsServers = servers != null ? servers.clone() : new String[0];
        Factory.log(LogLevel.Debug, "DNS servers: " + String.join(", ", dnsServers));
    }

    public boolean getUseInfoForDtmf() {
        return config.getInt("sip", "use_info", 0) != 0;
    }

    public void setUseInfoForDtmf(boolean enabled) {
        config.set("sip", "use_info", enabled ? "1" : "0");
    }

    public boolean getUseRfc2833ForDtmf() {
        return config.getInt("sip", "use_rfc2833", 1) != 0;
    }

    public void setUseRfc2833ForDtmf(boolean enabled) {
        config.set("sip", "use_rfc2833", enabled ? "1" : "0");
    }

    public boolean isIpv6Enabled() {
        return config.getInt("sip", "use_ipv6", 0) != 0;
    }

    public void setIpv6Enabled(boolean enabled) {
        config.set("sip", "use_ipv6", enabled ? "1" : "0");
    }

    public NatPolicy createNatPolicy() {
        return new NatPolicy();
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy policy) {
        natPolicy = policy;
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String server) {
        stunServer = server;
    }

    public boolean isEchoCancellationEnabled() {
        return echoCancellationEnabled;
    }

    public void setEchoCancellationEnabled(boolean enabled) {
        echoCancellationEnabled = enabled;
    }

    public boolean isAdaptiveRateControlEnabled() {
        return adaptiveRateControlEnabled;
    }

    /** Same as isAdaptiveRateControlEnabled(); the app also writes the property under this name. */
    public boolean getAdaptiveRateControlEnabled() {
        return adaptiveRateControlEnabled;
    }

    public void setAdaptiveRateControlEnabled(boolean enabled) {
        adaptiveRateControlEnabled = enabled;
    }

    public float getMicGainDb() {
        return micGainDb;
    }

    public void setMicGainDb(float gain) {
        micGainDb = gain;
    }

    public float getPlaybackGainDb() {
        return playbackGainDb;
    }

    public MediaEncryption getMediaEncryption() {
        return mediaEncryption;
    }

    public void setMediaEncryption(MediaEncryption encryption) {
        if (encryption != null && mediaEncryptionSupported(encryption)) {
            mediaEncryption = encryption;
        }
    }

    /** The mode is only a negotiated setting here (no media is encrypted), so every mode is accepted. */
    public boolean mediaEncryptionSupported(MediaEncryption encryption) {
        return encryption != null;
    }
}
