// Stand-in for com.tutk.IOTC.St_SInfo of the TUTK IOTC library (closed, not served anywhere): the
// session information IOTCAPIs.IOTC_Session_Check fills in; here only the device UID (ASCII, NUL
// padded).
package com.tutk.IOTC;

public class St_SInfo {

    public byte[] UID = new byte[21];

    public St_SInfo() {
    }
}
