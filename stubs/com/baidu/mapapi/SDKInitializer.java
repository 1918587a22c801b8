// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (the registry refuses the
// SDK). The stand-in map needs no key, no network and no native library, so there is nothing to set
// up; the call stays where the app makes it, before setContentView.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
