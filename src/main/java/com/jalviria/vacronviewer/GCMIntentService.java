package com.jalviria.vacronviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION = "DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must listen for the DISPLAY_MESSAGE action and read the text from the
        // "message" extra.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    String IMEI;

    @Override
    protected void onRegistered(Context context, String registrationId) {
        IMEI = Util.getDeviceID_New(context);
        // The registration is sent to the server only when a non-empty device ID is available;
        // otherwise it goes nowhere.
        if (IMEI != null && !IMEI.equals("")) {
            ServerUtilities.register(context, registrationId, IMEI);
        }

    }
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        GCMRegistrar.isRegisteredOnServer(context);
    }

    @Override
    protected void onMessage(final Context cont, final Intent intent) {
        Log.d("GCM", "Receive a Message");
        // These fields keep the latest intent and context; the worker reads the ones it was
        // posted with.
        this.intent = intent;
        this.cont = cont;
        // Each message is handled on its own background thread, not the caller's. start() must
        // come before getLooper(), which returns null for a thread that is not alive and otherwise
        // waits until the looper exists.
        HandlerThread thread = new HandlerThread("UmanoGCMIntentService:WorkerThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        final Looper looper = thread.getLooper();
        new Handler(looper).post(new Runnable(){

            @Override
            public void run() {

                try {
                    // getString throws if any of the twelve keys is missing, so such a message
                    // produces no notification and the exception is swallowed.
                    JSONObject receive = new JSONObject(intent.getStringExtra(EXTRA_MESSAGE));
                    String EVENT = receive.getString("EVENT");
                    String REASON = receive.getString("REASON");
                    String CHANNEL = receive.getString("CHANNEL");
                    String TIME = receive.getString("TIME");
                    String ADDRESS = receive.getString("ADDRESS");
                    String DEVICE_TYPE = receive.getString("DEVICE_TYPE");
                    String STREAMPORT = receive.getString("STREAMPORT");
                    String ACCOUNT = receive.getString("ACCOUNT");
                    String PASSWORD = receive.getString("PASSWORD");
                    String DEVICE_ID = receive.getString("DEVICE_ID");
                    String ALARM_ACCOUNT = receive.getString("ALARM_ACCOUNT");
                    String LOCATION = receive.getString("LOCATION");

                    boolean isDeviceOrChannel = true;

                    // For this device type, notify only if the alarm account contains the account (case-insensitive)
                    if (DEVICE_TYPE.equals("16"))
                    {
                        String upperAlarmAccount = ALARM_ACCOUNT.toUpperCase();
                        String upperAccount = ACCOUNT.toUpperCase();
                        // The filter applies only when both values are non-empty. For example,
                        // ALARM_ACCOUNT "admin,guest" with ACCOUNT "Guest" still notifies.
                        if (!upperAlarmAccount.equals("") && !upperAccount.equals("") && upperAlarmAccount.indexOf(upperAccount) < 0) {
                            isDeviceOrChannel = false;
                        }
                    }

                    if (isDeviceOrChannel) Util.generateNotification(cont, EVENT, REASON, CHANNEL,
                            TIME, ADDRESS, DEVICE_TYPE, STREAMPORT, ACCOUNT, PASSWORD, DEVICE_ID, ALARM_ACCOUNT, LOCATION,
                            REASON, true);
                } catch (Exception e) {
                }
                // Stops this message's worker looper, whether or not parsing succeeded.
                looper.quit();
            }
        });

    }

    JSONObject receive;
    public Intent intent;
    public Context cont;
    Map <String, String> params;

    @Override
    protected void onError(Context cont, String error) {

    }

}
