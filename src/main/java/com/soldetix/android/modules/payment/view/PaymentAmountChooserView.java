/*
 * Shows a vertical list of selectable Sku amounts, one inflated row per product, with one row
 * checked and highlighted. setProducts stores the list, clamps the remembered index and rebuilds
 * every row through setupViews. Row clicks and setSelected then restyle the existing rows in
 * place, and a click also runs the optional onClick callback. getSku returns the product at the
 * current index, or null when the list is empty.
 */
package com.soldetix.android.modules.payment.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.model.Sku;

import java.util.ArrayList;
import java.util.List;

public class PaymentAmountChooserView extends LinearLayout {
    List<Sku> products = new ArrayList<>();
    int selectedIndex;
    int colorSelected;
    LinearLayout container;
    Runnable onClick;

    public PaymentAmountChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_payment_amount_chooser, this);

        // The starting index comes from an integer resource and is kept until setProducts finds it
        // out of range.
        selectedIndex = getResources().getInteger(R.integer.topup_amount_def_index);
        colorSelected = ContextCompat.getColor(getContext(), R.color.bg_payment_item_selected);
    }

    public void setProducts(List<Sku> products) {
        this.products = products;
        // An out-of-range index falls back to the first row, e.g. a default index of 3 with two
        // products becomes 0; an empty list also ends at 0, which getSku guards against.
        if (selectedIndex > products.size() - 1) {
            selectedIndex = 0;
        }
        setupViews();
    }

    public void setupViews() {
        // container is only assigned here, so setSelected must not run before the first
        // setupViews.
        container = findViewById(R.id.view_payment_amount_chooser_content);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < products.size(); i++) {
            final View itemView = inflater.inflate(R.layout.item_payment_amount, this, false);

            setItemAmount(itemView, i);

            ((RadioButton) itemView.findViewById(R.id.radiobutton_item_payment_amount)).setChecked(i == selectedIndex);
            // A colour of 0 is fully transparent, which clears the highlight on unselected rows.
            itemView.setBackgroundColor(i == selectedIndex ? colorSelected : 0);
            final int finalI = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(finalI);
                    if (onClick != null) onClick.run();
                }
            });
            container.addView(itemView);
        }
    }

    public void setOnclick(Runnable onClick) {
        this.onClick = onClick;
    }

    public void setSelected(Sku sku) {
        for (int i = 0; i < products.size(); i++) {
            // Each match reselects, so with duplicate equal products the last one wins; no match
            // leaves the selection unchanged.
            if (sku.equals(products.get(i))) setSelected(i);
        }
    }

    public void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < products.size(); i++) {
            View itemView = container.getChildAt(i);
            // Text is rebuilt for every row because the label format differs between the selected
            // row and the rest.
            setItemAmount(itemView, i);

            ((RadioButton) itemView.findViewById(R.id.radiobutton_item_payment_amount)).setChecked(i == selectedIndex);
            itemView.setBackgroundColor(i == selectedIndex ? colorSelected : 0);
        }
    }

    private void setItemAmount(View itemView, int index) {
        // The selected row uses the localized payment_amount_selected template; every other row
        // gets a bold, dollar-prefixed amount, and both are rendered as HTML.
        String text = itemView.getResources().getString(R.string.payment_amount_selected, products.get(index).getFormattedAmount());
        if (index != selectedIndex) {
            text = "<b>$" + products.get(index).getFormattedAmount() + "</b>";
        }
        ((TextView) itemView.findViewById(R.id.txt_item_payment_amount)).setText(Html.fromHtml(text));
    }

    public Sku getSku() {
        if (products.isEmpty()) return null;
        return products.get(selectedIndex);
    }
}
