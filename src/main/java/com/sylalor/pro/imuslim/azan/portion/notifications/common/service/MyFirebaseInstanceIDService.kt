/*
 * Receives Firebase token-refresh callbacks and does nothing with the new token.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.service

import com.google.firebase.iid.FirebaseInstanceIdService

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {
    override fun onTokenRefresh() {
    }
}
