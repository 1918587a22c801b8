// Stand-in for com.echosoft.gcd10000.core.ReceiveSettingListener of the DR recorders' P2P SDK
// (closed, not served anywhere): the SDK's receiver of device-setting replies, handed to
// DevicesOperate.setCallBack. The app calls nothing on it and the stand-in SDK has no setting
// replies, so it is a plain singleton.
package com.echosoft.gcd10000.core;

import android.content.Context;

public class ReceiveSettingListener {

    private static final ReceiveSettingListener INSTANCE = new ReceiveSettingListener();

    private ReceiveSettingListener() {
    }

    public static ReceiveSettingListener getInstance(Context context) {
        return INSTANCE;
    }
}
