/*
 * Presenter shared by the subscription list and detail screens: it fetches subscriptions through
 * the API, keeps one selected subscription, and turns activate and cancel requests into API calls
 * whose results go back to the view. Each network step runs inside an Interactor, with onTask
 * making the call and onSuccess or onFailure reporting to the view, and each callback checks the
 * view for null first. The held subscription is replaced by fresh server copies after a list load
 * or an enable change, so later actions use the current state. activate and cancel need a
 * subscription to be set first.
 */
package com.soldetix.android.modules.subs.presenter;

import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.modules.subs.model.Subscription;
import com.soldetix.android.modules.subs.view.SubscriptionsIView;

import java.util.List;

@Deprecated
public class SubsPresenter extends Presenter<SubscriptionsIView> {

    private YollaAPi api;
    private Subscription subscription;

    public SubsPresenter( SubscriptionsIView view, YollaAPi api ) {
        this( view, api, null );
    }

    public SubsPresenter( SubscriptionsIView view, YollaAPi api, Subscription subscription ) {
        super( view );
        this.api = api;
        this.subscription = subscription;
    }

    public void setSubscription( Subscription subscription ) {
        this.subscription = subscription;
    }

    /**
     * Starts the reload and at once shows the subscription passed in, so the details appear before
     * the fresh copy arrives and replaces it.
     */
    @Override public void onCreateView() {
        super.onCreateView();
        loadAll();
        if ( subscription != null && view != null ) {
            view.show( subscription );
        }
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void loadAll() {
        new Interactor<List<Subscription>>() {
            @Override public List<Subscription> onTask() throws Exception {
                return api.getSubscriptions();
            }

            @Override public void onSuccess( List<Subscription> result ) {

                // The flag is removed first and set again only if some returned subscription is
                // active, so it reflects just the latest list.
                Settings.getInstance().remove( "active_subscription" );
                for ( Subscription s : result ) {
                    if ( s.isActive() ) Settings.getInstance().putBoolean( "active_subscription", true );
                }

                if ( view != null ) {
                    view.onLoaded( result );
                    // Swaps the held subscription for the fresh one with the same id; the loop
                    // does not stop at the first match, so show runs once for each match.
                    if ( subscription != null ) {
                        for ( Subscription s : result ) {
                            if ( s.getId().equals( subscription.getId() ) ) {
                                subscription = s;
                                view.show( subscription );
                            }
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * An active subscription only needs auto-renew turned back on. An inactive one needs payment,
     * so the server returns a transaction request that the view opens in the billing web view.
     */
    public void activate() {
        if ( subscription.isActive() ) {
            setEnabled( true );
        } else {
            new Interactor<Transaction.Request>() {
                @Override public Transaction.Request onTask() throws Exception {
                    return api.activateSubscription( subscription.getId() );
                }

                @Override public void onSuccess( Transaction.Request result ) {
                    if ( view != null ) {
                        view.openBillingWebview( result );
                    }
                }

                @Override public void onFailure( Exception e ) {
                    if ( view != null ) {
                        view.onError( e.getMessage() );
                    }
                }
            }.execute();
        }
    }

    public void cancel() {
        setEnabled( false );
    }

    /**
     * The server returns the updated subscription, which becomes the held one before the view
     * redraws with it.
     */
    protected void setEnabled( boolean enable ) {
        new Interactor<Subscription>() {
            @Override public Subscription onTask() throws Exception {
                return api.setSubscriptionEnabled( subscription.getId(), enable );
            }

            @Override public void onSuccess( Subscription result ) {
                setSubscription( result );
                if ( view != null ) {
                    view.show( result );
                }
            }

            @Override public void onFailure( Exception e ) {
                if ( view != null ) {
                    view.onError( e.getMessage() );
                }
            }
        }.execute();
    }
}
