package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Form for adding or editing one device entry. switchType rebuilds it each time the device type,
 * or the scan-return state, changes.
 */
public class DeviceInfo extends Activity {

    SettingsInfo settingsInfo;
    EditText editTextUID;
    EditText editTextAcc;
    EditText editTextPwd;
    EditText editTextDisplayPort;
    EditText editTextCmdPort;
    EditText editTextAllChannel;
    EditText editTextDeviceId;

    ToggleButton toggleButtonOpenAudio;
    TextView textViewOpenAudio;

    RadioButton rbTypeDXDVR;
    RadioButton rbTypeDVR48;
    RadioButton rbTypeVehicle;
    RadioButton rbTypeWinNVR;
    RadioButton rbTypeNVR;
    RadioButton rbType1648;
    RadioButton rbTypeCloud;
    RadioButton rbTypeLEXCard;
    RadioButton rbTypeNK100;
    RadioButton rbTypePC200;
    RadioButton rbTypeIPCam;
    RadioButton rbTypeccHDtv;
    TextView tvDeviceId;
    ToggleButton toggleButtonOpenDeviceId;
    TextView textViewOpenDeviceId;
    boolean isDRDrvice = false;
    TextView textAllChannel;
    TextView gcm;
    ToggleButton gcmbtn;
    /**
     * Compared with equalsIgnoreCase in switchType. It must not be null whenever one of the push
     * flags below is true.
     */
    String supportGCM;
    LinearLayout llGcmMsg;

    RadioGroup rgTypes;

    /**
     * When set, the next run of the default-type branch keeps the current port, account and
     * password text. That branch clears it.
     */
    boolean isDXPushIn = false;
    /**
     * True while adding a new entry, false while editing a stored one. In add mode several types
     * overwrite account and password on every switch.
     */
    boolean bAdd = true;

    boolean NVRPushFunc = false;
    boolean DXPushFunc = false;
    boolean IPCAMPushFunc = false;

    TextView tvMainStream = null;
    ToggleButton tbMainStream = null;
    RadioButton rbTypeDKDVR;
    RadioButton rbTypeVacron4G;
    /**
     * Gates the main-stream toggle for most types. Some branches later force the toggle visible or
     * hidden regardless.
     */
    boolean canHWDecode = false;
    /**
     * Lets IPCam, WinNVR and 1648 fill a default password for an entry that already has a name.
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

    /**
     * A scanned UID waiting to be copied into editTextUID. It is consumed and cleared by the next
     * switchType for a type that shows the UID input.
     */
    String QRCodeValue;
    /**
     * True for exactly one switchType call after a scan returns. That call re-selects the type and
     * forces UID mode.
     */
    boolean bIsScanRtn;

    LinearLayout llMap;

    /**
     * Rebuilds the form for the type checked in rgTypes. It shows or hides each row, fills in
     * default ports, account, password and channel count, and restores the stored UID/IP choice.
     * It runs again on every type change, so each branch must set every view it cares about.
     */
    public void switchType() {

        // These snapshots hold the field text from before this call changes anything. Later tests
        // on strAcc and strPwd therefore see what the user had, not defaults written earlier in
        // this call.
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

        // After a scan the checked type button is mapped to a numeric code: DVR48 is 1, IPCam is
        // 3, NVR is 4, ccHDtv is 10, dkdvr is 13 and 4G is 14. The matching branch below then
        // re-checks that button and unchecks the others.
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

            // The else branch below handles code 3.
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
                    // Code 3: IPCam with the IPCam default channel count.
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

            // A scan return always ends in UID mode with address and port rows hidden. Code below
            // that reads rbUID.isChecked() after a scan therefore sees true.
            rbUID.setChecked(true);
            rbServerIP.setChecked(false);
            llUID.setVisibility(View.VISIBLE);
            llUIDInput.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
            llPort.setVisibility(View.GONE);

        }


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

                // An empty port or 5575 is replaced with the DVR48 default. Any other typed port
                // is kept.
                if (tmpdis == null || tmpdis.equals("") || tmpdis.equals("5575")) {
                    editTextDisplayPort.setText(getResources().getString(R.string.default_display_port_dvr48));
                }
                if (tmpcmd == null || tmpcmd.equals("") || tmpcmd.equals("5575")) {
                    editTextCmdPort.setText(getResources().getString(R.string.default_command_port_dvr48));
                }
            }

            // The account field is cleared only when no account is stored. A stored account
            // already shown stays.
            if (settingsInfo.getUserAccount() == null || settingsInfo.getUserAccount().equals("")) {
                editTextAcc.setText(""); //帳號
            }

            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {
                editTextPwd.setText(""); //密碼
            }

            llUID.setVisibility(View.VISIBLE);

            // In edit mode the stored UID/IP choice is restored unless this call follows a scan.
            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    // Any exception in this block is swallowed. The views keep whatever state the
                    // steps before the failing call left them in.
                    try {
                        // A stored NVRUIDSelect of "0" restores UID mode. Any other value,
                        // including null, restores IP mode.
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

                            // A DR device hides the channel count. This method sets isDRDrvice
                            // here but never resets it to false.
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
                    // After a scan return rbUID was checked above, so this path shows main stream
                    // and audio and hides the channel count.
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

                // In add mode the UID/IP rows follow the button the user has checked. IP mode
                // hides audio.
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
                // The scanned value is used once and then cleared. Later calls then do not
                // overwrite a UID the user has edited since. The check accepts both null and "".
                editTextUID.setText(QRCodeValue);
                QRCodeValue = "";
            }


            // The GK choice and its port rows belong to the vehicle type only and are hidden for
            // every other type.
            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonVehicle) {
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

            // A null, empty or "V" (any case) VehicleGKSelect selects the vehicle choice. Any
            // other stored value selects GK.
            if (gkSelect != null && !gkSelect.equals("") && !gkSelect.equalsIgnoreCase("V")) {
                rbGKChoice.setChecked(true);
                rbVehicleChoice.setChecked(false);
            } else {
                rbGKChoice.setChecked(false);
                rbVehicleChoice.setChecked(true);
            }

            // Only the GK choice shows the HTTP port row and the push toggle. The vehicle choice
            // hides push and its message row.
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

            // Stored ports are trimmed before display. A null or empty stored port leaves the
            // field as it was.
            String httpPort = settingsInfo.getVehicleGKHttpPort();
            String pbPort = settingsInfo.getVehicleGKPBPort();

            if (httpPort != null && !httpPort.equals("")) {
                etHttpPort.setText(httpPort.trim());
            }

            if (pbPort != null && !pbPort.equals("")) {
                etPBPort.setText(pbPort.trim());
            }
        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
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

            // The stored gcm flag must be exactly "Y" to show push. The fallback below compares
            // supportGCM ignoring case instead.
            if (euroGCM != null && euroGCM.equals("Y")) {
                gcm.setVisibility(View.VISIBLE);
                gcmbtn.setVisibility(View.VISIBLE);
                showPushMsg();
            } else {
                // supportGCM must be non-null whenever IPCAMPushFunc is true, since
                // equalsIgnoreCase is called on it. When the flag is false, short-circuiting skips
                // that call.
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

            // The channel count is fixed for this type. It is rewritten and locked on every call,
            // whatever the user entered.
            editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
            editTextAllChannel.setEnabled(false);

            // Only a port field that is empty or holds 5575 is replaced with this type's default.
            // A port the user typed survives the type switch.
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

            // The default account is only filled when the field was empty at the start of this
            // call.
            if (strAcc.length() == 0) { //帳號
                editTextAcc.setText(strDefAcc);
            }

            // A default password is filled only when none is stored and the entry is new or came
            // from an IP search. A stored entry edited by hand keeps an empty password field.
            if (settingsInfo.getUserPassword() == null || settingsInfo.getUserPassword().equals("")) {//密碼
                if (settingsInfo.getName() == null || settingsInfo.getName().equals("") || isIPSearchData) {//新增or掃描
                    editTextPwd.setText(strDefPwd);
                }
            }

            llUID.setVisibility(View.VISIBLE);

            // After a scan return in edit mode nothing is restored here. The UID mode set after
            // the scan stays in force.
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
                // Same rule as the IPCam branch, but gated by NVRPushFunc. supportGCM must be
                // non-null when that flag is true.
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

            // settingsInfo.getName() must not be null here, because the test calls equals on it.
            // An empty name is taken as the first entry into the form, and only then are default
            // ports written.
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

            // Clears the password field when none is stored, even if the user typed one before
            // switching type.
            if (settingsInfo.getUserPassword() == null
                    || settingsInfo.getUserPassword().equals("")) {//密碼
                editTextPwd.setText("");
            }

            // In add mode this runs after the empty-field checks above and overwrites both fields
            // on every type switch. An account typed before switching to NVR is replaced with the
            // default.
            if (bAdd) { //新增
                editTextAcc.setText(defAcc_nvr);
                editTextPwd.setText(defPwd_nvr);
            }

            llUID.setVisibility(View.VISIBLE);

            // In add mode with IP chosen, audio is shown. The UID choice keeps audio hidden, as
            // set at the top of this branch.
            if (bAdd && !rbUID.isChecked()) { //新增時，當沒有勾選uid選項，要秀聲音選項
                toggleButtonOpenAudio.setVisibility(View.VISIBLE);
                textViewOpenAudio.setVisibility(View.VISIBLE);
            }

            if (!bAdd) { //edit
                if (!bIsScanRtn) {
                    if (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")) {//UID 選項
                        rbUID.setChecked(true);
                        rbServerIP.setChecked(false);
                        llUIDInput.setVisibility(View.VISIBLE);
                        llAddr.setVisibility(View.GONE);
                        llPort.setVisibility(View.GONE);
                        // In UID mode main stream is hidden and also unchecked, so a hidden toggle
                        // cannot stay on.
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

            // The stored UID is loaded in both add and edit mode. A scanned value applied just
            // below takes precedence over it.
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
            // dkdvr uses the NVR default ports and the NVR default account and password.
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
            // These override the canHWDecode check above. For dkdvr, audio and main stream are
            // always visible.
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
            // WinNVR always shows push. Its channel count is set to a fixed default, locked and
            // then hidden. It has no UID section.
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

            // The channel text set just above still applies even though the row is hidden.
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

            // WinNVR shows the HTTP port row and fills it from the same stored fields the vehicle
            // GK choice uses.
            llHttpPort.setVisibility(View.VISIBLE);
            llPBPort.setVisibility(View.GONE);

            String httpPort = settingsInfo.getVehicleGKHttpPort();
            String pbPort = settingsInfo.getVehicleGKPBPort();

            if (httpPort != null && !httpPort.equals("")) {
                etHttpPort.setText(httpPort.trim());
            }

            if (pbPort != null && !pbPort.equals("")) {
                etPBPort.setText(pbPort.trim());
            }

        } else if (rgTypes.getCheckedRadioButtonId() == R.id.radioButton1648) {
            // Like WinNVR, 1648 gets a fixed, hidden channel count. It only offers address and
            // port entry.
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
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            // The cloud channel count is reset to its default on every switch but stays editable.
            // Account and password are left untouched.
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
            // The 4G type only supports UID. The UID input is shown, but the UID/IP choice row is
            // hidden, so IP cannot be picked.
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

            // UID is forced here regardless of what was stored or chosen before.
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

            // Unlike IPCam, a default password is set only on a first entry; IP-search data does
            // not count.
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
            // PC200 shows audio and uses IP entry only. In add mode it always gets the PC200
            // default account and password.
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

            // In add mode the defaults replace whatever the field checks above left.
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
            // The channel row is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            toggleButtonOpenAudio.setVisibility(View.GONE);
            textViewOpenAudio.setVisibility(View.GONE);

            tvDeviceId.setVisibility(View.GONE);
            editTextDeviceId.setVisibility(View.GONE);

            toggleButtonOpenDeviceId.setVisibility(View.GONE);
            textViewOpenDeviceId.setVisibility(View.GONE);

            //LEXCARD沒有通道選擇功能
            editTextAllChannel.setText(getResources().getString(R.string.default_chllexcard));
            editTextAllChannel.setEnabled(false);
            // LEXCard has no channel selection, so its fixed default is set and the field locked.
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

            // Empty account or password fields from the start of this call get the LEXCard
            // defaults. In add mode both are then always overwritten.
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

            // Unlike most types, NK100 writes both default ports without checking the current
            // field text. On a first entry any typed port is overwritten.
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

            // In add mode the account gets the default but the password is left empty.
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

            // An empty port or 5575 is replaced with the NVR default ports, as for NVR and dkdvr.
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

            // As in the NVR branch, the stored UID is loaded in every mode, and a scanned value
            // below takes precedence.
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
            // All types not handled above fall here and get the DX-style defaults, with push shown
            // only under DXPushFunc.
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

            // supportGCM must be non-null whenever DXPushFunc is true.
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
            // While isDXPushIn is set, ports, account and password are not reset. The values
            // already present in the fields are kept.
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

            // In add mode, and only when isDXPushIn is not set, the account gets the default and
            // the password is emptied.
            if ((bAdd) && !isDXPushIn) { //新增
                editTextAcc.setText(defAcc_dx);
                editTextPwd.setText("");
            }
            // This flag is used once. It keeps the values filled in before the switch, and is
            // cleared so the next switch to this type applies defaults again. Only this branch
            // clears it.
            isDXPushIn = false;
            llUID.setVisibility(View.GONE);
            llUIDInput.setVisibility(View.GONE);

            llAddr.setVisibility(View.VISIBLE);
            llPort.setVisibility(View.VISIBLE);

            llGKChoice.setVisibility(View.GONE);
            llHttpPort.setVisibility(View.GONE);
            llPBPort.setVisibility(View.GONE);
        }
        // Clearing this makes the scan-return handling run for only one call. Any later type
        // change is treated as an ordinary switch, and stored UID/IP choices are restored again in
        // edit mode.
        bIsScanRtn = false;
    }

}
