// Stand-in for com.echosoft.gcd10000.core.SettingListenerByProcotol of the DR recorders' P2P SDK
// (closed, not served anywhere): the SDK's receiver of protocol-level setting replies, handed to
// DevicesManage.setCallBackByProtocol. The app calls nothing on it and the stand-in SDK has no
// setting replies, so it is a plain singleton.
package com.echosoft.gcd10000.core;

import android.content.Context;

public class SettingListenerByProcotol {

    private static final SettingListenerByProcotol INSTANCE = new SettingListenerByProcotol();

    private SettingListenerByProcotol() {
    }

    public static SettingListenerByProcotol getInstance(Context context) {
        return INSTANCE;
    }
}
