/*
 * Reacts to the incoming-call broadcast by ringing and opening CallActivity for the caller.
 * Nothing happens when the intent has no contact phone or the user is not authorized in Settings.
 * Otherwise the contact is looked up so its display name can be passed along when known, and the
 * activity is flagged as incoming.
 */
package com.soldetix.android.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.ui.activity.CallActivity;
import com.soldetix.android.utils.AudioUtils;
import com.soldetix.android.utils.Log;

public class IncomingCallReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION = "com.soldetix.action.INCOMING_CALL";
    public static final String CONTACT_MSISDN_EXTRA = "contact_phone";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("onReceive");

        String contactPhone = intent.getStringExtra(CONTACT_MSISDN_EXTRA);

        Log.d("execute call from " + contactPhone);

        if (contactPhone != null && Settings.getInstance().isAuthorized()) {
            AudioUtils.startRinging(context);
            Contact contact = App.getContactsMgr(context).getContact(contactPhone);
            Intent callIntent = new Intent(context, CallActivity.class);
            // Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK;
            // REORDER_TO_FRONT brings an existing CallActivity forward instead of stacking
            // another.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same key as CONTACT_MSISDN_EXTRA, written as a literal.
            callIntent.putExtra("contact_phone", contactPhone);
            if (contact != null) {
                callIntent.putExtra("contact_name", contact.getDisplayName());
            }
            callIntent.putExtra("incoming", true);
            Log.d("startActivity for incoming call " + contactPhone);
            context.startActivity(callIntent);
        }

    }
}
