/*
 * Shows the user's saved payment cards and the auto top-up controls, sending each user action to
 * PaymentSettingsPresenter and redrawing when it calls back. onCreate binds the views through
 * PaymentSettingsActivity_ViewBinding and then wires the listeners in setupViews, so the binding
 * has to come first. The presenter loads the settings and calls onLoadSettings, which rebuilds the
 * card list and the amount spinner. Card taps, deletes, the switch and spinner choices go back to
 * the presenter, which answers through onAutopupChanged, onDeleted and onDefaultChanged.
 * autotopupAmount is shared state that records the amount last applied, so spinner callbacks and
 * default changes reuse it.
 */
package com.soldetix.android.modules.payment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.modules.payment.iview.PaymentSettingsIView;
import com.soldetix.android.modules.payment.model.AutoTopupProduct;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.RecurringToken;
import com.soldetix.android.modules.payment.presenter.PaymentSettingsPresenter;
import com.soldetix.android.modules.payment.view.PaymentCardView;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.Analytics;
import com.soldetix.android.utils.Log;

import java.util.List;

public class PaymentSettingsActivity extends BaseActivity<PaymentSettingsPresenter>
        implements PaymentSettingsIView {

    @BindView(R.id.payment_settings_progress)
    ProgressBar progressBar;
    @BindView(R.id.payment_settings_content)
    View content;
    @BindView(R.id.payment_settings_empty_label)
    TextView emptyLabel;
    @BindView(R.id.payment_settings_auto_topup_label)
    TextView autotopupLabel;
    @BindView(R.id.payment_settings_auto_topup)
    View autotopupContainer;
    @BindView(R.id.payment_settings_auto_topup_desc)
    TextView autotopupDesc;
    @BindView(R.id.payment_settings_auto_topup_switcher)
    Switch autotopupSwitcher;
    @BindView(R.id.payment_settings_list_container)
    LinearLayout listContainer;
    @BindView(R.id.payment_settings_auto_topup_amounts)
    Spinner autotopupAmounts;
    @BindView(R.id.billing_reccuring_agreement)
    TextView billing_reccuring_agreement;

    Animation fadeOut;
    /**
     * Amount last loaded or sent to the presenter. It starts at 0 and is compared with the spinner
     * choice, so only a real change triggers a call.
     */
    double autotopupAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.sendView("Payment_Settings_Src");
        setContentView(R.layout.activity_payment_settings);
        // Fills the @BindView fields from the decor view. setupViews dereferences them, so it must
        // run after this.
        new PaymentSettingsActivity_ViewBinding(this);
        setupViews();
    }

    private void setupViews(){
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim);
        autotopupLabel.setText(Config.getInstance().getString("text_autotopup_confirm_checkbox"));
        autotopupDesc.setText(Config.getInstance().getString("text_autotopup_confirm_message"));

        // Android also fires this listener when setChecked changes the state from code, as in
        // onLoadSettings and onAutopupChanged, so a reload can send the same state back to the
        // presenter. With no spinner item selected, the amount sent is 0.
        autotopupSwitcher.setOnCheckedChangeListener((view, isChecked) -> {
                AutoTopupProduct product = (AutoTopupProduct) autotopupAmounts.getSelectedItem();
                getPresenter().setAutopupEnabled(isChecked, product != null ? product.getAmount() : 0);
        });

        billing_reccuring_agreement.setText(Html.fromHtml(getString(R.string.payment_save_card_checkbox_agreement)));
        billing_reccuring_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Kept hidden until onLoadSettings has filled and positioned it.
        autotopupAmounts.setVisibility(View.GONE);

        autotopupAmounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AutoTopupProduct product = (AutoTopupProduct) autotopupAmounts.getSelectedItem();
                // setSelection in onLoadSettings also fires this callback, but autotopupAmount was
                // just set to that product's amount, so the guard stops a call. Example: the
                // loaded amount is 10 and the user picks 20, so auto top-up is enabled with 20 and
                // 20 is recorded.
                if(product != null && autotopupAmount != product.getAmount()){
                    getPresenter().setAutopupEnabled(true, product.getAmount());
                    autotopupAmount = product.getAmount();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected PaymentSettingsPresenter createPresenter() {
        return new PaymentSettingsPresenter(this, App.getApi(this));
    }

    @Override
    protected String getActionbarTitle() {
        return getString(R.string.payment_settings);
    }
    @Override
    public void onDeleted() {
        Toast.makeText(this, R.string.payment_card_deleted, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAutopupChanged(boolean autopupEnabled) {
        autotopupSwitcher.setChecked(autopupEnabled);
    }

    @Override
    public void onDefaultChanged() {
        Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.payment_settings_will_default),
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void onLoadSettings(PaymentSettings settings, List<AutoTopupProduct> products) {

         List<RecurringToken> tokens = settings.getRecurringTokens();

        // With no saved cards, only the empty label shows.
        emptyLabel.setVisibility(tokens.isEmpty() ? View.VISIBLE: View.GONE);
        content.setVisibility(tokens.isEmpty() ? View.GONE: View.VISIBLE);
        autotopupSwitcher.setChecked(settings.isAutotopupEnabled());

        listContainer.removeAllViews();

        // The progress bar is hidden after 300 ms rather than at once, and the check skips the
        // change once the activity is closing.
        progressBar.postDelayed(() -> {
            if(!isFinishing())progressBar.setVisibility(View.GONE);
        },300);

        // The default badge shows only when there is more than one card, so a single card is drawn
        // without it.
        for(RecurringToken token : tokens)
            addCardView(token, tokens.size() > 1 && token.isDefault());

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, products);
        autotopupAmounts.setAdapter(adapter);
        autotopupContainer.setVisibility(Config.getInstance().getBoolean("bool_autotopup_enabled")
                ? View.VISIBLE: View.GONE);

        // Falls back to index 1 when no product is flagged. If several are flagged, the last one
        // wins, and its amount becomes autotopupAmount so the spinner callback does not resend it.
        int selected = 1;

        for(int i = 0; i < products.size(); i++){
            if(products.get(i).isSelected()){
                selected = i;
                autotopupAmount = products.get(i).getAmount();
            }
        }
        autotopupAmounts.setSelection(selected);
        autotopupAmounts.setVisibility(View.VISIBLE);
    }

    private void addCardView(RecurringToken token, boolean showDefault){
        PaymentCardView cardView = new PaymentCardView(this, null);
        cardView.setName(token.getName());
        cardView.setVendor(token.getVendor());
        cardView.setDefault(showDefault);
        cardView.setOnDeleteClick(view -> {
            Log.d("confirm delete " + token.getId());
            // Deletion happens only after the user confirms, and the presenter then reloads the
            // list.
            DialogBuilder.showConfirm(this, this.getString(R.string.payment_card_delete), null,
                    () -> getPresenter().deleteCard(token.getGateway(), token.getId()), this.getString(R.string.delete));
        });
        // Tapping a card makes it the default, keeping the chosen auto top-up amount.
        cardView.setOnClickListener((view) -> getPresenter().setDefault(token.getId(), autotopupAmount));
        listContainer.addView(cardView);
    }
}
