/*
 * Shows a fake-door prompt whose text, action bar title and fake-door name come from the intent
 * extras under TEXT, TITLE and NAME. Either button records the vote through FakedoorHelper,
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.soldetix.android.modules.fakedoor.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.soldetix.android.R;
import com.soldetix.android.databinding.ActivityFakedoorBinding;
import com.soldetix.android.modules.fakedoor.FakedoorHelper;
import com.soldetix.android.modules.shared.BaseActivity;

public class ItsFakedoorActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String TEXT = "text";
    public static final String NAME = "name";

    /**
     * Set only by ItsFakedoorActivity_ViewBinding; onCreate fills the text through its view binding.
     */
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFakedoorBinding binding = ActivityFakedoorBinding.inflate(getLayoutInflater());

        binding.fakedoorText.setText(getIntent().getStringExtra(TEXT));

        // Both buttons take the same path; only the boolean passed to vote differs.
        binding.fakedoorDislikeBtn.setOnClickListener(v -> vote(false));
        binding.fakedoorLikeBtn.setOnClickListener(v -> vote(true));

        setContentView(binding.getRoot());
    }

    @Override
    protected String getActionbarTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    void vote(boolean vote){
        // The result is set before finish() so the caller receives RESULT_OK. finish() only
        // schedules the close, so the vote recording and the Toast below still run in this call.
        setResult(Activity.RESULT_OK);
        finish();
        FakedoorHelper.onVote(getFakedoorName(), vote);
        Toast.makeText(this, R.string.rate_call_thank_you_title, Toast.LENGTH_SHORT).show();
    }

    private String getFakedoorName(){
        return getIntent().getStringExtra(NAME);
    }
}
