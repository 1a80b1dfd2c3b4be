package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Instance ID's service base (not served outside Google's repository): the app's
 * service extends it, and a new token is announced through onTokenRefresh, as Firebase would do. No binding.
 */
public class FirebaseInstanceIdService extends Service {

    /** Called when the instance id token changes. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
