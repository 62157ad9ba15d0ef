/*
 * Static helpers that build and show the app's alert dialogs. They cover plain alerts and
 * confirmations with optional callbacks, plus dialogs for server maintenance, poor call quality,
 * app updates, server unavailability, pushed notifications, night-time calls, top-up bonuses and a
 * consent prompt. Most helpers build a new AlertDialog on each call. The maintenance and
 * notification dialogs are kept in static fields, so a later call can reuse or replace the one
 * already on screen. Several helpers read or write counters, timestamps or pending payloads in
 * Settings to decide whether to show, and three of them return whether a dialog or toast was
 * shown.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.model.Notification;
import com.soldetix.android.modules.notification.NotificationMgr;
import com.soldetix.android.ui.activity.SupportActivity;
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew;
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeActivity;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.LinphoneLogger;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.text.NumberFormat;

import org.koin.java.KoinJavaComponent;

public class DialogBuilder {
    /**
     * The maintenance dialog is built once per activity and reused, so repeated server errors show
     * at most one copy.
     */
    private static AlertDialog.Builder serverMaintenanceDialogBuilder;
    /**
     * Last maintenance dialog created. Its owner activity decides whether a later call can reuse
     * it.
     */
    private static AlertDialog serverMaintenanceDialog;
    /**
     * Notification dialog on screen, if any. Its dismiss listener clears it, and the next
     * showNotificationAlert call replaces it.
     */
    static AlertDialog notificationdialog;

    public static void showServerMaintenanceDialog(final Activity activity) {
        // Posted to the UI thread, so callers may call from any thread.
        activity.runOnUiThread(() -> {
            // The builder and the dialog keep the activity they were built with. Later calls from
            // the same activity reuse them.
            if (serverMaintenanceDialog == null || serverMaintenanceDialog.getOwnerActivity() != activity) {
                // A new builder is made when none exists or when a dialog already exists for
                // another activity; otherwise the stored builder is reused.
                if (serverMaintenanceDialogBuilder == null || serverMaintenanceDialog != null) {
                    serverMaintenanceDialogBuilder = new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.server_maintenance_error_dialog_title))
                            .setMessage(activity.getString(R.string.server_maintenance_error_dialog_text))
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
                serverMaintenanceDialog = serverMaintenanceDialogBuilder.create();
                // Recording the owner lets the check above tell whether the cached dialog belongs
                // to the calling activity.
                serverMaintenanceDialog.setOwnerActivity(activity);
            }

            // Keeps a repeated error from calling show again on a dialog that is already visible.
            if (!serverMaintenanceDialog.isShowing()) {
                serverMaintenanceDialog.show();
            }
        });
    }

    public static void showAlert(Context context, String title, String message) {
        // No callback and no cancel button.
        showAlert(context, title, message, null, false);
    }

    public static void showAlert(Context context, String title, String message, Runnable onDismissListener) {
        // A cancel button appears only when a callback is given, so the user can close the dialog
        // without running it.
        showAlert(context, title, message, onDismissListener, onDismissListener != null);
    }

    public static void showAlert(Context context, String title, String message, Runnable onDismissListener, boolean showCancelButton) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs only on OK. Back, an outside tap or cancel close the
                        // dialog without running it.
                        if (onDismissListener != null) {
                            onDismissListener.run();
                        }
                    }
                });
        if (showCancelButton) {
            alertDialog.setNegativeButton(R.string.cancel, null);
        }
        alertDialog.show();
    }

    public static void showConfirm(Context context, String title, String message, Runnable onDismissListener) {
        // Wraps the plain string in a SpannedString so that every confirm variant ends in the same
        // implementation.
        showConfirm(context, title, new SpannedString(message), onDismissListener, null);
    }

    public static void showConfirm(Context context, String title, Spanned message, Runnable onDismissListener) {
        showConfirm(context, title, message, onDismissListener, null);
    }

    public static void showConfirm(Context context, String title, Spanned message, Runnable onDismissListener, String buttonText) {
        showConfirm(context, title, message, onDismissListener, buttonText, null, null);
    }

    /**
     * Null button texts fall back to the app's OK and Cancel strings. Either callback may be null,
     * and then that button only closes the dialog.
     */
    public static void showConfirm(Context context, String title, Spanned message, final Runnable onConfirmListener, String okButtonText, String cancelButtonText, final Runnable onCancelListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(cancelButtonText != null ? cancelButtonText : context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.run();
                        }
                    }
                })
                .setPositiveButton(okButtonText != null ? okButtonText : context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.run();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Log collection and mail building run on a new thread. The mail is addressed to the support
     * address and shown through an app chooser.
     */
    public static void openSupportEmailDialog(final Context context) {
        Thread sendMail = new Thread(new Runnable() {
            @Override
            public void run() {
                String ai = "----------- App Information ----------\n";
                ai += AndroidUtils.getUserAgent(context) + "\n";
                String network = "Network: " + AndroidUtils.getCarrierName(context) + " / " + AndroidUtils.getNetworkType(context);
                String info = ai + network + "\n";
                info += "------------------------------------------------------\n\n";

                String message = info;
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("vnd.android.cursor.dir/email");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ context.getResources().getString(R.string.support_email)});

                emailIntent.setType("application/zip");
                // When no zip is produced, the mail goes out without an attachment.
                Uri zippedLogs = LinphoneLogger.collectLogsToZipFile(context);
                if (zippedLogs != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, zippedLogs);
                    emailIntent.setType("application/zip");
                }

                // The subject ends with the current user's phone number in square brackets.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.support_mail_subject) +
                        " [" + Settings.getInstance().getUser().getPhone() + "]");
                emailIntent.putExtra(Intent.EXTRA_TEXT, message);

                // If no app can handle the chooser, the exception is swallowed and nothing is
                // shown.
                try {
                    context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.send_email)));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
        sendMail.start();
    }

    public static void showPoorConnectionDialog(final Activity activity, final Runnable onDismiss) {
        // Counts the showings of this dialog in Settings. The first call stores 1 and the third
        // stores 3, so from the third showing on the button offers support contact instead of a
        // plain acknowledgement.
        int poorConnectionTimes = Settings.getInstance().getInt("call.poor_connection_times", 0);
        Settings.getInstance().putInt("call.poor_connection_times", ++poorConnectionTimes);
        boolean showSupport = poorConnectionTimes >= 3;
        // The network label is either the literal "WiFi" or the localized cellular string.
        String connectionType = AndroidUtils.isWifiConnection(activity) ? "WiFi" : activity.getString(R.string.cellular);
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.call_poor_dialog_title))
                .setIcon(R.drawable.ic_wifi_off)
                .setMessage(activity.getString(R.string.call_poor_dialog_message, connectionType))
                .setCancelable(true)
                .setPositiveButton(showSupport ? activity.getString(R.string.support_contact) : activity.getString(R.string.call_poor_dialog_gotit), (dialog, which) -> {
                    if (showSupport) {
                        activity.startActivity(new Intent(activity, SupportActivity.class));
                    }
                })
                .setOnDismissListener(dialog -> onDismiss.run())
                .show();
    }

    /**
     * version is an integer divided by 1000 for display, so 2015 is shown as "2.015". With forced
     * set, the cancel button is hidden and back or outside taps cannot close the dialog.
     */
    public static void showNewVersionDialog(final Context context, int version, boolean forced) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_dialog_title))
                .setMessage(context.getString(R.string.update_dialog_message, "" + (version / 1000.0)))
                .setCancelable(!forced)
                .setNegativeButton(forced ? null : context.getString(R.string.cancel), null)
                .setPositiveButton(context.getString(R.string.update_dialog_ok_button), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page for this app's package. Any failure, such as no app
                        // handling the URI, is only logged.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                        }
                        catch (Exception e) {
                            Log.e(e);
                        }
                    }

                })
                .show();
    }

    public static boolean showUnavailableServerAlert(Activity context, boolean asToast) {
        // Shows only when the activity is not finishing, a connection exists, and the stored SIP
        // registration time is more than one hour (3,600,000 ms) old. With no stored time the
        // default 0 makes the age huge, so the alert shows.
        if (context != null
                && !context.isFinishing()
                && AndroidUtils.isHasConnection(context)
                && System.currentTimeMillis() - Settings.getInstance().getLong("sip.REGISTERED_TIME",0) > 60 * 60 * 1000) {
            if (asToast) {
                Toast.makeText(context, context.getString(R.string.error_connection_timeout), Toast.LENGTH_LONG).show();
            } else {
                showAlert(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection_timeout));
            }
            // True tells the caller that a toast or dialog was shown.
            return true;
        }
        return false;
    }

    public static boolean showNotificationAlert(final Activity context) {
        // The pending notification is read from Settings and removed before the dialog is built,
        // so a second call returns false.
        Notification notification = Notification.parse(Settings.getInstance().getString("push.ALERT_NOTIFICATION"));
        if (notification == null) {
            return false;
        }
        Settings.getInstance().remove("push.ALERT_NOTIFICATION");
        View dialogLayout = context.getLayoutInflater().inflate(R.layout.notification_alert, null);
        // Dismisses any earlier notification dialog so only one is on screen; errors during that
        // dismiss are ignored.
        if (notificationdialog != null) {
            try {
                notificationdialog.dismiss();
                notificationdialog = null;
            } catch (Exception e) {}
        }
        notificationdialog = new AlertDialog.Builder(context).setCancelable(true).setView(dialogLayout)
                .setPositiveButton(notification.isSupportMessage() ? R.string.support_contact : R.string.ok, (dialog, which) -> {
                    // The click action picks where to go: add-credits opens payments and
                    // promo-code opens code entry. Otherwise a support message opens the Intercom
                    // messenger. In every case, all app notifications are then cancelled.
                    if ("add-credits".equals(notification.getClickAction())) {
                        context.startActivity(new Intent(context, PaymentActivityNew.class));
                    } else if ("promo-code".equals(notification.getClickAction())) {
                        context.startActivity(new Intent(context, ApplyCodeActivity.class));
                    } else if (notification.isSupportMessage()) {
                        KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).displayMessenger();
                    }
                    new NotificationMgr(context).cancelAllNotifications();
                })
                .setOnDismissListener((dialog) -> {
                    // Clears the field only if it still holds this dialog, because a newer dialog
                    // may already have replaced it.
                    if (notificationdialog == dialog) {
                        notificationdialog = null;
                    }
                }).create();
        // The texts are set on the inflated layout after show. A null title falls back to the
        // default notification title.
        notificationdialog.show();


        ((TextView) dialogLayout.findViewById(R.id.title))
                .setText(notification.getTitle() == null ? context.getString(R.string.notification_alert_title) : notification.getTitle());

        ((TextView) dialogLayout.findViewById(R.id.message)).setText(notification.getMessage());

        // The image view becomes visible only when an image URL is present.
        if (!StringUtils.isEmpty(notification.getImage())) {
            ImageView flag = (ImageView) dialogLayout.findViewById(R.id.flag);
            flag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(notification.getImage(), flag);
        }
        return true;
    }

    public static boolean showNightDialog(Context context, String phone) {
        // Shows at most once per 30 days (2,592,000,000 ms). The 30L literal keeps the product in
        // long, since it exceeds the int range. The start time is saved before the dialog is
        // shown.
        if (Settings.getInstance().isTimeToStart("showNightDialog", 30L * 24 * 60 * 60 * 1000)) {
            Settings.getInstance().updateLastStartTime("showNightDialog");
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.contact_night_dialog_title, phone))
                    .setMessage(context.getString(R.string.contact_night_dialog_message))
                    .setIcon(R.drawable.ic_nignt)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.contact_night_dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * A null message uses the configured default text, and the title always comes from Config. Any
     * exception while building or showing the dialog is logged instead of thrown.
     */
    public static void showTopupBonusDialog(final Context context, String message) {
        try {
            NumberFormat.getNumberInstance().setMaximumFractionDigits(2);
            new AlertDialog.Builder(context)
                    .setTitle(Config.getInstance().getString("text_topup_bonus_alert_title"))
                    .setMessage(message == null ? Config.getInstance().getString("text_topup_bonus_alert_message") : message)
                    .setIcon(R.drawable.ic_gift_small)
                    .setCancelable(true)
                    .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(context.getString(R.string.add_credit_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, PaymentActivityNew.class));
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Not cancelable, so back and outside taps cannot close it. Each button runs its own callback,
     * and both callbacks must be non-null.
     */
    public static void showATTConsentDialog(Context context, Runnable onDeny, Runnable onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.att_consent_title)
                .setMessage(R.string.att_consent_message)
                .setCancelable(false)
                .setNegativeButton(R.string.att_consent_negative_button, (dialog, which) -> onDeny.run())
                .setPositiveButton(R.string.att_consent_positive_button, (dialog, which) -> onConfirm.run())
                .show();
    }

    /**
     * Receives a new gain value as an int.
     */
    public interface MicGainChangeListener {
        void onChange(int value);
    }

}
