package com.soldetix.android.modules.shared;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import com.soldetix.android.base.presentation.EdgeToEdgeActivity;
import androidx.appcompat.widget.Toolbar;

import com.soldetix.android.R;

/**
 * Activity of the legacy screens. It has an optional presenter: createPresenter makes it on first
 * use (none by default), its onCreateView runs once the subclass's onCreate has set up the views,
 * and it is released in onDestroy. When the content view is set, the layout's toolbar (if any)
 * becomes the action bar, with getActionbarTitle as its title and an up button that goes back. On a
 * theme with a window action bar, the content, drawn edge-to-edge from the window's top, is padded
 * by the insets, which include the bar's height.
 */
public class BaseActivity<P extends Presenter> extends EdgeToEdgeActivity {
    private P presenter;

    protected P createPresenter() {
        return null;
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /**
     * Null keeps the title the action bar already has.
     */
    protected String getActionbarTitle() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initActionBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initActionBar();
    }

    private void initActionBar() {
        if (getDelegate().hasWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR)) {
            setApplyWindowInsetsListener(findViewById(android.R.id.content), Target.ROOT);
        }
        View toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() == null && toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = getActionbarTitle();
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().onCreateView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
