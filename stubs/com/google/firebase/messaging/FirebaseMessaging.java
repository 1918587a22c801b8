// Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase (not available here).
// getInstance() works without a FirebaseApp; the auto-init flag is only kept.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean autoInitEnabled = false;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }
}
