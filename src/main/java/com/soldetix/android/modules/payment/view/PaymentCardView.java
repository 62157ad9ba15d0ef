/*
 * A card row showing a lower-cased card name, a vendor icon for visa or mastercard, a default-card
 * marker and a delete button. Row clicks and delete clicks go to separate listeners.
 */
package com.soldetix.android.modules.payment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldetix.android.R;

public class PaymentCardView extends LinearLayout {
    /* UI */
    TextView nameText;
    ImageView defaultIcon;
    ImageView vendorImg;
    ImageView deleteBtn;

    public PaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_payment_card_item, this);

        nameText = (TextView) findViewById(R.id.payment_card_item_name);
        vendorImg = (ImageView) findViewById(R.id.payment_card_item_vendor_icon);
        deleteBtn = (ImageView) findViewById(R.id.payment_card_item_delete_btn);
        defaultIcon = (ImageView) findViewById(R.id.payment_card_item_default_icon);
    }

    public void setName(String cardName) {
        // Null or empty names keep whatever text the row already has.
        if (!TextUtils.isEmpty(cardName)) nameText.setText(cardName.toLowerCase());
    }

    public void setDefault(boolean isDefault) {
        defaultIcon.setVisibility(isDefault ? VISIBLE : GONE);
    }

    public void setVendor(String vendor) {
        // Vendors other than visa and mastercard, compared case-insensitively, leave the icon
        // unchanged.
        if ("visa".equalsIgnoreCase(vendor)) {
            vendorImg.setImageResource(R.drawable.ic_visa);
        } else if ("mastercard".equalsIgnoreCase(vendor)) {
            vendorImg.setImageResource(R.drawable.ic_mastercard);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The click listener goes on the first child, the inflated row, rather than on this
        // container, while the delete button keeps its own listener from setOnDeleteClick.
        getChildAt(0).setOnClickListener(onClickListener);
    }

    public void setOnDeleteClick(OnClickListener deleteClickListener) {
        deleteBtn.setOnClickListener(deleteClickListener);
    }
}
