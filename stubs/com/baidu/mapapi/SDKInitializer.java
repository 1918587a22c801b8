// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (the registry refuses the
// SDK). The stand-in map needs no key or native library; it only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
