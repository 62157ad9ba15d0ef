/*
 * Rewards screen that offers an invite bonus, a call-test reward and a link to more information,
 * and each card opens its own screen. onCreate looks up the three views and sets the click
 * handlers before initialize fills the texts from the bonus amount and from Config, so initialize
 * must run after those lookups. The whole screen depends on the testing flag in Config and is
 * skipped when testing is off.
 */
package com.soldetix.android.modules.reward.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.modules.reward.tester.TesterActivity;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.mvvm.modules.main.get_free_credits.view.GetBonusActivity;
import com.soldetix.android.ui.activity.GetFreeCreditsActivity;
import com.soldetix.android.ui.activity.WebViewActivity;

public class RewardsActivity extends BaseActivity {

    TextView forFriend;
    TextView forTest;
    View testsCard;

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_rewards );
        forFriend = findViewById( R.id.rewards_for_friend );
        forTest = findViewById( R.id.rewards_for_test );
        testsCard = findViewById( R.id.rewards_tests_card );

        findViewById( R.id.rewards_invite_card ).setOnClickListener( v -> onInvitesClick() );
        findViewById( R.id.rewards_tests_card ).setOnClickListener( v -> onTestsClick() );
        findViewById( R.id.rewards_more ).setOnClickListener( v -> onMoreClick() );

        initialize();
    }

    private void initialize() {
        // The invite text always shows the bonus amount with a leading dollar sign.
        forFriend.setText( getString( R.string.rewards_get, "$" + GetFreeCreditsActivity.getBonusAmount() ) );

        final String text = Config.getInstance().getString( "text_reward_for_call_test" );
        // The test reward text is set only when Config has a value, so otherwise the layout's own
        // text stays.
        if ( text != null ) {
            forTest.setText( getString( R.string.rewards_get, text ) );
        }

        // When testing is disabled the tests card is hidden and this screen is replaced by the
        // invite bonus screen: finish closes it and GetBonusActivity starts in its place.
        if ( !Config.getInstance().getBoolean( "bool_reward_testing_enabled" ) ) {
            testsCard.setVisibility( View.GONE );
            finish();
            startActivity( new Intent( this, GetBonusActivity.class ) );
        }
    }

    void onInvitesClick() {
        startActivity( new Intent( this, GetBonusActivity.class ) );
    }

    void onTestsClick() {
        startActivity( new Intent( this, TesterActivity.class ) );
    }

    void onMoreClick() {
        startActivity( WebViewActivity.createIntent( this,
                getString( R.string.get_free_credits_more_url ), getString( R.string.get_free_credits_title ) ) );
    }

    @Override protected String getActionbarTitle() {
        return null;
    }
}
