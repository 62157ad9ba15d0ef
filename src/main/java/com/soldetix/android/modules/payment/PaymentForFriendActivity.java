/*
 * Lets the user pick a contact to top up, in either a mobile top-up mode or a friend top-up mode
 * chosen by the launching intent's action. Typed text is delayed briefly and then passed to the
 * presenter. The presenter answers through onSearchResult, onRecentLoaded and onContactsLoaded,
 * and each of these rebuilds a list of contact rows through updateListView. Tapping a row shows a
 * progress dialog and asks the presenter whether that number can be topped up. The answer arrives
 * in onFoundTopupProviders, which shows an alert, lets the user choose a provider and opens the
 * mobile checkout, or opens PaymentActivity for the friend's number. View references are looked up
 * once, guarded by viewsInitialized, and every presenter callback returns early until that lookup
 * has run.
 */
package com.soldetix.android.modules.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices;
import com.soldetix.android.model.Contact;
import com.soldetix.android.modules.payment.iview.PaymentForFiendIView;
import com.soldetix.android.modules.payment.model.TopupProvider;
import com.soldetix.android.modules.payment.presenter.PaymentForFriendPresenter;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.mvvm.modules.payment.view.TopUpLandingActivity;
import com.soldetix.android.mvvm.repository.impl.LocalStorageRepositoryImpl;
import com.soldetix.android.ui.adapter.ViewHelper;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class PaymentForFriendActivity extends BaseActivity<PaymentForFriendPresenter> implements PaymentForFiendIView, TextWatcher {
  EditText input;
  TextView message;
  ViewGroup recentResult;
  View recentView;
  View clearBtn;
  View contactsView;
  ViewGroup offerLists;
  ViewGroup searchResult;

  TextView contactsLabel;
  ViewGroup contactsResult;

  /**
   * The no-argument Handler binds to the Looper of the thread that creates the activity, so
   * delayed searches run on the UI thread.
   */
  Handler handler = new Handler();
  ProgressDialog progressDialog;

  /**
   * Set by initViews after the first lookup, so repeated setContentView or setupViews calls never
   * look up the views or attach the clear listener twice.
   */
  private boolean viewsInitialized = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_for_friend);
    AnalyticsFeaturePayments analyticsFeaturePayments = KoinJavaComponent.get(AnalyticsFeaturePayments.class);
    AnalyticsFeatureServices analyticsFeatureServices = KoinJavaComponent.get(AnalyticsFeatureServices.class);
    // The same mode test drives analytics, texts, row details and which presenter check runs, so
    // all of them follow the intent action.
    if (isMobileTopup()) {
      analyticsFeatureServices.mobileTopUpVisited();
    } else {
      analyticsFeaturePayments.friendTopupVisited();
    }
    setupViews();

    // setupViews has already run by this point, so a redirected launch still sets up this screen
    // before finishing it.
    LocalStorageRepositoryImpl local = new LocalStorageRepositoryImpl(this);

    // Mobile top-up users who haven't seen the onboarding are sent to the landing screen first
    if (!local.getBoolean("MOBILE_TOP_UP_ONBOARDING_VIEWED", false) && isMobileTopup()) {
      Intent intent = new Intent(this, TopUpLandingActivity.class);
      // The action and MSISDN are copied so the landing screen keeps the mobile top-up mode and
      // the pre-filled number; finish then takes this screen off the back stack.
      intent.setAction(getIntent().getAction());
      if (getIntent().hasExtra("MSISDN")){
        intent.putExtra("MSISDN", getIntent().getStringExtra("MSISDN"));
      }
      startActivity(intent);
      finish();
    }
  }

  /**
   * Overridden so that the view lookup happens as soon as any layout is set, before setupViews or
   * presenter callbacks use the fields.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    initViews();
  }

  private void initViews() {
    if (viewsInitialized) {
      return;
    }
    input = findViewById(R.id.payment_for_fiend_input);
    message = findViewById(R.id.payment_for_friend_message);
    recentView = findViewById(R.id.payment_for_friend_recent);
    clearBtn = findViewById(R.id.payment_for_fiend_clear_btn);
    contactsView = findViewById(R.id.payment_for_friend_contacts);
    offerLists = findViewById(R.id.payment_for_friend_lists);
    searchResult = findViewById(R.id.payment_for_friend_search_list);
    recentResult = findViewById(R.id.payment_for_friend_recent_list);
    contactsLabel = findViewById(R.id.payment_for_friend_contacts_label);
    contactsResult = findViewById(R.id.payment_for_friend_contacts_list);
    if (clearBtn != null) {
      clearBtn.setOnClickListener(v -> onClearClick());
    }
    viewsInitialized = true;
  }

  @Override
  public boolean isMobileTopup() {
    // Only this exact action selects mobile mode; any other action, including none, means friend
    // mode, and calling equals on the literal tolerates a null action.
    return "com.soldetix.action.MOBILE_TOPUP".equals(getIntent().getAction());
  }

  private void setupViews() {
    if (!viewsInitialized) {
      initViews();
    }
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.payment_for_friend_checking_number));
    if (this.input != null) {
      this.input.addTextChangedListener(this);
    }
    if (contactsLabel != null) {
      contactsLabel.setText(isMobileTopup() ? R.string.payment_mobile_contacts : R.string.payment_for_friend_contacts);
    }
    if (message != null) {
      message.setText(isMobileTopup() ? R.string.payment_mobile_topup_message : R.string.payment_for_friend_message);
    }

    // The listener was added above, so appending the pre-filled number also schedules a search;
    // the trailing space is part of the text the presenter receives.
    if (input != null && getIntent().hasExtra("MSISDN")) {
      this.input.append(getIntent().getStringExtra("MSISDN"));
      this.input.append(" ");
    }

  }

  /**
   * Callers must pass a non-empty list: with one provider it is used directly, and with several
   * the dialog index maps back to the list, so choosing the second name opens checkout with
   * providers.get(1).
   */
  public void showChooseProviderDialog(final Contact contact, final List<TopupProvider> providers) {
    if (providers.size() > 1) {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

      List<String> names = new ArrayList<>();
      for (TopupProvider provider : providers) {
        names.add(provider.getName());
      }
      alertBuilder.setTitle(R.string.payment_mobile_choose_operator);
      alertBuilder.setItems(names.toArray(new String[names.size()]), (dialog, which) -> openCheckoutActivity(contact, providers.get(which)));

      AlertDialog dialog = alertBuilder.create();
      dialog.show();

    } else
      openCheckoutActivity(contact, providers.get(0));
  }

  @Override
  protected PaymentForFriendPresenter createPresenter() {
    return new PaymentForFriendPresenter(this, App.getApi(this), App.getContactsMgr(this));
  }

  @Override
  protected String getActionbarTitle() {
    return getString(isMobileTopup() ? R.string.payment_mobile_topup : R.string.payment_for_friend);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Each edit cancels any pending search and posts a new one 100 ms later, so typing 5, 5, 5
   * quickly leads to a single onInputChanged call with "555".
   */
  @Override
  public void afterTextChanged(Editable s) {
    if (s == null)
      return;

    // Debounce input before searching
    handler.removeCallbacksAndMessages(null);
    // toString runs when the delayed task fires, so it reads the field's text at that moment
    // rather than at the keystroke.
    handler.postDelayed(() -> getPresenter().onInputChanged(s.toString()), 100);
  }

  /**
   * Setting null clears the field, which fires afterTextChanged with empty text, and the resulting
   * empty-query search restores the default layout.
   */
  public void onClearClick() {
    if (this.input != null) {
      this.input.setText(null);
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  protected void onDestroy() {
    // The dialog is dismissed before the activity is torn down so its window does not outlive the
    // activity.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void onSearchResult(String query, List<Contact> contacts) {
    if (!viewsInitialized) {
      return;
    }

    if (searchResult != null) {
      updateListView(searchResult, contacts);
    }
    if (message != null) {
      message.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
    if (offerLists != null) {
      offerLists.setVisibility(StringUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
    }
    if (clearBtn != null) {
      clearBtn.setVisibility(StringUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
    }
    if (isMobileTopup() && this.message != null) {
      this.message.setText(StringUtils.isEmpty(query)
          ? R.string.payment_mobile_topup_message
          : R.string.payment_mobile_topup_contacts_not_found);
    }
  }


  @Override
  public void onRecentLoaded(List<Contact> contacts) {
    if (!viewsInitialized) {
      return;
    }
    if (recentResult != null) {
      updateListView(recentResult, contacts);
    }
    if (recentView != null) {
      recentView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onContactsLoaded(List<Contact> contacts) {
    if (!viewsInitialized) {
      return;
    }
    if (contactsResult != null) {
      updateListView(contactsResult, contacts);
    }
    if (contactsView != null) {
      contactsView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onFoundTopupProviders(Contact contact, List<TopupProvider> providers) {
    if (progressDialog != null) {
      progressDialog.hide();
    }
    if (providers.isEmpty()) {
      DialogBuilder.showAlert(
          this,
          getString(isMobileTopup()
              ? R.string.payment_mobile_topup_not_supported_title
              : R.string.payment_for_friend_not_supported_title),
          getString(isMobileTopup()
              ? R.string.payment_mobile_topup_not_supported_message
              : R.string.payment_for_friend_not_supported_message, contact.getPhone().getE164())
      );
      return;
    }

    if (isMobileTopup()) {
      showChooseProviderDialog(contact, providers);
    } else {
      AnalyticsFeaturePayments analyticsFeaturePayments = KoinJavaComponent.get(AnalyticsFeaturePayments.class);
      analyticsFeaturePayments.friendTopupSelected(contact.getPhone().getRegionCode());
      Intent intent = new Intent(this, PaymentActivity.class);
      intent.putExtra("friend_phone_number", contact.getPhone().getMsisdn());
      intent.putExtra("source", "topup_for_friend");
      startActivity(intent);
    }
  }

  /**
   * The target activity reads both extras back with getSerializableExtra and casts them, so the
   * contact and provider travel as serialized copies.
   */
  private void openCheckoutActivity(Contact contact, TopupProvider provider) {
    Intent intent = new Intent(this, PaymentMobileTopupActivity.class);
    intent.putExtra(PaymentMobileTopupActivity.PROVIDER_EXTRA, provider);
    intent.putExtra(PaymentMobileTopupActivity.CONTACT_EXTRA, contact);
    startActivity(intent);
  }

  /**
   * Rebuilds the container from scratch on every call. Each row falls back to a no-name label
   * built from the formatted number, and in mobile mode its detail line adds the country in
   * parentheses.
   */
  private void updateListView(ViewGroup container, List<Contact> contacts) {
    if (container == null) {
      return;
    }
    container.removeAllViews();
    LayoutInflater inflater = getLayoutInflater();
    for (Contact contact : contacts) {
      View rootView = inflater.inflate(R.layout.payment_contact_list_item, null);
      TextView nameText = rootView.findViewById(R.id.name);
      nameText.setText(contact.getDisplayName() != null ? contact.getDisplayName() : getString(R.string.payment_for_friend_noname, contact.getPhone().getFormatted()));
      TextView detail = rootView.findViewById(R.id.detail);
      detail.setText(String.format("%s%s", contact.getPhone().getFormatted(), isMobileTopup() ? " (" + contact.getPhone().getCountryDisplayName() + ")" : ""));

      ImageView iconImage = rootView.findViewById(R.id.photo);
      ViewHelper.setContactPhoto(contact, iconImage);
      // The mode is checked at tap time, and the dialog shown here is hidden only in
      // onFoundTopupProviders.
      rootView.setOnClickListener(view -> {
        if (this.progressDialog != null) {
          this.progressDialog.show();
        }
        if (isMobileTopup()) {
          getPresenter().checkMobileTopupAbility(contact);
        } else {
          getPresenter().checkYollaTopupAbility(contact);
        }
      });
      container.addView(rootView);
    }
  }
}
