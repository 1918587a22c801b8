package com.jalviria.vacronviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.scan.CaptureActivity;
import com.jalviria.vacronviewer.util.KeyboardStateObserver;
import com.jalviria.vacronviewer.util.Util;

/**
 * This is the add and edit screen for one device entry. The selected type and connection mode
 * decide which rows are shown and which status or push checks run as fields lose focus.
 */
public class DeviceInfo extends Activity {
    RadioGroup rgTypes;
    RadioButton rbTypeDVR48;
    RadioButton rbTypeVehicle;
    RadioButton rbTypeIPCam;
    RadioButton rbTypeNVR;
    RadioButton rbTypePC200;
    RadioButton rbTypeDXDVR;
    RadioButton rbTypeCloud;
    RadioButton rbTypeLEXCard;
    RadioButton rbTypeNK100;
    RadioButton rbTypeccHDtv;
    RadioButton rbTypeWinNVR;
    RadioButton rbType1648;
    RadioButton rbTypeDKDVR;
    RadioButton rbTypeVacron4G;

    Button btn_Back, btn_Save;

    /**
     * This is cleared before each status check and read when switching to server IP mode.
     */
    boolean isDRDrvice = false;
    private ProgressBar pbar;

    SettingsInfo settingsInfo;
    /**
     * The identifier contains a full-width letter Ｃ. Typing it with an ASCII C names a different,
     * undeclared variable. It holds the key last passed to DevicesManage.checkStatus.
     */
    String testＣonnectionUID = "";
    EditText editTextName,
            editTextIP,
            editTextDisplayPort,
            editTextCmdPort,
            editTextAcc,
            editTextPwd,
            editTextDeviceId,
            editTextAllChannel;
    TextView textViewOpenDeviceId, textAllChannel;
    TextView textViewOpenAudio;
    boolean isDXPushIn = false;
    ToggleButton toggleButtonOpenAudio;
    ToggleButton toggleButtonOpenDeviceId;
    /**
     * This is null until the audio toggle is tapped.
     */
    String sIsOnClinkOpenAudio;
    String sIsOnClinkOpenDeviceId = "0";
    TextView tvDeviceId;
    String name = "";
    /**
     * This is true when adding and false when editing a named entry. A searched device sets it
     * back to true.
     */
    boolean bAdd = true;
    TextView gcm;
    ToggleButton gcmbtn;
    String supportGCM;
    boolean NVRPushFunc = false;
    boolean DXPushFunc = false;
    boolean IPCAMPushFunc = false;
    boolean WINNVRPushFunc = false;
    TextView tvMainStream = null;
    ToggleButton tbMainStream = null;
    boolean canHWDecode = false;
    /**
     * This is set only when the screen was opened with a device type from a search.
     */
    boolean isIPSearchData = false;

    RadioButton rbUID = null;
    RadioButton rbServerIP = null;
    LinearLayout llUID = null;
    LinearLayout llUIDInput = null;
    LinearLayout llAddr = null;
    LinearLayout llPort = null;
    EditText editTextUID = null;
    Button btnScan = null;
    boolean bIsScanRtn;
    /**
     * This is reset to null whenever an NVR or DK DVR address or UID changes.
     */
    private String[] sMACAddress;

    LinearLayout llMap = null;
    RadioButton rbGoogleMap,
            rbBaiduMap;
    RadioGroup rgMapTypes;
    boolean isDKP2P;
    private boolean isNotificationsEnabled;

    LinearLayout llGKChoice = null;
    LinearLayout llHttpPort = null,//HTTP端口
            llPBPort = null; //Playback
    EditText etHttpPort = null,
            etPBPort = null;
    RadioButton rbVehicleChoice,
            rbGKChoice;
    LinearLayout llGcmMsg,
            lltType_4G;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full screen before the layout is set.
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
                                // The listener is registered before settingsInfo and the views
                                // below are looked up. Any exception, including one from a field
                                // that is still null, is caught at the end and the hide event is
                                // dropped.
                                try {
                                    if (rbTypeDVR48.isChecked()
                                            && rbServerIP.isChecked()) {
                                        if (!editTextIP.getText().toString()
                                                .equals("")
                                                && !editTextDisplayPort
                                                .getText().toString()
                                                .equals("")) {

                                            if (editTextAcc.isFocused()) {
                                                    // A check runs only when the stored value is null or
                                                    // differs from the field. Leaving a field unchanged
                                                    // sends nothing. A new device with no stored value
                                                    // checks on every hide.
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

                                                    // This returns early when IP or port is empty, so no
                                                    // check runs.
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

        // A non-empty "Name" extra switches the screen to edit. A missing or empty one keeps it in
        // add mode. name is null when extras exist without "Name", and "" when there are no
        // extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("Name");
            // A null or empty name keeps add mode.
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
            try {
                isNotificationsEnabled = Util.isOpenPush(getApplicationContext());
            } catch (Exception ex) {
            }
        }

        // The 4G row starts hidden.
        lltType_4G = findViewById(R.id.lltType_4G);
        lltType_4G.setVisibility(View.GONE);

        btn_Back = (Button) findViewById(R.id.btnback);
        btn_Save = (Button) findViewById(R.id.btnsave);

        // The stored values from settingsInfo are what every focus and keyboard listener compares
        // against. This decides whether a status or push check is repeated.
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


        // The password is shown as plain text only when adding. When editing, the layout's input
        // type is kept.
        if (bAdd)
            editTextPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // Hardware decoding is enabled only when both sides exceed 485 pixels. For example,
        // 720x1280 gives true, while 480x800 gives false because 480 is not above 485.
        if (display.getWidth() > 485 && display.getHeight() > 485)
            canHWDecode = true;
        else
            canHWDecode = false;

        // These defaults are set before the extras are read, so a searched device starts in server
        // IP mode with the vehicle choice and the default HTTP and playback ports.
        rbUID.setChecked(false);
        rbServerIP.setChecked(true);
        rbGKChoice.setChecked(false);
        rbVehicleChoice.setChecked(true);

        // The port defaults come from string resources.
        etHttpPort.setText(this.getResources().getString(R.string.text_pb_port_80));
        etPBPort.setText(this.getResources().getString(R.string.text_pb_port_8900));

        if (bundle != null) {
            String sDeviceName = bundle.getString("DEVICENAME");
            String sType = bundle.getString("DEVICETYPE");
            // The IP and stream port from the extras are written into the fields only when a
            // device type is also present.
            String sEditTextIP = bundle.getString("DEVICEIP");
            String sEditTextDisplayPort = bundle.getString("STREAMPORT");

            // A non-empty DEVICETYPE extra forces bAdd back to true and sets isIPSearchData. A
            // searched device is therefore added as new, even if a Name extra had switched the
            // screen to edit. Only codes "3" to "7" select a type. Any other code fills the name,
            // IP and port but leaves the default selection.
            if (sType != null && !sType.equals("")) {
                bAdd = true;
                isIPSearchData = true;
                editTextName.setText(sDeviceName);
                editTextIP.setText(sEditTextIP);
                editTextDisplayPort.setText(sEditTextDisplayPort);

                if (sType.equals("3")) //IP CAM
                {
                    // All fourteen type buttons get an explicit checked state, not only the group
                    // check. A new type button has to be added to every such list here and in the
                    // click handlers, or it can stay checked beside another type.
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
                    // A searched IP cam keeps server IP mode, with the address and port rows
                    // shown.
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

                    // A searched NVR gets the NVR default channel count before the push query.
                    editTextAllChannel.setText(getResources().getString(
                            R.string.default_chlnvr));

                    rbUID.setChecked(false);
                    rbServerIP.setChecked(true);
                    llUID.setVisibility(View.VISIBLE);
                    llUIDInput.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    llPort.setVisibility(View.VISIBLE);

                    // For a searched NVR, the push capability query starts at once when both IP
                    // and port came with the search result.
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

                    // A searched DX DVR gets its default channel count here, without a push query.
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

                    // A searched PC200 gets its default channel count.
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

                    // A searched NK100 gets its default channel count.
                    editTextAllChannel.setText(getResources().getString(
                            R.string.default_chlnk100));
                }

            }
        }

        // Back closes the screen without saving.
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Save decides between the test path and a direct save.
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path applies to a DK DVR or IP cam in UID mode whose UID is exactly 16
                // characters with no dot. It goes through testLink(false) with the progress bar
                // shown instead of saving directly. Everything else is saved at once.
                String sUID = editTextUID.getText().toString();
                isDKP2P = false;
                // a 16-character UID on a DK DVR or IP cam is tested before saving
                if ((rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr ||
                        rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) &&
                        (rbUID.isChecked() && sUID != null && sUID.length() == 16 && sUID.indexOf(".") < 0)) {
                    // The progress bar stays visible while testLink runs.
                    pbar.setVisibility(View.VISIBLE);
                    testLink(false);
                } else {
                    // After a successful save, the device ID is refreshed and the device list is
                    // sent to the server before closing. When saveData returns false, the screen
                    // stays open so the input can be corrected.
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
                // From API 23 the camera permission is checked at run time, with request code 2.
                // When it is missing, only the request is made on this tap and the scanner does
                // not start.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Log.d("Dana", "ActivityCompat.requestPermissions~~~");
                        ActivityCompat.requestPermissions(DeviceInfo.this, new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        // The button is disabled before launching so a second tap cannot open
                        // another scanner. The scan result comes back under request code 1, with
                        // bIsScanRtn set.
                        btnScan.setEnabled(false);
                        Intent openCameraIntent = new Intent(DeviceInfo.this,
                                CaptureActivity.class);
                        startActivityForResult(openCameraIntent,
                                1);
                        bIsScanRtn = true;
                    }
                } else {
                    btnScan.setEnabled(false);
                    Intent openCameraIntent = new Intent(DeviceInfo.this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 1);
                    // Below API 23 no run-time permission is needed, so the scanner starts at
                    // once.
                    bIsScanRtn = true;
                }
            }
        });

        // This runs when the IP field loses focus. IP and port must both be non-empty, and the IP
        // must differ from the stored one. The cached push flag for the selected type is reset and
        // the push row hidden before the query is repeated, so a stale result is not shown for the
        // new address.
        editTextIP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!editTextIP.getText().toString().equals("")
                            && !editTextDisplayPort.getText().toString()
                            .equals("")) {
                        if (settingsInfo.getIP() == null
                                || (settingsInfo.getIP() != null && !settingsInfo
                                .getIP().equals(editTextIP.getText().toString()))) {

                            // NVR and DK DVR share this branch and the same push query.
                            if (rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()) {
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                NVRPushFunc = false;
                                // The MAC address is cleared with NVRPushFunc so that nothing
                                // learned from the old address survives an address change.
                                sMACAddress = null;
                                checkNVRPushFunc();
                            } else if (rbTypeDXDVR.isChecked()) {
                                // Only the IP listener sets isDXPushIn. The port listener and the
                                // DX DVR click reset DXPushFunc without setting it.
                                isDXPushIn = true;
                                DXPushFunc = false;
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                // The IP and port are trimmed before the DX DVR query.
                                checkDXPushFunc(editTextIP.getText().toString().trim(),
                                        editTextDisplayPort.getText().toString().trim());
                            }
                            else if (rbTypeIPCam.isChecked()) {
                                // The IP cam push flag is reset before its query.
                                IPCAMPushFunc = false;
                                gcm.setVisibility(View.GONE);
                                gcmbtn.setVisibility(View.GONE);
                                llGcmMsg.setVisibility(View.GONE);
                                checkIPCAMPushFunc();
                            } else if (rbTypeWinNVR.isChecked()) {
                                // WinNVR resets its flag and queries without hiding the push row.
                                WINNVRPushFunc = false;
                                checkWINNVRMPushFunc();
                            }


                            // This is a separate if, not part of the chain above. A DVR48 in
                            // server IP mode gets a status check whatever push branch ran.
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

        // The port listener mirrors the IP listener but has no WinNVR branch. A WinNVR repeats its
        // push check when the HTTP port loses focus instead.
        editTextDisplayPort
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!editTextIP.getText().toString().equals("")
                                    && !editTextDisplayPort.getText().toString()
                                    .equals("")) {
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
                                        // On a port change, the DX DVR clears its push flag and
                                        // hides its row.
                                        DXPushFunc = false;
                                        gcm.setVisibility(View.GONE);
                                        gcmbtn.setVisibility(View.GONE);
                                        llGcmMsg.setVisibility(View.GONE);
                                        // The IP and port are trimmed before the DX DVR query.
                                        checkDXPushFunc(editTextIP.getText().toString().trim(),
                                                editTextDisplayPort.getText().toString().trim());
                                    }
                                    else if (rbTypeIPCam.isChecked()) {
                                        // On a port change, the IP cam clears its push flag and
                                        // hides its row.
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

        // There is no comparison with a stored value here. Every focus loss on the HTTP port
        // repeats the WinNVR push check while that type is selected.
        etHttpPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (rbTypeWinNVR.isChecked()) {
                        WINNVRPushFunc = false;
                        checkWINNVRMPushFunc();
                    }
                }
            }
        });

        // Account changes matter only for a DVR48 in server IP mode. For every other type a
        // changed account triggers nothing until save.
        editTextAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (settingsInfo.getUserAccount() == null
                            || (settingsInfo.getUserAccount() != null && !settingsInfo
                            .getUserAccount()
                            .equals(editTextAcc.getText().toString()))) {

                        // Only DVR48 reacts to account changes here.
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

        // The password is handled like the account: it is compared with the stored value and
        // checked only for a DVR48 in server IP mode.
        editTextPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (settingsInfo.getUserPassword() == null
                            || (settingsInfo.getUserPassword() != null && !settingsInfo
                            .getUserPassword().equals(
                                    editTextPwd.getText().toString()))) {

                        // Only DVR48 reacts to password changes here.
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

        // The UID is rechecked only for NVR or DK DVR in UID mode, with a non-empty UID that
        // differs from the stored one.
        editTextUID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!editTextUID.getText().toString().equals("")) {
                        // Other types ignore a UID change here.
                        if (rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()) {
                            if (rbUID.isChecked()) {
                                if (settingsInfo.getUID() == null
                                        || (settingsInfo.getUID() != null && !settingsInfo
                                        .getUID().equals(
                                                editTextUID.getText()
                                                        .toString()))) {
                                    // On a UID change, the NVR push flag and MAC address are
                                    // cleared.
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
        // gcm and gcmbtn are looked up after the listeners that use them are attached. Those
        // listeners fire only after onCreate returns, so the fields are set by then.
        gcmbtn = (ToggleButton) findViewById(R.id.gcmbtn);
        // The push toggle has no click action here.
        gcmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvMainStream = (TextView) findViewById(R.id.tvMainStream);
        tbMainStream = (ToggleButton) findViewById(R.id.btnMainStream);
        // The main-stream toggle has no click action here.
        tbMainStream.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        textViewOpenAudio = (TextView) findViewById(R.id.textViewAudio);
        toggleButtonOpenAudio = (ToggleButton) findViewById(R.id.toggleButtonOpenAudio);
        // The audio choice stays null until the toggle is tapped, then holds "play" or "stop".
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
        // The device ID field is editable only while this toggle is on. The flag follows it as "1"
        // or "0" and starts as "0".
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

        // In UID mode, the UID input is shown and the address and port rows are hidden.
        rbUID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);

                        // In UID mode, DVR48 and DK DVR show the main-stream toggle switched on
                        // and the audio row, and hide the channel count. When editing an entry
                        // whose NVRUIDSelect is "0", the UID field is cleared.
                        if (rbTypeDVR48.isChecked() || rbTypeDKDVR.isChecked()) {
                            tvMainStream.setVisibility(View.VISIBLE);
                            tbMainStream.setVisibility(View.VISIBLE);
                            editTextAllChannel.setVisibility(View.GONE);
                            textAllChannel.setVisibility(View.GONE);
                            // The main-stream toggle is switched on each time UID mode is
                            // selected.
                            tbMainStream.setChecked(true);
                            toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                            textViewOpenAudio.setVisibility(View.VISIBLE);

                            // This applies only when editing an existing entry.
                            if (!bAdd) {
                                if (settingsInfo.getNVRUIDSelect() != null
                                        && settingsInfo.getNVRUIDSelect().equals("0"))
                                    editTextUID.setText("");
                            }
                        } else {
                            // Every other type in UID mode shows the main-stream toggle only for
                            // an IP cam. It starts off, and the channel count stays visible.
                            if (rbTypeIPCam.isChecked()) {
                                tvMainStream.setVisibility(View.VISIBLE);
                                tbMainStream.setVisibility(View.VISIBLE);
                            } else {
                                tvMainStream.setVisibility(View.GONE);
                                tbMainStream.setVisibility(View.GONE);
                            }
                            // The main-stream toggle is switched off for other types in UID mode.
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

        // In server IP mode, the address and port rows are shown and the UID input is hidden.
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
                        // For a DVR48 in server IP mode, the rows depend on isDRDrvice. When it is
                        // false, the channel count is shown. When it is true, the channel count's
                        // visibility is left unchanged, and the audio and main-stream rows come
                        // back only when editing.
                        if (rbTypeDVR48.isChecked()) {
                            tvMainStream.setVisibility(View.GONE);
                            tbMainStream.setVisibility(View.GONE);
                            // The main-stream toggle is switched off for a DVR48 in server IP
                            // mode.
                            tbMainStream.setChecked(false);
                            toggleButtonOpenAudio.setVisibility(View.GONE);
                            textViewOpenAudio.setVisibility(View.GONE);

                            if (!isDRDrvice) {
                                editTextAllChannel.setVisibility(View.VISIBLE);
                                textAllChannel.setVisibility(View.VISIBLE);
                            } else {
                                // This applies only when editing an existing entry.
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
                            // In server IP mode, IP cam and DK DVR hide the audio row while other
                            // types show it. The main-stream toggle and the channel count are
                            // shown for all of them.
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

        // Both choices keep the playback port row hidden. The GK choice shows the HTTP port and
        // the push controls, then calls showPushMsg.
        rbGKChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rbGKChoice.setChecked(true);
                        rbVehicleChoice.setChecked(false);
                        llHttpPort.setVisibility(View.VISIBLE);
                        llPBPort.setVisibility(View.GONE);

                        // The push controls are shown before showPushMsg runs.
                        gcm.setVisibility(View.VISIBLE);
                        gcmbtn.setVisibility(View.VISIBLE);

                        showPushMsg();
                    }
                });
            }
        });

        // The vehicle choice hides both port rows and all push controls.
        rbVehicleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rbGKChoice.setChecked(false);
                        rbVehicleChoice.setChecked(true);
                        llHttpPort.setVisibility(View.GONE);
                        llPBPort.setVisibility(View.GONE);

                        // All three push views are hidden together.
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

                        // DVR48 uses its own default channel count.
                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chldvr));

                        gcmbtn.setChecked(false);
                        // switchType() runs last, after the checked states and the default channel
                        // count are set.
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
                        // The vehicle default channel count is applied before switchType().
                        switchType();
                    }
                });
            }
        });

        // The IP cam has no default channel count set here.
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

                        // For NVR, gcmbtn is not cleared before switchType().
                        switchType();
                    }
                });

                // The click happens on the UI thread, and runOnUiThread runs the Runnable at once
                // on that thread. rbTypeNVR is therefore already checked here. The push query runs
                // only with both IP and port filled, and only while NVRPushFunc is still false.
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

                        // The PC200 default channel count is applied before switchType().
                        switchType();
                    }
                });
            }
        });

        // Cloud sets no default channel count.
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

                        // The DX DVR push query follows the type switch, so it sees the DX DVR
                        // state.
                        switchType();

                        // The DX DVR push query needs both IP and port. Its push row is hidden
                        // until the query answers.
                        if (!editTextIP.getText().toString().equals("")
                                && !editTextDisplayPort.getText().toString()
                                .equals("")) {

                            DXPushFunc = false;
                            gcm.setVisibility(View.GONE);
                            gcmbtn.setVisibility(View.GONE);
                            llGcmMsg.setVisibility(View.GONE);
                            // The IP and port are trimmed before the DX DVR query.
                            checkDXPushFunc(editTextIP.getText().toString().trim(),
                                    editTextDisplayPort.getText().toString().trim());
                        }
                    }
                });
            }
        });

        // LEX card sets no default channel count.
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

                        // The NK100 default channel count is applied before switchType().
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

                        // The ccHDtv default channel count is applied before switchType().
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
                        rbTypeccHDtv.setChecked(false);
                        rbType1648.setChecked(false);

                        gcmbtn.setChecked(false);

                        editTextAllChannel.setText(getResources().getString(
                                R.string.default_chlwinnvr));

                        // The WinNVR default channel count is applied before switchType().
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

                        // switchType() runs last here as well.
                        switchType();

                    }
                });
            }
        });

        // DK DVR uses the NVR default channel count.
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

                // As with NVR, the Runnable has already run. The DK DVR shares checkNVRPushFunc
                // and runs it only with IP and port filled and NVRPushFunc false.
                if (!editTextIP.getText().toString().equals("")
                        && !editTextDisplayPort.getText().toString().equals("")) {
                    if (rbTypeDKDVR.isChecked()) {
                        if (!NVRPushFunc)
                            checkNVRPushFunc();
                    }
                }
            }
        });

        // 4G sets no default channel count and leaves gcmbtn unchanged.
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

        // The progress bar is created last. Save uses it for the UID test path.
        supportGCM = new String("Y");
        // createProgressBar receives this activity as its context.
        createProgressBar(DeviceInfo.this);
    }

}
