/*
 * Hosts a WebView that loads a URL from intent extras, either as a GET with an auth-token header
 * or as a POST of the given body. An inner client enables JavaScript, DOM storage and file access,
 * and sends store, mail and, when flagged, web links to other apps. The client also shows a
 * progress view and forwards page start and finish to empty hooks that subclasses can override.
 * Back and home can require a confirmation, and createIntent builds the launch intent.
 */
package com.soldetix.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.soldetix.android.R;
import com.soldetix.android.base.presentation.EdgeToEdgeActivity;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends EdgeToEdgeActivity {
    public static final String URL_EXTRA_PARAM = "url";
    public static final String TITLE_EXTRA_PARAM = "title";
    /**
     * Read by the client on each http or https navigation; the three-argument createIntent sets it
     * to true.
     */
    public static final String OPEN_LINKS_EXTERNAL = "open_links_external";
    /**
     * When present and true, leaving the screen first asks for confirmation.
     */
    public static final String CONFIRM_BACKPRESS = "CONFIRM_BACKPRESS";
    public static final String SHOW_REMITLY_TITLE = "SHOW_REMITLY_TITLE";
    public static final String POST_DATA = "post_data";

    WebView webView;
    View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        setApplyWindowInsetsListener(findViewById(android.R.id.content), Target.ROOT);
        webView = (WebView) findViewById(R.id.webView);
        // The client is attached before any load, so its constructor's settings are already in
        // place for the first page.
        webView.setWebViewClient(new WebClient(webView));
        progress = findViewById(R.id.progress);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the toolbar is not set up.
        if (bundle != null) {
            String url = bundle.getString(URL_EXTRA_PARAM);
            Log.d(" load " + url);
            String title = bundle.getString(TITLE_EXTRA_PARAM);
            String postParams = bundle.getString(POST_DATA);
            setupActionBar(title);
            if (url != null) {
                Map<String, String> headers = new HashMap<>();
                // The access token travels as a request header on the GET branch.
                headers.put("X-YOLLA-AUTH-TOKEN", Settings.getInstance().getAccessToken());
                // A POST body takes priority: when present, the URL is posted with these bytes
                // instead of loaded with headers.
                if (postParams != null) {
                    try {
                        Log.d("POST with params: " + postParams);
                        webView.postUrl(url, postParams.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // The encoding error is only logged, and no page is loaded.
                        Log.e(e);
                    }
                } else {
                    webView.loadUrl(url, headers);
                }
            } //url != null


        }
    }


    @Override
    public void onBackPressed() {
        // Confirming calls the superclass back handling directly, so this check is not run a
        // second time.
        if (getIntent().hasExtra(CONFIRM_BACKPRESS) && getIntent().getBooleanExtra(CONFIRM_BACKPRESS, false)) {
            DialogBuilder.showConfirm(this, null,
                    new SpannableString(getString(R.string.close_screen_confirm_message)),
                    super::onBackPressed, getString(R.string.yes));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * A non-static inner class, so it can call finish, read the intent and reach the progress
     * view.
     */
    class WebClient extends WebViewClient {

        WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        WebClient(WebView webView) {
            this.webView = webView;
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; false lets it
            // continue.
            if (url != null) {
                // Store links go to an external handler and the screen closes. If no app handles
                // them, the error is logged but true is still returned.
                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        Log.e(e);
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    // Only the recipient from the mailto link is passed on, as an email-type send
                    // intent.
                    MailTo mt = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    i.setType("message/rfc822");
                    startActivity(i);
                    return true;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) &&
                        getIntent().getBooleanExtra(OPEN_LINKS_EXTERNAL, false)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    finish();
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skips the progress and hook updates once the activity is finishing, such as after
            // finish was called on an external link.
            if (!isFinishing()) {
                Log.d("start loading " + url);
                progress.setVisibility(View.VISIBLE);
                WebViewActivity.this.onPageStarted(view, url);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isFinishing()) {
                Log.d("onPage finished.");
                progress.setVisibility(View.GONE);
                WebViewActivity.this.onPageFinished(view, url);
            }
        }
    }

    /**
     * Empty hook called after the progress view is shown.
     */
    protected void onPageStarted(WebView view, String url) {
    }

    protected void onPageFinished(WebView view, String url) {
    }


    private void setupActionBar(String title) {
        // Only the extra's presence counts, not its value: the image view is shown and the text
        // title is dropped.
        if (getIntent().hasExtra(SHOW_REMITLY_TITLE)) {
            ImageView remitlyTitle = (ImageView) findViewById(R.id.imageView);
            remitlyTitle.setVisibility(View.VISIBLE);
            title = null;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through onBackPressed so the back-confirmation flag also applies to home.
                onBackPressed();
                return true;
        }
        return false;
    }


    public static Intent createIntent(Context context, String url, String title) {
        return createIntent(context, url, title, true);
    }

    /**
     * Sets only the URL, title and external-link flag; callers add the POST or confirmation extras
     * themselves.
     */
    public static Intent createIntent(Context context, String url, String title, boolean openExternal) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_EXTRA_PARAM, url);
        intent.putExtra(TITLE_EXTRA_PARAM, title);
        intent.putExtra(OPEN_LINKS_EXTERNAL, openExternal);
        return intent;
    }
}
