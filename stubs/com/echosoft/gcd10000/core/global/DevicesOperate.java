// Stand-in for com.echosoft.gcd10000.core.global.DevicesOperate of the DR recorders' P2P SDK
// (closed, not served anywhere): the SDK's device-setting side. The app only hands it its
// ReceiveSettingListener; the stand-in keeps it (it has no setting replies to deliver).
package com.echosoft.gcd10000.core.global;

import com.echosoft.gcd10000.core.ReceiveSettingListener;

public class DevicesOperate {

    private static final DevicesOperate INSTANCE = new DevicesOperate();

    private volatile ReceiveSettingListener callBack;

    public static DevicesOperate getInstance() {
        return INSTANCE;
    }

    public void setCallBack(ReceiveSettingListener listener) {
        callBack = listener;
    }
}
