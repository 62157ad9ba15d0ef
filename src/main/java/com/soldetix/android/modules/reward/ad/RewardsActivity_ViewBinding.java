/*
 * Binds the rewards screen. Two text fields and the tests card are stored on the RewardsActivity,
 * and the tests, invite and more views each send clicks to a matching activity method. The
 * constructor searches the window's decor view, so the activity's layout must already be set.
 * Unbind clears the stored fields and all three click handlers.
 */
package com.soldetix.android.modules.reward.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class RewardsActivity_ViewBinding implements Unbinder {
    private RewardsActivity target;

    /**
     * Each clickable view is remembered here so unbind can detach it, including the invite and
     * more views that the activity keeps no field for.
     */
    private View testsCardView;
    private View invitesCardView;
    private View moreView;

    public RewardsActivity_ViewBinding(RewardsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RewardsActivity_ViewBinding(final RewardsActivity target, View source) {
        this.target = target;

        target.forFriend = Utils.findRequiredViewAsType(source, R.id.rewards_for_friend, "field 'forFriend'", TextView.class);
        target.forTest = Utils.findRequiredViewAsType(source, R.id.rewards_for_test, "field 'forTest'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rewards_tests_card, "field 'testsCard' and method 'onTestsClick'");
        target.testsCard = view;
        testsCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTestsClick();
            }
        });
        // Only the click is bound here, and the activity keeps no reference to this view.
        view = Utils.findRequiredView(source, R.id.rewards_invite_card, "method 'onInvitesClick'");
        invitesCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInvitesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rewards_more, "method 'onMoreClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.forFriend = null;
        target.forTest = null;
        target.testsCard = null;

        // Without this, clicks after unbind would still call methods on the activity.
        testsCardView.setOnClickListener(null);
        testsCardView = null;
        invitesCardView.setOnClickListener(null);
        invitesCardView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        target = null;
    }
}
