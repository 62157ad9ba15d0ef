/*
 * Lists mobile top-up offers, each row showing the amount paid and the amount credited, both
 * formatted with CurrencyProvider. A row also shows the VAT included when that amount is positive.
 * setProducts clamps the remembered index and rebuilds rows through setupViews; clicks and
 * setSelected restyle rows in place, and a click also runs the optional onClick callback. getSku
 * returns the selected TopupProduct. A static helper builds a currency formatter that mixes two
 * locales.
 */
package com.soldetix.android.modules.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.dao.CurrencyProvider;
import com.soldetix.android.modules.payment.model.TopupProduct;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentMobileTopupAmountChooserView extends LinearLayout {
    List<TopupProduct> products = new ArrayList<>();
    int selectedIndex;
    int colorSelected;
    LinearLayout container;
    Runnable onClick;

    public PaymentMobileTopupAmountChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_payment_amount_chooser, this);


        // The default selection comes from the same integer resource the Sku amount chooser uses
        // and is kept until it falls outside the list.
        selectedIndex = getResources().getInteger(R.integer.topup_amount_def_index);
        colorSelected = ContextCompat.getColor(getContext(), R.color.bg_payment_item_selected);
    }

    public void setProducts(List<TopupProduct> products) {
        this.products = products;
        // E.g. a default index of 2 with a two-item list resets to 0; an empty list also ends at
        // 0.
        if (selectedIndex > products.size() - 1) {
            selectedIndex = 0;
        }
        setupViews();
    }

    public void setupViews() {
        // container is first assigned here, so calling setSelected before setProducts would fail.
        container = findViewById(R.id.view_payment_amount_chooser_content);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < products.size(); i++) {
            final View itemView = inflater.inflate(R.layout.item_payment_mobile_topup_amount, this, false);

            setItemAmount(itemView, i);

            ((RadioButton) itemView.findViewById(R.id.item_payment_mobile_topup_radio)).setChecked(i == selectedIndex);
            itemView.setBackgroundColor(i == selectedIndex ? colorSelected : 0);
            final int finalI = i;
            // Selection is updated before the callback runs, so onClick can read the new choice
            // through getSku.
            itemView.setOnClickListener(view -> {
                setSelected(finalI);
                if (onClick != null) onClick.run();
            });
            container.addView(itemView);
        }
    }

    public void setOnclick(Runnable onClick) {
        this.onClick = onClick;
    }

    public void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < products.size(); i++) {
            View itemView = container.getChildAt(i);
            setItemAmount(itemView, i);

            ((RadioButton) itemView.findViewById(R.id.item_payment_mobile_topup_radio)).setChecked(i == selectedIndex);
            itemView.setBackgroundColor(i == selectedIndex ? colorSelected : 0);
        }
    }

    private void setItemAmount(View itemView, int index) {
        TopupProduct product = products.get(index);
        ((TextView) itemView.findViewById(R.id.item_payment_mobile_topup_amount1)).setText(CurrencyProvider.formatToUserLocale(product.getPaymentAmount(), product.getPaymentCurrency()));
        ((TextView) itemView.findViewById(R.id.item_payment_mobile_topup_amount2)).setText(CurrencyProvider.formatToUserLocale(product.getTopupAmount(), product.getTopupCurrency()));
        // The VAT label is hidden for zero or negative amounts, but its text is still set below.
        itemView.findViewById(R.id.item_payment_mobile_topup_vat).setVisibility(product.getVatAmount() > 0 ? VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.item_payment_mobile_topup_vat)).setText(getResources().getString(R.string.payment_mobile_vat_incl, CurrencyProvider.formatToUserLocale(product.getVatAmount(), product.getPaymentCurrency())));
    }

    // Currency of the given locale, formatted with the default locale's symbols
    public static NumberFormat localStyleForeignFormat(Locale locale) {
        // Pattern and currency come from the given locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (format instanceof DecimalFormat) {
            DecimalFormat decimalFormat = (DecimalFormat) format;
            // A no-argument DecimalFormat uses the default locale, so its symbols supply the
            // separators; copying the currency in keeps the foreign currency symbol. E.g.
            // Locale.JAPAN under a US default keeps yen but uses US grouping and decimal marks.
            DecimalFormatSymbols localeSymbols = new DecimalFormat().getDecimalFormatSymbols();
            localeSymbols.setCurrency(decimalFormat.getCurrency());
            decimalFormat.setDecimalFormatSymbols(localeSymbols);
        }
        // Formats that are not DecimalFormat are returned unmodified.
        return format;
    }

    public TopupProduct getSku() {
        // There is no empty check here, unlike the Sku chooser, so the list must be non-empty.
        return products.get(selectedIndex);
    }
}
