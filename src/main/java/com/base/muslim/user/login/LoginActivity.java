package com.base.muslim.user.login;

import android.widget.Button;
import android.widget.EditText;

import com.base.library.R;
import com.base.muslim.base.activity.InitActivity;
import com.base.share_data.ShareSparse;
import com.base.share_data.share_msg.ShareDataDb;
import com.base.share_data.user.User;

/**
 * Stand-in for the sign-in service: a name field and a button that log the shared User in under
 * that name (id and ui_id are the name, as the stand-in server knows its accounts) and save it.
 */
public class LoginActivity extends InitActivity {
    /**
     * Read once when the activity is created; submit changes this object, then saves it.
     */
    protected final User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
    protected EditText nameText;

    @Override
    protected void prepare() {
        setContentView(R.layout.base_activity_login);
        // The layout is set before the base class's preparation runs.
        super.prepare();
    }

    @Override
    protected void initView() {
        nameText = findViewById(R.id.etv_user_name);
        Button button = findViewById(R.id.btn_user_submit);
        button.setText(buttonText());
        // Trimmed, so surrounding spaces are dropped and blank input counts as empty.
        button.setOnClickListener(v -> submit(nameText.getText().toString().trim()));
    }

    @Override
    protected void initData() {
    }

    protected int buttonText() {
        return R.string.base_login;
    }

    private void submit(String name) {
        // An empty name shows a message and keeps the screen open.
        if (name.isEmpty()) {
            showToast(R.string.base_user_name_empty);
            return;
        }
        user.setLogin(true);
        user.setUserName(name);
        user.setId(name);
        user.setUi_id(name);
        // Saved before finish() so the stored user is current when the screen closes.
        ShareDataDb.getInstance().saveOrUpdate(user);
        finish();
    }
}
