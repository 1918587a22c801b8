// Stand-in for com.google.android.gcm.GCMRegistrar of the legacy GCM client library (gcm.jar; GCM
// was shut down in 2019, so there is no server to register with). The registration id is a local
// value - the system property "standin.gcm.regid", else "standin-gcm-<package>" - stored in the
// app's shared preferences "com.google.android.gcm" like the real registrar stores the one GCM
// returned; register() then delivers it to <package>.GCMIntentService as the REGISTRATION intent.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String serviceClass(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }

    /** The stand-in registrar works on any device. */
    public static void checkDevice(Context context) {
    }

    /** Throws IllegalStateException when the manifest declares no <package>.GCMIntentService. */
    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(
                    new ComponentName(context.getPackageName(), serviceClass(context)), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define service " + serviceClass(context));
        }
    }

    public static void register(Context context, String... senderIds) {
        String regId = System.getProperty("standin.gcm.regid", "standin-gcm-" + context.getPackageName());
        setRegistrationId(context, regId);
        Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setClassName(context.getPackageName(), serviceClass(context));
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // no such service in this build: the id stays stored for getRegistrationId()
        }
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).putBoolean(PROPERTY_ON_SERVER, false).commit();
    }
}
