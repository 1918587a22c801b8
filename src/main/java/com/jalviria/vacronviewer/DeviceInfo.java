/*
 * Lets the user add or edit one saved device entry: a device type is picked from a row of radio
 * buttons, and address, ports, credentials, UID and channel fields are filled and then written
 * into a SettingsInfo built from the name in the launching intent. switchType is the central
 * layout routine. Each type button, onResume, the scanner return and several background results
 * call it to show, hide and prefill widgets for the checked type. Worker threads probe the device
 * by reading a MAC list over a raw HTTP POST, checking DX push support, or testing a UID against
 * P2P and relay servers. They report back through the two Handlers, which then run saveData or
 * refresh the layout on the main thread. A BroadcastReceiver, registered in onResume and removed
 * in onPause, receives state and authentication results for the address-built test UID. The flags
 * bAdd, bIsScanRtn, isIPSearchData and isDXPushIn carry the current mode across these calls and
 * decide which defaults switchType may overwrite.
 */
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
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.scan.CaptureActivity;
import com.jalviria.vacronviewer.util.KeyboardStateObserver;
import android.content.IntentFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.jalviria.vacronviewer.util.DxPushCheckThread;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import android.content.DialogInterface;
import com.jalviria.vacronviewer.dkP2P.fuho_p2p_fleetSrv_dk;
import java.util.HashMap;
import org.json.JSONArray;

/**
 * Activity for device setup. Holds the view fields, state flags and the
 * message handlers that drive device verification and saving.
 */
public class DeviceInfo extends Activity {

    Button btn_Back;
    Button btn_Save;
    EditText editTextUID = null;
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

    /**
     * Holds "play" or "stop". The audio toggle, and onResume when it loads a saved entry, set it.
     * It stays null until one of them runs, and saveData turns null into "stop" for the types that
     * store an audio choice.
     */
    String sIsOnClinkOpenAudio;

    /**
     * Holds "1" while the device-ID toggle is on and "0" while it is off. The toggle listener and
     * onResume's vehicle branch keep it in step with the toggle.
     */
    String sIsOnClinkOpenDeviceId = "0";
    SettingsInfo settingsInfo;
    /**
     * Set from the "Name" extra. A non-empty value switches the screen to edit mode. The extra can
     * also be absent, which makes this null.
     */
    String name = "";

    /**
     * True while adding a new device. onCreate clears it when a name is passed, and sets it back
     * to true when search extras carry a device type. switchType and saveData branch on it to
     * decide whether defaults may overwrite the fields.
     */
    boolean bAdd = true;
    String togChk = "N";

    /**
     * Becomes true once a MAC lookup thread finds at least one usable address for an NVR-style
     * device. switchType uses it, together with supportGCM, to decide whether the push toggle is
     * shown.
     */
    boolean NVRPushFunc = false;
    boolean isGetMACData = false;

    LinearLayout lltType_4G;
    ToggleButton gcmbtn;
    TextView gcm;
    /**
     * Set from MsgHandler's case 2 reply to a DX push check. The DX branch of switchType shows the
     * push toggle only while this is true and supportGCM is "Y".
     */
    boolean DXPushFunc = false;
    boolean IPCAMPushFunc = false;
    boolean WINNVRPushFunc = false;
    /**
     * Compared case-insensitively with "Y". onCreate sets it to "Y", and a message 99 can replace
     * it. It must be non-null before switchType reaches the IPCam, NVR or DX branches, because
     * those call equalsIgnoreCase on it.
     */
    String supportGCM;
    String regId;

    TextView tvMainStream = null;
    ToggleButton tbMainStream = null;

    /**
     * True only when the display is wider and taller than 485 pixels. For example, 480x800 gives
     * false because 480 is not greater than 485, while 720x1280 gives true. Many switchType
     * branches show the main-stream toggle only when this is true.
     */
    boolean canHWDecode = false;

    /**
     * A dialog meant for the device-list step.
     */
    ProgressDialog pDGetDeviceList = null;

    AlertDialog.Builder builder = null;

    /**
     * True when the activity was opened with DEVICETYPE search extras. onResume then keeps the
     * searched type instead of forcing DK DVR, and switchType allows default passwords even when
     * the saved name is empty.
     */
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
    /**
     * Names request code 1, the same literal that the scan button and the permission callback pass
     * to startActivityForResult.
     */
    private final int ScanAcitvity = 1;
    /**
     * A QR result stored by onActivityResult. switchType copies it into the UID field once and
     * then resets it to "", so a later switchType call does not overwrite an edited UID.
     */
    String QRCodeValue = "";
    /**
     * Set to true when the scanner is launched. The next onResume then skips all reinitialisation
     * so the chosen type survives. switchType forces UID mode while it is true and resets it to
     * false at its end.
     */
    boolean bIsScanRtn = false;
    /**
     * Guard for the polling loops in checkTUTKUIDNVRPushFuncThread. onPause clears it so those
     * loops stop. A caller must set it to true before starting that thread, or the thread skips
     * the fetch at once.
     */
    private boolean bIsGetTUTKMACData = false;
    /**
     * MAC list written by the worker threads and read by saveData on the main thread. volatile
     * makes each newly assigned array reference visible across threads. Readers take a local copy
     * because a worker can replace the array at any time.
     */
    private volatile String[] sMACAddress = null;
    /**
     * Lets add mode reset a stale NVRUIDSelect of "0" only on the first onResume, not on every
     * resume.
     */
    boolean isFristLoad = true;
    LinearLayout llMap = null;
    RadioButton rbGoogleMap = null;
    RadioButton rbBaiduMap = null;
    RadioGroup rgMapTypes = null;

    /**
     * Receives results from background probes on the main thread. Because a no-argument Handler
     * binds to the looper of the thread that creates it, and the activity is built on the main
     * thread, its cases can safely touch views. Case 1 follows a successful NVR MAC lookup, case 2
     * carries a DX push answer, case 3 follows a successful IPCam MAC lookup, and case 99 replaces
     * supportGCM.
     */
    private Handler MsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The NVR lookup has already set NVRPushFunc, so redrawing the layout is
                    // enough to reveal the push toggle.
                    switchType();
                    break;
                case 2:
                    String strIP = (String) msg.obj;
                    // Any spelling of "Y" turns push on; any other string, such as "N", leaves
                    // DXPushFunc false and does not touch the toggle.
                    DXPushFunc = strIP.equalsIgnoreCase("Y") ? true : false;
                    if (DXPushFunc) {
                        gcmbtn.setChecked(true);
                    }
                    // Setting this flag before switchType stops the DX branch from resetting
                    // ports, account and password that the user already typed. switchType clears
                    // the flag again afterwards.
                    isDXPushIn = true;
                    switchType();
                    break;
                case 3:
                    // Shows the push row only when the IPCam lookup succeeded and push is
                    // supported. Otherwise it hides the row together with its notification hint.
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
                    // The message object must be a String. A null here would make later
                    // equalsIgnoreCase calls in switchType throw.
                    supportGCM = (String) msg.obj;
                    switchType();
                    break;
            }
        }

    };

    /**
     * True when the address-based DVR passed authentication, or when a saved entry is marked
     * IsDR_DVR "Y". saveData uses it to store the UID in the "p6s---" address form and to set the
     * DR flags for type 1.
     */
    boolean isDRDrvice = false;
    /**
     * Listens for the two DevicesManage broadcasts registered in regFileter. A state broadcast
     * reporting the device online triggers verification, and the later auth broadcast decides
     * whether the DVR gets the DR-style layout (audio and main stream, no channel count) or the
     * plain one.
     */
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

                switch (action) {
                    case "com.echosoft.gcd10000.GET_DEVICES_STATE":
                        // A broadcast without a "status" extra defaults to 2 and is treated as
                        // offline. Only 1 counts as online.
                        int status = intent.getIntExtra("status", 2);
                        if (1 == status) {
                            // Starts verification with the address-built UID and the typed account
                            // and password. The answer arrives later as a RET_AUTH broadcast
                            // handled below.
                            devVerify(testＣonnectionUID, editTextAcc.getText().toString(), editTextPwd.getText().toString());
                            Log.d("TAG", "设备在线");
                        } else {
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
                        // Only the exact result "ok" counts as success. In add mode a success also
                        // presets audio off and main stream on. When editing, the user's saved
                        // toggles are left alone.
                        if ("ok".equals(result)) {
                            Log.d("TAG", "验证成功才进行抓去设备信息");
                            isDRDrvice = true;
                            editTextAllChannel.setVisibility(View.GONE);
                            textAllChannel.setVisibility(View.GONE);
                            textViewOpenAudio.setVisibility(View.VISIBLE);
                            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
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
                // This also covers a broadcast with a null action, since switching on a null
                // String throws NullPointerException.
                e.printStackTrace();
            }
        }
    };

    /**
     * Carries the outcome of testLink's worker thread. Case 1 holds {type, channel} after a P2P or
     * relay success and saves the entry. Case 2 holds {title, message} for a failure dialog. Both
     * cases hide the progress spinner that the Save click showed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        String[] strs = (String[]) msg.obj;
                        // Marks the save as P2P-verified, so saveData stores IsDK_P2P "Y" when the
                        // type code is 13.
                        isDKP2P = true;

                        // A non-numeric count throws and is reported as a failed save. A count
                        // of zero or less falls back to 16, e.g. "0" becomes "16" and "8" stays
                        // "8".
                        if (Integer.valueOf(strs[1]).intValue() > 0)
                            dDKP2P_CH = strs[1];
                        else {
                            dDKP2P_CH = "16";
                        }

                        // Saves first, then registers the device and sends the data to the server,
                        // and only closes the screen on success. A failed save keeps the screen
                        // open so the user can correct the fields.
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
                        pbar.setVisibility(View.INVISIBLE);
                        Toast.makeText(DeviceInfo.this,
                                "存檔失敗",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    try {

                        String[] strs = (String[]) msg.obj;
                        // The spinner is hidden after the dialog attempt even if building the
                        // dialog throws.
                        showAlertBnt1(strs[0], strs[1]);
                    } catch (Exception eX) {
                    }
                    pbar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Hint row under the push toggle. showPushMsg shows it only on API 24+ when notifications are
     * off for the app.
     */
    LinearLayout llGcmMsg;
    String IMEI;
    /**
     * Channel count from the last successful P2P or relay test. Counts of zero or less become 16.
     */
    private String dDKP2P_CH = "16";
    boolean isDKP2P = false;
    /**
     * Test UID made as "p6s---" + IP text + ":" + display port, for example "p6s---<ip>:9000". The
     * receiver ignores broadcasts whose DID differs from this value.
     */
    String testＣonnectionUID = "";
    boolean isDXPushIn = false;

    /**
     * Filled once in onCreate on API 24+ from Util.isOpenPush. showPushMsg reads it to decide
     * whether to show the hint row.
     */
    private boolean isNotificationsEnabled = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets fullscreen before the layout is inflated, so the window starts without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.device_info);

        // when the keyboard closes on a changed DVR field, check the connection again
        KeyboardStateObserver
                .getKeyboardStateObserver(DeviceInfo.this)
                .setKeyboardVisibilityListener(
                        new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                            public void onKeyboardShow() {

                            }

                            public void onKeyboardHide() {
                                try {
                                    // Runs only for DVR48 in server-IP mode with both IP and port
                                    // filled. The field that still has focus when the keyboard
                                    // closes is compared with its saved value, and a null saved
                                    // value counts as changed. A change clears isDRDrvice and
                                    // starts a new status check whose answer reaches the receiver.
                                    if (rbTypeDVR48.isChecked()
                                            && rbServerIP.isChecked()) {
                                        if (!editTextIP.getText().toString()
                                                .equals("")
                                                && !editTextDisplayPort
                                                .getText().toString()
                                                .equals("")) {

                                            if (editTextAcc.isFocused()) {
                                                    if (settingsInfo
                                                            .getUserAccount() == null
                                                            || ( settingsInfo
                                                            .getUserAccount() != null
                                                            && !settingsInfo
                                                            .getUserAccount()
                                                            .equals(editTextAcc
                                                                    .getText()
                                                                    .toString()) ) ) {

                                                        isDRDrvice = false;
                                                        testＣonnectionUID = "p6s---"
                                                                + editTextIP
                                                                .getText()
                                                                .toString()
                                                                + ":"
                                                                + editTextDisplayPort
                                                                .getText()
                                                                .toString();
                                                        DevicesManage
                                                                .getInstance()
                                                                .checkStatus(

                                                                        testＣonnectionUID);
                                                    }
                                            } else if (editTextPwd
                                                    .isFocused()) {

                                                    if (settingsInfo
                                                            .getUserPassword() == null
                                                            || ( settingsInfo
                                                            .getUserPassword() != null
                                                            && !settingsInfo
                                                            .getUserPassword()
                                                            .equals(editTextPwd
                                                                    .getText()
                                                                    .toString()) ) ) {

                                                        isDRDrvice = false;
                                                        testＣonnectionUID = "p6s---"
                                                                + editTextIP
                                                                .getText()
                                                                .toString()
                                                                + ":"
                                                                + editTextDisplayPort
                                                                .getText()
                                                                .toString();
                                                        DevicesManage
                                                                .getInstance()
                                                                .checkStatus(
                                                                        testＣonnectionUID);
                                                    }
                                            }
                                            else if (editTextIP
                                                    .isFocused()) {

                                                    if (settingsInfo.getIP() == null
                                                            || ( settingsInfo
                                                            .getIP() != null
                                                            && !settingsInfo
                                                            .getIP()
                                                            .equals(editTextIP
                                                                    .getText()
                                                                    .toString()) ) ) {


                                                        isDRDrvice = false;
                                                        testＣonnectionUID = "p6s---"
                                                                + editTextIP
                                                                .getText()
                                                                .toString()
                                                                + ":"
                                                                + editTextDisplayPort
                                                                .getText()
                                                                .toString();
                                                        DevicesManage
                                                                .getInstance()
                                                                .checkStatus(
                                                                        testＣonnectionUID);
                                                    }
                                            } else if (editTextDisplayPort
                                                    .isFocused()) {

                                                    if (editTextIP.getText().toString().equals("")
                                                            || editTextDisplayPort.getText().toString().equals(""))
                                                        return;

                                                    if ( (settingsInfo
                                                            .getPort() == null
                                                            || ( settingsInfo
                                                            .getPort() != null
                                                            && !settingsInfo
                                                            .getPort()
                                                            .equals(editTextDisplayPort
                                                                    .getText()
                                                                    .toString()) ) ) ) {


                                                        isDRDrvice = false;
                                                        testＣonnectionUID = "p6s---"
                                                                + editTextIP
                                                                .getText()
                                                                .toString()
                                                                + ":"
                                                                + editTextDisplayPort
                                                                .getText()
                                                                .toString();
                                                        DevicesManage
                                                                .getInstance()
                                                                .checkStatus(
                                                                        testＣonnectionUID);
                                                }
                                            }
                                        }

                                    }
                                } catch (Exception ex) {

                                }
                            }
                        });

        // The "Name" extra alone decides edit mode. Search launches pass DEVICETYPE and the other
        // extras handled further down.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("Name");
            if (name != null && name.length() > 0) {
                bAdd = false;
            }
        }


        // 如果没有ID，就新增
        if (bAdd)
            setTitle(getResources().getString(R.string.add));
        else
            setTitle(getResources().getString(R.string.edit));
        //Open Push
        if (Build.VERSION.SDK_INT >= 24) {
            // Util.isOpenPush is only called on API 24+. Below that, showPushMsg hides the hint
            // row anyway.
            try {
                isNotificationsEnabled = Util.isOpenPush(getApplicationContext());
            } catch (Exception ex) {
            }
        }

        // The 4G row is hidden from the start. Nothing in this activity shows it again.
        lltType_4G = findViewById(R.id.lltType_4G);
        lltType_4G.setVisibility(View.GONE);

        btn_Back = (Button) findViewById(R.id.btnback);
        btn_Save = (Button) findViewById(R.id.btnsave);

        // Built from name, which is "" when the intent has no extras and is whatever the Name
        // extra held otherwise, possibly null.
        settingsInfo = new SettingsInfo(name);

        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextIP = (EditText) findViewById(R.id.editTextIP);
        editTextDisplayPort = (EditText) findViewById(R.id.editTextDisplayPort);
        editTextCmdPort = (EditText) findViewById(R.id.editTextCmdPort);
        editTextAcc = (EditText) findViewById(R.id.editTextAcc);
        editTextPwd = (EditText) findViewById(R.id.editTextPwd);
        editTextDeviceId = (EditText) findViewById(R.id.editTextDeviceId);
        tvDeviceId = (TextView) findViewById(R.id.textViewDeviceId);
        textAllChannel = (TextView) findViewById(R.id.textViewChl);
        editTextAllChannel = (EditText) findViewById(R.id.editTextChl);

        rgTypes = (RadioGroup) findViewById(R.id.radioGroupTypes);
        rbTypeDVR48 = (RadioButton) findViewById(R.id.radioButtonDVR48);
        rbTypeVehicle = (RadioButton) findViewById(R.id.radioButtonVehicle);
        rbTypeIPCam = (RadioButton) findViewById(R.id.radioButtonIPCamTI);
        rbTypeNVR = (RadioButton) findViewById(R.id.radioButtonNVRTI);
        rbTypePC200 = (RadioButton) findViewById(R.id.radioButtonPC200TI);
        rbTypeDXDVR = (RadioButton) findViewById(R.id.radioButtonDX_DVR);
        rbTypeCloud = (RadioButton) findViewById(R.id.radioButtonCloud);
        rbTypeLEXCard = (RadioButton) findViewById(R.id.radioButtonLEXCard);
        rbTypeNK100 = (RadioButton) findViewById(R.id.radioButtonNK100);
        rbTypeccHDtv = (RadioButton) findViewById(R.id.radioButtonccHDtv);
        rbTypeWinNVR = (RadioButton) findViewById(R.id.radioButtonWinNVR);
        rbType1648 = (RadioButton) findViewById(R.id.radioButton1648);
        rbTypeDKDVR = (RadioButton) findViewById(R.id.radioButtondkdvr);
        rbTypeVacron4G = findViewById(R.id.radioButton4G);

        rbUID = (RadioButton) findViewById(R.id.rbUID);
        rbServerIP = (RadioButton) findViewById(R.id.rbServerIP);
        llUID = (LinearLayout) findViewById(R.id.llUID);
        llUIDInput = (LinearLayout) findViewById(R.id.llUIDInput);
        llAddr = (LinearLayout) findViewById(R.id.llAddr);
        llPort = (LinearLayout) findViewById(R.id.llPort);
        editTextUID = (EditText) findViewById(R.id.editTextUID);
        btnScan = (Button) findViewById(R.id.btnScan);

        llMap = (LinearLayout) findViewById(R.id.llMap);
        rbGoogleMap = (RadioButton) findViewById(R.id.rbGoogleMap);
        rbBaiduMap = (RadioButton) findViewById(R.id.rbBaiduMap);
        rgMapTypes = (RadioGroup) findViewById(R.id.radioGroupMap);

        llGKChoice = (LinearLayout) findViewById(R.id.llGKChoice);
        llHttpPort = (LinearLayout) findViewById(R.id.llHttpPort);
        llPBPort = (LinearLayout) findViewById(R.id.llPBPort);
        etHttpPort = (EditText) findViewById(R.id.etHttpPort);
        etPBPort = (EditText) findViewById(R.id.etPBPort);
        rbVehicleChoice = (RadioButton) findViewById(R.id.rbVehicleChoice);
        rbGKChoice = (RadioButton) findViewById(R.id.rbGKChoice);
        llGcmMsg = (LinearLayout) findViewById(R.id.llGcmMsg);


        // In add mode the password field uses the visible-password variation, so the default
        // password can be read while typing.
        if (bAdd)
            editTextPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Reads the display size once to decide the main-stream toggle for all types.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        if (display.getWidth() > 485 && display.getHeight() > 485)
            canHWDecode = true;
        else
            canHWDecode = false;

        // Starting layout choices: server-IP mode rather than UID, and the vehicle option rather
        // than GK. switchType and onResume may change both later.
        rbUID.setChecked(false);
        rbServerIP.setChecked(true);
        rbGKChoice.setChecked(false);
        rbVehicleChoice.setChecked(true);

        // Seeds the GK HTTP and playback ports from resources. switchType replaces them with saved
        // values when those exist.
        etHttpPort.setText(this.getResources().getString(R.string.text_pb_port_80));
        etPBPort.setText(this.getResources().getString(R.string.text_pb_port_8900));

        // DEVICETYPE from a search launch is "3" IPCam, "4" NVR, "5" DX DVR, "6" PC200 or "7"
        // NK100. Any other non-empty value still switches to add mode with the searched name, IP
        // and port but checks no type.
        if (bundle != null) {
            String sDeviceName = bundle.getString("DEVICENAME");
            String sType = bundle.getString("DEVICETYPE");
            String sEditTextIP = bundle.getString("DEVICEIP");
            String sEditTextDisplayPort = bundle.getString("STREAMPORT");

            if (sType != null && !sType.equals("")) {
                // A searched device is always added as new, even if a Name extra also came in.
                bAdd = true;
                isIPSearchData = true;
                editTextName.setText(sDeviceName);
                editTextIP.setText(sEditTextIP);
                editTextDisplayPort.setText(sEditTextDisplayPort);

                if (sType.equals("3")) //IP CAM
                {
                    // The group is cleared and checked, and every button is also set by hand so
                    // each button agrees with the group's checked id.
                    rgTypes.clearCheck();
                    rgTypes.check(R.id.radioButtonIPCamTI);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(true);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);

                    rbUID.setChecked(false);
                    rbServerIP.setChecked(true);
                    llUID.setVisibility(View.VISIBLE);
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);
                } else if (sType.equals("4")) // NVR
                {
                    rgTypes.clearCheck();
                    rgTypes.check(R.id.radioButtonNVRTI);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(true);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);

                    editTextAllChannel.setText(getResources().getString(
                            R.string.default_chlnvr));

                    rbUID.setChecked(false);
                    rbServerIP.setChecked(true);
                    llUID.setVisibility(View.VISIBLE);
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);

                    // A searched NVR with IP and port starts the MAC lookup at once, unless push
                    // support is already known.
                    if (!editTextIP.getText().toString().equals("")
                            && !editTextDisplayPort.getText().toString()
                            .equals(""))
                        if (rbTypeNVR.isChecked()) {
                            if (!NVRPushFunc) {
                                checkNVRPushFunc();
                            }
                        }

                } else if (sType.equals("5")) // DX DVR
                {
                    rgTypes.clearCheck();
                    rgTypes.check(R.id.radioButtonDX_DVR);
                    rbTypeDXDVR.setChecked(true);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);

                    editTextAllChannel
                            .setText(getResources().getString(R.string.default_chldxdvr));
                } else if (sType.equals("6")) // PC200
                {
                    rgTypes.clearCheck();
                    rgTypes.check(R.id.radioButtonPC200TI);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(true);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);

                    editTextAllChannel.setText(getResources().getString(
                            R.string.default_chlpc200));
                } else if (sType.equals("7")) // NK100
                {
                    rgTypes.clearCheck();
                    rgTypes.check(R.id.radioButtonNK100);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(true);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);

                    editTextAllChannel.setText(getResources().getString(
                            R.string.default_chlnk100));
                }

            }
        }

        // Leaves without saving. Changes made in the fields are discarded.
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the type check. A 16-character UID with no dot, such as
                // "ABCD1234EFGH5678", qualifies for the link test; "a.b" or a 15-character value
                // does not.
                String sUID = editTextUID.getText().toString();
                isDKP2P = false;
                // a 16-character UID on a DK DVR or IP cam is tested before saving
                if ((rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr ||
                        rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) &&
                        (rbUID.isChecked() && sUID != null && sUID.length() == 16 && sUID.indexOf(".") < 0)) {
                    // The spinner stays up until the handler gets message 1 or 2 from the link
                    // test. The save then happens in message 1, not here.
                    pbar.setVisibility(View.VISIBLE);
                    testLink(false);
                } else {
                    // All other types and modes save directly without contacting the device.
                    if (saveData()) {
                        Util.getDeviceID_New(DeviceInfo.this);
                        Util.sendDeviceDataToServer(DeviceInfo.this);
                        Toast.makeText(DeviceInfo.this, "存檔成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                        Toast.makeText(DeviceInfo.this, "存檔失敗", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the camera permission must be granted at runtime. Request code 2
                // routes the answer to onRequestPermissionsResult, which launches the scanner when
                // the permission is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Log.d("Dana", "ActivityCompat.requestPermissions~~~");
                        ActivityCompat.requestPermissions(DeviceInfo.this, new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        // Disabling the button prevents a second launch while the scanner opens.
                        // onResume enables it again.
                        btnScan.setEnabled(false);
                        Intent openCameraIntent = new Intent(DeviceInfo.this,
                                CaptureActivity.class);
                        startActivityForResult(openCameraIntent,
                                1);
                        // Tells the next onResume not to reset the type and fields, so the scanned
                        // UID lands in the current setup.
                        bIsScanRtn = true;
                    }
                } else {
                    btnScan.setEnabled(false);
                    Intent openCameraIntent = new Intent(DeviceInfo.this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 1);
                    bIsScanRtn = true;
                }
            }
        });

        editTextIP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts when focus leaves the IP field with both IP and port filled and the IP
                // differs from the saved one (a null saved IP counts as different). Each type
                // resets its push flag and hides the push row before probing again, so a stale
                // result is not shown while the new check runs.
                if (!hasFocus) {
                    if (!editTextIP.getText().toString().equals("")
                            && !editTextDisplayPort.getText().toString()
                            .equals("")) {
                        if (settingsInfo.getIP() == null
                                || (settingsInfo.getIP() != null && !settingsInfo
                                .getIP().equals(editTextIP.getText().toString()))) {

                            if (rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()) {
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                NVRPushFunc = false;
                                sMACAddress = null;
                                checkNVRPushFunc();
                            } else if (rbTypeDXDVR.isChecked()) {
                                // Keeps switchType, when MsgHandler's reply calls it, from
                                // resetting the DX port and credential fields.
                                isDXPushIn = true;
                                DXPushFunc = false;
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                checkDXPushFunc(editTextIP.getText().toString().trim(),
                                        editTextDisplayPort.getText().toString().trim());
                            }
                            else if (rbTypeIPCam.isChecked()) {
                                IPCAMPushFunc = false;
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                checkIPCAMPushFunc();
                            } else if (rbTypeWinNVR.isChecked()) {
                                WINNVRPushFunc = false;
                                checkWINNVRMPushFunc();
                            }


                            // The DVR48 connection check runs in addition to any push probe above.
                            // Its answer comes back through the receiver.
                            if (rbTypeDVR48.isChecked() && rbServerIP.isChecked()) {
                                isDRDrvice = false;
                                testＣonnectionUID = "p6s---"
                                        + editTextIP.getText().toString()
                                        + ":"
                                        + editTextDisplayPort.getText()
                                        .toString();
                                DevicesManage.getInstance().checkStatus(testＣonnectionUID);
                            }
                        }
                    }
                }
            }
        });

        editTextDisplayPort
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!editTextIP.getText().toString().equals("")
                                    && !editTextDisplayPort.getText().toString()
                                    .equals("")) {
                                // Same rules as the IP field, but the display port is compared
                                // with the saved port. WinNVR is rechecked from etHttpPort's
                                // listener instead, because its lookup uses the HTTP port.
                                if (settingsInfo.getPort() == null
                                        || (settingsInfo.getPort() != null && !settingsInfo
                                        .getPort().equals(
                                                editTextDisplayPort
                                                        .getText().toString()))) {

                                    if (rbTypeNVR.isChecked()
                                            || rbTypeDKDVR.isChecked()) {
                                        gcm.setVisibility(View.GONE);
                                        gcmbtn.setVisibility(View.GONE);
                                        llGcmMsg.setVisibility(View.GONE);
                                        NVRPushFunc = false;
                                        sMACAddress = null;
                                        checkNVRPushFunc();
                                    } else if (rbTypeDXDVR.isChecked()) {
                                        DXPushFunc = false;
                                        gcm.setVisibility(View.GONE);
                                        gcmbtn.setVisibility(View.GONE);
                                        llGcmMsg.setVisibility(View.GONE);
                                        checkDXPushFunc(editTextIP.getText().toString().trim(),
                                                editTextDisplayPort.getText().toString().trim());
                                    }
                                    else if (rbTypeIPCam.isChecked()) {
                                        IPCAMPushFunc = false;
                                        gcm.setVisibility(View.GONE);
                                        gcmbtn.setVisibility(View.GONE);
                                        llGcmMsg.setVisibility(View.GONE);
                                        checkIPCAMPushFunc();
                                    }

                                    if (rbTypeDVR48.isChecked()
                                            && rbServerIP.isChecked()) {
                                        isDRDrvice = false;
                                        testＣonnectionUID = "p6s---"
                                                + editTextIP.getText()
                                                .toString()
                                                + ":"
                                                + editTextDisplayPort.getText()
                                                .toString();
                                        DevicesManage.getInstance()
                                                .checkStatus(testＣonnectionUID);
                                    }
                                }
                            }
                        }
                    }
                });

        etHttpPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // WinNVR's MAC lookup goes to etHttpPort, so a change here starts a new lookup
                // whenever the field loses focus, whether or not the value changed.
                if (!hasFocus) {
                    if (rbTypeWinNVR.isChecked()) {
                        WINNVRPushFunc = false;
                        checkWINNVRMPushFunc();
                    }
                }
            }
        });

        editTextAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An account change matters only for DVR48 in server-IP mode, where it
                    // restarts the status and verification chain.
                    if (settingsInfo.getUserAccount() == null
                            || (settingsInfo.getUserAccount() != null && !settingsInfo
                            .getUserAccount()
                            .equals(editTextAcc.getText().toString()))) {

                        if (rbTypeDVR48.isChecked()
                                && rbServerIP.isChecked()) {
                            isDRDrvice = false;
                            testＣonnectionUID = "p6s---"
                                    + editTextIP.getText().toString()
                                    + ":"
                                    + editTextDisplayPort.getText()
                                    .toString();
                            DevicesManage.getInstance().checkStatus(
                                    testＣonnectionUID);
                        }
                    }
                }
            }
        });

        editTextPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A password change restarts the same DVR48 status and verification chain as
                    // the account field.
                    if (settingsInfo.getUserPassword() == null
                            || (settingsInfo.getUserPassword() != null && !settingsInfo
                            .getUserPassword().equals(
                                    editTextPwd.getText().toString()))) {

                        if (rbTypeDVR48.isChecked()
                                && rbServerIP.isChecked()) {
                            isDRDrvice = false;
                            testＣonnectionUID = "p6s---"
                                    + editTextIP.getText().toString()
                                    + ":"
                                    + editTextDisplayPort.getText()
                                    .toString();
                            DevicesManage.getInstance().checkStatus(
                                    testＣonnectionUID);
                        }
                    }
                }
            }
        });

        editTextUID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // For NVR or DK DVR in UID mode, a non-empty UID that differs from the saved
                    // one clears the known MAC list and push flag and hides the push row before
                    // calling checkNVRPushFunc.
                    if (!editTextUID.getText().toString().equals("")) {
                        if (rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()) {
                            if (rbUID.isChecked()) {
                                if (settingsInfo.getUID() == null
                                        || (settingsInfo.getUID() != null && !settingsInfo
                                        .getUID().equals(
                                                editTextUID.getText()
                                                        .toString()))) {
                                    NVRPushFunc = false;
                                    sMACAddress = null;
                                    gcm.setVisibility(View.GONE);
                                    gcmbtn.setVisibility(View.GONE);
                                    llGcmMsg.setVisibility(View.GONE);
                                    checkNVRPushFunc();
                                }
                            }
                        }
                    }
                }
            }
        });

        // gcm
        gcm = (TextView) findViewById(R.id.gcm);
        // The click handler does nothing. saveData reads the checked state together with the
        // toggle's visibility.
        gcmbtn = (ToggleButton) findViewById(R.id.gcmbtn);
        gcmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvMainStream = (TextView) findViewById(R.id.tvMainStream);
        // Only the checked state matters. saveData stores it as MainStream "Y" or "N".
        tbMainStream = (ToggleButton) findViewById(R.id.btnMainStream);
        tbMainStream.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        textViewOpenAudio = (TextView) findViewById(R.id.textViewAudio);
        toggleButtonOpenAudio = (ToggleButton) findViewById(R.id.toggleButtonOpenAudio);
        // Mirrors the toggle into sIsOnClinkOpenAudio, which saveData stores as IsClickAudio for
        // the types that keep an audio choice.
        toggleButtonOpenAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleButtonOpenAudio.isChecked()) {
                    sIsOnClinkOpenAudio = "play";
                } else {
                    sIsOnClinkOpenAudio = "stop";
                }
            }
        });

        textViewOpenDeviceId = (TextView) findViewById(R.id.textViewOpenDeviceId);
        toggleButtonOpenDeviceId = (ToggleButton) findViewById(R.id.toggleButtonOpenDeviceId);
        // The device-ID field is editable only while the toggle is on. saveData stores the vehicle
        // ID only in that case.
        toggleButtonOpenDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleButtonOpenDeviceId.isChecked()) {
                    editTextDeviceId.setEnabled(true);
                    sIsOnClinkOpenDeviceId = "1";
                } else {
                    editTextDeviceId.setEnabled(false);
                    sIsOnClinkOpenDeviceId = "0";
                }
            }
        });

        rbUID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Click listeners already run on the main thread, so runOnUiThread runs this body
                // at once, before onClick returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);

                        // DVR48 and DK DVR in UID mode get main stream (checked) and audio, and
                        // lose the channel field. When editing, a saved NVRUIDSelect of "0" clears
                        // the UID text here.
                        if (rbTypeDVR48.isChecked() || rbTypeDKDVR.isChecked()) {
                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
                            editTextAllChannel.setVisibility(View.GONE);
                            textAllChannel.setVisibility(View.GONE);
                            tbMainStream.setChecked(true);
                            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                            textViewOpenAudio.setVisibility(View.VISIBLE);

                            if (!bAdd) {
                                if (settingsInfo.getNVRUIDSelect() != null
                                        && settingsInfo.getNVRUIDSelect().equals("0"))
                                    editTextUID.setText("");
                            }
                        } else {
                            // Other types in UID mode show main stream only for IPCam, keep the
                            // channel field, and hide audio.
                            if (rbTypeIPCam.isChecked()) {
                                tvMainStream.setVisibility(View.VISIBLE);
                                tbMainStream.setVisibility(View.VISIBLE);
                            } else {
                                tvMainStream.setVisibility(View.GONE);
                                tbMainStream.setVisibility(View.GONE);
                            }
                            tbMainStream.setChecked(false);
                            editTextAllChannel.setVisibility(View.VISIBLE);
                            textAllChannel.setVisibility(View.VISIBLE);
                            toggleButtonOpenAudio.setVisibility(View.GONE);
                            textViewOpenAudio.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        rbServerIP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rbUID.setChecked(false);
                        rbServerIP.setChecked(true);
                        llUIDInput.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);
                        // Back in server-IP mode, DVR48 hides audio and main stream, then shows
                        // the channel field when no DR authentication has succeeded. When one has,
                        // it shows audio and main stream again, but only when editing.
                        if (rbTypeDVR48.isChecked()) {
                            tvMainStream.setVisibility(View.GONE);
                            tbMainStream.setVisibility(View.GONE);
                            tbMainStream.setChecked(false);
                            toggleButtonOpenAudio.setVisibility(View.GONE);
                            textViewOpenAudio.setVisibility(View.GONE);

                            if (!isDRDrvice) {
                                editTextAllChannel.setVisibility(View.VISIBLE);
                                textAllChannel.setVisibility(View.VISIBLE);
                            } else {
                                if (!bAdd){
                                    textViewOpenAudio.setVisibility(View.VISIBLE);
                                    toggleButtonOpenAudio.setVisibility(View.VISIBLE);

                                    tvMainStream.setVisibility(View.VISIBLE);
                                    tbMainStream.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
                            // Non-DVR48 types in IP mode always show main stream. Audio appears
                            // except for IPCam and DK DVR.
                            if (rbTypeIPCam.isChecked() || rbTypeDKDVR.isChecked()) {
                                toggleButtonOpenAudio.setVisibility(View.GONE);
                                textViewOpenAudio.setVisibility(View.GONE);
                            } else {
                                toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                                textViewOpenAudio.setVisibility(View.VISIBLE);
                            }

                            editTextAllChannel.setVisibility(View.VISIBLE);
                            textAllChannel.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        rbGKChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GK mode shows the HTTP port row and the push toggle. The playback port
                        // row stays hidden in both modes.
                        rbGKChoice.setChecked(true);
                        rbVehicleChoice.setChecked(false);
                        llHttpPort.setVisibility(View.VISIBLE);
                        llPBPort.setVisibility(View.GONE);

                        gcm.setVisibility(View.VISIBLE);
                        gcmbtn.setVisibility(View.VISIBLE);

                        showPushMsg();
                    }
                });
            }
        });

        rbVehicleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Vehicle mode hides both port rows and the whole push area. saveData then
                        // stores VehicleGKSelect "V" and keeps the saved GK ports.
                        rbGKChoice.setChecked(false);
                        rbVehicleChoice.setChecked(true);
                        llHttpPort.setVisibility(View.GONE);
                        llPBPort.setVisibility(View.GONE);

                        gcm.setVisibility(View.GONE);
                        gcmbtn.setVisibility(View.GONE);
                        llGcmMsg.setVisibility(View.GONE);
                    }
                });
            }
        });

        rbTypeDVR48.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each type button follows the same steps: check its id in the group,
                        // uncheck the other buttons by hand, load that type's default channel
                        // count when it has one, clear the push toggle, and let switchType rebuild
                        // the layout for the new type.
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonDVR48);
                        rbTypeDVR48.setChecked(true);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chldvr));

                        gcmbtn.setChecked(false);
                        switchType();
                    }
                });
            }
        });

        rbTypeVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonVehicle);
                        rbTypeVehicle.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlvehicle));

                        gcmbtn.setChecked(false);
                        switchType();
                    }
                });
            }
        });

        rbTypeIPCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonIPCamTI);
                        rbTypeIPCam.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);
                        switchType();
                    }
                });
            }
        });

        // NVR differs from the other type buttons: its push toggle keeps its state, and a MAC
        // lookup starts after the layout change.
        rbTypeNVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonNVRTI);
                        rbTypeNVR.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlnvr));

                        switchType();
                    }
                });

                // runOnUiThread has already run its body here, so rbTypeNVR is checked and the
                // lookup starts when IP and port are filled and no push support is known yet.
                if (!editTextIP.getText().toString().equals("")
                        && !editTextDisplayPort.getText().toString().equals("")) {
                    if (rbTypeNVR.isChecked()) {
                        if (!NVRPushFunc)
                            checkNVRPushFunc();
                    }
                }
            }
        });

        rbTypePC200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonPC200TI);
                        rbTypePC200.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlpc200));

                        switchType();
                    }
                });
            }
        });

        rbTypeCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonCloud);
                        rbTypeCloud.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        switchType();
                    }
                });
            }
        });

        // The DX DVR button also starts a fresh DX push check whenever IP and port are filled,
        // hiding the push row until MsgHandler's case 2 answers.
        rbTypeDXDVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonDX_DVR);
                        rbTypeDXDVR.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chldxdvr));

                        switchType();

                        if (!editTextIP.getText().toString().equals("")
                                && !editTextDisplayPort.getText().toString()
                                .equals("")) {

                            DXPushFunc = false;
                            gcm.setVisibility(View.GONE);
                            gcmbtn.setVisibility(View.GONE);
                            llGcmMsg.setVisibility(View.GONE);
                            // The trimmed IP and port text are passed as checkDXPushFunc's two
                            // arguments, which it forwards to DxPushCheckThread along with
                            // MsgHandler.
                            checkDXPushFunc(editTextIP.getText().toString().trim(),
                                    editTextDisplayPort.getText().toString().trim());
                        }
                    }
                });
            }
        });

        rbTypeLEXCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonLEXCard);
                        rbTypeLEXCard.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        switchType();
                    }
                });
            }
        });

        rbTypeNK100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonNK100);
                        rbTypeNK100.setChecked(true);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlnk100));

                        switchType();
                    }
                });
            }
        });

        rbTypeccHDtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonccHDtv);
                        rbTypeccHDtv.setChecked(true);
                        rbTypeNK100.setChecked(false);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeWinNVR.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlcchdtv));

                        switchType();
                    }
                });
            }
        });

        rbTypeWinNVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtonWinNVR);
                        rbTypeWinNVR.setChecked(true);
                        rbTypeNK100.setChecked(false);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlwinnvr));

                        switchType();
                    }
                });
            }
        });

        rbType1648.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButton1648);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbType1648.setChecked(true);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chl1648));

                        switchType();

                    }
                });
            }
        });

        // DK DVR reuses the NVR channel default and the NVR MAC lookup path. Its push toggle keeps
        // its state.
        rbTypeDKDVR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButtondkdvr);
                        rbTypeccHDtv.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbType1648.setChecked(false);
                        rbTypeDKDVR.setChecked(true);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlnvr));

                        switchType();
                    }
                });

                if (!editTextIP.getText().toString().equals("")
                        && !editTextDisplayPort.getText().toString().equals("")) {
                    if (rbTypeDKDVR.isChecked()) {
                        if (!NVRPushFunc)
                            checkNVRPushFunc();
                    }
                }
            }
        });

        // The 4G button sets no channel text here. switchType's 4G branch loads the channel
        // default and forces UID mode.
        rbTypeVacron4G.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rgTypes.clearCheck();
                        rgTypes.check(R.id.radioButton4G);
                        rbTypeVacron4G.setChecked(true);


                        rbTypeccHDtv.setChecked(false);
                        rbTypeNK100.setChecked(false);
                        rbTypeDVR48.setChecked(false);
                        rbTypeVehicle.setChecked(false);
                        rbTypeIPCam.setChecked(false);
                        rbTypeNVR.setChecked(false);
                        rbTypePC200.setChecked(false);
                        rbTypeDXDVR.setChecked(false);
                        rbTypeCloud.setChecked(false);
                        rbTypeLEXCard.setChecked(false);
                        rbTypeccHDtv.setChecked(false);
                        rbType1648.setChecked(false);
                        rbTypeDKDVR.setChecked(false);

                        switchType();
                    }
                });
            }
        });

        // Push support starts as "Y". MsgHandler's case 99 is the only place that can replace it.
        supportGCM = new String("Y");
        // Adds the hidden spinner last, on top of the content frame, so it draws over the layout.
        createProgressBar(DeviceInfo.this);
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only request code 2, sent by the scan button, is handled. A denial or an empty result
		// array leaves the scan button enabled and does nothing else.
		switch (requestCode) {
        case 2:// camera permission requested for QR code scanning
        		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        		{  
        			btnScan.setEnabled(false);
					Intent openCameraIntent = new Intent(this, CaptureActivity.class);
					startActivityForResult(openCameraIntent, 1);
					bIsScanRtn=true;
                }
                break;
        	
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers the receiver on every resume. onPause unregisters it, so the two must stay
		// paired, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		regFileter();
		
		// Marks live use as running and clears the shared connection list in Util before this
		// screen starts any tests.
		Util.bLiveIsRunningForTUTK=true;
		Util.clearALL_alTUTK_Connect_Data();
		
		btnScan.setEnabled(true);
		
		// After a scan, all reinitialisation is skipped so the scanned UID and the chosen type are
		// kept. Only the final switchType runs.
		if(!bIsScanRtn)
		{
			// Without search data the type resets to DK DVR with the NVR channel default. In edit
			// mode the block below then replaces this with the saved type.
			if(!isIPSearchData)
			{
				editTextAllChannel.setText(this.getResources().getString(R.string.default_chlnvr));
				
				rgTypes.clearCheck();
				rgTypes.check(R.id.radioButtondkdvr);
				rbTypeDXDVR.setChecked(false);
				rbTypeDVR48 .setChecked(false);
				rbTypeVehicle .setChecked(false);
				rbTypeIPCam .setChecked(false);
				rbTypeNVR .setChecked(false);
				rbTypePC200 .setChecked(false);
				rbTypeCloud .setChecked(false);
				rbTypeLEXCard .setChecked(false);
				rbTypeNK100 .setChecked(false);
				rbTypeWinNVR .setChecked(false);
				rbType1648 .setChecked(false);
				rbTypeDKDVR .setChecked(true);
				rbTypeccHDtv .setChecked(false);
				rbTypeVacron4G .setChecked(false);
			}
			if (!bAdd) {
				
				try {
					// Type codes match saveData: 1 DVR48, 2 vehicle, 3 IPCam, 4 NVR, 5 DX DVR, 6
					// PC200, 7 cloud, 8 LEXCard, 9 NK100, 10 ccHDtv, 11 WinNVR, 12 1648, 13 DK DVR
					// and 14 4G.
					String type = settingsInfo.getType();
					// push setting of a DX DVR, checked again below
					String dxGcm = "";
					if (type != null) {
						// A non-numeric stored type throws here. The outer catch then skips
						// loading every saved field.
						int i=Integer.valueOf(type);
							switch(i) {
								case 1: {
									// DVR
									rgTypes.check(R.id.radioButtonDVR48);
									// A stored "play" turns audio on. Any other value, or none,
									// turns it off, and sIsOnClinkOpenAudio is kept in step with
									// the toggle so saveData writes back the same choice.
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									 
									 
									break;
								}
								case 2: {
									// Car System Ver
									rgTypes.check(R.id.radioButtonVehicle);
									
									//载入地图种类值(百度地图 or Google地图)
									String sUseBaiduMap = settingsInfo.getUseBaiduMap();
									// Only a stored "Y", in any case, selects the rbBaiduMap
									// option. Anything else selects the other map button.
									if(sUseBaiduMap!=null && sUseBaiduMap.equalsIgnoreCase("Y")){
										rgMapTypes.check(R.id.rbBaiduMap);
									}else{
										rgMapTypes.check(R.id.rbGoogleMap);
									}
									
									if(type!=null)
									{
										int stype=Integer.valueOf(type);
										switch(stype){
											case 0:
												sIsOnClinkOpenDeviceId="0";
												toggleButtonOpenDeviceId.setChecked(false);
												editTextDeviceId.setEnabled(false);
												break;
											case 1:
												sIsOnClinkOpenDeviceId="1";
												toggleButtonOpenDeviceId.setChecked(true);
												editTextDeviceId.setEnabled(true);
												if(settingsInfo.getVehicleID()!=null){
													editTextDeviceId.setText(settingsInfo.getVehicleID());
												}
												break;
										}
									}
									
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
								
									// For the vehicle type the push toggle is on only when the
									// stored Gcm is exactly "Y".
									String gcm=settingsInfo.getGcm();
									Log.i("TAG", "gcm:"+gcm);
									if(gcm!=null){
										if(gcm.equals("Y")){
											gcmbtn.setChecked(true);
										}else{
											gcmbtn.setChecked(false);
										}
									}else{
										gcmbtn.setChecked(false);
									}
									
									break;
								}
								case 3: {
									// IPCam TI
									rgTypes.check(R.id.radioButtonIPCamTI);
									break;
								}
								case 4: {
									// NVR TI
									rgTypes.check(R.id.radioButtonNVRTI);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									 
									break;
								}
								case 5: {
									// DX DVR
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									
									// dxGcm is kept after this switch. The push check for type 5
									// further down reads it again.
									dxGcm=settingsInfo.getDXGcm();
									Log.i("TAG", "gcm:"+dxGcm);
									if(dxGcm!=null){
										if(dxGcm.equals("Y")){
											gcmbtn.setChecked(true);
											rgTypes.check(R.id.radioButtonDX_DVR);
										}else{
											gcmbtn.setChecked(false);
											rgTypes.check(R.id.radioButtonDX_DVR);
										}
									}else{
										// A DX entry with no stored push value starts with the
										// push toggle checked. Either way the DX button is
										// checked.
										gcmbtn.setChecked(true);
										rgTypes.check(R.id.radioButtonDX_DVR);
									}
									break;
								}
								case 6: {
									// PC200TI
									rgTypes.check(R.id.radioButtonPC200TI);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 7: {
									rgTypes.check(R.id.radioButtonCloud);
									break;
								}
								case 8: {
									rgTypes.check(R.id.radioButtonLEXCard);
									break;
								}
								case 9: {
									rgTypes.check(R.id.radioButtonNK100);
									break;
								}
								case 10: {
									rgTypes.check(R.id.radioButtonccHDtv);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 11: {
									rgTypes.check(R.id.radioButtonWinNVR);
									break;
								}
								case 12: {
									rgTypes.check(R.id.radioButton1648);
									break;
								}
								case 13: {
									// DK DVR
									rgTypes.check(R.id.radioButtondkdvr);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 14: {
									// getType = 14 
									rgTypes.check(R.id.radioButton4G);
									break;
								}
								// Unknown numeric codes fall back to the DX DVR button, and so
								// does a null type below.
								default:
									rgTypes.check(R.id.radioButtonDX_DVR);
									break;
							}
					}else{
						rgTypes.check(R.id.radioButtonDX_DVR);
					}

					String name = settingsInfo.getName();
					if(name!=null)
						editTextName.setText(name);

					String IP=settingsInfo.getIP();
					Log.i("IP", IP);
					if(IP!=null)
						editTextIP.setText(IP);

					String port=settingsInfo.getPort();
					Log.i("Port", port);
					if(port!=null)
						editTextDisplayPort.setText(port);
					String cmdport=settingsInfo.getCmdPort();
					Log.i("CmdPort", cmdport);
					if(cmdport!=null)
						editTextCmdPort.setText(cmdport);

					String acc=settingsInfo.getUserAccount();
					Log.i("UserAccount", acc);
					if(acc!=null)
						editTextAcc.setText(acc);

					String pwd=settingsInfo.getUserPassword();
					if(pwd!=null)
						editTextPwd.setText(pwd);

					// A missing channel value is replaced with the default for the stored type by
					// nullAllChannel.
					String allchannel=settingsInfo.getSelectChannel();
					Log.i("SelectChannel", allchannel);
					if(allchannel!=null)
						editTextAllChannel.setText(allchannel);
					else{
						nullAllChannel();
					}

					type=settingsInfo.getType();
					// Push restore for NVR, ccHDtv and DK DVR. With Gcm "Y" the saved MAC list is
					// split on "@@", so "A@@B" becomes two entries and no new lookup runs.
					// Otherwise the lookup runs again when IP and port are filled.
					if(Integer.valueOf(type)==4 || Integer.valueOf(type)==10 || Integer.valueOf(type)==13){
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								NVRPushFunc=true;
								if(settingsInfo.getNVRMACAddress()!=null){
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
									sMACAddress=settingsInfo.getNVRMACAddress().split("@@");
									for(int k=0;k<sMACAddress.length;k++){
										Log.i("TAG", "Resume sMACAddress["+k+"]:"+sMACAddress[k]);
									}
								}else{
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
								}							
							}else{
								gcmbtn.setChecked(false);
								NVRPushFunc=false;
								if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
									if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
										checkNVRPushFunc();
									}
								}
								// A stored NVRUIDSelect of "0" means UID mode. saveData writes "0"
								// for UID and "1" for IP. A stored UID is loaded and triggers the
								// lookup.
								if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
									rbUID.setChecked(true);
									rbServerIP.setChecked(false);
									if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
										editTextUID.setText(settingsInfo.getUID());
										checkNVRPushFunc();
									}
									
								}
								
							}
						}else{
							gcmbtn.setChecked(false);
							NVRPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
								if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
									checkNVRPushFunc();
								}
							}
							if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
								rbUID.setChecked(true);
								rbServerIP.setChecked(false);
								if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
									editTextUID.setText(settingsInfo.getUID());
									checkNVRPushFunc();
								}
								
							}
						}
					}else if(Integer.valueOf(type)==3){
						// IPCam restores UID mode and UID first, then push. A stored "Y" trusts
						// the earlier support result, and anything else probes again when IP and
						// port are filled.
						if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
							rbUID.setChecked(true);
							rbServerIP.setChecked(false);
							if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
								editTextUID.setText(settingsInfo.getUID());
							}
							
						}
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								IPCAMPushFunc=true;
							}else{
								gcmbtn.setChecked(false);
								IPCAMPushFunc=false;
								if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
									checkIPCAMPushFunc();
								}
							}
						}else{
							gcmbtn.setChecked(false);
							IPCAMPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
								checkIPCAMPushFunc();
							}
						}
					}else if(Integer.valueOf(type)==14){ //getType = 14
						// The 4G entry only needs its stored UID. switchType forces UID mode for
						// this type.
						if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
							editTextUID.setText(settingsInfo.getUID());
						}
					}
					else if(Integer.valueOf(type)==5){
						// A stored "N" sets DXPushFunc to true without a new check, so the push
						// toggle stays visible and unchecked. "Y", another value or null triggers
						// a fresh DX check with the current IP and port.
						if(dxGcm!=null){
							if(dxGcm.equals("N")){
								DXPushFunc=true;
							}else{
								checkDXPushFunc(editTextIP.getText().toString().trim(),editTextDisplayPort.getText().toString().trim());
							}
						}else{
							checkDXPushFunc(editTextIP.getText().toString().trim(),editTextDisplayPort.getText().toString().trim());
						}
					}else if(Integer.valueOf(type)==11){
						// WinNVR restores or re-probes push like NVR, but the probe needs
						// etHttpPort instead of the display port.
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								WINNVRPushFunc=true;
								if(settingsInfo.getNVRMACAddress()!=null){
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
									sMACAddress=settingsInfo.getNVRMACAddress().split("@@");
									for(int k=0;k<sMACAddress.length;k++){
										Log.i("TAG", "Resume sMACAddress["+k+"]:"+sMACAddress[k]);
									}
								}else{
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
								}
							}else{
								gcmbtn.setChecked(false);
								WINNVRPushFunc=false;
								if(!editTextIP.getText().toString().equals("") && !etHttpPort.getText().toString().equals("")){
									checkWINNVRMPushFunc();
								}
							}
						}else{
							gcmbtn.setChecked(false);
							WINNVRPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !etHttpPort.getText().toString().equals("")){
								checkWINNVRMPushFunc();
							}
						}
						
					}

					// main stream setting is loaded only for these device types
					if(Integer.valueOf(type)==4 || Integer.valueOf(type)==5 || Integer.valueOf(type)==9 || Integer.valueOf(type)==3 || Integer.valueOf(type)==10 || Integer.valueOf(type)==11 || Integer.valueOf(type)==13 || Integer.valueOf(type)==2 || Integer.valueOf(type)==14 || (Integer.valueOf(type)==1 && settingsInfo.getIsDR_DVR()!=null) || Integer.valueOf(type)==6){
						try{
						// Type 1 loads the main-stream choice only when IsDR_DVR is "Y". For
						// example, "N" skips it and a null IsDR_DVR leaves type 1 out of the outer
						// test. The other listed types always load it, with a missing value
						// meaning off.
						if (!(Integer.valueOf(type)==1 && settingsInfo.getIsDR_DVR()!=null && settingsInfo.getIsDR_DVR().equals("Y")==false)) {
							String sTbMainStream = settingsInfo.getMainStream();
							if(sTbMainStream!=null){
								if(sTbMainStream.equals("Y")){
									tbMainStream.setChecked(true);
								}else{
									tbMainStream.setChecked(false);
								}
							}else{
								tbMainStream.setChecked(false);
							}
							
						}
						}catch(Exception e){
							
						}
					}
				} catch (Exception e) {
					// Any failure while loading logs the message and leaves the remaining fields
					// unloaded. switchType still runs afterwards.
					e.getStackTrace();
					Log.i("Error", "DeviceInfo 設定初始值有誤:"+e.getMessage());
				}

			}else{
				// New entries start with the push toggle checked.
				gcmbtn.setChecked(true);
				
				// Clears a leftover UID-mode marker once, on the first resume in add mode, so the
				// new entry starts in IP mode.
				if(isFristLoad==true){
					 if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
						 settingsInfo.setNVRUIDSelect("");
					 }
					 isFristLoad=false;
				 }
				 
			}
		}
		// Always rebuilds the layout for the checked type, including after a scan, where
		// bIsScanRtn steers switchType into UID mode.
		switchType();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. The scanner is the only activity this screen starts for
		// a result.
		super.onActivityResult(requestCode, resultCode, data);
		//处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
	         // onActivityResult runs before onResume, so switchType's scan branch has not yet
	         // forced UID mode when the MAC lookup below starts.
	         QRCodeValue = bundle.getString("QRCODE");
			 if(QRCodeValue!=null && !QRCodeValue.equals("")){
				 editTextUID.setText(QRCodeValue);
				// When UID mode is already checked, checkNVRPushFunc returns at once because the
				// UID field is now filled.
				checkNVRPushFunc();
			 }
		}
	}

    /**
     * Rebuilds the form for whichever type the radio group has checked. Each branch sets the
     * visibility of every row it owns, fills default ports for new entries, applies default or
     * blank credentials, and handles UID versus IP mode. The branch order is a plain if-else on
     * the checked id, and the final else serves DX DVR and also the case where nothing is checked.
     * It must run on the main thread because it touches views directly.
     */
    public void switchType() {

        // The typed values are read before any branch overwrites them. strAcc and strPwd tell the
        // branches whether the user has already typed credentials.
        String disPort = editTextDisplayPort.getText().toString();
        String cmdPort = editTextCmdPort.getText().toString();
        String strAcc = editTextAcc.getText().toString(); //帳號
        String strPwd = editTextPwd.getText().toString(); //密碼

        //取得預設的Port value
        String display_dvr48 = getResources().getString(R.string.default_display_port_dvr48);
        String command_dvr48 = getResources().getString(R.string.default_command_port_dvr48);

        String display_vehicle = getResources().getString(R.string.default_display_port_vehicle);
        String command_vehicle = getResources().getString(R.string.default_command_port_vehicle);

        String display_ipcam_ti = getResources().getString(R.string.default_display_port_ipcam_ti);
        String command_ipcam_ti = getResources().getString(R.string.default_command_port_ipcam_ti);

        String display_nvr_ti = getResources().getString(R.string.default_display_port_nvr_ti);
        String command_nvr_ti = getResources().getString(R.string.default_command_port_nvr_ti);

        String display_cloud = getResources().getString(R.string.default_display_port_cloud);
        String command_cloud = getResources().getString(R.string.default_command_port_cloud);

        String display_new = getResources().getString(R.string.default_display_port_newdvr);
        String command_new = getResources().getString(R.string.default_command_port_newdvr);

        String display_pc200 = getResources().getString(R.string.default_display_port_pc200);
        String command_pc200 = getResources().getString(R.string.default_command_port_pc200);

        String strDefAcc = getResources().getString(R.string.default_Account);     //取得預設帳號
        String strDefPwd = getResources().getString(R.string.default_Password);     //取得預設密碼

        String defAcc_nvr = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defAcc_dx = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defAcc_pc = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defAcc_lexcard = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defAcc_new = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defPwd_lexcard = getResources().getString(R.string.default_Password);     //取得預設密碼
        String defPwd_pc = getResources().getString(R.string.default_Password);     //取得預設密碼
        String defPwd_nvr = getResources().getString(R.string.default_Password);     //取得預設密碼

        String display_lexcard = getResources().getString(R.string.default_display_port_lexcard);
        String command_lexcard = getResources().getString(R.string.default_command_port_lexcard);

        String defAcc_WinNVR = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defPwd_WinNVR = getResources().getString(R.string.default_Password);     //取得預設密碼

        String display_WinNVR = getResources().getString(R.string.default_display_port_winnvr);
        String command_WinNVR = getResources().getString(R.string.default_command_port_winnvr);

        String defAcc_1648 = getResources().getString(R.string.default_Account);     //取得預設帳號
        String defPwd_1648 = getResources().getString(R.string.default_Password);     //取得預設密碼

        // After a scan the checked id becomes a type code. IPCam (3) reaches the last else branch,
        // which rechecks IPCam with the IPCam channel default, while 4, 10, 13, 14 and 1 recheck
        // their own buttons with their defaults.
        if (bIsScanRtn) {//掃描後返回
            Log.i("TAG", "rgTypes.getCheckedRadioButtonId():" + rgTypes.getCheckedRadioButtonId());
            String type = "";
            if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
                type = String.valueOf(3);
            } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) {
                type = String.valueOf(4);
            } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) {
                type = String.valueOf(10);
            } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) {
                type = String.valueOf(13);
            } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) {
                type = String.valueOf(14);
            } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) {
                type = String.valueOf(1);
            }

            if (type != null) {
                if (Integer.valueOf(type) == 4) {
                    rgTypes.check(R.id.radioButtonNVRTI);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(true);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
                } else if (Integer.valueOf(type) == 10) {
                    rgTypes.check(R.id.radioButtonccHDtv);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(true);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(false);
                    rbTypeVacron4G.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chlcchdtv));
                } else if (Integer.valueOf(type) == 13) {
                    rgTypes.check(R.id.radioButtondkdvr);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeDKDVR.setChecked(true);
                    rbTypeVacron4G.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
                } else if (Integer.valueOf(type) == 14) {
                    rgTypes.check(R.id.radioButton4G);
                    rbTypeVacron4G.setChecked(true);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbType1648.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
                } else if (Integer.valueOf(type) == 1) {
                    rgTypes.check(R.id.radioButtonDVR48);
                    rbTypeVacron4G.setChecked(false);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(true);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(false);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbType1648.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chldvr));
                } else {
                    rgTypes.check(R.id.radioButtonIPCamTI);
                    rbTypeDXDVR.setChecked(false);
                    rbTypeDVR48.setChecked(false);
                    rbTypeVehicle.setChecked(false);
                    rbTypeIPCam.setChecked(true);
                    rbTypeNVR.setChecked(false);
                    rbTypePC200.setChecked(false);
                    rbTypeCloud.setChecked(false);
                    rbTypeLEXCard.setChecked(false);
                    rbTypeNK100.setChecked(false);
                    rbTypeWinNVR.setChecked(false);
                    rbTypeccHDtv.setChecked(false);
                    rbType1648.setChecked(false);
                    rbTypeVacron4G.setChecked(false);
                    editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
                }
            }

            // A scanned code is a UID, so the layout switches to UID input and hides the address
            // and port rows.
            rbUID.setChecked(true);
            rbServerIP.setChecked(false);
            llUID.setVisibility(View.VISIBLE);
            llUIDInput.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
            llPort.setVisibility(View.GONE);

        }


        // DVR48 hides device ID, audio, push, main stream and map, and shows the channel count.
        // UID mode or a DR-authenticated device then brings back audio and main stream in place of
        // the channel field.
        if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) {
            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);
            tvMainStream.setVisibility(View.GONE);
            tbMainStream.setVisibility(View.GONE);
            llMap.setVisibility(View.GONE);

            editTextAllChannel.setEnabled(true);

            //第一次進來worm 顯示正確PORT
            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) {
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                // For a new entry, an empty display port or the literal "5575" is replaced with
                // this type's default port, while any other typed port is kept. For example,
                // "5575" becomes the DVR48 default and "9000" stays. The command port follows the
                // same rule.
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_dvr48));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_dvr48));
                }
            }

            // Credentials are blanked only when the saved entry has none, so editing a saved
            // device keeps what is loaded.
            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            llUID.setVisibility(View.VISIBLE);

            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    try {
                        // When editing, saved UID mode hides address, port and channel and shows
                        // main stream and audio. Saved IP mode shows the channel field, unless the
                        // entry is marked IsDR_DVR "Y", in which case isDRDrvice is also restored.
                        if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                            rbUID.setChecked(true);
                            rbServerIP.setChecked(false);
                            llUIDInput.setVisibility(View.VISIBLE);
                            llAddr.setVisibility(View.GONE);
                            llPort.setVisibility(View.GONE);

                            editTextAllChannel.setVisibility(View.GONE);
                            textAllChannel.setVisibility(View.GONE);

                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
                            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                            textViewOpenAudio.setVisibility(View.VISIBLE);
                        } else {//IP 選項
                            rbUID.setChecked(false);
                            rbServerIP.setChecked(true);
                            llUIDInput.setVisibility(View.GONE);
                            llAddr.setVisibility(View.VISIBLE);
                            llPort.setVisibility(View.VISIBLE);

                            if (settingsInfo.getIsDR_DVR() != null && settingsInfo.getIsDR_DVR().equals("Y")) {//DR 裝置不顯示通道數
                                isDRDrvice = true;
                                editTextAllChannel.setVisibility(View.GONE);
                                textAllChannel.setVisibility(View.GONE);

                                tvMainStream.setVisibility(View.VISIBLE);
                                tbMainStream.setVisibility(View.VISIBLE);
                                toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                                textViewOpenAudio.setVisibility(View.VISIBLE);
                            } else {
                                editTextAllChannel.setEnabled(true);
                                editTextAllChannel.setVisibility(View.VISIBLE);
                                textAllChannel.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (settingsInfo.getUID() != null && !settingsInfo.getUID().equals("")) {
                        editTextUID.setText(settingsInfo.getUID());
                    }
                } else {
                    // When editing just after a scan, UID mode has already been forced above, so
                    // the same UID layout is applied.
                    if (rbUID.isChecked()) {//選擇UID 這邊需要打開
                        tvMainStream.setVisibility(View.VISIBLE);
                        tbMainStream.setVisibility(View.VISIBLE);
                        toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                        textViewOpenAudio.setVisibility(View.VISIBLE);

                        editTextAllChannel.setVisibility(View.GONE);
                        textAllChannel.setVisibility(View.GONE);
                    }
                }
            } else { //new

                if (rbUID.isChecked()) {
                    llUIDInput.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                    llPort.setVisibility(View.GONE);

                    editTextAllChannel.setVisibility(View.GONE);
                    textAllChannel.setVisibility(View.GONE);

                    tvMainStream.setVisibility(View.VISIBLE);
                    tbMainStream.setVisibility(View.VISIBLE);
                    toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                    textViewOpenAudio.setVisibility(View.VISIBLE);
                } else {
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);

                    toggleButtonOpenAudio.setVisibility(View.GONE);
                    textViewOpenAudio.setVisibility(View.GONE);
                }
            }

            //掃描QR code,值帶回來賦值
            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }


            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonVehicle) {
            // The vehicle type shows audio, channel count and map choice. Main stream follows
            // canHWDecode, and the UID rows are always hidden.
            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
            textViewOpenAudio.setVisibility(View.VISIBLE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            llMap.setVisibility(View.VISIBLE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setEnabled(true);

            //第一次進來worm 顯示正確PORT
            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) {
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_vehicle));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_vehicle));
                }
            }

            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.VISIBLE);

            String gkSelect = settingsInfo.getVehicleGKSelect();

            // Any saved non-empty value other than "V" (compared case-insensitively) counts as GK
            // mode. saveData writes "V" or "G".
            if (gkSelect != null && !gkSelect.equals("") && !gkSelect.equalsIgnoreCase("V")) {
                rbGKChoice.setChecked(true);
                rbVehicleChoice.setChecked(false);
            } else {
                rbGKChoice.setChecked(false);
                rbVehicleChoice.setChecked(true);
            }

            if (rbGKChoice.isChecked()) {
                llHttpPort.setVisibility(View.VISIBLE);
                llPBPort.setVisibility(View.GONE);
                gcm.setVisibility(View.VISIBLE);
                gcmbtn.setVisibility(View.VISIBLE);
                showPushMsg();
            } else {
                llHttpPort.setVisibility(View.GONE);
                llPBPort.setVisibility(View.GONE);
                gcm.setVisibility(View.GONE);
                gcmbtn.setVisibility(View.GONE);
                llGcmMsg.setVisibility(View.GONE);
            }

            // Saved GK ports replace the resource defaults only when they are non-empty, and they
            // are trimmed.
            String httpPort = settingsInfo.getVehicleGKHttpPort();
            String pbPort = settingsInfo.getVehicleGKPBPort();

            if (httpPort != null && !httpPort.equals("")) {
                etHttpPort.setText(httpPort.trim());
            }

            if (pbPort != null && !pbPort.equals("")) {
                etPBPort.setText(pbPort.trim());
            }
        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
            // IPCam keeps a fixed, disabled channel count. Its push row appears when the saved Gcm
            // is "Y", or when a lookup succeeded and supportGCM is "Y".
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            llMap.setVisibility(View.GONE);

            String euroGCM = settingsInfo.getGcm();

            if (euroGCM != null && euroGCM.equals("Y")) {
                gcm.setVisibility(View.VISIBLE);
                gcmbtn.setVisibility(View.VISIBLE);
                showPushMsg();
            } else {
                if (IPCAMPushFunc && supportGCM.equalsIgnoreCase("Y")) {
                    gcm.setVisibility(View.VISIBLE);
                    gcmbtn.setVisibility(View.VISIBLE);
                    showPushMsg();
                } else {
                    gcm.setVisibility(View.GONE);
                    gcmbtn.setVisibility(View.GONE);
                    llGcmMsg.setVisibility(View.GONE);
                }
            }

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
            editTextAllChannel.setEnabled(false);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {

                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_ipcam_ti));
                }

                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_ipcam_ti));
                }
            }

            // Compares the account text read at the start of this call. An empty field gets the
            // default account, while anything typed is kept.
            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(strDefAcc);
            }

            // The default password is applied only when no password is saved and the entry is new
            // or comes from a search.
            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {//密碼
                if (settingsInfo.getName() == null || settingsInfo.getName().equals("") || isIPSearchData) {//新增or掃描
                    editTextPwd.setText(strDefPwd);
                }
            }

            llUID.setVisibility(View.VISIBLE);

            if (!bAdd) { //edit
                if (!bIsScanRtn) {

                    if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                    } else {//IP 選項
                        rbUID.setChecked(false);
                        rbServerIP.setChecked(true);
                        llUIDInput.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);
                    }

                    if (settingsInfo.getUID() != null && !settingsInfo.getUID().equals("")) {
                        editTextUID.setText(settingsInfo.getUID());
                    }
                }
            } else { //new
                if (rbUID.isChecked()) {
                    llUIDInput.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                    llPort.setVisibility(View.GONE);
                } else {
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);
                }
            }

            //掃描QR code,值帶回來賦值
            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) {
            // NVR shows the push row when the saved Gcm is "Y", or when NVRPushFunc is true and
            // supportGCM is "Y".
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            llMap.setVisibility(View.GONE);

            String euroGCM = settingsInfo.getGcm();

            if (euroGCM != null && euroGCM.equals("Y")) {
                gcm.setVisibility(View.VISIBLE);
                gcmbtn.setVisibility(View.VISIBLE);
                showPushMsg();
            } else {
                if (NVRPushFunc && supportGCM.equalsIgnoreCase("Y")) {
                    gcm.setVisibility(View.VISIBLE);
                    gcmbtn.setVisibility(View.VISIBLE);
                    showPushMsg();
                } else {
                    gcm.setVisibility(View.GONE);
                    gcmbtn.setVisibility(View.GONE);
                    llGcmMsg.setVisibility(View.GONE);
                }
            }

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setEnabled(true);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_nvr_ti));
                }

                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_nvr_ti));
                }

            }

            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(defAcc_nvr);
            }

            if (settingsInfo.getUserPassword() == null
                    || settingsInfo.getUserPassword().equals("")) {//密碼
                editTextPwd.setText("");
            }

            // In add mode the NVR default account and password overwrite the fields on every
            // switchType call.
            if (bAdd) { //新增
                editTextAcc.setText(defAcc_nvr);
                editTextPwd.setText(defPwd_nvr);
            }

            llUID.setVisibility(View.VISIBLE);

            // New NVR entries in IP mode also show the audio toggle.
            if (bAdd && !rbUID.isChecked()) { //新增時，當沒有勾選uid選項，要秀聲音選項
                toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                textViewOpenAudio.setVisibility(View.VISIBLE);
            }

            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    // When editing an NVR in UID mode, main stream is forced off and hidden and
                    // audio is hidden. IP mode shows both.
                    if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                        tvMainStream.setVisibility(View.GONE);
                        tbMainStream.setVisibility(View.GONE);
                        tbMainStream.setChecked(false);

                        toggleButtonOpenAudio.setVisibility(View.GONE);
                        textViewOpenAudio.setVisibility(View.GONE);
                    } else {//IP 選項
                        rbUID.setChecked(false);
                        rbServerIP.setChecked(true);
                        llUIDInput.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);

                        tvMainStream.setVisibility(View.VISIBLE);
                        tbMainStream.setVisibility(View.VISIBLE);

                        toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                        textViewOpenAudio.setVisibility(View.VISIBLE);
                    }
                }
            } else { //new

                if (rbUID.isChecked()) {
                    llUIDInput.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                    llPort.setVisibility(View.GONE);
                } else {
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);
                }
            }

            // A saved UID is restored on every call for NVR, and then a scanned code, if present,
            // takes its place.
            if (settingsInfo.getUID() != null && !settingsInfo.getUID().equals("")) {
                editTextUID.setText(settingsInfo.getUID());
            }

            //掃描QR code,值帶回來賦值
            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) {
            // DK DVR first hides audio and push. Further down it always shows audio and main
            // stream, whatever canHWDecode says.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);
            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);
            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);
            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);
            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);
            llMap.setVisibility(View.GONE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setEnabled(true);
            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) {
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_nvr_ti));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_nvr_ti));
                }
            }
            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(defAcc_nvr);
            }
            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {//密碼
                editTextPwd.setText("");
            }
            if (bAdd) { //新增
                editTextAcc.setText(defAcc_nvr);
                editTextPwd.setText(defPwd_nvr);
            }
            llUID.setVisibility(View.VISIBLE);
            // These later visibility calls override the canHWDecode result above for this type.
            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
            textViewOpenAudio.setVisibility(View.VISIBLE);
            tvMainStream.setVisibility(View.VISIBLE);
            tbMainStream.setVisibility(View.VISIBLE);
            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                    } else {//IP 選項
                        rbUID.setChecked(false);
                        rbServerIP.setChecked(true);
                        llUIDInput.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);
                    }
                }
            } else { //new
                if (rbUID.isChecked()) {
                    llUIDInput.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                    llPort.setVisibility(View.GONE);
                } else {
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);
                }
            }

            if (settingsInfo.getUID() != null && !settingsInfo.getUID().equals("")) {
                editTextUID.setText(settingsInfo.getUID());
            }

            //掃描QR code,值帶回來賦值
            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonWinNVR) {
            // WinNVR always shows the push row with its hint. The channel count is fixed, disabled
            // and hidden, the UID rows are hidden, and the HTTP port row is shown.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.VISIBLE);
            gcmbtn.setVisibility(View.VISIBLE);
            showPushMsg();

            llMap.setVisibility(View.GONE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setText(getResources().getString(R.string.default_chlwinnvr));
            editTextAllChannel.setEnabled(false);

            editTextAllChannel.setVisibility(View.GONE);
            textAllChannel.setVisibility(View.GONE);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_winnvr));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_winnvr));
                }
            }

            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(defAcc_WinNVR);
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {//密碼
                if (settingsInfo.getName() == null || settingsInfo.getName().equals("") || isIPSearchData)//新增or掃描
                    editTextPwd.setText(defPwd_WinNVR);
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);

            llHttpPort.setVisibility(View.VISIBLE);
            llPBPort.setVisibility(View.GONE);

            // The WinNVR branch reads the same saved GK port fields as the vehicle branch.
            String httpPort = settingsInfo.getVehicleGKHttpPort();
            String pbPort = settingsInfo.getVehicleGKPBPort();

            if (httpPort != null && !httpPort.equals("")) {
                etHttpPort.setText(httpPort.trim());
            }

            if (pbPort != null && !pbPort.equals("")) {
                etPBPort.setText(pbPort.trim());
            }

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButton1648) {
            // The 1648 type has a fixed, hidden channel count, no push row, no main stream and no
            // UID rows.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            llMap.setVisibility(View.GONE);

            tvMainStream.setVisibility(View.GONE);
            tbMainStream.setVisibility(View.GONE);

            editTextAllChannel.setText(getResources().getString(R.string.default_chl1648));
            editTextAllChannel.setEnabled(false);

            editTextAllChannel.setVisibility(View.GONE);
            textAllChannel.setVisibility(View.GONE);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_1648));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_1648));
                }
            }

            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(defAcc_1648);
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {//密碼
                if (settingsInfo.getName() == null || settingsInfo.getName().equals("") || isIPSearchData)//新增or掃描
                    editTextPwd.setText(defPwd_1648);
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonCloud) {
            // Cloud resets the channel field to its default on every call and keeps it editable.
            // There are no push, main-stream or UID rows.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setText(getResources().getString(R.string.default_chlcloud));
            editTextAllChannel.setEnabled(true);
            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            llMap.setVisibility(View.GONE);

            tvMainStream.setVisibility(View.GONE);
            tbMainStream.setVisibility(View.GONE);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_cloud));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_cloud));
                }
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) {
            // 4G always uses UID mode. Only the UID input row is visible, and the address, port
            // and UID-choice rows are hidden.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);
            llMap.setVisibility(View.GONE);

            rbUID.setChecked(true);//預設用UID
            rbServerIP.setChecked(false);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
            editTextAllChannel.setEnabled(false);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) {
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();

                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_ipcam_ti));
                }

                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_ipcam_ti));
                }
            }

            if (strAcc.length() == 0) {
                editTextAcc.setText(strDefAcc);
            }

            // Unlike IPCam, 4G applies the default password only for a new entry, whether or not
            // it came from a search.
            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                if (settingsInfo.getName() == null || settingsInfo.getName().equals(""))
                    editTextPwd.setText(strDefPwd);
            }

            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.VISIBLE);

            llAddr.setVisibility(View.GONE);
            llPort.setVisibility(View.GONE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonPC200TI) {
            // PC200 shows audio. Main stream follows canHWDecode, and the default account and
            // password are applied on every call in add mode.
            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
            textViewOpenAudio.setVisibility(View.VISIBLE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);
            llMap.setVisibility(View.GONE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            editTextAllChannel.setEnabled(true);
            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_pc200));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_pc200));
                }
            }


            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            if (bAdd) { //新增
                editTextAcc.setText(defAcc_pc);
                editTextPwd.setText(defPwd_pc);
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonLEXCard) {
            // LEXCard has no channel choice. INVISIBLE hides the channel row but keeps its space
            // in the layout.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            //LEXCARD沒有通道選擇功能
            editTextAllChannel.setText(getResources().getString(R.string.default_chllexcard));
            editTextAllChannel.setEnabled(false);
            editTextAllChannel.setVisibility(View.INVISIBLE);
            textAllChannel.setVisibility(View.INVISIBLE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            tvMainStream.setVisibility(View.GONE);
            tbMainStream.setVisibility(View.GONE);

            llMap.setVisibility(View.GONE);

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) { //第一次進來worm 顯示正確PORT
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();


                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_lexcard));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_lexcard));
                }
            }

            // Empty account or password fields get LEXCard's defaults, and add mode overwrites
            // both.
            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(defAcc_lexcard);
            }

            if (strPwd.length() == 0) { //密碼
                editTextPwd.setText(defPwd_lexcard);
            }

            if (bAdd) { //新增
                editTextAcc.setText(defAcc_lexcard);
                editTextPwd.setText(defPwd_lexcard);
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNK100) {
            // NK100 differs from the other branches in one way: for a new entry the default ports
            // replace whatever is typed, including a user-entered port.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);
            editTextAllChannel.setEnabled(true);

            llMap.setVisibility(View.GONE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            if (settingsInfo.getName().equals(null) || settingsInfo.getName().equals("")) {
                editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_newdvr));
                editTextCmdPort.setText(getResources().getString(R.string.default_command_port_newdvr));
            }

            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            if (bAdd) { //新增
                editTextAcc.setText(defAcc_new);
                editTextPwd.setText("");
            }

            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);
        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) {
            // ccHDtv follows the NVR rules for UID versus IP mode, but checks getName() for null
            // before calling equals on it.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);
            editTextAllChannel.setEnabled(true);

            llMap.setVisibility(View.GONE);

            gcm.setVisibility(View.GONE);
            gcmbtn.setVisibility(View.GONE);
            llGcmMsg.setVisibility(View.GONE);

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }

            if (settingsInfo.getName() == null || settingsInfo.getName().equals("")) {
                String tmpdis = editTextDisplayPort.getText().toString();
                String tmpcmd = editTextCmdPort.getText().toString();
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_nvr_ti));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_nvr_ti));
                }
            }

            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            if (bAdd) { //新增
                editTextAcc.setText(defAcc_nvr);
                editTextPwd.setText(defPwd_nvr);
            }

            llUID.setVisibility(View.VISIBLE);

            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                        tvMainStream.setVisibility(View.GONE);
                        tbMainStream.setVisibility(View.GONE);
                        tbMainStream.setChecked(false);

                        toggleButtonOpenAudio.setVisibility(View.GONE);
                        textViewOpenAudio.setVisibility(View.GONE);
                    } else {//IP 選項
                        rbUID.setChecked(false);
                        rbServerIP.setChecked(true);
                        llUIDInput.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        llPort.setVisibility(View.VISIBLE);

                        tvMainStream.setVisibility(View.VISIBLE);
                        tbMainStream.setVisibility(View.VISIBLE);

                        toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                        textViewOpenAudio.setVisibility(View.VISIBLE);
                    }
                }
            } else { //new

                if (rbUID.isChecked()) {
                    llUIDInput.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                    llPort.setVisibility(View.GONE);
                } else {
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);
                }
            }

            if (settingsInfo.getUID() != null && !settingsInfo.getUID().equals("")) {
                editTextUID.setText(settingsInfo.getUID());
            }

            //掃描QR code,值帶回來賦值
            if (QRCodeValue != null && !QRCodeValue.equals("")) {
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);
        } else {
            // Default branch, reached for DX DVR and when no type is checked. The push row depends
            // on DXPushFunc and supportGCM.
            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
            textViewOpenAudio.setVisibility(View.VISIBLE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            editTextAllChannel.setVisibility(View.VISIBLE);
            textAllChannel.setVisibility(View.VISIBLE);
            editTextAllChannel.setEnabled(true);
            llMap.setVisibility(View.GONE);

            if (DXPushFunc && supportGCM.equalsIgnoreCase("Y")) {
                gcm.setVisibility(View.VISIBLE);
                gcmbtn.setVisibility(View.VISIBLE);
                showPushMsg();
            } else {
                gcm.setVisibility(View.GONE);
                gcmbtn.setVisibility(View.GONE);
                llGcmMsg.setVisibility(View.GONE);
            }

            if (canHWDecode) {
                tvMainStream.setVisibility(View.VISIBLE);
                tbMainStream.setVisibility(View.VISIBLE);
            } else {
                tvMainStream.setVisibility(View.GONE);
                tbMainStream.setVisibility(View.GONE);
            }
            // Ports and credentials reset only when isDXPushIn is false. A call made after a DX
            // push reply therefore keeps the user's typing.
            if ((settingsInfo.getName().equals(null) || settingsInfo.getName().equals(""))
                    && !isDXPushIn) {
                editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_newdvr));
                editTextCmdPort.setText(getResources().getString(R.string.default_command_port_newdvr));
            }
            if ((settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals(""))
                    && !isDXPushIn) {
                editTextAcc.setText(""); //帳號
            }

            if ((settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals(""))
                    && !isDXPushIn) {
                editTextPwd.setText(""); //密碼
            }

            if ((bAdd) && !isDXPushIn) { //新增
                editTextAcc.setText(defAcc_dx);
                editTextPwd.setText("");
            }
            // The flag protects only the current call, so the next switchType resets normally.
            isDXPushIn = false;
            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);
        }
        // Ends scan-return handling, so later calls follow the normal add or edit path.
        bIsScanRtn = false;
    }
	
	/**
	 * Adds the spinner to the activity's content frame, centred and invisible. The Save click
	 * shows it during a link test, and the link-test Handler hides it again.
	 */
	private void createProgressBar(Activity activity) {
		FrameLayout group = (FrameLayout)findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		pbar = new ProgressBar(activity);
		pbar.setLayoutParams(params);
		pbar.setVisibility(View.INVISIBLE);
		group.addView(pbar);
	}
	
	/**
	 * Copies the form into settingsInfo through its setters and returns true, or false if any step
	 * throws. For type 1 in IP mode without DR authentication, it starts a background probe that
	 * sets further fields after this method has already returned true.
	 */
	private boolean saveData() {
		try {
			// device type code stored in the settings
			int iType;
			// The vehicle type also stores its audio choice and, when the device-ID toggle is on,
			// the vehicle ID.
			if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonVehicle) {
				iType = 2;
				if(sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				if (toggleButtonOpenDeviceId.isChecked()) {
					settingsInfo.setVehicleID(editTextDeviceId.getText().toString());
				}
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
				iType = 3;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) {
				iType = 14;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) {
				iType = 4;
				if(sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				// An NVR in UID mode is saved with main stream off and audio "stop", whatever the
				// toggles show.
				if(rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) {// dk
				iType = 13;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonCloud) {
				iType = 7;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) {
				iType = 1;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonPC200TI) {
				iType = 6;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonLEXCard) {
				iType = 8;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNK100) {
				iType = 9;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) {
				iType = 10;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				if(rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonWinNVR) {
				iType = 11;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButton1648) {
				iType = 12;
			}
			else {
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				Log.i("TAG", sIsOnClinkOpenAudio);
				Log.i("TAG", settingsInfo.getIsClickAudio());
				iType = 5;
			}
			settingsInfo.setType(String.valueOf(iType));
			
			
			// a name containing "IP" is saved with every "P" in lower case
			if (editTextName.getText().toString().indexOf("IP") >= 0) {
				String strName = editTextName.getText().toString();

				// For example, "Office IP Cam" is saved as "Office Ip Cam" and "IP Port" as "Ip
				// port", because every capital P changes, not just the one in "IP".
				strName = strName.replace("P", "p");
				settingsInfo.setName(strName.trim());
			}else{
				settingsInfo.setName(editTextName.getText().toString().trim());
			}
			
			// In UID mode, NVR, ccHDtv, DK DVR, 4G, DVR48 and IPCam store an empty IP. Every other
			// case stores the trimmed IP text.
			if(rbUID.isChecked()) {
				if((rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI)) {
					settingsInfo.setIP("");
				}else {
					settingsInfo.setIP(editTextIP.getText().toString().trim());
				}
			}else {
				settingsInfo.setIP(editTextIP.getText().toString().trim());
			}
			
			settingsInfo.setPort(editTextDisplayPort.getText().toString().trim());

			// The command port is stored as typed, without trimming, unlike the display port.
			settingsInfo.setCmdPort(editTextCmdPort.getText().toString());
			
			if (iType == 13 && isDKP2P) {
				settingsInfo.setIsDK_P2P("Y");
			}else {
				settingsInfo.setIsDK_P2P("N");
			}
			
			// An entry with an empty name stores blank credentials, whatever the fields hold.
			if(editTextName.getText().toString().equals("")) {
				settingsInfo.setUserAccount("");
				settingsInfo.setUserPassword("");
			}else {
				settingsInfo.setUserAccount(editTextAcc.getText().toString().trim());
				settingsInfo.setUserPassword(editTextPwd.getText().toString());
			}
			
			// Must run after setType above, because nullAllChannel picks its default from the
			// stored type. An empty or "0" channel count is replaced first, then stored.
			nullAllChannel();
			settingsInfo.setSelectChannel(editTextAllChannel.getText().toString().trim());

			// For DX DVR, an unchecked toggle stores "N" only when the toggle is visible. A
			// checked or hidden toggle stores "Y". Every other type stores Gcm "Y" only when the
			// toggle is both checked and visible.
			if(iType == 5) {
				if(gcmbtn.isChecked()) {
					settingsInfo.setDXGcm("Y");
				}else {
					if(gcmbtn.getVisibility() == View.VISIBLE) {
						settingsInfo.setDXGcm("N");
					}else {
						settingsInfo.setDXGcm("Y");
					}
					
				}
			}else {
				if(gcmbtn.isChecked()) {
					if(gcmbtn.getVisibility() == View.VISIBLE) {
						settingsInfo.setGcm("Y");
					}else {
						settingsInfo.setGcm("N");
					}
					
				}else {
					settingsInfo.setGcm("N");
				}
			}
			
			// Joins the non-empty entries with "@@". For example, ["A", "", "B"] becomes "A@@B".
			// If every entry is empty, or no list exists, the stored MAC value is left unchanged.
			// Working on a local copy keeps the loop on one array even if a worker thread replaces
			// sMACAddress meanwhile.
			String[] macs = sMACAddress;
			if(macs != null) {
				String sMAC = "";
				for (int i = 0; i < macs.length; i++) {
					if(sMAC.equals("")) {
						if(!macs[i].equals("")) {
							sMAC = macs[i];
						}
					}else {
						if(!macs[i].equals("")) {
							sMAC += "@@"+ macs[i];
						}
					}
				}
				
				if(!sMAC.equals("")) {
					settingsInfo.setNVRMACAddress(sMAC);
					Log.i("TAG", "Pause sMACAddress:" + sMAC);
				}
			}
			
			if(tbMainStream.isChecked()) {
				settingsInfo.setMainStream("Y");
			}else {
				settingsInfo.setMainStream("N");
			}

			if(rgMapTypes.getCheckedRadioButtonId() == R.id.rbBaiduMap) {
				settingsInfo.setUseBaiduMap("Y");
			}else {
				settingsInfo.setUseBaiduMap("N");
			}
			
			// NVRUIDSelect "0" records UID mode and "1" records IP mode. onResume and switchType
			// read these back. UIDs are lower-cased except for DVR48, which keeps the typed case.
			if(rbUID.isChecked()) {
				settingsInfo.setNVRUIDSelect("0");
				
				if(iType == 1) {
					settingsInfo.setUID(editTextUID.getText().toString().trim());
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				}else {
					settingsInfo.setUID(editTextUID.getText().toString().trim().toLowerCase());
				}
			}else {
				settingsInfo.setNVRUIDSelect("1");
				
				// An IP-mode DVR48 that passed authentication stores the address-built UID, with
				// main stream forced off.
				if(iType == 1 && isDRDrvice) {//on click load DR engine
					testＣonnectionUID = "p6s---" + editTextIP.getText().toString() + ":" + editTextDisplayPort.getText().toString();
					settingsInfo.setUID(testＣonnectionUID);//save format is " p6s---<ip>:<port> "
					tbMainStream.setChecked(false);
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				}else {
					settingsInfo.setUID("");
				}
			}
			
			if(iType == 1) {
				// UID mode or DR authentication marks the DVR48 entry as DR with channel "0".
				// Otherwise IsDR_DVR is "N" and a worker thread decides the remaining flags.
				if(rbUID.isChecked() || isDRDrvice) {//uid and DR engine
					settingsInfo.setSelectChannel("0");
					settingsInfo.setIsDR_DVR("Y");
					settingsInfo.setIsRtsp("N");
					settingsInfo.setIsClickDeviceType("Y");
				}else {
					settingsInfo.setIsDR_DVR("N");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// isDVR48 is tried first. If it fails, a capability CGI request with
							// the stored credentials decides whether IsRtsp becomes "Y". When
							// neither responds, IsRtsp is "" and IsClickDeviceType is "N".
							if(isDVR48()) {
								Log.i("TAG", " DVR ~~~~");
								settingsInfo.setIsRtsp("N");
								settingsInfo.setIsClickDeviceType("Y");
								settingsInfo.setMainStream("N");
							}else {
								String URL = "http://"+settingsInfo.getIP()+":"+settingsInfo.getPort()+"/cgi-bin/nobody/Capability.cgi";

								if(ServerUtilities.AVTECHHttpAction(URL, settingsInfo.getUserAccount(), settingsInfo.getUserPassword(), "action=get")) {
									Log.i("TAG", " AVTECH ~~~~");
									settingsInfo.setIsRtsp("Y");
									settingsInfo.setIsClickDeviceType("Y");
									settingsInfo.setMainStream("N");
								}else {
									Log.i("TAG", " No DVR and AVTECH ~~~~");
									settingsInfo.setIsRtsp("");
									settingsInfo.setIsClickDeviceType("N");
								}
							}
						}
					}).start();
				}
				
			}else {
				settingsInfo.setIsRtsp("N");
			}
			
			// Stored for every type. Only a checked GK choice also saves the two GK ports.
			if(rbVehicleChoice.isChecked()) {
				settingsInfo.setVehicleGKSelect("V");
			}else {
				settingsInfo.setVehicleGKSelect("G");
				settingsInfo.setVehicleGKHttpPort(etHttpPort.getText().toString().trim());
				settingsInfo.setVehicleGKPBPort(etPBPort.getText().toString().trim());
			}
			
			// WinNVR also saves both GK port fields, because its MAC lookup uses the HTTP port.
			if(iType == 11) {
				settingsInfo.setVehicleGKHttpPort(etHttpPort.getText().toString().trim());
				settingsInfo.setVehicleGKPBPort(etPBPort.getText().toString().trim());
			}
			
			return true;//success
		}catch(Exception ex) {
			ex.getStackTrace();
		}
		return false;//fail
	}
	
	/**
	 * Checks whether the saved IP and port answer the InitRequest from GetVideoThread. It connects
	 * with a 1000 ms timeout, writes the request, waits one second, and returns true only if at
	 * least one byte is ready and is read. A connect or I/O failure closes the socket and returns
	 * false.
	 */
	private boolean isDVR48() {
		boolean blnConnSuccess = true;
		byte[] bufRead = new byte[1];
		Socket sktDFDataRemote = new Socket();
		try {
		    sktDFDataRemote.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1000);
		    
		    final InputStream isDFDataRemote = sktDFDataRemote.getInputStream();
			final OutputStream osDFDataRemote = sktDFDataRemote.getOutputStream();
			int iUser = 0;
			osDFDataRemote.write(GetVideoThread.InitRequest(iUser, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
			
			try { Thread.sleep(1000); }catch (InterruptedException e) { e.printStackTrace(); }
			if ((0 < isDFDataRemote.available()) && (1 == isDFDataRemote.read(bufRead,0,1)) ) {
				// A reply also marks the entry as not RTSP, on top of the caller's own settings.
				settingsInfo.setIsRtsp("N");
			}else {//AVTECH
				blnConnSuccess = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			try{
		        if (!sktDFDataRemote.isClosed()) {
		        	sktDFDataRemote.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return false;
		}
		try{
	        // Input is shut down only while both directions are still open. Shutting down a
	        // half-closed socket would throw.
	        if(!sktDFDataRemote.isOutputShutdown()  && !sktDFDataRemote.isInputShutdown()) {
	        	sktDFDataRemote.shutdownInput();
			}
	        if (!sktDFDataRemote.isClosed()) {
	        	sktDFDataRemote.close();
			}
		}catch(IOException e){
			e.printStackTrace();
			try{
		        if (!sktDFDataRemote.isClosed()) {
		        	sktDFDataRemote.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return blnConnSuccess;
	}
	
	/**
	 * Subscribes the receiver to the two DevicesManage actions. Android 14 requires apps that
	 * target it to pass an export flag when registering a receiver for non-system broadcasts. This
	 * code uses RECEIVER_EXPORTED there, and the two-argument form on older platforms or targets.
	 */
	private void regFileter() {
		final IntentFilter filter = new IntentFilter();
        filter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
        filter.addAction("com.echosoft.gcd10000.RET_AUTH");
        
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            if (getApplicationInfo().targetSdkVersion >= 34) {
            	registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }else {
            	registerReceiver(receiver, filter);
            }
        } else {
        	registerReceiver(receiver, filter);
        }
	}

	@Override
	public void onPause() {
		// Stops any TUTK MAC polling loop and clears the live flag before the receiver is removed.
		bIsGetTUTKMACData = false;
		Util.bLiveIsRunningForTUTK = false;
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	/**
	 * Fills an empty or "0" channel field with the default for the stored type code. For example,
	 * code 4 or 13 gets the NVR default, and 7, 12, 14 or an unknown code gets "1". A null or
	 * non-numeric type throws, and both callers run this inside a try block.
	 */
	void nullAllChannel() {
		String allChannel = editTextAllChannel.getText().toString();
		if(allChannel.equals("") || allChannel.equals("0")) {
			switch(Integer.valueOf(settingsInfo.getType())) {
				case 1: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chldvr));
					break;
				}
				case 2: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlvehicle));
					break;
				}
				case 3: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
					break;
				}
				case 4: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					break;	
				}
				case 13: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					break;	
				}
				case 5: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chldxdvr));
					break;	
				}
				case 6: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlpc200));
					break;	
				}
				case 8: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chllexcard));
					break;	
				}
				case 9: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnk100));
					break;	
				}
				case 10: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlcchdtv));
					break;	
				}
				case 11: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlwinnvr));
					break;	
				}
				default: {
					editTextAllChannel.setText("1");
					break;
				}
			}
		}
	}

	private void checkNVRPushFunc() {
		// The URL only provides the host and path. getNVRMACData connects to the display port
		// passed separately, not to the URL's default port 80.
		String sURL = "http://"+editTextIP.getText().toString().trim()+"/"+"mac.cgi";
		// no MAC lookup when a UID has been entered
		if(rbUID != null && rbUID.isChecked()) {
			if(editTextUID != null && !editTextUID.getText().toString().equals("")) {
				return;
			}
		}
		// Runs on a worker thread. A successful lookup sets NVRPushFunc and posts message 1, which
		// makes MsgHandler call switchType.
		new checkNVRPushFuncThread(sURL, editTextDisplayPort.getText().toString()).start();
	}

	private void checkDXPushFunc(String sDeviceID, String sPassword) {

		// Starts the check only when both values are non-empty. The reply goes to MsgHandler, and
		// the shown handler cases for it are 2 and 99.
		if(sDeviceID != null && sPassword != null) {
			if(!sDeviceID.equals("") && !sPassword.equals("")) {
				new DxPushCheckThread("https://" + Util.serverHost("cloud.viewer.example") + "/cloudWeb/cloudAPIsAction.do", MsgHandler, sDeviceID, sPassword).start();
			}
		}
	}
	
	private void checkIPCAMPushFunc() {
		// The same lookup as for NVR. A success posts message 3, which shows the IPCam push row.
		String sURL = "http://"+editTextIP.getText().toString().trim()+"/"+"mac.cgi";
		new checkIPCAMPushFuncThread(sURL, editTextDisplayPort.getText().toString()).start();
	}
	
	private void checkWINNVRMPushFunc() {
		// For WinNVR the HTTP port is both written into the URL and used for the socket. A success
		// only sets WINNVRPushFunc and posts nothing.
		String sURL = "http://"+editTextIP.getText().toString().trim()+":"+etHttpPort.getText().toString()+"/"+"mac.cgi";
		new checkWinNVRPushFuncThread(sURL, etHttpPort.getText().toString()).start();
	}
	
	/**
	 * Sends a bare HTTP/1.0 POST with an empty body to the URL's host on sPort. It reads once, up
	 * to 512 bytes, with a 3 second timeout, and returns everything from the first '[' onward as
	 * UTF-8. A reply with no '[', a parse failure of the port, or any exception gives "". Callers
	 * then fail to parse it as a JSON array and treat the device as having no MAC.
	 */
	private String getNVRMACData(String sURL, String sPort){
		StringBuffer sRet = new StringBuffer();
		Socket client = null;
		try {
	        URL url = new URL(sURL);

			client = new Socket(url.getHost(), Integer.parseInt(sPort));
			
			client.setSoTimeout(3000);

	        InputStream in = client.getInputStream();
			OutputStream os = client.getOutputStream();


			String requestHeader = "POST " + url.getPath() + " HTTP/1.0\r\n" +
					"Content-Type: application/x-www-form-urlencoded\r\n" +
					"Host: " + url.getHost() + "\r\n" + "Content-Length: " + 0 + "\r\n\r\n";

			// The header contains only ASCII characters, so the big5 encoding produces the same
			// bytes as ASCII would.
			os.write(requestHeader.getBytes("big5"));
			os.flush();

			byte[] responseByte= new byte[512];
			int iRet = in.read(responseByte);
			if(iRet > 0) {
				// keep the response from the first '[' on
				byte[] buf = new byte[512];
				int iIsBegin = 0;
				int iLen = 0;
				for(int i=0; i < iRet; i++) {
					if(responseByte[i] == '[') {
						iIsBegin = 1;
					}
					if(iIsBegin == 1) {
						buf[iLen] = responseByte[i];
						iLen++;
					}
				}
		        byte[] str=new byte[iLen];
		        for(int i=0; i < iLen; i++) {
		        	str[i] = buf[i];
		        }
		        
		        sRet.append(new String(str, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG","Abc:"+e.getMessage());
		} finally {
			// The socket is closed on every path. A failing close is ignored.
			try { if (client != null) client.close(); } catch (Exception e) { }
		}
		
		return sRet.toString();
	}
	
	/**
	 * Passes the three strings to DevicesManage.verification in the same order. The result comes
	 * back as a RET_AUTH broadcast.
	 */
	private void devVerify(String sUser, String sPassword, String sDevID) {
		DevicesManage.getInstance().verification(sUser, sPassword, sDevID);
	}



    /**
     * Empty. The keyboard listener is installed directly in onCreate.
     */
    private void keyboardChangeListener(final Activity activity){
    }

    /**
     * Tests the typed UID on a worker thread. P2P is tried first. A failure other than 401 or 404
     * falls back to the relay server. Either helper posts message 1 on success, and every failure
     * posts message 2 with a dialog title and text. With isAuto true, fixed literal credentials
     * replace the typed ones, and a 401 picks a different message.
     */
    private void testLink(final boolean isAuto)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String  sName = editTextName.getText().toString();
                    String  sUID = editTextUID.getText().toString();
                    String  sAcc = (isAuto == false)?editTextAcc.getText().toString():"admin";
                    String  sPwd = (isAuto == false)?editTextPwd.getText().toString():"admin";
                    String sDKIP = "", sDKPort = "";
                    int iSaveType = -1;

                    // IPCam and all other types use different P2P hosts from Util.serverHost, both
                    // on port 24680. The type code passed along is 3 or 13.
                    if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
                        sDKIP = Util.serverHost("ipcam.vendor.example");
                        sDKPort = "24680";
                        iSaveType = 3;
                    } else {
                        sDKIP = Util.serverHost("p2p.vendor.example");
                        sDKPort = "24680";
                        iSaveType = 13;
                    }

                    String ca[] = isTestDK_P2P_Device(sAcc,sPwd,sUID,sDKIP,sDKPort,iSaveType);
                    // ca[1] is "0" unless the P2P call reported an error type. For example,
                    // {"N","401"} gives errType 401.
                    int errType = Integer.valueOf(ca[1]);
                    if(ca != null)
                    {
                        // A failure that is neither 401 nor 404 gets a second try through the
                        // relay server. A dialog appears only when the relay also fails.
                        if(ca[0].equals("N") && errType != 401 && errType != 404)
                        {
                            // P2P failed for another reason: fall back to the relay server
                            String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};

                            String cb[] = isTestDK_Relay_Device( sAcc, sPwd,sUID);

                            if(cb == null || cb[0].equals("N"))
                            {
                                if(isAuto == false)
                                {
                                    sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                    sMsgs[1] = getApplication().getString(R.string.info_msg4);
                                }
                                else
                                {
                                    if(errType == 401)
                                        sMsgs[1] = getApplication().getString(R.string.info_msg6);
                                }
                                // The dialog text is built here, but the handler shows it and
                                // hides the spinner on the main thread.
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = sMsgs;
                                handler.sendMessage(msg);
                            }
                        }
                        else if(ca[0].equals("N"))
                        {
                            // authentication error (401) or device not found (404)
                            String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};
                            // An authentication (401) or not-found (404) failure skips the relay
                            // attempt and shows the dialog at once.
                            if(isAuto == false)
                            {
                                sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                sMsgs[1] = getApplication().getString(R.string.info_msg4);
                            }
                            else
                            {
                                if(errType == 401)
                                    sMsgs[1] = getApplication().getString(R.string.info_msg6);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sMsgs;
                            handler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};
                        String cb[] = isTestDK_Relay_Device( sAcc, sPwd,sUID);
                        if(cb == null || cb[0].equals("N"))
                        {
                            if(isAuto == false)
                            {
                                sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                sMsgs[1] = getApplication().getString(R.string.info_msg4);
                            }
                            else
                            {
                                if(errType == 401)
                                    sMsgs[1] = getApplication().getString(R.string.info_msg6);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sMsgs;
                            handler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {}
            }
        })
                .start();
    }

    /**
     * Asks the P2P server at DKip:DKport for a relay address for sUID. It returns {"Y","0"} on
     * success and also posts message 1 carrying {defType, channel text}. A failure returns {"N",
     * error type}, and an exception returns {"N","0"}.
     */
    private String[] isTestDK_P2P_Device(String sAcc, String sPwd, String sUID, String DKip, String DKport, int defType)
    {
        String retRtc[] = {"N", "0"};

        try	{
            String CamItem[] = {"-1","0"};

            // Server login is fixed to "guest"/"guest". The device credentials and the final false
            // are passed through unchanged.
            fuho_p2p_fleetSrv_dk myFleetSrvP2P=new fuho_p2p_fleetSrv_dk(DKip, DKport, "guest", "guest",
                    sAcc, sPwd, false);

            if( myFleetSrvP2P.runVDVR_GetRelaySrvAddr(sUID, 0, new byte[]{(byte)1}, new byte[]{(byte)0}) )
            {
                if(myFleetSrvP2P.isGetRelayHost())
                {
                    CamItem[0] = String.valueOf(defType);
                    CamItem[1] = editTextAllChannel.getText().toString();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = (Object)CamItem;
                    handler.sendMessage(msg);
                    retRtc[0]="Y";
                }
                else
                {
                    retRtc[0]="N";
                    retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
                }
            }
            else
            {
                retRtc[0]="N";
                retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
            }
        }
        catch(Exception e) {}

        return retRtc;

    }

    /**
     * Works like the P2P test, but uses the fixed relay host with the final flag true. A success
     * always posts type 13, whatever type is checked.
     */
    private String[] isTestDK_Relay_Device(String sAcc, String sPwd, String sUID)
    {
        String retRtc[] = {"N", "0"};

        try	{
            String CamItem[] = {"-1","0"};

            fuho_p2p_fleetSrv_dk myFleetSrvP2P=new fuho_p2p_fleetSrv_dk(Util.serverHost("p2p.vendor.example"), "24680", "guest", "guest",
                    sAcc, sPwd, true);

            if( myFleetSrvP2P.runVDVR_GetRelaySrvAddr(sUID, 0, new byte[]{(byte)1}, new byte[]{(byte)0}) )
            {
                if(myFleetSrvP2P.isGetRelayHost())
                {
                    CamItem[0] = String.valueOf(13);
                    CamItem[1] = editTextAllChannel.getText().toString();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = (Object)CamItem;
                    handler.sendMessage(msg);
                    retRtc[0]="Y";
                }
                else
                {
                    retRtc[0]="N";
                    retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
                }
            }
            else
            {
                retRtc[0]="N";
                retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
            }
        }
        catch(Exception e) {}

        return retRtc;
    }

    /**
     * Shows a one-button dialog that just closes. It must be called on the main thread, which the
     * link-test Handler's case 2 guarantees.
     */
    private void showAlertBnt1(String sTitle, String sMsg)
    {
        new AlertDialog.Builder(this)
                .setTitle(sTitle)
                .setMessage(sMsg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }})
                .show();
    }

    /**
     * Shows the notification hint only on API 24+ when notifications are off for the app. It
     * always hides the hint on older platforms.
     */
    private void showPushMsg() {

        if(Build.VERSION.SDK_INT<24)
        {
            llGcmMsg.setVisibility(View.GONE);
        }
        else
        {
            if (isNotificationsEnabled)
                llGcmMsg.setVisibility(View.GONE);
            else
                llGcmMsg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs the MAC lookup for an IPCam. uid holds the mac.cgi URL and sVType the socket port, as
     * checkIPCAMPushFunc passes them.
     */
    private class checkIPCAMPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkIPCAMPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                // Expects a JSON array of objects with an "address" key. Entries whose address is
                // empty or all zeros become "", so three entries where only the second is real
                // give ["", address, ""] and count as a success.
                JSONArray jsonarray = new JSONArray( sMACDATA );
                String[] macs = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        macs[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        macs[i] = "";
                }
                // Replaces the shared list whenever parsing succeeds, even when every entry is
                // blank. A parse failure leaves the previous list in place.
                sMACAddress = macs;
            } catch (Exception e) {
                isMACAddress = false;
            }

            if(isMACAddress)
            {
                // A success sets the flag and posts message 3. A failure only clears the flag and
                // leaves the push row as it was.
                IPCAMPushFunc = true;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                IPCAMPushFunc = false;

        }

    }

    /**
     * WinNVR version of the lookup. It uses the same parsing, but the result is only stored in
     * WINNVRPushFunc and no message is posted, so the layout changes only on the next switchType
     * call.
     */
    private class checkWinNVRPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkWinNVRPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                JSONArray jsonarray = new JSONArray( sMACDATA );
                String[] macs = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        macs[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        macs[i] = "";
                }
                sMACAddress = macs;
            } catch (Exception e) {
                isMACAddress = false;
            }

            if(isMACAddress)
                WINNVRPushFunc = true;
            else
                WINNVRPushFunc = false;

        }

    }

    /**
     * NVR and DK DVR version of the lookup. A success sets NVRPushFunc and posts message 1, which
     * makes MsgHandler rebuild the layout.
     */
    private class checkNVRPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkNVRPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                JSONArray jsonarray = new JSONArray( sMACDATA );
                String[] macs = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        macs[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        macs[i] = "";
                }
                sMACAddress = macs;
            } catch (Exception e) {
                isMACAddress = false;
            }

            if(isMACAddress)
            {
                NVRPushFunc = true;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                NVRPushFunc = false;

        }

    }

    /**
     * Looks up MACs through a TUTKClient connection instead of HTTP. bIsGetTUTKMACData must be
     * true before start, and clearing it, as onPause does, ends both polling loops.
     */
    private class checkTUTKUIDNVRPushFuncThread extends Thread
    {
        String uid="";
        public checkTUTKUIDNVRPushFuncThread(String sUID)
        {
            uid = sUID;
        }

        @Override
        public void run() {

            TUTKClient   cli=new TUTKClient();
            cli.setsGetMACData("S");
            cli.start(uid, 0, false, "", "", "2", 1, "", false, null, 0, null, "2" );
            boolean isMACAddress = false;

            try {

                // Polls every 5 ms until the client's video thread is running, or until the guard
                // flag is cleared.
                while(bIsGetTUTKMACData && !cli.getIsRunVideoThread())
                {
                    Thread.sleep(5);
                }

                if(bIsGetTUTKMACData)
                {
                    HashMap<String, Object> mac = getTUTKMACData(cli);
                    if(mac!=null)
                    {
                        // The MAC reply arrives as bytes in the "DATA" entry, which are trimmed
                        // and parsed with the same address rules as the HTTP lookups.
                        String  sData = new String((byte[])mac.get("DATA"));
                        JSONArray jsonarray = new JSONArray( sData.trim() );
                        String[] macs = new String[jsonarray.length()];

                        for (int i = 0; i < jsonarray.length(); i++) {
                            if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                                macs[i] = jsonarray.getJSONObject(i).getString("address");
                                isMACAddress = true;
                            }
                            else
                                macs[i] = "";
                        }
                        sMACAddress = macs;
                    }

                }
                else
                    Log.i("TAG", "GCM 04");

            }
            catch(Exception e1) {
                isMACAddress = false;
            }
            finally
            {
                // The client is always stopped and the guard cleared, so the same guard can be set
                // again for a later lookup.
                cli.setThreadStop();
                bIsGetTUTKMACData = false;
            }

            if(isMACAddress)
            {
                NVRPushFunc = true;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                NVRPushFunc = false;

        }

        // waits until the client has finished fetching the MAC data ("F") or fetching is stopped
        private HashMap<String, Object> getTUTKMACData(TUTKClient cli)
        {
            // Sets the state to "S", then polls every 3 ms until it changes or the guard is
            // cleared. Only a final "F" returns the MAC data; any other state, or a cleared guard,
            // returns null.
            cli.setsGetMACData("S");
            while(bIsGetTUTKMACData && cli.getsGetMACData().equals("S") )
            {
                try{
                    Thread.sleep(3);
                }
                catch(Exception e) { }
            }

            return cli.getsGetMACData().equals("F")?cli.getMACData():null;
        }

    }

    /**
     * A thread subclass with no work of its own.
     */
    private class checkIsDRDeviceFuncThread extends Thread
    {
        public checkIsDRDeviceFuncThread()
        {
        }

        @Override
        public void run() {
            // Thread.run does nothing for a thread built without a Runnable, so starting this
            // thread ends at once.
            super.run();
        }

    }


}
