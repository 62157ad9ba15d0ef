/*
 * Shows a star-rating prompt and routes the user by score. A rating of 4 or more leads to a store
 * rating confirmation, a rating above 0 and below 4 leads to an offer of support chat, and 0
 * shakes the bar and keeps the prompt open. Each step is reported to the account analytics
 * feature. An instance keeps its activity, and show() sets the dialog, rating bar and animation
 * fields that the button handler later reads.
 */
package com.soldetix.android.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.utils.Log;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class RateUsDialog {
    private static final String LOG_TAG = "LegacyRateUsDialog";

    Activity context;
    AlertDialog popupDialog;
    RatingBar ratingBar;
    Animation shakeAnim;

    public RateUsDialog(Activity context) {
        this.context = context;
    }

    /**
     * The visit is recorded first, so it is counted even if the dialog then fails to show.
     */
    public void show() {
        AnalyticsFeatureAccount accountAnalyticsFeature = KoinJavaComponent.<AnalyticsFeatureAccount>get(AnalyticsFeatureAccount.class);
        accountAnalyticsFeature.rateUsDialogVisited();

        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("InflateParams") View inflatedView = inflater.inflate(R.layout.rate_us_dialog, null);

        ratingBar = (RatingBar) inflatedView.findViewById(R.id.ratingBar);
        // Starts at zero so an untouched bar counts as no rating.
        ratingBar.setRating(0);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);

        try {
            // Tints the filled-star layer, index 2 of the progress LayerDrawable, with the primary
            // color. Any failure keeps the default colors.
            Drawable drawables = ratingBar.getProgressDrawable();
            if (drawables instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawables;
                int activeColor;
                activeColor = ContextCompat.getColor(context, R.color.primary);
                Drawable filledStars = ld.getDrawable(2);
                filledStars.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        AlertDialog.Builder adBuilder = new AlertDialog.Builder(context)
                .setView(inflatedView)
                .setNegativeButton(R.string.cancel, (dialog, which) -> accountAnalyticsFeature.rateUsRejected())
                .setCancelable(true)
                .setPositiveButton(
                        context.getString(R.string.rate_us_rate_button),

                        (dialog, which) -> {
                        })
                .setOnCancelListener(dialog -> accountAnalyticsFeature.rateUsRejected());
        try {
            // Showing can fail, for example with BadTokenException when the activity window is
            // gone. The method then returns without wiring the button.
            popupDialog = adBuilder.create();
            popupDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Timber.tag(LOG_TAG).e("can't show dialog: bad token exception");
            return;
        }
        catch (Exception e) {
            Timber.tag(LOG_TAG).e("can't show dialog: exception");
            return;
        }


        // getButton returns the button only after show(), which is why this listener is set last.
        popupDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Reported as an int, so a 3.5 rating is sent as 3 and still takes the support path
            // below.
            accountAnalyticsFeature.rateUsDone((int) ratingBar.getRating());

            if (ratingBar.getRating() > 0) {
                popupDialog.dismiss();
                // A rating of 4.0 or more goes to the store dialog; 3.5 gets the feedback offer
                // instead.
                if (ratingBar.getRating() >= 4) {
                    showGooglePlayRateConfirmDialog();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.rate_us_confirm_dialog_title))
                            .setMessage(context.getString(R.string.rate_us_feedback_confirm_dialog_message))
                            .setCancelable(true)
                            .setNegativeButton(R.string.not_now, null)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).displayMessenger();
                                accountAnalyticsFeature.rateUsHelp();
                            });
                    builder.show();
                }
                popupDialog.dismiss();
            }
            else {
                // Zero stars: the bar shakes and the dialog stays open for another try.
                ratingBar.startAnimation(shakeAnim);
            }

        });
    }

    private void showGooglePlayRateConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.rate_us_google_play_confirm_dialog_title))
                .setIcon(R.drawable.googleplay)
                .setMessage(context.getString(R.string.rate_us_google_play_confirm_dialog_message))
                .setCancelable(true)
                .setNegativeButton(R.string.not_now, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Store-opened is reported before the store is launched. The POSITIVE_RATE
                    // flag is saved only if the launch does not throw.
                    KoinJavaComponent.<AnalyticsFeatureAccount>get(AnalyticsFeatureAccount.class).rateUsStoreOpened();
                    try {
                        gotoGooglePlay();
                        Settings.getInstance().putBoolean("user.POSITIVE_RATE", true);
                    } catch (ActivityNotFoundException e) {
                        Timber.tag(LOG_TAG).e("can't open store: no activity found");
                    }
                });
        builder.show();
    }

    /**
     * Opens the store details page for this app's package. ActivityNotFoundException goes to the
     * caller when no app handles it.
     */
    private void gotoGooglePlay() {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
    }
}
