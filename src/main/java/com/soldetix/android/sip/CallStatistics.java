/*
 * Gathers audio statistics for one Linphone call at a time and turns them into analytics events
 * when the call ends. start binds the call and clears the samples. iterate is called repeatedly
 * during the call to push quality and bandwidth samples into the AvgCalculator and record the
 * codec and ICE state. complete classifies the call, sends analytics, stores a summary map and
 * then clears all per-call state. The constructor stores itself in a static field, so getInstance
 * returns the most recently built object, while the static onPerformed path works on the app's own
 * call model and updates counters kept in Settings.
 */
package com.soldetix.android.sip;

import android.content.Context;

import com.soldetix.android.asynctask.UploadLogsTask;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls;
import com.soldetix.android.feature.analytics.entity.CallParams;
import com.soldetix.android.feature.analytics.entity.CallPerformedParams;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.LinphoneLogger;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.koin.java.KoinJavaComponent;
import org.linphone.core.Call;
import org.linphone.core.StreamType;

public class CallStatistics {

    private static final String UNKNOWN = "Unknown";
    /**
     * Set by each constructor call; null until the first CallStatistics is built.
     */
    private static CallStatistics instance;

    public static final int MIN_DURATION_FOR_STATS_SEC = 1;

    Call call;
    Context context;

    AvgCalculator avgCalculator;
    String usageCodec;
    /**
     * Static so the static getCallPerformedParams can read it; it holds the last non-null ICE
     * state seen by iterate and is cleared in complete.
     */
    static String iceState;

    /**
     * Counts iterate calls made while a call was bound; start and complete reset it.
     */
    int iterations = 0;
    /**
     * Summary of the last completed call; it keeps its old value when complete finds no call or
     * fails before generateCallParams.
     */
    Map callStats;

    public CallStatistics(Context context) {
        this.context = context;
        avgCalculator = new AvgCalculator();
        instance = this;
    }

    public void start(Call call) {
        this.call = call;
        // Samples from an earlier call are dropped here so the averages cover only this call.
        avgCalculator.reset();
        iterations = 0;
    }

    public Call getCall() {
        return call;
    }

    public static CallStatistics getInstance() {
        return instance;
    }

    public void complete() {
        try {
            if (call != null) {
                Log.d("complete call");
                // Usernames starting with "l" become "sip", a username whose digits are exactly
                // 1001 overrides that to "test", and anything else stays "pstn".
                String dest = "pstn";
                if (call.getRemoteAddress().getUsername().startsWith("l")) {
                    dest = "sip";
                }

                String phone = StringUtils.removeNonDigits(call.getRemoteAddress().getUsername());
                if ("1001".equals(phone)) {
                    dest = "test";
                }

                // Averages every download sample of the call, since getAvg without a size uses the
                // whole list.
                double avgDownload = avgCalculator.getAvg("download_bandwidth");

                // Only outgoing calls with a duration above 7 are checked for low download
                // bandwidth.
                if (call.getDuration() > 7 && call.getDir() == Call.Dir.Outgoing) {
                    AndroidUtils.isWifiConnection(context);

                    Log.d("avg download : " + avgDownload);
                    // On a PSTN call, an average of 3 or less starts a log upload when more than
                    // 30000 ms have passed since the time stored under dev.LOG_DOWNLOAD_0; with
                    // nothing stored, the default 0 lets this check pass.
                    if (avgDownload <= 3) {
                        long last = Settings.getInstance().getLong("dev.LOG_DOWNLOAD_0", 0);
                        if ("pstn".equals(dest) && System.currentTimeMillis() - last > 30000) {
                            new UploadLogsTask(context).execute("Onway call");
                        }
                    }
                }

                AnalyticsFeatureCalls analyticsFeature = ((AnalyticsFeatureCalls) KoinJavaComponent.get(AnalyticsFeatureCalls.class));

                // Test-number calls send a callTest event with the whole-call quality average,
                // followed by the regular call event.
                if (call.getRemoteAddress().getUsername().equals(Settings.getInstance().getTestCallNumber())) {
                    double quality = avgCalculator.getAvg("quality");
                    analyticsFeature.callTest(call.getDuration(), quality);

                    CallParams params = getCallParams(call);
                    analyticsFeature.call(params);

                } else {
                    // For other calls, a positive duration sends the call event, while a zero
                    // duration sends a preliminary callPerformed event whose duration and time
                    // span are zero.
                    if (call.getDuration() > 0) {
                        CallParams params = getCallParams(call);
                        analyticsFeature.call(params);

                    } else {
                        CallPerformedParams params = getCallPerformedParams(call, context, true, avgCalculator);
                        analyticsFeature.callPerformed(params);
                    }
                }

                // A fuller callPerformed event is sent for calls with a positive duration when
                // Settings.isTimeToStart allows the per-number key track_call_ plus the digits
                // with 10000; the key's start time is updated before the event is built.
                if (Settings.getInstance().isTimeToStart("track_call_" + phone, 10000)
                        && call.getDuration() > 0) {

                    Settings.getInstance().updateLastStartTime("track_call_" + phone);

                    CallPerformedParams params = getCallPerformedParams(call, context, false, avgCalculator);
                    analyticsFeature.callPerformed(params);
                }

                LinphoneLogger.sendKeywordsAfterCall();
                // Must run before the finally block nulls call, because generateCallParams
                // dereferences it.
                callStats = generateCallParams();
            }
        } catch (Exception e) {
            // Any failure is only logged; the finally block still clears the samples, call,
            // counter, codec and ICE state, so the next start begins from empty state.
            Log.e(e);
        } finally {
            avgCalculator.reset();
            call = null;
            iterations = 0;
            usageCodec = null;
            iceState = null;
        }
    }

    /**
     * Whole-call average of the upload samples, truncated to three decimals by AvgCalculator.
     */
    public double getUpload() {
        return avgCalculator.getAvg("upload_bandwidth");
    }

    public double getDownload() {
        return avgCalculator.getAvg("download_bandwidth");
    }

    /**
     * Increase successful calls counters depending on call duration
     */
    public static void onPerformed(Context context, com.soldetix.android.model.Call call) {
        // Only successful outgoing calls longer than 1000 count; durations are compared on the
        // same scale as the 10 * 1000 and 60 * 1000 thresholds below.
        if (call.getStatus() == com.soldetix.android.model.Call.Status.Success
                && call.getDuration() > 1000
                && !call.isIncoming()) {

            // Used only by the log line below.
            boolean sameCountry = call.getPhone().getRegionCode() != null && call.getPhone().getRegionCode().equals(Settings.getInstance().getUser().getPhone().getRegionCode());

            // The thresholds nest, so a duration of 90 * 1000 raises both CALLS_COUNT and
            // LONG_CALLS_COUNT.
            if (call.getDuration() > 10 * 1000) {
                Settings.getInstance().putInt("user.CALLS_COUNT", Settings.getInstance().getInt("user.CALLS_COUNT", 0) + 1);
            }

            if (call.getDuration() > 60 * 1000) {
                Settings.getInstance().putInt("user.LONG_CALLS_COUNT", Settings.getInstance().getInt("user.LONG_CALLS_COUNT", 0) + 1);

                AnalyticsFeatureCalls analyticsFeature = ((AnalyticsFeatureCalls) KoinJavaComponent.get(AnalyticsFeatureCalls.class));
                CallPerformedParams params = getCallPerformedParams(call, context);
                analyticsFeature.callPerformed(params);

                Log.d("track first full call: " + (sameCountry ? "SameCountry" : "OtherCountry"));

                // Destination numbers accumulate as a comma-separated E.164 list, e.g. an empty
                // list becomes "A" and then "A, B"; the duplicate check is a substring match on
                // the whole string.
                String numbers = Settings.getInstance().getString("user.DESTINATION_NUMBERS", "");
                if (!numbers.contains(call.getPhone().getE164())) {

                    numbers += (numbers.length() != 0 ? ", " : "") + call.getPhone().getE164();

                    Log.d("new call number " + numbers);
                    Settings.getInstance().putString("user.DESTINATION_NUMBERS", numbers);
                }
            }
        }
    }

    /**
     * Null until some call has completed with a summary.
     */
    public Map getLastCallStats() {
        return callStats;
    }

    public boolean isPoorCall() {
        Log.d("avg download " + getAvgDownload(0) + ", avg upload " + getAvgUpload(0) + ", avg quality " + getAvgQuality(0));

        // A call is poor only when quality samples exist with a positive average and either
        // rounded bandwidth is under 10 or quality is under 2.5; e.g. quality 3.0 with download 8
        // is poor, while a call with no quality samples is never poor.
        return ((getAvgQuality(0) > 0) &&
                (getAvgDownload(0) < 10 || getAvgUpload(0) < 10 || getAvgQuality(0) < 2.5));
    }

    public int getIterationsSize() {
        return iterations;
    }

    public void iterate() {
        // Does nothing when no call is bound, so iterations counts only ticks of a live call.
        if (call != null) {
            iterations++;

            LinphoneLogger.logStats(call.getStats(StreamType.Audio));

            if (call.getCurrentParams().getUsedAudioPayloadType() != null) {
                usageCodec = call.getCurrentParams().getUsedAudioPayloadType().getMimeType();
            }

            // The current quality is sampled only while the call's average quality is above 0.1
            // and at most 5.0.
            if (call.getAverageQuality() <= 5.0f && call.getAverageQuality() > 0.1) {
                avgCalculator.pushValue("quality", (double) call.getCurrentQuality());
            }

            // All seven bandwidth, delay, loss and jitter keys are pushed together, so their
            // sample counts stay equal; the ICE state keeps its previous value when the stats
            // report none.
            if (call.getStats(StreamType.Audio) != null) {
                if (call.getStats(StreamType.Audio).getIceState() != null) {
                    iceState = call.getStats(StreamType.Audio).getIceState().toString();
                }

                avgCalculator.pushValue("upload_bandwidth", (double) call.getStats(StreamType.Audio).getUploadBandwidth());
                avgCalculator.pushValue("download_bandwidth", (double) call.getStats(StreamType.Audio).getDownloadBandwidth());
                avgCalculator.pushValue("round_trip_delay", (double) call.getStats(StreamType.Audio).getRoundTripDelay());
                avgCalculator.pushValue("sender_loss_rate", (double) call.getStats(StreamType.Audio).getSenderLossRate());

                avgCalculator.pushValue("jitter_buffer_size", (double) call.getStats(StreamType.Audio).getJitterBufferSizeMs());
                avgCalculator.pushValue("jitter_sender_interarrival", (double) call.getStats(StreamType.Audio).getSenderInterarrivalJitter());
                avgCalculator.pushValue("jitter_receiver_interarrival", (double) call.getStats(StreamType.Audio).getReceiverInterarrivalJitter());
            }
        }
    }

    public double getAvgQuality(int size) {
        return avgCalculator.getAvg("quality", size);
    }

    /**
     * A size of 0 averages all samples, otherwise only the last size of them; the result is
     * rounded to the nearest int, e.g. 9.6 becomes 10.
     */
    public int getAvgDownload(int size) {
        return (int) Math.round(avgCalculator.getAvg("download_bandwidth", size));
    }

    public int getAvgUpload(int size) {
        return (int) Math.round(avgCalculator.getAvg("upload_bandwidth", size));
    }

    public String getDebugDisplayInfo() {
        // Returns an empty string unless a call, audio stats and a used payload type are all
        // present.
        if (call != null && call.getStats(StreamType.Audio) != null && call.getCurrentParams().getUsedAudioPayloadType() != null) {
            String text = "";
            text += "Codec: " + call.getCurrentParams().getUsedAudioPayloadType().getMimeType() + "\n";
            // Current quality is rounded to two decimals; its average covers the last 5 quality
            // samples, and the bandwidth averages below cover the last 6.
            text += "Quality: " + Math.round(call.getCurrentQuality() * 100) / 100.0 + "(avg: " + getAvgQuality(5) + ")\n";
            text += "Loss(Sent/Receive): " + call.getStats(StreamType.Audio).getSenderLossRate() + "/" + call.getStats(StreamType.Audio).getReceiverLossRate() + "\n";
            text += "Download/Upload: " + Math.round(call.getStats(StreamType.Audio).getDownloadBandwidth()) + "/" + Math.round(call.getStats(StreamType.Audio).getUploadBandwidth()) + "\n";
            text += "Avg D/U: " + getAvgDownload(6) + "/" + getAvgUpload(6)+"\n";

            return text;
        }
        return "";
    }

    /**
     * Needs a bound call, since it reads the remote address, duration and call log without a null
     * check; complete calls it before clearing call.
     */
    public Map generateCallParams() {
        Call call = getCall();

        Map params = new HashMap();
        String phone = StringUtils.removeNonDigits(call.getRemoteAddress().getUsername());
        params.put("quality", avgCalculator.getAvg("quality"));
        params.put("download_bandwidth", getDownload());
        params.put("upload_bandwidth", getUpload());

        params.put("destination_country", PhoneUtils.findCountryBySource(phone));
        params.put("home_country", Settings.getInstance().getUser().getPhone().getRegionCode());
        params.put("duration", call.getDuration());
        params.put("call_id", call.getCallLog().getCallId());

        return params;
    }

    /**
     * Builds the regular call event from whole-call averages; a destination country that cannot be
     * found becomes "Unknown".
     */
    private CallParams getCallParams(Call call) {
        String country = PhoneUtils.findCountryBySource(StringUtils.removeNonDigits(call.getRemoteAddress().getUsername()));
        String home = Settings.getInstance().getUser().getPhone().getRegionCode();
        double upload = avgCalculator.getAvg("upload_bandwidth");
        double download = avgCalculator.getAvg("download_bandwidth");
        int duration = call.getDuration();
        double quality = avgCalculator.getAvg("quality");

        // The test number is checked first, so a test number starting with "l" is still "test";
        // other "l" usernames become "a2a".
        String callType = "pstn";
        if (call.getRemoteAddress().getUsername().equals(Settings.getInstance().getTestCallNumber())) {
            callType = "test";
        } else if (call.getRemoteAddress().getUsername().startsWith("l")) {
            callType = "a2a";
        }

        return new CallParams(country == null ? "Unknown" : country,
                download,
                duration,
                home,
                quality,
                callType,
                upload);
    }

    /**
     * Static, so it takes the calculator as a parameter, yet it still reads the static iceState of
     * the current call.
     */
    private static CallPerformedParams getCallPerformedParams(Call call, Context context, boolean preliminary, AvgCalculator avgCalculator) {
        String phone = StringUtils.removeNonDigits(call.getRemoteAddress().getUsername());

        String country = PhoneUtils.findCountryBySource(phone);
        String home = Settings.getInstance().getUser().getPhone().getRegionCode();
        double upload = avgCalculator.getAvg("upload_bandwidth");
        double download = avgCalculator.getAvg("download_bandwidth");
        // A preliminary event forces duration 0, which makes start equal to end below.
        int duration = preliminary ? 0 : call.getDuration();
        double quality = avgCalculator.getAvg("quality");

        String selfDebugProfile = UNKNOWN;

        String callType = "pstn";
        if (call.getRemoteAddress().getUsername().equals(Settings.getInstance().getTestCallNumber())) {
            callType = "test";
        } else if (call.getRemoteAddress().getUsername().startsWith("l")) {
            callType = "a2a";
        }

        String myPhone = Settings.getInstance().getUser().getPhone().getE164();
        String username = call.getRemoteAddress().getUsername();
        // Usernames starting with "l" are sent as they are; others become "+" followed by their
        // digits.
        String destinationPhone = username.startsWith("l") ? username : "+" + phone;

        String id = call.getCallLog().getCallId();
        if (id == null) {
            id = UNKNOWN;
        }
        // Concatenating with "" turns a null carrier name into the text "null" before lowercasing.
        String carrierName = "" + AndroidUtils.getCarrierName(context);

        carrierName = carrierName.toLowerCase();
        // True when the user's E.164 number differs from the SIP display number.
        boolean isPhoneDiff = !Settings.getInstance().getUser().getPhone().getE164().equals(Settings.getInstance().getSIP().getDisplayNumber());
        String mic_gain = Integer.toString(MicGain.getValue(context));
        String deviceNet = AndroidUtils.getNetworkType(context).toLowerCase();

        String proxy = Settings.getInstance().getString("sip.PROXY", Settings.getInstance().getSIP().getProxy());

        // Times are formatted in UTC without a zone suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date now = new Date(System.currentTimeMillis());
        String end = dateFormat.format(now);

        String endValue = Long.toString(duration);

        // Start is end minus 1000 ms per duration unit, e.g. a duration of 90 puts start 90000 ms
        // before end.
        long startUnix = now.getTime() - 1000L * Long.parseLong(endValue);
        String start = dateFormat.format(new Date(startUnix));

        return new CallPerformedParams(myPhone,
                destinationPhone,
                id,
                carrierName,
                start,
                country == null ? UNKNOWN : country,
                end,
                download,
                duration,
                home,
                iceState,
                isPhoneDiff,
                mic_gain,
                deviceNet,
                selfDebugProfile,
                proxy,
                quality,
                callType,
                upload);
    }

    /**
     * Builds the event from the app's call model: the number comes from its MSISDN, start and end
     * come from the recorded call times, and download, quality and upload are passed as null
     * because this path has no samples.
     */
    private static CallPerformedParams getCallPerformedParams(com.soldetix.android.model.Call call, Context context) {
        String phone = call.getPhone().getMsisdn();

        String country = PhoneUtils.findCountryBySource(phone);
        String home = Settings.getInstance().getUser().getPhone().getRegionCode();
        long duration = call.getDuration();

        String selfDebugProfile = UNKNOWN;

        String callType = "pstn";
        if (phone.equals(Settings.getInstance().getTestCallNumber())) {
            callType = "test";
        } else if (phone.startsWith("l")) {
            callType = "a2a";
        }

        String myPhone = Settings.getInstance().getUser().getPhone().getE164();
        String destinationPhone = phone.startsWith("l") ? phone : "+" + phone;

        String id = call.getId();
        if (id == null) {
            id = UNKNOWN;
        }
        String carrierName = "" + AndroidUtils.getCarrierName(context);

        carrierName = carrierName.toLowerCase();
        boolean isPhoneDiff = !Settings.getInstance().getUser().getPhone().getE164().equals(Settings.getInstance().getSIP().getDisplayNumber());
        String mic_gain = Integer.toString(MicGain.getValue(context));
        String deviceNet = AndroidUtils.getNetworkType(context).toLowerCase();

        String proxy = Settings.getInstance().getString("sip.PROXY", Settings.getInstance().getSIP().getProxy());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Like the other overload, these times are formatted in UTC with no zone suffix.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String start = dateFormat.format(new Date(call.getTime()));
        String end = dateFormat.format(new Date(call.getEndTime()));

        return new CallPerformedParams(myPhone,
                destinationPhone,
                id,
                carrierName,
                start,
                country == null ? UNKNOWN : country,
                end,
                null,
                duration,
                home,
                iceState,
                isPhoneDiff,
                mic_gain,
                deviceNet,
                selfDebugProfile,
                proxy,
                null,
                callType,
                null);
    }
}
