/*
 * Lets the user pay with either a saved card or a new one, toggling between two rows that act as a
 * radio pair. Choosing the saved row highlights it and shows the CVV field, then raises the
 * keyboard after a short delay; choosing the new row does the reverse and hides the keyboard.
 * Pressing Enter in the CVV field hands the typed value to the Listener, and the clear button asks
 * the Listener to delete the saved card. needCvv gates every CVV field and keyboard change, so
 * setNeedCvv should come before the user picks a row.
 */
package com.soldetix.android.modules.payment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.utils.AndroidUtils;

public class PaymentCardChooserView extends LinearLayout {
    /**
     * Created on the constructing thread, whose looper later runs the delayed keyboard request.
     */
    Handler handler = new Handler();

    TextView cardName;
    EditText cvvEdit;
    ImageView vendorImg;
    ImageButton clearBtn;
    RadioButton savedRadioButton;
    RadioButton newRadioButton;
    View savedView;
    View newView;
    Listener listener;
    Animation shakeAnim;

    int colorSelected;
    boolean needCvv;

    public interface Listener {
        void onCvvEnter(String cvv);

        void onDeleteClick();
    }

    public PaymentCardChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_payment_card_chooser, this);

        findViews();
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
        colorSelected = ContextCompat.getColor(getContext(), R.color.bg_payment_item_selected);
        // The generic card icon stays unless setVendor recognises the vendor.
        vendorImg.setImageResource(R.drawable.ic_credit_card);

        savedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoosed(false);
            }
        });

        newView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoosed(true);
            }
        });

        cvvEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Goes on only on an Enter key-down; any
                // other key is left unconsumed.
                if (!((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                    return false;
                // Shift+Enter is passed through rather than submitted.
                if (event.isShiftPressed()) return false;

                // Unlike the clear button there is no null check here, so setListener must come
                // before the user can press Enter.
                listener.onCvvEnter(getCVV());
                return true;
            }
        });

        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDeleteClick();
            }
        });
    }

    private void findViews() {
        savedView = findViewById(R.id.view_payment_card_saved);
        cardName = (TextView) findViewById(R.id.view_payment_card_saved_name_txt);
        cvvEdit = (EditText) findViewById(R.id.view_payment_card_saved_cvv);
        vendorImg = (ImageView) findViewById(R.id.view_payment_card_saved_img);
        clearBtn = (ImageButton) findViewById(R.id.view_payment_card_saved_clear_btn);
        savedRadioButton = (RadioButton) findViewById(R.id.view_payment_card_saved_radiobutton);
        newView = findViewById(R.id.view_payment_card_new);
        newRadioButton = (RadioButton) findViewById(R.id.view_payment_card_new_radiobutton);
    }

    public void setName(String cardName) {
        if (!TextUtils.isEmpty(cardName)) {
            // Null or empty names keep the previous text; other names are shown lower-cased.
            this.cardName.setText(cardName.toLowerCase());
        }
    }

    public void setVendor(String vendor) {
        // Only visa and mastercard, matched case-insensitively, swap the icon; any other vendor
        // keeps the current image.
        if ("visa".equalsIgnoreCase(vendor)) {
            vendorImg.setImageResource(R.drawable.ic_visa);
        } else if ("mastercard".equalsIgnoreCase(vendor)) {
            vendorImg.setImageResource(R.drawable.ic_mastercard);
        }
    }

    /**
     * isNewCard true selects the new-card row and false the saved one; both radio buttons and both
     * backgrounds are set on every call, so the two rows never both appear checked.
     */
    private void setChoosed(boolean isNewCard) {
        savedRadioButton.setChecked(!isNewCard);
        newRadioButton.setChecked(isNewCard);
        savedView.setBackgroundColor(isNewCard ? 0 : colorSelected);
        newView.setBackgroundColor(isNewCard ? colorSelected : 0);
        if (isNewCard) {
            hideKeyboard();
            setCvvVisible(false);
        } else {
            setCvvVisible(true);
            showInputKeyboard();

        }
    }

    public void showInputKeyboard() {
        if (needCvv) {
            // The soft keyboard request runs 100 ms later on the handler rather than immediately.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.showSoftInput(cvvEdit);
                }
            }, 100);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNeedCvv(boolean needCvv) {
        this.needCvv = needCvv;
    }

    private void setCvvVisible(boolean visible) {
        // With needCvv false nothing changes, so the saved row keeps its height and the CVV field
        // its current visibility.
        if (needCvv) {
            cvvEdit.setVisibility(visible ? VISIBLE : GONE);
            // The saved row's height switches between the taller CVV dimension and the standard
            // list item height to fit the field.
            savedView.getLayoutParams().height = getResources().getDimensionPixelSize(visible ? R.dimen.height_payment_card_cvv : R.dimen.height_payment_list_item);
        }
    }

    public void shakeCVV() {
        cvvEdit.startAnimation(shakeAnim);
    }

    public void clearSaved() {
        // Hiding the saved row also forces the new-card option, so the removed card cannot stay
        // selected.
        savedView.setVisibility(GONE);
        setChoosed(true);
    }

    public boolean isSavedSelected() {
        return savedRadioButton.isChecked();
    }

    public String getCVV() {
        return cvvEdit.getText().toString();
    }

    public void hideKeyboard() {
        // The keyboard is hidden only when the context is an Activity; with any other context this
        // does nothing.
        if (getContext() instanceof Activity) AndroidUtils.hideKeyboard((Activity) getContext());
    }
}
