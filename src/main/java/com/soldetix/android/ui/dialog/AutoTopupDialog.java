/*
 * Decides after a payment whether to offer automatic top-up and, if not, whether to promote
 * referrals. showIfNeed reads the transaction, the enabled auto-top-up token and the payment
 * settings through the API inside an Interactor, and onTask returns a token id only when a saved
 * card exists and no auto-top-up token is enabled yet. A non-null id opens the confirm dialog
 * built in show, whose OK button may turn auto-top-up on. Both the no-offer path and that OK
 * button open the referral screen two seconds later, and only when the stored successful top-up
 * count is exactly 1.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.RecurringToken;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel;
import com.soldetix.android.mvvm.modules.others.dialogs.view.FullscreenInfoActivity;
import com.soldetix.android.utils.Log;

public class AutoTopupDialog {

    private Activity context;
    private AlertDialog dialog;

    public AutoTopupDialog(Activity activity) {
        context = activity;
    }

    public void showIfNeed(final Transaction transaction) {
        new Interactor<String>() {
            @Override
            public String onTask() throws Exception {
                // Returns null, meaning no offer, for a missing transaction or for a top-up made
                // for someone else.
                if (transaction == null)
                    return null;
                if (App.getApi(context).getTransaction(transaction.getId()).isTopupForFriend())
                    return null;
                RecurringToken enabledToken = App.getApi(context).getAutoTopupToken();
                PaymentSettings paymentSettings = App.getApi(context).getPaymentSettings();
                // a freshly saved card may not be listed yet, so retry once after a short pause
                if (paymentSettings.getRecurringTokens().isEmpty()) {
                    Thread.sleep(1000);
                    paymentSettings = App.getApi(context).getPaymentSettings();
                }
                // The first listed token is stored as the default recurring token even when
                // auto-top-up is already on; only a null enabled token leads to an offer.
                if (!paymentSettings.getRecurringTokens().isEmpty()) {
                    RecurringToken addedToken = paymentSettings.getRecurringTokens().get(0);
                    Log.d("new token " + addedToken);
                    Log.d("default token " + paymentSettings.getDefaultRecurring());
                    Settings.getInstance().putString("billing.DEFAULT_RECURRING_TOKEN", addedToken.getId());
                    if (enabledToken == null)
                        return addedToken.getId();
                }
                return null;
            }

            @Override
            public void onSuccess(String id) {
                Log.d("token " + id + "/ " + Settings.getInstance().getInt("user.SUCCESS_TOPUP_COUNT", 0));

                // With an id the offer is shown and the referral check is left to the dialog's OK
                // button, so it runs once either way.
                if (id != null) {
                    show(id);
                    return;
                }

                if (Settings.getInstance().getInt("user.SUCCESS_TOPUP_COUNT", 0) == 1)
                    showReferralPromotion();
            }
        }.execute();
    }

    private void show(final String tokenId) {
        Log.d("confirm autotopup for " + tokenId);

        View view = context.getLayoutInflater().inflate(R.layout.dialog_auto_topup, null);
        ((TextView) view.findViewById(R.id.dialog_auto_topup_message)).setText(Config.getInstance().getString("text_autotopup_confirm_message"));
        final CheckBox checkbox = view.findViewById(R.id.dialog_auto_topup_checkbox);
        checkbox.setText(Config.getInstance().getString("text_autotopup_confirm_checkbox"));
        // A recorded earlier refusal starts the box unchecked; otherwise it keeps the state the
        // layout gives it.
        if (Settings.getInstance().getBoolean("billing.AUTO_TOPUP_DECLINED"))
            checkbox.setChecked(false);

        ((TextView) view.findViewById(R.id.billing_reccuring_agreement)).setText(Html.fromHtml(context.getString(R.string.payment_save_card_checkbox_agreement)));
        ((TextView) view.findViewById(R.id.billing_reccuring_agreement)).setMovementMethod(LinkMovementMethod.getInstance());

        // Not cancelable, so the user leaves only through OK, which always runs the referral check
        // below.
        dialog = new AlertDialog.Builder(context)
                .setTitle(Config.getInstance().getString("text_autotopup_confirm_title"))
                .setCancelable(false)
                .setView(view).setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // Checked: enables auto-top-up for this token and stores it as the default
                    // recurring token once that call returns without throwing. Unchecked: records
                    // the refusal, which starts the box unchecked on the next offer.
                    if (checkbox.isChecked()) {
                        new Interactor() {
                            @Override
                            public Object onTask() throws Exception {
                                App.getApi(context).enableAutoTopup(tokenId, 0);
                                Settings.getInstance().putString("billing.DEFAULT_RECURRING_TOKEN", tokenId);
                                return null;
                            }

                            @Override
                            public void onSuccess(Object result) {

                            }
                        }.execute();
                    } else {
                        Settings.getInstance().putBoolean("billing.AUTO_TOPUP_DECLINED", true);
                    }

                    if (Settings.getInstance().getInt("user.SUCCESS_TOPUP_COUNT", 0) == 1)
                        showReferralPromotion();

                }).create();

        dialog.show();
    }

    private void showReferralPromotion() {
        // new Handler() posts on the calling thread's looper; the finishing check stops the launch
        // if the activity is closing after the two-second delay.
        new Handler().postDelayed(() -> {
            if (context != null && !context.isFinishing()) {
                final InfoModel model = new InfoModel(R.drawable.gift_illustration,
                        context.getString(R.string.inapp_referral_title),
                        context.getString(R.string.inapp_referral_message),
                        context.getString(R.string.inapp_referral_button),
                        "share-invite");
                Intent fullscreenIntent = new Intent(context, FullscreenInfoActivity.class);
                fullscreenIntent.putExtra("INFO_MODEL", model);
                context.startActivity(fullscreenIntent);
            }
        }, 2000);
    }
}
