/*
 * Wraps one Linphone Core for the app's SIP calling: it builds the core from a generated factory
 * config, applies server SIP settings with local Settings overrides, registers through a proxy
 * config, and drives the core by posting iterate to the main thread every 20 ms. register is the
 * entry point that creates lc; later, makeAudioCall, acceptCall and terminateCalls act on
 * currentCall, and the LinphoneListener callbacks update registration and call state. The
 * isInProgress flag keeps register and reload from overlapping. register must have run before
 * toggleMute, setMicrophoneGain, destroy or unregister, because they use lc without a null check.
 */
package com.soldetix.android.sip;

import android.content.Context;
import android.content.Intent;
import android.net.sip.SipRegistrationListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.SIPSettings;
import com.soldetix.android.phone.CallService;
import com.soldetix.android.ui.activity.MainActivity;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.AudioUtils;
import com.soldetix.android.utils.FileUtils;
import com.soldetix.android.utils.LinphoneLogger;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Address;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.LogLevel;
import org.linphone.core.MediaEncryption;
import org.linphone.core.NatPolicy;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;

import timber.log.Timber;

/**
 * Process-wide singleton that also serves as the core's listener: createLinphoneCore adds this
 * object to every core it builds, so the overridden callbacks below receive its registration, call
 * and audio-device events.
 */
class LinphoneMgr extends LinphoneListener {
    public final static String ILBC_CODEC_MIME = "ilbc";
    public final static String PCMA_CODEC_MIME = "pcma";

    //в случае если версия конфига увеличена, перезапишется /data/data/com.soldetix.android/files/linphone_default.ini на актуальный
    public final static int CONFIG_FILE_VERSION = 30;
    /**
     * Set once by newInstance and never cleared in this class, so later newInstance calls return
     * the same object whatever context they pass.
     */
    static LinphoneMgr instance;
    /**
     * Replaced on every register; it stays null until the first register, and destroy sets it back
     * to null.
     */
    Core lc = null;
    AudioHelper audioHelper = new AudioHelper();

    Timer mTimer;
    /**
     * Time of the last terminateCalls call in milliseconds; callState compares it with the
     * Released time to tell a local hang-up (under 1000 ms) from a remote one.
     */
    long terminated = 0;
    Factory lcFactory;
    Context context;
    Handler handler;

    Call currentCall;

    SIPCallListener callListener;

    AuthInfo authInfo;
    SIPSettings sipSettings;
    CallStatistics callStatistics;

    SipRegistrationListener registrationListener;

    /**
     * Guards register and reload against overlapping runs. It is cleared by the registration
     * callbacks, by a 5-second timer after register, or by reload when no SIP settings exist. It
     * is volatile because timer threads, the main thread and callers all read and write it.
     */
    volatile boolean isInProgress = false;
    /**
     * Set just before the proxy config is installed; onRegistrationDone subtracts it to decide
     * whether the performance trace is stopped.
     */
    long startRegistration = 0;
    long lastRegisteredDone = 0;

    /**
     * A new trace is created and started on each register, so onRegistrationDone stops the trace
     * of the latest attempt, not this initial one.
     */
    private Trace regTrace = FirebasePerformance.getInstance().newTrace("sip_registration");

    private boolean logListenerAdded = false;

    /**
     * Synchronized, so two threads racing on first use still get the same instance.
     */
    public static synchronized LinphoneMgr newInstance(final Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new LinphoneMgr(context);
        return instance;
    }

    private LinphoneMgr(final Context context) {
        // Keeps the application context, so the singleton holds no reference to the caller's
        // activity or service context.
        this.context = context.getApplicationContext();
        callStatistics = new CallStatistics(context);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Places an outgoing call. intCall selects the invite address form and a zero microphone gain;
     * for other calls the stored MicGain value is applied. It does nothing before register has
     * created the factory.
     */
    public void makeAudioCall(String destination, boolean intCall) {
        if (lcFactory == null) {
            return;
        }
        // Drops every pending task on handler, such as the 2-second switch back to normal audio
        // mode posted when a previous call was released, so that switch cannot fire during this
        // new call.
        handler.removeCallbacksAndMessages(null);
        LinphoneLogger.clearKeywordStat();
        Factory.instance().enableLogcatLogs(true);
        Factory.instance().getLoggingService().setLogLevel(LogLevel.Message);

        // The invite address depends on whether the core currently has IPv6 enabled, which
        // setupIpV6 decides during register or reload.
        String address = sipSettings.getInviteAddress(destination,intCall,lc.isIpv6Enabled());

        Address lAddress = lcFactory.createAddress(address);
        if (lAddress == null) {
            Timber.e("lcFactory.createAddress got null (inviteAddress = %s)", address);
            return;
        }
        // The display name marks the call type: destination "123" becomes "l123" for an internal
        // call and "+123" otherwise.
        lAddress.setDisplayName((intCall ? "l" : "+") + destination);

        Log.d("call to " + lAddress.asString());
        // currentCall is set here for outgoing calls and by callState on IncomingReceived;
        // callState clears it on Released.
        currentCall = lc.inviteAddress(lAddress);
        lc.setMicGainDb(intCall ? 0 : MicGain.getValue(context));

        audioHelper.onNewCall();
        AudioUtils.playConnectingSound(context);
    }

    public void sendDtmf(char dtmf) {
        if (currentCall != null) {
            currentCall.sendDtmf(dtmf);
        }
    }

    /**
     * Only answers when callState has already stored an incoming call in currentCall; otherwise
     * the listener is not replaced and nothing happens.
     */
    public void acceptCall(SIPCallListener callListener) {
        if (currentCall != null) {
            this.callListener = callListener;
            currentCall.accept();
            audioHelper.onNewCall();
        }
    }

    public void setCallListener(SIPCallListener callListener) {
        this.callListener = callListener;
    }

    public void setSpeakerChangeListener(SpeakerChangeListener listener) {
        audioHelper.setSpeakerChangeListener(listener);
    }

    /**
     * Hangs up the tracked call and then any other calls the core holds.
     */
    public void terminateCalls() {
        Log.d("terminate calls");
        // Recorded before the null check so that callState can treat a Released event within 1000
        // ms as a local hang-up and skip the disconnect sound.
        terminated = System.currentTimeMillis();
        if (lc == null) {
            return;
        }
        if (currentCall != null) {
            Log.d("terminate current call");
            currentCall.terminate();
            currentCall = null;
        }
        lc.terminateAllCalls();
    }

    /**
     * Builds a fresh NAT policy from the ICE flag and STUN server and installs it on the core.
     * With a STUN server, TURN and STUN are mutually exclusive: TURN when the settings enable it,
     * otherwise STUN. With a null server both are off.
     */
    private void setIceAndStun(boolean ice, String stunServer){
        NatPolicy natPolicy = lc.createNatPolicy();
        if(!StringUtils.isEmpty(stunServer)) {
            natPolicy.setStunServer(stunServer);
            lc.setStunServer(stunServer);
        }
        natPolicy.setIceEnabled(ice);
        natPolicy.setUpnpEnabled(sipSettings.isUpnpEnabled());
        natPolicy.setTurnEnabled(stunServer != null && sipSettings.isTurnEnabled());
        natPolicy.setStunEnabled(stunServer != null && !sipSettings.isTurnEnabled());
        Log.d("stunServer="+stunServer+", ice="+natPolicy.isIceEnabled()+", stun="+natPolicy.isStunEnabled()+", turn="+natPolicy.isTurnEnabled()+", upnp="+natPolicy.isUpnpEnabled());
        lc.setNatPolicy(natPolicy);
    }

    /**
     * Applies all per-core settings in a fixed order. The NAT policy comes first because the TURN
     * credential steps in register read it back from the core.
     */
    private void setupSettings() {
        String stun = Settings.getInstance().getString("sip.STUN");
        // The first run copies the server's STUN value into local settings; from then on the local
        // "sip.STUN" value wins, even if the server value changes.
        if(stun == null) {
            stun = sipSettings.getStun();
            Settings.getInstance().putString("sip.STUN",stun);
        }

        // A locally stored "sip.ICE" overrides the server's ICE flag.
        setIceAndStun(Settings.getInstance().getBoolean("sip.ICE", sipSettings.isIceEnabled()), stun);

        Log.d("uuid:" + lc.getConfig().getString("misc", "uuid", ""));
        setMicrophoneGain(MicGain.getValue(context));
        setMediaEncryption();
        setAdaptiveRate();
        setupIpV6();
        // Passing null clears the core's own ringtone file.
        lc.setRing(null);
        Log.d("Linphone initialized v" + lc.getVersion());
        setupCodecs();
    }

    private void setupIpV6() {
        // A stored "sip.IP6" overrides; otherwise IPv6 is on when a public IPv6 interface address
        // is detected (and auto-detection is allowed by config) or the server asks for it.
        lc.setIpv6Enabled(Settings.getInstance().getBoolean("sip.IP6", isIPV6Network() || sipSettings.isIpv6()));
        LinphoneLogger.debug("Ipv6_Enabled: " + lc.isIpv6Enabled());
        Log.d("Ipv6_Enabled: " + lc.isIpv6Enabled());
    }

    private void setAdaptiveRate() {
        // The local "sip.ADAPTIVE_RATE_CONTROL" flag overrides the server value.
        boolean adaptiveEnabled = Settings.getInstance().getBoolean("sip.ADAPTIVE_RATE_CONTROL", sipSettings.isAdaptiveRateControl());
        lc.setAdaptiveRateControlEnabled(adaptiveEnabled);
        Log.d("Adaptive rate control: " + adaptiveEnabled);
    }

    /**
     * The effective mode is the local "sip.MEDIA_ENCRYPTION" string, or "ZRTP" when the server
     * enables media encryption and nothing is stored locally. Only SRTP and ZRTP are honoured, and
     * only when the core supports them.
     */
    private void setMediaEncryption() {
        String serverMediaEncryption = null;
        if (sipSettings.isMediaEncryption()) {
            serverMediaEncryption = "ZRTP";
        }
        Log.d("Media Encryption before: " + lc.getMediaEncryption());
        // Reset first, so an unknown value, a null value or an unsupported mode leaves the core at
        // None. For example, with no local value and server encryption on, ZRTP is chosen if
        // supported; otherwise the mode stays None.
        lc.setMediaEncryption(MediaEncryption.None);
        if ("SRTP".equalsIgnoreCase(Settings.getInstance().getString("sip.MEDIA_ENCRYPTION", serverMediaEncryption)) && lc.mediaEncryptionSupported(MediaEncryption.SRTP)) {
            lc.setMediaEncryption(MediaEncryption.SRTP);
        }
        if ("ZRTP".equalsIgnoreCase(Settings.getInstance().getString("sip.MEDIA_ENCRYPTION", serverMediaEncryption)) && lc.mediaEncryptionSupported(MediaEncryption.ZRTP)) {
            lc.setMediaEncryption(MediaEncryption.ZRTP);
        }
        Log.d("Media Encryption server / current: " + serverMediaEncryption + " / " + lc.getMediaEncryption());
    }

    /**
     * Enables each audio codec whose key, lower-case MIME type plus "_" plus clock rate (for
     * example "pcma_8000"), is in the stored enabled set. It then publishes every key the core
     * offers under "sip.AVAILABLE_CODECS".
     */
    private void setupCodecs() {
        // An empty stored set means no local choice exists yet, so it is seeded with the server's
        // codec list before the loop reads it.
        if(Settings.getInstance().getSet("sip.ENABLED_CODECS").isEmpty()) {
            Settings.getInstance().putSet("sip.ENABLED_CODECS", new HashSet<>(sipSettings.getCodecs()));
        }
        HashSet<String> codecs = new HashSet<>();
        HashSet<String> enabled = new HashSet<>();
        PayloadType pcma = null;
        for (final PayloadType codec : lc.getAudioPayloadTypes()) {
            try {
                // The stored set is read again for each codec; a failure on one codec is logged
                // and the loop moves on to the next.
                boolean isEnabled = Settings.getInstance().getSet("sip.ENABLED_CODECS").contains(codec.getMimeType().toLowerCase() + "_" + codec.getClockRate());
                codec.enable(isEnabled);
                if(sipSettings.getPtime() > 0) {
                    // A positive server ptime is passed to the iLBC codec as its receive "mode"
                    // fmtp parameter; other codecs are not changed.
                    if (codec.getMimeType().equalsIgnoreCase("iLbc")) {
                        Log.d("enable ptime=" + sipSettings.getPtime() + " / mode for " + codec.getMimeType());
                        codec.setRecvFmtp("mode=" + sipSettings.getPtime());
                    }
                }

                if(codec.getMimeType().toLowerCase().equals("pcma")) {
                    Log.d("pcma " + codec);
                    pcma = codec;
                }

                if(isEnabled) {
                    Log.d("codec: " + codec.getMimeType() + " / " + codec.getClockRate() + " > enabled ");
                    // Only the MIME type is kept here, without the clock rate, because the
                    // fallback below checks for iLBC at any rate.
                    enabled.add(codec.getMimeType().toLowerCase());
                }
                codecs.add(codec.getMimeType().toLowerCase() + "_" + codec.getClockRate());
            } catch (Exception e) {
                Log.e(e);
            }
        }

       try {
            // When no iLBC variant ended up enabled, PCMA is forced on, so it is enabled even if
            // the stored set excluded it.
            if(!enabled.contains(ILBC_CODEC_MIME) && pcma != null) {
                pcma.enable(true);
            }
        } catch(Exception e) {
           Log.e(e);
        }

        Settings.getInstance().putSet("sip.AVAILABLE_CODECS", codecs);
    }

    /**
     * Builds a new core from the current SIP settings and starts registration. Calls are ignored
     * while a previous register or reload is still marked in progress, and when no SIP settings
     * are stored.
     */
    public synchronized void register(SipRegistrationListener registrationListener) {
        if (isInProgress) {
            Log.d("Registration is already in progress.");
            return;
        }
        sipSettings = Settings.getInstance().getSIP();
        if (sipSettings == null) {
            return;
        }
        isInProgress = true;

        Log.d("start linphone initialization and register: " + sipSettings.getAddress());

        lcFactory = Factory.instance();

        lcFactory.setDebugMode(true, "LC");
        // The logging service is shared through Factory.instance(), so the forwarding listener is
        // added only once even though register runs many times.
        if (!logListenerAdded) {
            lcFactory.getLoggingService().addListener((logService, domain, level, message) ->
                    LinphoneLogger.debug("LC: " + level + " " + domain + " " + message));
            logListenerAdded = true;
        }

        LinphoneLogger.init();

        logSipSettings();

        try {
            this.registrationListener = registrationListener;
            // Any previous core is detached and stopped before a new one replaces it, so the old
            // core's callbacks no longer reach this object.
            if (lc != null) {
                lc.removeListener(this);
                lc.stop();
            }
            lc = createLinphoneCore();

            setupSettings();

            // The SIP username doubles as the user id, and the credentials are tied to the
            // configured domain.
            authInfo = lcFactory.createAuthInfo(sipSettings.getUsername(),
                    sipSettings.getUsername(), sipSettings.getPassword(),
                    null, null, sipSettings.getDomain());
            lc.verifyServerCertificates(true);
            lc.addAuthInfo(authInfo);

            // DNS servers must be set before initProxy creates the proxy config that triggers
            // registration.
            setupDNS();

            startRegistration = System.currentTimeMillis();
            regTrace = FirebasePerformance.getInstance().newTrace("sip_registration");
            regTrace.start();

            // если есть креды и стан-сервер настроен - добавляем turn авторизацию
            if (sipSettings.getTurnUsername() != null && sipSettings.isTurnEnabled() && sipSettings.getStun() != null) {
                // setTurnUsername must run before setTurnPassword, because the password step finds
                // its auth entry by the STUN username that the username step writes into the NAT
                // policy.
                setTurnUsername(sipSettings.getTurnUsername());
                setTurnPassword(sipSettings.getTurnPassword());
                Log.d("added turn authInfo username=" + sipSettings.getTurnUsername());
            }

            initProxy(sipSettings);
            // The iterate timer starts before lc.start so that the core is processed as soon as it
            // runs.
            startIterateTimer();
            lc.start();
            audioHelper.init(lc);
        } catch (Exception e) {
            Timber.e(e);
        }

        Log.d("complete registration ");
        // Fallback release: even if register threw above or no registration callback arrives,
        // isInProgress is cleared 5000 ms later so a new register is possible.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                isInProgress = false;
            }
        }, 5000);
    }

    /**
     * A server-supplied DNS list wins; otherwise a non-empty local "sip.DNS" entry is used as the
     * single server; otherwise the core keeps its default resolvers.
     */
    private void setupDNS() {
        if(sipSettings.getDNS() != null) {
            Log.d("use DNS from server: " + sipSettings.getDNS());
            lc.setDnsServers(sipSettings.getDNS().toArray(new String[sipSettings.getDNS().size()]));
        } else {
            String dns = Settings.getInstance().getString("sip.DNS");
            if(!StringUtils.isEmpty(dns)) {
                Log.d("use DNS from local: " + dns);
                lc.setDnsServers(new String[]{dns});
            }
        }
    }

    /**
     * Reports whether any interface has a public IPv6 address, meaning not loopback, site-local or
     * link-local. The collected maps are only logged. The break stops scanning the current
     * interface's addresses, but later interfaces are still scanned and logged.
     */
    private boolean isIPV6Network() {
        List<Map<String, Object>> interfaceIps = new ArrayList<>();
        boolean isIpv6 = false;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (InterfaceAddress interfaceAddress : intf.getInterfaceAddresses()) {
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isSiteLocalAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("v6", inetAddress instanceof Inet6Address);
                        map.put("net", intf.getDisplayName());
                        map.put("address", inetAddress.toString());
                        map.put("loopback", intf.isLoopback());
                        map.put("virtual", intf.isVirtual());
                        map.put("isUp", intf.isUp());
                        map.put("global", inetAddress.isMCGlobal());
                        interfaceIps.add(map);
                        if(inetAddress instanceof Inet6Address) {
                            isIpv6 = true;
                            break;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(ex);
        }
        Log.d("Interface_address[ipv6=" + isIpv6 + "]: " + new Gson().toJson(interfaceIps));
        // Detection only counts when the "bool_sip_ipv6_auto_detection" config flag is on;
        // otherwise this always returns false.
        return isIpv6 && Config.getInstance().getBoolean("bool_sip_ipv6_auto_detection");
    }

    private void logSipSettings() {
        // The SIP and TURN passwords are set to null on the clone before serialization, so the
        // logged JSON carries no password.
        SIPSettings settingsToLog = sipSettings.clone();
        settingsToLog.setPassword(null);
        settingsToLog.setTurnPassword(null);
        String json = new Gson().toJson(settingsToLog);
        Log.d("Server_SIP_Settings: " + json);
        LinphoneLogger.debug("Server_SIP_Settings: " + json);
    }

    /**
     * Sets the TURN username on the auth entry matched by the NAT policy's current STUN username.
     * It replaces that entry with a copy carrying the new name, or adds a new entry without a
     * password, and then stores the name in the policy.
     */
    private void setTurnUsername(String turnUsername) {
        NatPolicy policy = lc.getNatPolicy();

        AuthInfo authInfo = lc.findAuthInfo(null, policy.getStunServerUsername(), null);
        if (authInfo != null) {
            AuthInfo cloned = authInfo.clone();
            lc.removeAuthInfo(authInfo);
            cloned.setUsername(turnUsername);
            cloned.setUserid(turnUsername);
            lc.addAuthInfo(cloned);
        } else {
            authInfo = Factory.instance().createAuthInfo(turnUsername, turnUsername, null, null, null, null);
            lc.addAuthInfo(authInfo);
        }

        policy.setStunServerUsername(turnUsername);
        lc.setNatPolicy(policy);
    }

    /**
     * Finds the auth entry by the STUN username that setTurnUsername stored, and replaces it with
     * a copy holding the password. If no entry matches, it creates one under that username with
     * the password.
     */
    private void setTurnPassword(String turnPassword) {
        NatPolicy policy = lc.getNatPolicy();

        AuthInfo authInfo = lc.findAuthInfo(null, policy.getStunServerUsername(), null);
        if (authInfo != null) {
            AuthInfo cloned = authInfo.clone();
            lc.removeAuthInfo(authInfo);
            cloned.setPassword(turnPassword);
            lc.addAuthInfo(cloned);
        } else {
            authInfo = Factory.instance().createAuthInfo(policy.getStunServerUsername(), policy.getStunServerUsername(), turnPassword, null, null, null);
            lc.addAuthInfo(authInfo);
        }
    }

    /**
     * Prepares the config files and returns a new core with this object as its listener, the
     * bundled root CA and cleared auth, call logs and proxies.
     */
    private Core createLinphoneCore() {
        String factoryCfg;
        String path = context.getFilesDir().getAbsolutePath();
        String tlsCertPath = path + "/rootca.pem";
        String customRing = path + "/ringback.wav";
        try {
            // The root CA and ringback files are written without override, so existing copies are
            // kept.
            FileUtils.copyRawResource(context, R.raw.rootca, tlsCertPath, false);

            FileUtils.copyRawResource(context, R.raw.ringback, customRing, false);

            int factoryConfigVersion = Settings.getInstance().getInt("sip.FACTORY_CONFIG_VERSION", 0);
            // Config files are rewritten only when the stored version differs from
            // CONFIG_FILE_VERSION. If copying throws, the version is not stored and the next call
            // tries again.
            boolean override = factoryConfigVersion != CONFIG_FILE_VERSION;

            factoryCfg = path + "/linphone_default.ini";
            FileUtils.copyRawResource(context, R.raw.linphone_factory, factoryCfg, override);

            // The core loads this second file, a copy of the same raw resource with the uuid and
            // ringback placeholders filled in.
            factoryCfg = path + "/linphone_factory.ini";
            String content = FileUtils.readRawResource(context, R.raw.linphone_factory);
            FileUtils.writeToFile(context, setupCustomParams(content), new File(factoryCfg), override);

            Settings.getInstance().setInt("sip.FACTORY_CONFIG_VERSION", CONFIG_FILE_VERSION);

        } catch(IOException e) {
            Log.e(e);
        }

        long t = System.currentTimeMillis();
        Core core = lcFactory.createCore(path + "/linphone_factory.ini", null, context);
        Log.d("createLinphoneCore " + (System.currentTimeMillis() - t) + "ms");
        core.addListener(this);

        core.setRootCa(tlsCertPath);

        core.setUserAgent(AndroidUtils.getUserAgent(context), core.getVersion());

        core.clearAllAuthInfo();
        core.clearCallLogs();
        core.clearProxyConfig();
        // Software echo cancellation is enabled only when the device reports no built-in echo
        // canceller.
        core.setEchoCancellationEnabled(!core.hasBuiltinEchoCanceller());
        return core;
    }

    private String setupCustomParams(String s) {
        // Replaces each "<uuid>" with the device UID and each "<remote_ring>" with the absolute
        // path of the copied ringback.wav.
        return s.replaceAll("\\<uuid\\>", Settings.getInstance().getDeviceUID()).replaceAll("\\<remote_ring\\>", context.getFilesDir().getAbsolutePath() + "/ringback.wav");
    }

    /**
     * Restarts the iterate loop: after a 300 ms delay, every 20 ms it posts timerTask to the main
     * thread. Cancelling the old timer first prevents two loops from iterating the same core.
     */
    private void startIterateTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer("Linphone scheduler");
        TimerTask lTask = new TimerTask() {
            @Override
            public void run() {
                UIThreadDispatcher.dispatch(timerTask);
            }
        };
        mTimer.schedule(lTask, 300, 20);
    }

    /**
     * Runs on the main thread through UIThreadDispatcher, so each iterate call runs on the main
     * thread; an exception from one tick is dropped and the loop keeps ticking.
     */
    Runnable timerTask = () -> {
        if (lc != null) {
            try { lc.iterate(); } catch (Exception e) {}
        }
    };

    /**
     * Installs a single default proxy config that registers the SIP identity through the proxy,
     * also used as the route. The display name is "+" plus the username's digits, for example
     * "user-123" gives "+123". Any failure is logged and leaves no proxy configured.
     */
    private void initProxy(SIPSettings sipSettings) {
        String proxy = getProxyAddress();
        if (proxy != null) {
            try {
                lc.clearProxyConfig();
                Address proxy_address = Factory.instance().createAddress(proxy);
                String displayName = "+" + StringUtils.removeNonDigits(sipSettings.getUsername());
                proxy_address.setDisplayName(displayName);

                ProxyConfig proxyConfig  = lc.createProxyConfig();
                proxyConfig.setServerAddr(proxy);
                proxyConfig.setRegisterEnabled(true);
                proxyConfig.setRoute(proxy_address.asStringUriOnly());

                Address identity_address = Factory.instance().createAddress(sipSettings.getAddress());
                identity_address.setDisplayName(displayName);

                proxyConfig.setIdentityAddress(identity_address);
                proxyConfig.setExpires(sipSettings.getExpiresSeconds());

                // When a push token is stored, the contact carries push parameters with app-id
                // "<package>.fcm" and pn-type google, so the server can wake the app by push.
                String fpngToken = Settings.getInstance().getString("push.FB_PUSH_TOKEN");
                if(fpngToken != null) {
                    String uriParams = "app-id=" + context.getPackageName() + ".fcm;pn-msg-str=IM_MSG;pn-type=google;pn-tok=" + fpngToken;
                    proxyConfig.setContactUriParameters(uriParams);
                    Log.d(uriParams);
                    proxyConfig.setContactParameters(uriParams);
                }

                lc.addProxyConfig(proxyConfig);
                lc.setDefaultProxyConfig(proxyConfig);
                Log.d("proxy: " + proxyConfig.getServerAddr());
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }

    /**
     * A non-empty local "sip.PROXY" overrides the server's proxy address.
     */
    private String getProxyAddress() {
        String proxy = Settings.getInstance().getString("sip.PROXY");
        if (StringUtils.isEmpty(proxy)) {
            return sipSettings.getProxy();
        }

        Log.d("getting proxy from local settings: " + proxy);
        return proxy;
    }

    /**
     * Stops the iterate loop before stopping the core, so no further iterate runs on it.
     */
    public void destroy() {
        Log.d("Shutting down linphone...");
        mTimer.cancel();
        lc.stop();
        lc = null;
    }

    /**
     * Sets expiry to 0 and turns off registration on every proxy config, then clears credentials,
     * logs and proxies 3000 ms later. The iterate timer is only cancelled in that delayed step, so
     * the core keeps iterating while the de-registration is sent.
     */
    public void unregister() {
        try {
            sipSettings = null;

            for (final ProxyConfig lpc : lc.getProxyConfigList()) {
                lpc.edit();
                lpc.setExpires(0);
                lpc.setRegisterEnabled(false);
                lpc.done();
                Log.d("disable proxy config: " + lpc.getDomain());
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (lc != null) {
                            lc.clearAllAuthInfo();
                            lc.clearCallLogs();
                            lc.clearProxyConfig();
                            mTimer.cancel();
                        }
                    } catch (Exception e) {
                        Log.e(e);
                    }
                }
            }, 3000);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    void onRegistrationDone() {
        if(registrationListener != null) {
            registrationListener.onRegistrationDone(sipSettings.getAddress(), 0);
        }
        isInProgress = false;
        lastRegisteredDone = System.currentTimeMillis();

        long dif = System.currentTimeMillis() - startRegistration;


        // The trace is stopped only for registrations that took under 60 seconds and when the
        // 3-hour interval (3*60*60000 = 10,800,000 ms) checked by Settings allows it; otherwise it
        // is left running.
        if(dif > 0 && dif < 60*1000 && Settings.getInstance().isTimeToStart("send_registration_time_to_ga", 3*60*60000)) {
            Settings.getInstance().updateLastStartTime("send_registration_time_to_ga");
            regTrace.stop();
        }
    }


    @Override
    void onRegistrationFailed(String message) {
        // sipSettings can be null here after unregister, so the listener is told only while
        // settings exist.
        if(registrationListener != null && sipSettings != null) {
            registrationListener.onRegistrationFailed(sipSettings.getAddress(), 0, message);
        }
        isInProgress = false;
        // A call still ringing in or out cannot go on without registration, so it is hung up;
        // established calls are left alone.
        if(currentCall != null && (currentCall.getState() == Call.State.IncomingReceived ||
                currentCall.getState() == Call.State.OutgoingRinging)) {
            terminateCalls();
        }
        // With a connection and the main activity alive, the failure is tracked 3 seconds later,
        // and only if the last successful registration is more than 60 seconds old.
        if(AndroidUtils.isHasConnection(context) && isUIAvailable()) {
            handler.postDelayed(() -> {
                    Log.d("lastRegisteredDone  " + lastRegisteredDone);
                    if(System.currentTimeMillis() - lastRegisteredDone > 60*1000) {
                        trackSipError(message);
                    }
                }, 3 * 1000);

        }
    }


    /**
     * At most once per 3 minutes (180,000 ms) as Settings judges it. On a background thread it
     * pings the API and, only if that succeeds, sends logged keywords and increments the
     * "sip_reg_fails" counter. A failed ping leaves the timestamp unchanged, so the next failure
     * retries.
     */
    private void trackSipError(String message) {
        if(Settings.getInstance().isTimeToStart("track_sip_error", 3*60*1000)) {
            new Thread(() -> {
                if (App.getApi(context).ping()) {
                    LinphoneLogger.sendKeywordsAfterRegistrationError();

                    int fails = Settings.getInstance().getInt("sip_reg_fails", 0);
                    fails++;
                    Settings.getInstance().putInt("sip_reg_fails", fails);
                    Settings.getInstance().updateLastStartTime("track_sip_error");
                }
            }).start();
        }
    }

    /**
     * Uses the static activity reference that MainActivity keeps as the sign that its UI is
     * present.
     */
    private boolean isUIAvailable() {
        return MainActivity.instanceExits != null;
    }

    @Override
    void onRegistrationProgress() {
        isInProgress = true;
    }

    @Override
    void callState(Call call, Call.State state) {
        try {
            Log.d("call state " + state.name() + " / " + state.toInt());
            if(state == Call.State.Error) {
                Log.d("State.Error " + state.toString());
            }

            if (state == Call.State.Released) {
                Log.d("CallReleased");
                callStatistics.complete();

                if(callListener != null) {
                    callListener.onCallEnded();
                }
                currentCall = null;
                AudioUtils.stopConnectingSound(context, true);

                // A Released event within 1000 ms of terminateCalls counts as a local hang-up and
                // restores normal audio at once. Otherwise the disconnect sound plays and normal
                // mode returns 2000 ms later.
                if(System.currentTimeMillis() - terminated < 1000) {
                    Log.d("call was terminated");
                    AudioUtils.setNormalMode(context);
                } else {
                    AudioUtils.playDisconnectSound(context);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioUtils.setNormalMode(context);
                        }
                    }, 2000);
                }

                context.stopService(new Intent(context, CallService.class));
            }

            if (state == Call.State.IncomingReceived) {
                // Incoming calls start with zero microphone gain, unlike outgoing external calls,
                // which use the stored MicGain.
                currentCall = call;
                lc.setMicGainDb(0);
                Intent intent = new Intent("com.soldetix.action.INCOMING_CALL");
                String displayName = currentCall.getRemoteAddress().getUsername();
                Log.d("on incoming userName=" + displayName + "/" + currentCall.getRemoteAddress().getDisplayName());
                String phone = StringUtils.removeNonDigits(displayName);
                // The broadcast carries the digits of the caller's SIP username, or the user's own
                // number when removeNonDigits returns null.
                intent.putExtra("contact_phone", phone == null ? Settings.getInstance().getUser().getPhone().getMsisdn() : phone);
                context.getApplicationContext().sendBroadcast(intent, null);
            } else {
                // Every state other than IncomingReceived stops the ringtone, so it ends once the
                // call is accepted, connected or released.
                try {
                    AudioUtils.stopRinging(context);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            if (state == Call.State.Connected) {
                if(callListener != null) {
                    callListener.onCallEstablished();
                }
                callStatistics.start(currentCall);

                lc.setMicEnabled(true);
                AudioUtils.setInCallMode(context);
                AudioUtils.stopConnectingSound(context, true);
                // A connected call clears the registration failure counter that trackSipError
                // increments.
                Settings.getInstance().remove("sip_reg_fails");

                // Android O and later require the call service to be started as a foreground
                // service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, new Intent(context, CallService.class));
                } else {
                    context.startService(new Intent(context, CallService.class));
                }
            }
            if (state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia) {
                callStatistics.start(currentCall);
                AudioUtils.stopConnectingSound(context, false);
                if(callListener != null) {
                    callListener.onRinging();
                }
            }

            if(state == Call.State.StreamsRunning || state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia) {
                AudioUtils.stopConnectingSound(context, true);
            }
        }catch (Exception e) {
            Timber.e(e);
        }
    }

    public  CallStatistics getCallStatistics() {
        return callStatistics;
    }

    public void toggleMute() {
        lc.setMicEnabled(!lc.isMicEnabled());
    }

    public void toggleNextOutput() {
        audioHelper.toggleToNextOutput();
    }

    @Override
    public void onAudioDevicesListUpdated(Core core) {
        super.onAudioDevicesListUpdated(core);
        audioHelper.onAudioDevicesListUpdated();
    }

    @Override
    public void onAudioDeviceChanged(Core core, AudioDevice audioDevice) {
        super.onAudioDeviceChanged(core, audioDevice);
        audioHelper.onAudioDeviceChanged(audioDevice);
    }

    public void setMicrophoneGain(int gainPercentage) {
        Log.d("setMicrophoneGain " + gainPercentage);
        MicGain.setValue(context, gainPercentage);

        float gain = lc.getPlaybackGainDb();
        Log.d("getPlaybackGain :" + gain);
        lc.setMicGainDb(MicGain.getValue(context));
    }

    /**
     * Posts runnables to the main looper. startIterateTimer uses it to move iterate calls from the
     * timer thread to the main thread.
     */
    public static class UIThreadDispatcher {
        private static Handler mHandler = new Handler(Looper.getMainLooper());
        public static void dispatch(Runnable r) {
            mHandler.post(r);
        }
    }

    /**
     * Re-registers only when no register or reload is running and there is no call, or only an
     * outgoing call that is still in progress.
     */
    public void refreshRegistraion() {
        if(lc != null && !isInProgress && (currentCall == null || currentCall.getState() == Call.State.OutgoingProgress)) {
            Log.d("refresh registration, currentCall = " + currentCall);
            lc.refreshRegisters();
        }
    }

    /**
     * Re-applies settings and the proxy on the existing core without rebuilding it. Unlike
     * register, no timer clears isInProgress; only the registration callbacks do, unless no SIP
     * settings are stored.
     */
    public synchronized void reload() {
        if(lc != null && !isInProgress) {
            isInProgress = true;
            Log.d("reload...");
            sipSettings = Settings.getInstance().getSIP();
            if (sipSettings == null) {
                isInProgress = false;
                return;
            }
            setupSettings();
            initProxy(sipSettings);
            lc.refreshRegisters();
        }
    }

    public long getLastRegisteredDone() {
        return lastRegisteredDone;
    }
}
