/*
 * Shows a cancelable bonus popup with an OK button and plays a coin sound, either for an instant
 * bonus naming the app or for a welcome bonus naming an amount. Each call inflates a fresh view
 * and replaces popupDialog.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.R;
import com.soldetix.android.utils.AudioUtils;

public class BonusDialog {

    public static final int INSTANT_BONUS_USD = 1;

    Activity context;
    AlertDialog popupDialog;

    public BonusDialog(Activity context) {
        this.context = context;
    }

    public void showInstant() {
        View view = context.getLayoutInflater().inflate(R.layout.bonus_dialog, null);
        popupDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view).setPositiveButton(R.string.ok, null).create();
        popupDialog.show();

        ((TextView) view.findViewById(R.id.title)).setText(R.string.bonus_intent_dialog_title);
        String appName = context.getString(R.string.app_name);
        ((TextView) view.findViewById(R.id.message)).setText(
                Html.fromHtml(context.getString(R.string.bonus_intent_dialog_message, appName)));

        AudioUtils.playCoinSound(context);
    }

    public void showWelcomeBonus(double amount) {
        View view = context.getLayoutInflater().inflate(R.layout.bonus_dialog, null);
        popupDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view).setPositiveButton(R.string.ok, null).create();
        popupDialog.show();

        // Amounts under one keep their decimals and larger ones are rounded to a whole number: 0.5
        // gives $0.5 and 2.6 gives $3.
        String amountStr = "$" + (amount < 1 ? String.valueOf(amount) : String.valueOf(Math.round(amount)));

        ((TextView) view.findViewById(R.id.title)).setText(R.string.bonus_welcome_dialog_title);
        ((TextView) view.findViewById(R.id.message)).setText(
                Html.fromHtml(context.getString(R.string.bonus_welcome_dialog_message, amountStr)));

        AudioUtils.playCoinSound(context);
    }
}
