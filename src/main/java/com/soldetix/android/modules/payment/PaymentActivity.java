/*
 * Runs a two-step top-up screen: the user picks an amount, then a payment method, and the purchase
 * is handed to the presenter. A remote config flag read in onCreate can switch the screen to a
 * Compose-based flow, in which none of the classic view fields are inflated and back handling
 * falls to the superclass. In the classic flow, onCreate binds and sets up the views.
 * View-interface callbacks then deliver products, bonus, prices, gateways and purchase results.
 * The visibility of amountChooser serves as the current step. goNext shows a progress dialog
 * before starting a purchase, and each purchase result callback dismisses it before showing an
 * error or opening a billing, webview or recurring-payment activity.
 */
package com.soldetix.android.modules.payment;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.feature.analytics.entity.PaymentFeature;
import com.soldetix.android.model.Contact;
import com.soldetix.android.modules.payment.iview.PaymentIView;
import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.payment.presenter.PaymentPresenter;
import com.soldetix.android.modules.payment.view.PaymentAmountChooserView;
import com.soldetix.android.modules.payment.view.PaymentMethodChooserView;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.mvvm.modules.billing.helper.GooglePlayPurchaseConsumer;
import com.soldetix.android.mvvm.modules.billing.view.GooglePlayBillingActivity;
import com.soldetix.android.ui.activity.BillingWebviewActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;

import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Payment activity class responsible for payment UI
 * It contains two stages: choosing the amount and method
 */
public class PaymentActivity extends BaseActivity<PaymentPresenter> implements PaymentIView {

    /**
     * Extra holding a serialized Sku; when present, it is preselected once products load and the
     * screen jumps straight to the method step.
     */
    public static final String SKU_EXTRA = "sku";
    /**
     * Index into the amount chooser; the default of -1 means no preselection.
     */
    public static final String CHOOSED_AMOUNT_INDEX_EXTRA = "choosed_amount_index";
    /**
     * Its presence makes this a payment for a friend: it selects the FRIEND analytics feature and
     * the Contact passed to the presenter.
     */
    public static final String FRIEND_PHONE_NUMBER = "friend_phone_number";
    public static final String SOURCE_EXTRA = "source";
    /**
     * Read once in onCreate; onBackPressed checks it again to pick the matching back behaviour.
     */
    private Boolean newPaymentFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.restart(this);

        // Decides which UI is built; in the true branch no view field below is assigned.
        newPaymentFlow = Config.getInstance().getBoolean("bool_android_new_payment_flow");

        if (newPaymentFlow) {
            PaymentActivityComposeContent.INSTANCE.setContentFromJavaActivity(this);
        } else {
            ((AnalyticsFeaturePayments) KoinJavaComponent.get(AnalyticsFeaturePayments.class)).payVisited(
                getIntent().getStringExtra(SOURCE_EXTRA),
                getIntent().getStringExtra(FRIEND_PHONE_NUMBER)
                    != null
                    ? PaymentFeature.FRIEND
                    : PaymentFeature.ACCOUNT
            );

            // initViews must run before setupViews, because setupViews reads the fields it
            // assigns.
            setContentView(R.layout.activity_payment);

            initViews();

            setupViews();

            // Parsed here but only acted on in onProductsLoaded, since the amount chooser needs
            // its product list first.
            if (getIntent().getStringExtra(SKU_EXTRA) != null) {
                skuExtra = Sku.parse(getIntent().getStringExtra(SKU_EXTRA));
            }
        }

    }

    /**
     * Binds every view field and wires the next button (tap and long press) and the info block
     * tap.
     */
    private void initViews() {
        title = getString(R.string.payment_title);
        headerTitle = findViewById(R.id.payment_amount_title);
        headerCaption = findViewById(R.id.payment_amount_caption);
        bonusTitle = findViewById(R.id.txt_payment_bonus_title);

        topupAmount = findViewById(R.id.txt_payment_header_topup_amount);
        bonusAmount = findViewById(R.id.txt_payment_header_bonus_amount);

        makeSummary = findViewById(R.id.payment_make_header_summary);
        progressbar = findViewById(R.id.payment_progressbar);
        amountHeader = findViewById(R.id.view_payment_amount_header);
        makeHeader = findViewById(R.id.view_payment_make_header);
        chooserContainerView = findViewById(R.id.view_payment_chooser_container);
        amountChooser = findViewById(R.id.view_payment_amount_chooser);
        methodChooser = findViewById(R.id.view_payment_method_chooser);
        button = findViewById(R.id.btn_payment_next);
        txt_unique_selling_link = findViewById(R.id.txt_unique_selling_link);
        linearLayoutUSP = findViewById(R.id.linearLayoutUSP);

        button.setOnClickListener(v-> onButtonClick());
        button.setOnLongClickListener(v -> onButtonLongClick());
        linearLayoutUSP.setOnClickListener(v -> onUSPClick());
    }

    private void setupViews() {
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);

        // A preselected index is applied before products arrive; onProductsLoaded may override it
        // when an SKU extra was given.
        int idx = getIntent().getIntExtra(CHOOSED_AMOUNT_INDEX_EXTRA, -1);
        if (idx != -1) {
            amountChooser.setSelected(idx);
        }

        CharSequence summaryText;
        // For a friend payment the summary is HTML, so the friend caption's bold tags render;
        // otherwise it is a plain string.
        if (getPresenter().getFriend() != null) {
            summaryText = Html.fromHtml(getString(R.string.payment_make_for_friend_summary) + "<br/>" + generateFriendCaption());
        } else {
            summaryText = getString(R.string.payment_make_summary);
        }

        // The same text goes to both the amount-step and the method-step headers, so it stays
        // consistent across steps.
        makeSummary.setText(summaryText);
        headerCaption.setText(summaryText);

        // With DISAPPEARING disabled, views that leave the container vanish at once while
        // appearing ones still animate.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        chooserContainerView.setLayoutTransition(layoutTransition);
        // Full slides are forced to 350 ms and partial slides to 200 ms, overriding whatever
        // durations the animation resources declare.
        loadAnimations(350, R.anim.slide_in_left, R.anim.slide_exit_left, R.anim.slide_in_right, R.anim.slide_exit_right);
        loadAnimations(200, R.anim.slide_in_left_part, R.anim.slide_in_right_part);

        txt_unique_selling_link.setPaintFlags(txt_unique_selling_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // the info block is always shown in developer mode
        linearLayoutUSP.
                setVisibility(
                        Settings.getInstance().isDeveloperMode() || Config.getInstance().getBoolean("bool_payment_satisfied_info_visible") ? View.VISIBLE : View.GONE
                );
    }

    /**
     * Needs a non-null friend. With a first name it yields "<b>Name</b> (formatted phone)";
     * otherwise only the bold formatted phone.
     */
    private String generateFriendCaption() {
        if (getPresenter().getFriend().getFirstName() != null) {
            return "<b>" + getPresenter().getFriend().getFirstName() + "</b> (" + getPresenter().getFriend().getPhone().getFormatted() + ")";
        }
        return "<b>" + getPresenter().getFriend().getPhone().getFormatted() + "</b>";
    }

    @Override
    public void onProductsLoaded(List<Sku> productsList) {
        // An empty list leaves nothing to choose, so an error alert is shown and the activity
        // finishes from the alert's callback.
        if (productsList.size() > 0) {
            progressbar.setVisibility(View.GONE);
            amountChooser.setProducts(productsList);
            button.setVisibility(View.VISIBLE);
            button.startAnimation(fadeIn);

            // Each amount tap refreshes the header price through setSelectedAmount.
            amountChooser.setOnclick(this::setSelectedAmount);
            setSelectedAmount();

            // An SKU extra selects that product and advances to the method step; setSelectedAmount
            // runs again so the header matches the preselected amount.
            if (skuExtra != null) {
                amountChooser.setSelected(skuExtra);
                goNext(skuExtra);
                setSelectedAmount();
            }
        } else {
            DialogBuilder.showAlert(this, this.getResources().getString(R.string.error)
                    , this.getResources().getString(R.string.error_message)
                    , new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },  false);
        }
    }

    /**
     * Whole amounts are shown without decimals: 10.0 gives "$10", while 0.99 stays "$0.99". A
     * non-positive amount leaves the header unchanged.
     */
    private void setSelectedAmount() {
        double amount = amountChooser.getSku().getAmount();
        if (amount > 0) {
            headerTitle.setText(String.format("$%s", amount < 1 ? amount : "" + (int) amount));
        }
    }

    /**
     * Caches each loaded animation under its resource id; a duration of 0 keeps the resource's own
     * duration, and loading the same id again replaces the entry.
     */
    private void loadAnimations(long duration, Integer... anims) {
        for (int anim : anims) {
            Animation animation = AnimationUtils.loadAnimation(this, anim);
            if (duration > 0) {
                animation.setDuration(duration);
            }
            animations.put(anim, animation);
        }
    }

    /**
     * A friend's phone is looked up in the contacts manager and wrapped in a new Contact if
     * unknown. With no phone extra the contact stays null, which the rest of the class treats as a
     * payment for the user's own account.
     */
    @Override
    protected PaymentPresenter createPresenter() {
        String phone = getIntent().getStringExtra(FRIEND_PHONE_NUMBER);

        Contact contact = null;
        if (phone != null) {
            contact = App.getContactsMgr(this).getContact(phone);
            if (contact == null) {
                contact = new Contact(phone);
            }
        }

        return new PaymentPresenter(this, App.getApi(this), contact, new GooglePlayPurchaseConsumer(this));
    }

    @Override
    protected String getActionbarTitle() {
        return null;
    }

    /**
     * Only in the method step and only on a developer phone, a long press starts a purchase of
     * Sku.DEBUG; returning true consumes the press.
     */
    boolean onButtonLongClick() {
        if (!isFirstStep() && Settings.getInstance().isDeveloperPhone()) {
            goNext(Sku.DEBUG);
            return true;
        }

        return false;
    }

    // shows the unique selling proposition info popup
    void onUSPClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_payment_usp)
                .setTitle(getString(R.string.payment_unique_selling_proposition_title))
                .setMessage(getString(R.string.payment_unique_selling_proposition_message))
                .setPositiveButton(R.string.ok, null);

        builder.create().show();
    }

    /**
     * Does nothing until an amount is selected.
     */
    void onButtonClick() {
        if (amountChooser.getSku() != null)
            goNext(amountChooser.getSku());
    }

    /**
     * Called twice per purchase: from the amount step it switches to the method step, and from the
     * method step it starts the purchase.
     */
    private void goNext(Sku sku) {

        double amount = sku.getAmount();
        // Same whole-number formatting as setSelectedAmount: 0.5 gives "$0.5", and 20.0 gives
        // "$20".
        topupAmount.setText(String.format("$%s", amount < 1 ? "" + amount : (int) amount));

        if (isFirstStep()) {
            // The layout transition is dropped before changeScene, so from here on only the
            // explicit slide animations play on step changes.
            chooserContainerView.setLayoutTransition(null);
            button.setText(R.string.payment_make_payment);
            changeScene(true);

            ((AnalyticsFeaturePayments) KoinJavaComponent.get(AnalyticsFeaturePayments.class)).payAddedToCart(sku.getAmount(), getPresenter().getFriend() != null ? PaymentFeature.FRIEND : PaymentFeature.ACCOUNT);

            // May immediately call onBackPressed if no gateway is available for this SKU.
            showPaymentMethods(sku, getPresenter().hasVat());
        } else {
            // This dialog stays up until one of the purchase result callbacks dismisses it.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.progress));

            String selectedGateway = methodChooser.getGatewayName();

            // A purchase is only started when a gateway is selected in methodChooser.
            if (selectedGateway != null) {
                getPresenter().startPurchase(sku, selectedGateway);
            }
        }
    }


    /**
     * Passing next as true moves to the method step and false moves back; isFirstStep reads the
     * amountChooser visibility set here. By operator precedence the info block shows in developer
     * mode, or when the config flag is on and this is the amount step, so in the method step
     * outside developer mode it is hidden.
     */
    private void changeScene(boolean next) {
        amountChooser.setVisibility(next ? View.GONE : View.VISIBLE);
        methodChooser.setVisibility(next ? View.VISIBLE : View.GONE);
        amountHeader.setVisibility(next ? View.INVISIBLE : View.VISIBLE);
        makeHeader.setVisibility(next ? View.VISIBLE : View.INVISIBLE);
        // the info block is always shown in developer mode
        linearLayoutUSP.
                setVisibility(
                        Settings.getInstance().isDeveloperMode() || Config.getInstance().getBoolean("bool_payment_satisfied_info_visible") && !next ? View.VISIBLE : View.GONE
                );


        // Going forward, the amount views exit to the left and the method views slide in; going
        // back plays the reverse pair. All animations come from the cache filled in setupViews.
        amountChooser.startAnimation(animations.get(next ? R.anim.slide_exit_left : R.anim.slide_in_right));
        methodChooser.startAnimation(animations.get(next ? R.anim.slide_in_left_part : R.anim.slide_exit_right));

        makeHeader.startAnimation(animations.get(next ? R.anim.slide_in_left : R.anim.slide_exit_right));
        amountHeader.startAnimation(animations.get(next ? R.anim.slide_exit_left : R.anim.slide_in_right));

    }

    @Override
    public void onBackPressed() {

        if (newPaymentFlow) {
            super.onBackPressed();
        } else {
            // In the method step, back returns to the amount step and restores the button label
            // that goNext changed, instead of leaving the screen.
            if (isFirstStep()) {
                finish();
            } else {
                changeScene(false);
                button.setText(R.string.payment_next);
            }
        }
    }

    @Override
    public void onBonusLoaded(String bonus, String caption) {
        // Bonus details are shown only for payments to the user's own account; a null bonus shows
        // the caption without an amount.
        if (getPresenter().getFriend() == null) {
            bonusTitle.setVisibility(View.VISIBLE);
            bonusTitle.setText(caption);
            if (bonus != null) {
                bonusAmount.setText(String.format(" + %s", bonus));
            }
        }
    }

    private boolean isFirstStep() {
        return amountChooser.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPricesLoaded(Map<String, String> priceList) {
        methodChooser.setPrices(priceList);
    }

    /**
     * Without gateways no method can be offered, so the screen closes after a toast.
     */
    @Override
    public void onGatewaysLoadingError(Exception ex) {
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Rebuilds the method list from scratch for the given SKU, querying the presenter for the
     * "card", "paypal", "inapp" and "cashu" gateway types. When called from goNext the method step
     * is already visible, so an empty result makes onBackPressed return to the amount step.
     */
    public void showPaymentMethods(Sku sku, boolean vat) {
        methodChooser.removeAll();

        methodChooser.addCardMethod(getPresenter().getGatewayByType(sku, "card"), vat);
        methodChooser.addPaypalMethod(getPresenter().getGatewayByType(sku, "paypal"), vat);
        methodChooser.addGooglePlayMethod(getPresenter().getGatewayByType(sku, "inapp"), vat);
        methodChooser.addCashuMethod(getPresenter().getGatewayByType(sku, "cashu"), vat);
        getPresenter().updatePrices(sku);

        if (methodChooser.isEmpty()) {
            onBackPressed();
        }
    }

    /**
     * Lets the presenter add a method directly; this and the three methods below forward their
     * arguments to methodChooser unchanged.
     */
    @Override
    public void addCardMethod(String gateway, boolean vat) {
        methodChooser.addCardMethod(gateway, vat);
    }

    @Override
    public void addPaypalMethod(String gateway, boolean vat) {
        methodChooser.addPaypalMethod(gateway, vat);
    }

    @Override
    public void addGooglePlayMethod(String gateway, boolean vat) {
        methodChooser.addGooglePlayMethod(gateway, vat);
    }

    @Override
    public void addCashuMethod(String gateway, boolean vat) {
        methodChooser.addCashuMethod(gateway, vat);
    }


    /**
     * Relies on the progress dialog created in goNext's purchase branch.
     */
    @Override
    public void onCreatePurchaseIOError() {
        progressDialog.dismiss();
        DialogBuilder.showAlert(this
                , getString(R.string.error_connection_title)
                , getString(R.string.error_connection_timeout));
    }

    /**
     * A null server message falls back to the generic error text.
     */
    @Override
    public void onCreatePurchaseError(String errorMessage) {
        progressDialog.dismiss();
        DialogBuilder.showAlert(this
                , getString(R.string.billing_fail_title)
                , errorMessage == null ? getString(R.string.error_message) : errorMessage);
    }

    @Override
    public void startGooglePlayPurchase(Sku sku, Transaction transaction) {
        progressDialog.dismiss();
        // The billing screen receives the SKU in its string form together with the transaction id.
        startActivity(GooglePlayBillingActivity.Companion.getCallingIntent(
                this,
                sku.toString(),
                transaction.getId()
        ));
    }

    @Override
    public void startWebViewPurchase(Sku sku, Transaction transaction) {
        progressDialog.dismiss();

        Intent intent = BillingWebviewActivity.createIntent(sku,
                transaction,
                transaction.isShowSaveCardCheckbox(),
                this);
        startActivity(intent);
    }

    @Override
    public void startReccuringPurchase(Sku sku, Transaction transaction) {
        progressDialog.dismiss();
        // The recurring screen takes its amount text from the method chooser's formatted price,
        // not from the SKU.
        startActivity(ReccuringActivity.createIntent(methodChooser.getSelectedFormattedAmount(), transaction, this));
    }

    @Override
    public void onSuccessPurchase() {
        // The isFinishing check keeps a delayed exit from finishing an activity that is already
        // finishing.
        Runnable successExit = new Runnable() {
            public void run() {

                if (!isFinishing()) {
                    PaymentActivity.this.finish();
                }
            }
        };

        if (getPresenter().getFriend() != null) {
            // Friend payments are recorded against the friend's MSISDN with the amount currently
            // selected in the chooser.
            App.getContactsMgr(this).onPaymentForContact(getPresenter().getFriend().getPhone().getMsisdn(), amountChooser.getSku().getAmount(), false);
        }

        if (handler != null) {
            // Finishing is delayed by SUCCESS_EXIT_TIMEOUT milliseconds instead of happening at
            // once.
            handler.postDelayed(successExit, SUCCESS_EXIT_TIMEOUT);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    PaymentAmountChooserView amountChooser;
    PaymentMethodChooserView methodChooser;
    View progressbar, amountHeader, makeHeader;
    Button button;
    TextView headerTitle, headerCaption, topupAmount, bonusTitle, bonusAmount, makeSummary, txt_unique_selling_link;
    LinearLayout linearLayoutUSP;


    ViewGroup chooserContainerView;

    String title;
    /**
     * Keyed by animation resource id; changeScene looks entries up with the same R.anim ids.
     */
    private final SparseArray<Animation> animations = new SparseArray<>();

    private Animation fadeIn;

    private ProgressDialog progressDialog;

    /**
     * Delay in milliseconds before the screen closes after a successful purchase.
     */
    private final static int SUCCESS_EXIT_TIMEOUT = 500;

    /**
     * Created with no explicit looper, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the SKU extra from onCreate until onProductsLoaded applies it.
     */
    private Sku skuExtra;
}
