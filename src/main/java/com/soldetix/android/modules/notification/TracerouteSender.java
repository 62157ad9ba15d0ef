/*
 * Runs a traceroute of up to 40 hops and collects the outcome in a map. When no host is given, the
 * map holds the host, which then comes from the SIP STUN setting. It also holds a network
 * description, one entry per reported hop keyed by its TTL, and any error. TraceroutePing calls
 * back into the sender that started the trace, and onRefresh and onError fill that sender's map,
 * while timeout and completion are only logged.
 */
package com.soldetix.android.modules.notification;

import android.content.Context;
import android.text.TextUtils;

import com.soldetix.android.dao.Settings;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.ping.TracerouteListener;
import com.soldetix.android.utils.ping.TraceroutePing;
import com.soldetix.android.utils.ping.TracerouteResult;

import java.util.HashMap;
import java.util.Map;

public class TracerouteSender implements TracerouteListener {
    private static final int MAX_TTL = 40;
    /**
     * Static, so only one trace runs at a time across all senders. Callbacks go to the
     * instance that started the current trace.
     */
    private static TraceroutePing ping;

    private Map<String, Object> resultParams = new HashMap<>();

    public void execute(String host, Context context) {
        if(TextUtils.isEmpty(host)) {
            host = Settings.getInstance().getSIP().getStun();
        }
        // Because ping is static, a trace started by any sender blocks new ones until it finishes,
        // and the call returns without touching this sender's map.
        if(ping != null && ping.isInProgress()) {
            Log.d("skiped, trace is in progress");
            return;
        }
        ping = new TraceroutePing(this);

        // Cleared first so that hop entries from an earlier trace do not mix with the new ones.
        resultParams.clear();
        resultParams.put("host", host);
        String network = AndroidUtils.getNetworkType(context).toLowerCase();
        // Any network other than wifi gets "/" plus the lowercased carrier name. For example,
        // "LTE" with carrier "Net1" gives "lte/net1", and a null carrier gives "lte/null".
        resultParams.put("network", network+(!network.equals("wifi") ? "/"+(AndroidUtils.getCarrierName(context)+"").toLowerCase(): ""));
        ping.execute(host, MAX_TTL);
    }

    @Override
    public void onTimeout() {
        Log.d("onTimeout");
    }

    @Override
    public void onComplete() {
        Log.d("onComplete");
    }

    @Override
    public void onRefresh(TracerouteResult result) {
        Log.d("on trace "+result);
        // Keyed by the TTL as text, so a second result for the same TTL replaces the first.
        resultParams.put(result.getTtl()+"", result.toString());
    }

    @Override
    public void onError(Exception e) {
        Log.d("onPurchaseError "+e);
        // Only the latest error is kept under "error".
        resultParams.put("error", ""+ e);
    }
}
