package com.base.muslim.user.login;

import com.base.library.R;

/**
 * Stand-in for signing up: the same form as LoginActivity under a Sign up button.
 */
public class SignUpActivity extends LoginActivity {
    @Override
    protected int buttonText() {
        // Only the label differs; submitting does what LoginActivity does.
        return R.string.base_sign_up;
    }
}
