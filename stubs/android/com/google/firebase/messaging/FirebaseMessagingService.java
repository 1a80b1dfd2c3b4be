package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service base (not served outside Google's repository): the app's
 * service extends it, and a push message is handed to onMessageReceived, as Firebase would do. No binding.
 */
public class FirebaseMessagingService extends Service {

    /** Called with each message that arrives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
