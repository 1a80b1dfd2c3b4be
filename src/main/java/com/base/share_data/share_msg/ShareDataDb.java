package com.base.share_data.share_msg;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.share_data.user.User;

/**
 * Keeps the User across restarts, as JSON in the app's preferences.
 */
public class ShareDataDb {
    private static final ShareDataDb INSTANCE = new ShareDataDb();

    public static ShareDataDb getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return RxRetrofitApp.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public void saveOrUpdate(User user) {
        // apply changes the preferences in memory at once and writes the disk file in the
        // background, so a save is lost if the process dies first.
        preferences().edit().putString("user", JSON.toJSONString(user)).apply();
    }

    /** The saved User, or a new one when none was saved. */
    public User queryUser() {
        String json = preferences().getString("user", null);
        // When nothing was saved, this gives a new User with its field defaults.
        return json == null ? new User() : JSON.parseObject(json, User.class);
    }
}
