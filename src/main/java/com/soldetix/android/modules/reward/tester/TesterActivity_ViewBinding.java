/*
 * Locates the tester screen's summaries, acceptance views, switches and try buttons inside a
 * TesterActivity's window and assigns them to its fields. Construction fails if any id is absent
 * or has the wrong type. No listeners are set here. Unbind only nulls the eight fields and then
 * refuses a second call.
 */
package com.soldetix.android.modules.reward.tester;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class TesterActivity_ViewBinding implements Unbinder {
    private TesterActivity target;

    public TesterActivity_ViewBinding(TesterActivity activity) {
        // Searches from the decor view, which covers the whole window content, so the activity's
        // layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public TesterActivity_ViewBinding(TesterActivity target, View source) {
        this.target = target;

        target.smsSummary = Utils.findRequiredViewAsType(source, R.id.tester_sms_summary, "field 'smsSummary'", TextView.class);
        target.callSummary = Utils.findRequiredViewAsType(source, R.id.tester_call_summary, "field 'callSummary'", TextView.class);
        target.accepted = Utils.findRequiredViewAsType(source, R.id.testing_accepted, "field 'accepted'", TextView.class);
        // Stored as a plain View, so no type check is made for it.
        target.acceptedBox = Utils.findRequiredView(source, R.id.testing_accepted_box, "field 'acceptedBox'");
        target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.tester_sms_switch, "field 'smsSwitch'", Switch.class);
        target.callSwitch = Utils.findRequiredViewAsType(source, R.id.tester_call_switch, "field 'callSwitch'", Switch.class);
        target.smsTryBtn = Utils.findRequiredViewAsType(source, R.id.tester_sms_try, "field 'smsTryBtn'", Button.class);
        target.callTryBtn = Utils.findRequiredViewAsType(source, R.id.tester_call_try, "field 'callTryBtn'", Button.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smsSummary = null;
        target.callSummary = null;
        target.accepted = null;
        target.acceptedBox = null;
        target.smsSwitch = null;
        target.callSwitch = null;
        target.smsTryBtn = null;
        target.callTryBtn = null;

        target = null;
    }
}
