// Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase (not available here).
// getInstance() works without a FirebaseApp; setting auto-init does nothing here.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
    }
}
