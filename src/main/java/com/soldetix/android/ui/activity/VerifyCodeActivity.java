/*
 * Drives the phone-number verification screen. It waits for a four-digit code, typed by the user
 * or delivered through the CodeReceiver broadcast, and passes it to VerifyCodeTask through
 * onEnter. The VERIFICATION_TYPE_EXTRA extra chooses callback mode or SMS mode, which sets the
 * countdown length, the labels and the method string sent with the code. startTimer runs a
 * one-second display tick and a deadline task on one Timer. At the deadline, callback mode
 * re-registers by SMS, while SMS mode reveals the call button that leads to startCall. The fields
 * verificationType, timerFinished and verifyCodeTask carry state between these paths.
 */
package com.soldetix.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.asynctask.RegisterTask;
import com.soldetix.android.asynctask.VerifyCodeTask;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration;
import com.soldetix.android.feature.analytics.entity.SignUpMethod;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.RegistrationErrorCounter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.koin.java.KoinJavaComponent;

public class VerifyCodeActivity extends AppCompatActivity {
  /**
   * afterTextChanged submits only when the field holds exactly this many characters.
   */
  public static final int CODE_LENGTH = 4;
  public static final String VERIFICATION_TYPE_EXTRA = "verification_type";

  EditText codeEdit;
  TextView timeTip;
  TextView bottomTip;
  TextView supportButton;
  /**
   * Set by the deadline task and cleared by startCall; while it is true, onResume closes the
   * screen.
   */
  boolean timerFinished;
  /**
   * Starts as callback, becomes sms after a callback deadline and voice in startCall; only voice
   * changes the method string the watcher sends, to "p2s".
   */
  YollaAPi.Verification verificationType = YollaAPi.Verification.callback;
  Timer timer;
  CodeReceiver codeReceiver;
  /**
   * Non-null while a verification request is pending; onEnter ignores calls until the task's
   * callback clears it.
   */
  VerifyCodeTask verifyCodeTask;
  String msisdn;
  View callButton;
  /**
   * Time of onCreate, which onBackPressed measures against.
   */
  long startTime;
  Handler handler;

  SmsRetrieverClient smsRetrieverClient;
  /**
   * Countdown lengths in milliseconds: 60 s in SMS mode, 45 s in callback mode.
   */
  public static final long SMS_TIMER = 60 * 1000;
  public static final long CALL_TIMER = 45 * 1000;

  /**
   * Formats a remaining duration in milliseconds as minutes and seconds, so 45000 becomes "00:45".
   */
  static DateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

  static {
    // It formats a remaining duration, not a time of day, so no zone offset may shift it.
    TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  Animation shakeAnim;
  Animation fadeInAnim;

  /**
   * True only when the extra equals the callback constant's name; a missing or different extra
   * means SMS mode.
   */
  boolean callback;

  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.reg_verify);

    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    timerFinished = false;
    smsRetrieverClient = SmsRetriever.getClient(this);
    smsRetrieverClient.startSmsRetriever();
    startTime = System.currentTimeMillis();
    handler = new Handler();
    codeEdit = (EditText) findViewById(R.id.code);
    timeTip = (TextView) findViewById(R.id.timeTip);
    bottomTip = (TextView) findViewById(R.id.bottomTip);
    callButton = findViewById(R.id.callBtn);
    supportButton = (TextView) findViewById(R.id.supportBtn);

    shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
    fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);

    initSupportButton();

    codeEdit.addTextChangedListener(createCodeEditListener());

    codeReceiver = new CodeReceiver();
    // The chosen mode is also saved to Settings under the same key, as "callback" or "sms".
    callback = YollaAPi.Verification.callback.toString().equals(getIntent().getStringExtra(VERIFICATION_TYPE_EXTRA));
    Settings.getInstance().putString(VERIFICATION_TYPE_EXTRA, callback ? "callback" : "sms");
    // The overload with RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other
    // apps out; older versions use the plain overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(codeReceiver, new IntentFilter(CodeReceiver.ACTION), RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(codeReceiver, new IntentFilter(CodeReceiver.ACTION));
    }
    // The receiver is registered before this check, so when the stored number cannot be parsed and
    // the screen closes, onDestroy still unregisters it.
    msisdn = Settings.getInstance().getString("reg.REGISTER_ENTERED_PHONE");
    Phone phone = PhoneUtils.getPhone(msisdn);
    if (phone == null) {
      finish();
      return;
    }

    ((TextView) findViewById(R.id.number)).setText(phone.getFormatted());
    ((TextView) findViewById(R.id.topLabel)).setText(getString(callback ? R.string.reg_verify_by_callback_label : R.string.reg_verify_code_label));

    // Only SMS mode expects typing, so only there is the keyboard shown at once.
    if (!callback) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    findViewById(R.id.bottomTip).setVisibility(callback ? View.VISIBLE : View.GONE);
    // Tinting the spinner is cosmetic; any failure is swallowed so the rest of setup still runs.
    try {
      ((ProgressBar) findViewById(R.id.progress)).getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    } catch (Exception ignored) {
    }

    initToolbar();

    // Started after the views are bound, because each tick writes into timeTip and bottomTip.
    startTimer();

    callButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startCall();
      }
    });
  }

  /**
   * Hides the support button unless RegistrationErrorCounter allows it. Otherwise it wires the
   * click to log analytics and open the Intercom messenger. It fades the button in only when it
   * was not already visible, so repeat calls from onResume, failures and timeouts do not replay
   * the animation.
   */
  private void initSupportButton() {
    if (supportButton != null) {
      if (!RegistrationErrorCounter.getInstance().shouldShowSupportButton()) {
        supportButton.setVisibility(View.GONE);
        return;
      }
      supportButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AnalyticsFeatureRegistration registrationFeature = KoinJavaComponent.get(AnalyticsFeatureRegistration.class);
          registrationFeature.preloginSupportContact();
          IntercomFeature feature = KoinJavaComponent.get(IntercomFeature.class);
          feature.displayMessenger();
        }
      });
      if (supportButton.getVisibility() != View.VISIBLE) {
        supportButton.setVisibility(View.VISIBLE);
        if (fadeInAnim != null) {
          supportButton.startAnimation(fadeInAnim);
        }
      }
    }
  }

  /**
   * On failure, the field shakes, clears and is re-enabled so the user can retry, and the support
   * button is refreshed; on success or failure the pending task is cleared. The auto flag tells
   * analytics whether the code came from the broadcast or was typed.
   */
  private void onEnter(String code, String method, boolean auto) {
    if (verifyCodeTask == null) {
      Log.d("onEnter " + code);
      verifyCodeTask = (VerifyCodeTask) new VerifyCodeTask(this, success -> {
        if (!success) {
          codeEdit.startAnimation(shakeAnim);
          codeEdit.setText("");
          codeEdit.setEnabled(true);

          Log.d("SupportButton", "VerifyCodeActivity. verifyCodeTask finished with error");
          initSupportButton();
        }

        verifyCodeTask = null;
      }).execute(code, method);

      AnalyticsFeatureRegistration registrationFeature = KoinJavaComponent.get(AnalyticsFeatureRegistration.class);
      registrationFeature.pinEntered(auto, callback ? SignUpMethod.CALL : SignUpMethod.SMS);
    }
  }


  private void startTimer() {
    final long start = System.currentTimeMillis();
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(() -> {
          // Remaining time is start plus the duration minus now; ten seconds into callback mode
          // this is 35000 ms, shown as "00:35".
          String time = TIME_FORMAT.format(new Date(start + (callback ? CALL_TIMER : SMS_TIMER) - System.currentTimeMillis()));
          timeTip.setText(Html.fromHtml(getString(callback ? R.string.reg_verify_callback_tip : R.string.reg_verify_code_tip, time)));
          if (callback) {
            bottomTip.setText(getString(R.string.reg_verify_bottom_tip_callback, time));
          }
        });
      }
    }, 0, 1000);
    // Fires 500 ms before the full duration and cancels the Timer, so the display ticks stop
    // before the remaining time reaches zero.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Nothing happens if the screen is closing or the user is already authorized.
        if (isFinishing() || Settings.getInstance().isAuthorized()) {
          return;
        }
        handler.post(() -> {
          timer.cancel();
          timerFinished = true;
          Log.d("timer finished");

          if (callback) {
            // callback timed out: fall back to SMS verification
            verificationType = YollaAPi.Verification.sms;
            // The RegisterTask result is used only to refresh the support button.
            RegisterTask task = new RegisterTask(VerifyCodeActivity.this, success -> {
              VerifyCodeActivity.this.initSupportButton();
            });
            task.execute(msisdn, YollaAPi.Verification.sms.toString());
          } else {

            Log.d("SupportButton", "VerifyCodeActivity. timer finished");
            // SMS mode offers a voice call instead and clears the countdown text.
            callButton.setVisibility(View.VISIBLE);
            if (fadeInAnim != null) {
              callButton.startAnimation(fadeInAnim);
            }
            initSupportButton();
            timeTip.setText("");
          }
        });
      }
    }, (callback ? CALL_TIMER : SMS_TIMER) - 500);
  }

  /**
   * Stops the countdown and clears timerFinished so onResume won't close the screen. It then
   * requests voice registration off the main thread. Setting verificationType to voice makes a
   * later typed code go out with method "p2s". An ApiException bumps RegistrationErrorCounter and
   * refreshes the support button on the main thread through the handler.
   */
  private void startCall() {
    if (timer != null) {
      timer.cancel();
    }
    timerFinished = false;
    callButton.setVisibility(View.GONE);
    handler.post(new Runnable() {
      @Override
      public void run() {
        timeTip.setText(getString(R.string.reg_verify_calling));
      }
    });
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          verificationType = YollaAPi.Verification.voice;
          App.getApi(VerifyCodeActivity.this).register(msisdn, YollaAPi.Verification.voice);

          Settings.getInstance().remove("reg.CALLBACK_START_TIME");

          AnalyticsFeatureRegistration registrationFeature = KoinJavaComponent.get(AnalyticsFeatureRegistration.class);
          User user = Settings.getInstance().getUser();
          String countryCode = user != null ? user.getPhone().getRegionCode() : null;
          registrationFeature.verifyRequested(SignUpMethod.VOICE, countryCode);
        } catch (ApiException ae) {
          Log.e(ae);
          RegistrationErrorCounter.getInstance().incrementErrorCount();
          handler.post(VerifyCodeActivity.this::initSupportButton);
        }
        return null;
      }
    }.execute();
  }

  private void initToolbar() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  @Override
  protected void onDestroy() {
    // Stops the Timer, cancels any pending verification and unregisters the receiver; an
    // unregister failure is only logged.
    super.onDestroy();
    Log.d("hideKeyboard");

    if (timer != null) {
      timer.cancel();
    }
    timer = null;

    if (verifyCodeTask != null) {
      verifyCodeTask.cancel(true);
      verifyCodeTask = null;
    }
    if (codeReceiver != null) {
      try {
        unregisterReceiver(codeReceiver);
      } catch (Exception ex) {
        Log.e(ex);
      }
    }
  }

  /**
   * Disabling the field before submitting means the same four characters cannot trigger a second
   * submission. The method is "flash" in callback mode and "sms" in SMS mode, unless a voice call
   * was requested.
   */
  private TextWatcher createCodeEditListener() {
    return new TextWatcher() {
      public void afterTextChanged(Editable s) {
        String code = codeEdit.getText().toString();
        if (code.length() == CODE_LENGTH && codeEdit.isEnabled()) {
          codeEdit.setEnabled(false);
          String method = callback ? "flash" : "sms";
          if (verificationType == YollaAPi.Verification.voice) {
            method = "p2s";
          }
          onEnter(code, method, false);
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    };
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  /**
   * Fills in a code broadcast under ACTION. onEnter runs before setText, so the watcher's own
   * call, fired by setText, finds a pending task and is dropped. It also records in Settings that
   * an SMS code arrived.
   */
  public class CodeReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.soldetix.android.CodeReceiver.ACTION";
    public static final String CODE_EXTRA = "CodeReceiver.code";
    public static final String METHOD_EXTRA = "CodeReceiver.method";

    @Override
    public void onReceive(Context context, Intent intent) {
      String code = intent.getStringExtra(CODE_EXTRA);
      String method = intent.getStringExtra(METHOD_EXTRA);
      Log.d("received code " + code + " via " + method);
      if (isFinishing()) {
        return;
      }
      onEnter(code, method, true);
      codeEdit.setText(code);
      codeEdit.setEnabled(false);
      Settings.getInstance().putBoolean("reg.SMS_RECEIVED", true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("onResume " + timerFinished);
    // Refreshes the support button on every return, and closes the screen if the deadline passed
    // while it was away.
    initSupportButton();
    if (timerFinished) {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's up button goes through the same waiting rule as the back key.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Leaving is allowed only after 30 s from onCreate; earlier presses just show a toast.
    if (System.currentTimeMillis() - startTime > 30 * 1000) {
      super.onBackPressed();
    } else {
      Toast.makeText(this, "Please wait ...", Toast.LENGTH_SHORT).show();
    }
  }
}
