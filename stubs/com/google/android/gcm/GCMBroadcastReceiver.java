// Stand-in for com.google.android.gcm.GCMBroadcastReceiver of the legacy GCM client library
// (gcm.jar; GCM was shut down in 2019). The manifest registers it for the RECEIVE and REGISTRATION
// broadcasts that Google's server delivered; like the library's receiver, it hands each one to the
// app's <package>.GCMIntentService, whose GCMBaseIntentService passes a RECEIVE to onMessage.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
