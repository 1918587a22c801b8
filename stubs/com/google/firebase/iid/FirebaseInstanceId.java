// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase (needs Google Play services
// and Google's servers, which no machine here has). getInstance() works without a FirebaseApp, and
// getInstanceId() completes at once with a token taken from a local value: the system property
// "standin.fcm.token", else the fixed default below.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {

    static final String DEFAULT_TOKEN = "standin-fcm-token-0001";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = System.getProperty("standin.fcm.token", DEFAULT_TOKEN);
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
