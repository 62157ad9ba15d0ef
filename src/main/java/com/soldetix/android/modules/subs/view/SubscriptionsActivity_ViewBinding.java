/*
 * Finds the subscriptions list container and a progress view in a SubscriptionsActivity's window
 * and stores them in its fields. Unbind sets both back to null and can be called only once.
 */
package com.soldetix.android.modules.subs.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class SubscriptionsActivity_ViewBinding implements Unbinder {
    private SubscriptionsActivity target;

    public SubscriptionsActivity_ViewBinding(SubscriptionsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SubscriptionsActivity_ViewBinding(SubscriptionsActivity target, View source) {
        this.target = target;

        // Cast to ViewGroup, so the layout's list must be a container type, and any other widget
        // fails here.
        target.list = Utils.findRequiredViewAsType(source, R.id.subs_list, "field 'list'", ViewGroup.class);
        target.progress = Utils.findRequiredView(source, R.id.subs_progress, "field 'progress'");
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;
        target.progress = null;

        target = null;
    }
}
