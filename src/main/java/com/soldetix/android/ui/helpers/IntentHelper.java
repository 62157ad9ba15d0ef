/*
 * Builds the intents the app uses for sharing, SMS invites, links, onboarding, app settings and
 * deeplinks, and runs the Play in-app review flow. Invite texts join a Config string, a space and
 * the current user's referral link from Settings, so a user must be loaded before those methods
 * run. Analytics, onboarding and the deeplink handler are fetched from Koin on each call rather
 * than held in fields.
 */
package com.soldetix.android.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.soldetix.andorid.feature.onboarding.OnboardingFeature;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount;
import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod;
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler;
import com.soldetix.android.utils.Log;

import java.util.Objects;

import org.koin.java.KoinJavaComponent;

public class IntentHelper {

    /**
     * Shares the configured share text and the user's referral link through a system chooser. The
     * SHARE invite attempt is reported to analytics before the chooser opens, so it is counted
     * even if the user cancels.
     */
    public static void createShareIntent( Context context ) {
        Intent i = new Intent();
        i.setAction( Intent.ACTION_SEND );

        i.putExtra( Intent.EXTRA_TEXT, Config.getInstance().getString( "text_share" ) + " " + Settings.getInstance().getUser().getRefLink() );

        i.setType( "text/plain" );

        KoinJavaComponent.<AnalyticsFeatureAccount>get( AnalyticsFeatureAccount.class ).inviteAttempted( InviteAttemptedMethod.SHARE );

        context.startActivity( Intent.createChooser( i, context.getString( R.string.get_free_credits_share_via ) ) );
    }

    /**
     * Same chooser as the other overload, but with caller-given text and no analytics event.
     */
    public static void createShareIntent( Activity activity, String text ) {
        Intent i = new Intent();
        i.setAction( Intent.ACTION_SEND );

        i.putExtra( Intent.EXTRA_TEXT, text );

        i.setType( "text/plain" );

        activity.startActivity( Intent.createChooser( i, activity.getString( R.string.get_free_credits_share_via ) ) );
    }

    /**
     * Builds, but does not start, an SMS compose intent addressed through an smsto: URI. The
     * message body goes in the "sms_body" extra.
     */
    public static Intent createSmsInviteIntent( String number ) {
        Uri smsUri = Uri.parse( "smsto:" + number );
        String text = Config.getInstance().getString( "text_invite_sms" );

        Intent i = new Intent( Intent.ACTION_SENDTO, smsUri );
        i.putExtra( "sms_body", text + " " + Settings.getInstance().getUser().getRefLink() );

        return i;
    }

    public static Intent createLinkIntent( String refLink ) {
        return new Intent( Intent.ACTION_VIEW, Uri.parse( refLink ) );
    }

    /**
     * Both overloads only delegate to the onboarding feature; this one just narrows the parameter
     * type.
     */
    public static Intent createWelcomeActivity( Activity context ) {
        return KoinJavaComponent.<OnboardingFeature>get( OnboardingFeature.class ).getOnboardingActivityIntent( context );
    }

    public static Intent createWelcomeActivity( Context context ) {
        return KoinJavaComponent.<OnboardingFeature>get( OnboardingFeature.class ).getOnboardingActivityIntent( context );
    }

    /**
     * Opens this app's page in system settings, addressed by a package: URI. NEW_TASK lets a
     * non-Activity context start it, and NO_HISTORY with EXCLUDE_FROM_RECENTS keeps the settings
     * screen out of the back stack and recents once the user leaves.
     */
    public static Intent createPermissionSettingsIntent( Context context ) {
        Intent i = new Intent();
        i.setAction( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        i.addCategory( Intent.CATEGORY_DEFAULT );
        i.setData( Uri.parse( "package:" + context.getPackageName() ) );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        i.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
        i.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
        return i;
    }

    /**
     * Returns true unconditionally, so the result says nothing about whether the handler used the
     * link.
     */
    public static boolean startDeeplinkIntent( String deeplink ) {
        KoinJavaComponent.<DeeplinkHandler>get( DeeplinkHandler.class ).handleDeeplink( deeplink );
        return true;
    }

    /**
     * Runs in two asynchronous steps: requestReviewFlow fetches a ReviewInfo, and only on success
     * is launchReviewFlow called with it. launchReviewFlow needs an Activity, hence the early
     * return for any other context.
     */
    public static void openInAppReview( Context context ) {
        if (!(context instanceof Activity)) {
            Log.d( "Inapp review error: Context is not an Activity" );
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create( context );
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener( requestTask -> {
            if (requestTask.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = requestTask.getResult();

                Task<Void> flow = manager.launchReviewFlow( (Activity) context, reviewInfo );
                flow.addOnCompleteListener( launchTask -> {
                    // The flow has finished; the result does not tell whether the user reviewed,
                    // so it is only logged.
                    Log.d( "Inapp review success" );
                } );
            } else {
                // There was some problem, log the error code.
                int reviewErrorCode = ((ReviewException) Objects.requireNonNull( requestTask.getException() )).getErrorCode();
                Log.d( "Inapp review error: " + reviewErrorCode );
            }
        } );
    }
}
