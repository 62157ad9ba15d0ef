/*
 * An activity marked deprecated that adds nothing to BaseActivity except a null action bar title.
 */
package com.soldetix.android.ui.activity;

import com.soldetix.android.modules.shared.BaseActivity;

@Deprecated
public class InviteActivity extends BaseActivity {

    @Override
    protected String getActionbarTitle() {
        return null;
    }
}
