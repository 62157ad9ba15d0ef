/*
 * Builds a single-choice list of payment methods, one row per gateway, for card, PayPal, Google
 * Play and CashU. Each add method picks an icon, title and tax note and passes them to addMethod,
 * which tags the row with its gateway string. setPrices uses that tag to fill price labels, and
 * getGatewayName uses it to report the choice. The first row added after construction or removeAll
 * becomes the selection and sets the shared tax message; clicks move the selection and restyle
 * every row.
 */
package com.soldetix.android.modules.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.dao.Config;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethodChooserView extends LinearLayout {
    int colorSelected;
    LinearLayout container;
    TextView taxMessageView;
    Map<String, String> taxInfos = new HashMap<>();
    LayoutInflater inflater;
    View selected;

    public PaymentMethodChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_payment_method_chooser, this);
        container = findViewById(R.id.view_payment_method_chooser_content);
        container.removeAllViews();
        colorSelected = ContextCompat.getColor(getContext(), R.color.bg_payment_item_selected);
        taxMessageView = findViewById(R.id.txt_payment_method_tax_message);
        inflater = LayoutInflater.from(getContext());
    }

    public boolean isEmpty() {
        return (container.getChildCount() == 0);
    }

    private void addMethod(int icon, String name, String gateway, String taxMessage) {
        // Rows without a gateway are skipped entirely, leaving selection and tax data untouched.
        if (gateway == null) return;

        final View itemView = inflater.inflate(R.layout.item_payment_method, this, false);
        container.addView(itemView);

        ((ImageView) itemView.findViewById(R.id.txt_item_payment_method_icon)).setImageResource(icon);
        ((TextView) itemView.findViewById(R.id.txt_item_payment_method_name)).setText(name);

        itemView.setTag(gateway);
        // Adding the same gateway twice creates two rows with the same tag and overwrites its
        // stored tax message.
        taxInfos.put(gateway, taxMessage);

        // Only the first row added is selected and sets the tax message; later rows start
        // unselected.
        if (selected == null) {
            selected = itemView;
            setItemSelected(itemView, true);
            // When the Config flag bool_payment_method_text_visible is on, the configured
            // text_payment_method_android is shown, or an empty string if it is absent; otherwise
            // the built-in VAT and fee note is shown.
            taxMessageView.setText(Config.getInstance().getBoolean("bool_payment_method_text_visible") ? Config.getInstance().getString("text_payment_method_android", "") : getResources().getString(R.string.payment_vat_and_fee_included));
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = v;
                updateSelection();
            }
        });
    }

    public void setPrices(Map<String, String> prices) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            String gateway = (String) child.getTag();
            // Rows whose gateway has no entry in prices keep their existing price text.
            if (prices.containsKey(gateway)) {
                ((TextView) child.findViewById(R.id.txt_item_payment_method_price)).setText(prices.get(gateway));
            }
        }
    }

    public void removeAll() {
        container.removeAllViews();
        // Clearing selected lets the next added row become the default again.
        selected = null;
    }

    public void addCardMethod(String gateway, boolean vatIncluded) {
        // The card title can be overridden through Config and falls back to the string resource;
        // the tax note is null when VAT is not included.
        addMethod(
                R.drawable.ic_credit_card,
                Config.getInstance().getString("text_payment_method_card", getResources().getString(R.string.payment_method_card_title)),
                gateway,
                vatIncluded ? getContext().getString(R.string.payment_vat_included): null);
    }

    public void addPaypalMethod(String gateway, boolean vatIncluded) {
        addMethod(
                R.drawable.ic_paypal,
                getResources().getString(R.string.payment_method_paypal_title),
                gateway,
                vatIncluded ? getContext().getString(R.string.payment_vat_included): null);
    }

    /**
     * Unlike the other methods, Google Play always carries a note, mentioning the fee with or
     * without VAT.
     */
    public void addGooglePlayMethod(String gateway, boolean vatIncluded) {
        addMethod(
                R.drawable.ic_google_play,
                getResources().getString(R.string.payment_method_google_play_title),
                gateway,
                getContext().getString(vatIncluded ? R.string.payment_vat_and_fee_included : R.string.payment_fee_included));
    }

    public void addCashuMethod(String gateway, boolean vatIncluded) {
        addMethod(
                R.drawable.ic_cashu,
                getResources().getString(R.string.payment_method_cashu_title),
                gateway,
                vatIncluded ? getContext().getString(R.string.payment_vat_included): null);
    }

    private void setItemSelected(View itemView, boolean isSelected) {
        ((RadioButton) itemView.findViewById(R.id.radiobutton_item_payment_amount)).setChecked(isSelected);
        itemView.setBackgroundColor(isSelected ? colorSelected : 0);
    }

    private void updateSelection() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // View equality is identity here, so only the clicked row ends up checked and
            // highlighted.
            setItemSelected(child, child.equals(selected));
        }
    }


    public String getSelectedFormattedAmount() {
        // Requires a selection; returns the row's current price label text, as last filled by
        // setPrices.
        return ((TextView) selected.findViewById(R.id.txt_item_payment_method_price)).getText().toString();
    }

    public String getGatewayName() {
        // Returns the gateway tag of the selected row, or null when no row has been added since
        // construction or removeAll.
        if (selected != null) {
            return (String) selected.getTag();
        }
        return null;
    }
}
