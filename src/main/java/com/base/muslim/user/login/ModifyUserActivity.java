package com.base.muslim.user.login;

import com.base.library.R;

/**
 * Stand-in for editing the profile: the login form filled with the user's name, saved under it.
 */
public class ModifyUserActivity extends LoginActivity {
    @Override
    protected void initView() {
        super.initView();
        // After super.initView, which assigns nameText, so the field can be filled.
        nameText.setText(user.getUserName());
    }

    @Override
    protected int buttonText() {
        return R.string.base_save;
    }
}
