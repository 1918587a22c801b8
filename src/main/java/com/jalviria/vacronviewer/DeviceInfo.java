package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.jalviria.vacronviewer.util.Util;

/**
 * Activity for device setup. Holds the view fields, state flags and the
 * message handlers that drive device verification and saving.
 */
public class DeviceInfo extends Activity {

    Button btn_Back;
    Button btn_Save;
    EditText editTextUID;
    EditText editTextName;
    EditText editTextAcc;
    EditText editTextPwd;
    EditText editTextDisplayPort;
    EditText editTextCmdPort;
    EditText editTextAllChannel;
    EditText editTextIP;
    EditText editTextDeviceId;
    TextView textAllChannel;
    TextView tvDeviceId;
    Spinner spinnerChannel;
    RadioButton rbTypeCloud;
    RadioButton rbTypeNVR;
    RadioButton rbTypeDVR48;
    RadioButton rbTypeIPCam;
    RadioButton rbType1648;
    RadioButton rbTypeDXDVR;
    RadioButton rbTypePC200;
    RadioButton rbTypeDKDVR;
    RadioButton rbTypeNK100;
    RadioButton rbTypeccHDtv;
    RadioButton rbTypeLEXCard;
    RadioButton rbTypeWinNVR;
    RadioButton rbTypeVacron4G;
    RadioButton rbTypeVehicle;
    RadioGroup rgTypes;
    TextView textViewOpenDeviceId;
    ToggleButton toggleButtonOpenDeviceId;
    TextView textViewOpenAudio;
    ToggleButton toggleButtonOpenAudio;
    private ProgressBar pbar;

    String sIsOnClinkOpenAudio;

    String sIsOnClinkOpenDeviceId = "0";
    SettingsInfo settingsInfo;
    String name = "";

    boolean bAdd = true;
    String togChk = "N";

    boolean NVRPushFunc = false;
    boolean isGetMACData = false;

    LinearLayout lltType_4G;
    ToggleButton gcmbtn;
    TextView gcm;
    boolean DXPushFunc = false;
    boolean IPCAMPushFunc = false;
    boolean WINNVRPushFunc = false;
    String supportGCM;
    String regId;

    TextView tvMainStream = null;
    ToggleButton tbMainStream = null;

    boolean canHWDecode = false;

    ProgressDialog pDGetDeviceList = null;

    AlertDialog.Builder builder = null;

    boolean isIPSearchData = false;

    RadioButton rbUID = null;
    RadioButton rbServerIP = null;
    LinearLayout llUID = null;
    LinearLayout llUIDInput = null;
    LinearLayout llAddr = null;
    LinearLayout llPort = null;

    LinearLayout llGKChoice = null;

    LinearLayout llHttpPort = null;
    LinearLayout llPBPort = null;

    EditText etHttpPort = null;
    EditText etPBPort = null;

    RadioButton rbVehicleChoice = null;
    RadioButton rbGKChoice = null;

    Button btnScan = null;
    private final int ScanAcitvity = 1;
    String QRCodeValue = "";
    boolean bIsScanRtn = false;
    private boolean bIsGetTUTKMACData = false;
    private String[] sMACAddress = null;
    boolean isFristLoad = true;
    LinearLayout llMap = null;
    RadioButton rbGoogleMap = null;
    RadioButton rbBaiduMap = null;
    RadioGroup rgMapTypes = null;

    /**
     * Created on the activity's thread, so messages are handled on the main looper where view
     * updates are allowed.
     */
    private Handler MsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    switchType();
                    break;
                case 2:
                    String strIP = (String) msg.obj;
                    // The check is case-insensitive. The toggle is only ever checked here, never
                    // cleared.
                    DXPushFunc = strIP.equalsIgnoreCase("Y") ? true : false;
                    if (DXPushFunc) {
                        gcmbtn.setChecked(true);
                    }
                    // This is set before switchType() so that call sees the DX push state.
                    isDXPushIn = true;
                    switchType();
                    break;
                case 3:
                    // GCM controls appear only when IPCam push is on and the device reports "Y"
                    // for GCM support.
                    if ((IPCAMPushFunc) && (supportGCM.equalsIgnoreCase("Y"))) {
                        gcm.setVisibility(View.VISIBLE);
                        gcmbtn.setVisibility(View.VISIBLE);
                        showPushMsg();
                    } else {
                        gcm.setVisibility(View.GONE);
                        gcmbtn.setVisibility(View.GONE);
                        llGcmMsg.setVisibility(View.GONE);
                    }
                    break;
                case 99:
                    // This is stored before switchType() so the new support value is used.
                    supportGCM = (String) msg.obj;
                    switchType();
                    break;
            }
        }

    };

    boolean isDRDrvice = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String result = intent.getStringExtra("result");
            String strDID = intent.getStringExtra("DID");

            try {
                // Ignore broadcasts for a device other than the one being tested
                if (null != testＣonnectionUID && testＣonnectionUID.length() > 0 && null != strDID && strDID.length() > 0) {
                    if (!strDID.equals(testＣonnectionUID)) {
                        return;
                    }
                }

                // A null action makes the string switch throw, and the catch below swallows it, so
                // the broadcast is ignored.
                switch (action) {
                    case "com.echosoft.gcd10000.GET_DEVICES_STATE":
                        // A missing status extra defaults to 2, so it counts as offline; only a
                        // status of 1 starts verification.
                        int status = intent.getIntExtra("status", 2);
                        if (1 == status) {
                            // Verification uses whatever account and password are in the fields
                            // right now. Its result comes back later as a RET_AUTH broadcast.
                            devVerify(testＣonnectionUID, editTextAcc.getText().toString(), editTextPwd.getText().toString());
                            Log.d("TAG", "设备在线");
                        } else {
                            // When the device is offline, the main stream option is hidden and
                            // unchecked, and the channel count field is shown again for manual
                            // entry.
                            isDRDrvice = false;
                            tvMainStream.setVisibility(View.GONE);
                            tbMainStream.setVisibility(View.GONE);
                            tbMainStream.setChecked(false);
                            editTextAllChannel.setVisibility(View.VISIBLE);
                            textAllChannel.setVisibility(View.VISIBLE);
                            Log.d("TAG", "设备不在线，重新连接，或检查设备数据或者网络");
                        }
                        break;
                    case "com.echosoft.gcd10000.RET_AUTH":
                        // A null result fails this test, so it is handled like a wrong password.
                        if ("ok".equals(result)) {
                            Log.d("TAG", "验证成功才进行抓去设备信息");
                            isDRDrvice = true;
                            editTextAllChannel.setVisibility(View.GONE);
                            textAllChannel.setVisibility(View.GONE);
                            textViewOpenAudio.setVisibility(View.VISIBLE);
                            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
                            // Default audio and main stream values are set only when adding, so
                            // editing a device keeps its stored choices.
                            if (bAdd) {
                                toggleButtonOpenAudio.setChecked(false);
                                tbMainStream.setChecked(true);
                            }
                        } else {
                            Log.d("TAG", "密码错误");
                            isDRDrvice = false;
                            tvMainStream.setVisibility(View.GONE);
                            tbMainStream.setVisibility(View.GONE);
                            tbMainStream.setChecked(false);
                            editTextAllChannel.setVisibility(View.VISIBLE);
                            textAllChannel.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        String[] strs = (String[]) msg.obj;
                        isDKP2P = true;

                        // A non-numeric count throws and is swallowed by the empty catch. A count
                        // of zero or less falls back to 16, e.g. "0" becomes "16" and "8" stays
                        // "8".
                        if (Integer.valueOf(strs[1]).intValue() > 0)
                            dDKP2P_CH = strs[1];
                        else {
                            dDKP2P_CH = "16";
                        }

                        // The device ID refresh and the server upload run only after a successful
                        // save, and finish() comes last.
                        if (saveData()) {
                            pbar.setVisibility(View.INVISIBLE);
                            Util.getDeviceID_New(DeviceInfo.this);
                            Util.sendDeviceDataToServer(DeviceInfo.this);
                            Toast.makeText(DeviceInfo.this,
                                    "存檔成功",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            pbar.setVisibility(View.INVISIBLE);
                            Toast.makeText(DeviceInfo.this,
                                    "存檔失敗",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception eX) {
                    }

                    break;
                case 2:
                    try {

                        String[] strs = (String[]) msg.obj;
                        // The array needs at least two elements. The progress bar below is hidden
                        // even if this throws.
                        showAlertBnt1(strs[0], strs[1]);
                    } catch (Exception eX) {
                    }
                    // This is outside the try so the bar never stays visible after an alert
                    // message.
                    pbar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }
        }
    };
    LinearLayout llGcmMsg;
    String IMEI;
    /**
     * This is the channel count used when the device does not report a positive one.
     */
    private String dDKP2P_CH = "16";
    boolean isDKP2P = false;
    /**
     * While this is empty, broadcasts are not filtered by DID.
     */
    String testＣonnectionUID = "";
    boolean isDXPushIn = false;

    private boolean isNotificationsEnabled = false;


}
