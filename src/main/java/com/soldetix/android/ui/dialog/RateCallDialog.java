/*
 * Asks the user to rate a finished call with stars and, for most ratings, to pick reasons from a
 * list loaded from remote config. isNeedToShow() decides from call duration, config and stored
 * counters whether to offer the dialog. show() opens it at most once per ten seconds across all
 * instances. A star rating leads either straight to sending or to a reasons checklist, and a low
 * rating adds a support shortcut to the thank-you dialog. sendCallRate() writes the rate and
 * reasons into the caller's params map and passes it to the analytics component.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls;
import com.soldetix.android.ui.activity.SupportActivity;
import com.soldetix.android.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class RateCallDialog {

    Activity context;
    AlertDialog popupDialog;
    RatingBar ratingBar;
    Animation shakeAnim;

    Gson gson = new Gson();
    /**
     * reasonValues and reasonOptions are parallel lists: index i holds the key and the label of
     * the same reason, so a checkbox index maps straight to its key.
     */
    List<String> reasonValues = new ArrayList<>();
    List<String> reasonOptions = new ArrayList<>();

    /**
     * Static, so the 10-second guard in show() applies across every instance.
     */
    static long openTime;

    public RateCallDialog(Activity context){
        this.context=context;
        // The config holds a JSON object of reason key to display label. A null string skips
        // loading, and a parse error is logged and leaves the lists empty or partly filled.
        String json = Config.getInstance().getString("json_call_rate_reasons");
        if (json != null) {
            try {
                Map<String, String> reasons = gson.fromJson(json, Map.class);
                for (String k : reasons.keySet()) {
                    reasonValues.add(k);
                    reasonOptions.add(reasons.get(k));
                }
                Log.d("loaded " + reasons.size() + " wrong call reasons");
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }

    /**
     * params is the analytics payload for this call and is mutated later by sendCallRate. The
     * method returns silently if another rate dialog opened under 10 seconds ago or if the
     * activity is finishing.
     */
    public void show(final Map params) {
        if (System.currentTimeMillis()-openTime<10000){ // 10 sec
            return;
        }

        if (context.isFinishing()) {
            return;
        }
        // The time is stamped only after both guards pass, so a skipped call does not push the
        // window forward.
        openTime = System.currentTimeMillis();

        AnalyticsFeatureCalls mgr = KoinJavaComponent.get(AnalyticsFeatureCalls.class);
        mgr.callRateDialogVisited();

        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.ratecall_dialog, null);
        ratingBar = (RatingBar)view.findViewById(R.id.ratecall_ratingbar);
        ratingBar.setRating(0);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);

        try {
            if (ratingBar.getProgressDrawable() instanceof LayerDrawable){
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                // Layer 2 of a RatingBar's layer list is the progress (filled-star) layer, so only
                // the chosen stars are tinted. Any failure is just logged so the dialog still
                // opens.
                stars.getDrawable(2).setColorFilter(context.getResources().getColor( R.color.primary), PorterDuff.Mode.SRC_ATOP);
            }
        }
        catch (Exception e){
            Log.e(e);
        }

        // Both buttons get no-op listeners here. The positive one is replaced after show(), so
        // zero stars can keep the dialog open.
        popupDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_call_title)
                .setView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.rate_call_rate_button), (dialog, which) -> {})
                .setOnCancelListener(dialog -> {
                })
                .show();

        popupDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.d("rating : " + ratingBar.getRating());
                // With zero stars the bar shakes and nothing is submitted.
                if(ratingBar.getRating() > 0) {
                    popupDialog.dismiss();
                    // Setting this flag removes the forced-show case in isNeedToShow.
                    Settings.getInstance().putBoolean("user.CALL_RATED", true);

                    // A 5-star rating skips the checklist and is sent at once with no reasons, but
                    // only when reasons were loaded. With an empty list every rating, 5 included,
                    // opens the checklist, which then has no items.
                    if (ratingBar.getRating() == 5 && !reasonValues.isEmpty()){
                        sendCallRate((int)ratingBar.getRating(), params, new HashSet<>());
                        Toast.makeText(context, R.string.rate_call_thank_you_title, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        final Set<String> selectedValues = new HashSet<>();
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.rate_call_details_title))
                                .setMultiChoiceItems(reasonOptions.toArray(new String[]{}), new boolean[reasonOptions.size()], (dialog, which, isChecked) -> {
                                    Log.d("check " + which + " " + reasonValues.get(which));
                                    if (isChecked) {
                                        selectedValues.add(reasonValues.get(which));
                                    } else {
                                        selectedValues.remove(reasonValues.get(which));
                                    }
                                })
                                .setCancelable(true)
                                .setNegativeButton(R.string.not_now, (dialog, which) -> sendCallRate((int)ratingBar.getRating(), params, new HashSet<>()))
                                .setPositiveButton(R.string.rate_call_rate_button, (dialog, which) -> {
                                    sendCallRate((int)ratingBar.getRating(), params, selectedValues);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                            .setTitle(R.string.rate_call_thank_you_title)
                                            .setMessage(R.string.rate_call_thank_you_message)
                                            .setCancelable(true)
                                            .setPositiveButton(context.getString(R.string.ok), null);

                                    // Ratings of 1 or 2 stars add a button to SupportActivity in
                                    // the thank-you dialog.
                                    if (ratingBar.getRating()<=2){
                                        builder.setNeutralButton(context.getString(R.string.support_contact), (dialog1, which1) -> context.startActivity(new Intent(context, SupportActivity.class)));
                                    }

                                    builder.show();
                                })
                                .show();
                    }
                    popupDialog.dismiss();
                }
                else{
                    ratingBar.startAnimation(shakeAnim);
                }
            }
        });
    }

    /**
     * Adds "rate" to the caller's map. When any reason is chosen, it also adds both a list and a
     * comma-joined string of keys, e.g. {a, b} gives reasons_str "a,b" in the set's iteration
     * order. With null params nothing is added and null is passed on.
     */
    private void sendCallRate(int rate, Map<String, Object> params, Set<String> selectedValues) {
        if (params!=null){
            params.put("rate", rate);
            if (!selectedValues.isEmpty()) {
                params.put("reasons", new ArrayList<>(selectedValues));
                params.put("reasons_str", TextUtils.join(",", selectedValues));
            }
        }

        AnalyticsFeatureCalls mgr = KoinJavaComponent.get(AnalyticsFeatureCalls.class);
        mgr.callRate(params);
    }

    /**
     * duration is in milliseconds and the config minimum in seconds: with minDur 30, a 29000 ms
     * call returns false. An unrated user with fewer than 3 calls always gets true. Otherwise the
     * result is random with probability cf, so cf 0.25 shows it about one time in four.
     */
    public static boolean isNeedToShow(long duration){
        double cf = Config.getInstance().getDouble("number_call_rate_show_cf");
        long minDur = Config.getInstance().getLong("number_call_rate_show_min_duration");
        int callsCount = Settings.getInstance().getInt("user.CALLS_COUNT", 0);
        boolean isRated = Settings.getInstance().getBoolean("user.CALL_RATED");
        Log.d("show parameters: cf="+cf+", minDur="+minDur+", calls count="+callsCount+", current call duration="+duration/1000);
        if (duration < minDur*1000){
            return false;
        }
        if (!isRated && callsCount < 3){
            return true;
        }
        return Math.random() < cf;
    }
}
