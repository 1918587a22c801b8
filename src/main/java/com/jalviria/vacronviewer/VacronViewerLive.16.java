package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import com.jalviria.vacronviewer.util.Util;
import java.util.HashMap;
import java.util.List;

/**
 * Live view screen. Portrait or landscape is tracked in isPort from two sources, configuration
 * changes and an orientation sensor listener, and both act only when isPort flips.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    /**
     * reShow writes these fields by number, 1..128. They are declared in text order (1, 10, 100,
     * ...), not numeric order.
     */
    SettingsInfo settingsInfo1;
    SettingsInfo settingsInfo10;
    SettingsInfo settingsInfo100;
    SettingsInfo settingsInfo101;
    SettingsInfo settingsInfo102;
    SettingsInfo settingsInfo103;
    SettingsInfo settingsInfo104;
    SettingsInfo settingsInfo105;
    SettingsInfo settingsInfo106;
    SettingsInfo settingsInfo107;
    SettingsInfo settingsInfo108;
    SettingsInfo settingsInfo109;
    SettingsInfo settingsInfo11;
    SettingsInfo settingsInfo110;
    SettingsInfo settingsInfo111;
    SettingsInfo settingsInfo112;
    SettingsInfo settingsInfo113;
    SettingsInfo settingsInfo114;
    SettingsInfo settingsInfo115;
    SettingsInfo settingsInfo116;
    SettingsInfo settingsInfo117;
    SettingsInfo settingsInfo118;
    SettingsInfo settingsInfo119;
    SettingsInfo settingsInfo12;
    SettingsInfo settingsInfo120;
    SettingsInfo settingsInfo121;
    SettingsInfo settingsInfo122;
    SettingsInfo settingsInfo123;
    SettingsInfo settingsInfo124;
    SettingsInfo settingsInfo125;
    SettingsInfo settingsInfo126;
    SettingsInfo settingsInfo127;
    SettingsInfo settingsInfo128;
    SettingsInfo settingsInfo13;
    SettingsInfo settingsInfo14;
    SettingsInfo settingsInfo15;
    SettingsInfo settingsInfo16;
    SettingsInfo settingsInfo17;
    SettingsInfo settingsInfo18;
    SettingsInfo settingsInfo19;
    SettingsInfo settingsInfo2;
    SettingsInfo settingsInfo20;
    SettingsInfo settingsInfo21;
    SettingsInfo settingsInfo22;
    SettingsInfo settingsInfo23;
    SettingsInfo settingsInfo24;
    SettingsInfo settingsInfo25;
    SettingsInfo settingsInfo26;
    SettingsInfo settingsInfo27;
    SettingsInfo settingsInfo28;
    SettingsInfo settingsInfo29;
    SettingsInfo settingsInfo3;
    SettingsInfo settingsInfo30;
    SettingsInfo settingsInfo31;
    SettingsInfo settingsInfo32;
    SettingsInfo settingsInfo33;
    SettingsInfo settingsInfo34;
    SettingsInfo settingsInfo35;
    SettingsInfo settingsInfo36;
    SettingsInfo settingsInfo37;
    SettingsInfo settingsInfo38;
    SettingsInfo settingsInfo39;
    SettingsInfo settingsInfo4;
    SettingsInfo settingsInfo40;
    SettingsInfo settingsInfo41;
    SettingsInfo settingsInfo42;
    SettingsInfo settingsInfo43;
    SettingsInfo settingsInfo44;
    SettingsInfo settingsInfo45;
    SettingsInfo settingsInfo46;
    SettingsInfo settingsInfo47;
    SettingsInfo settingsInfo48;
    SettingsInfo settingsInfo49;
    SettingsInfo settingsInfo5;
    SettingsInfo settingsInfo50;
    SettingsInfo settingsInfo51;
    SettingsInfo settingsInfo52;
    SettingsInfo settingsInfo53;
    SettingsInfo settingsInfo54;
    SettingsInfo settingsInfo55;
    SettingsInfo settingsInfo56;
    SettingsInfo settingsInfo57;
    SettingsInfo settingsInfo58;
    SettingsInfo settingsInfo59;
    SettingsInfo settingsInfo6;
    SettingsInfo settingsInfo60;
    SettingsInfo settingsInfo61;
    SettingsInfo settingsInfo62;
    SettingsInfo settingsInfo63;
    SettingsInfo settingsInfo64;
    SettingsInfo settingsInfo65;
    SettingsInfo settingsInfo66;
    SettingsInfo settingsInfo67;
    SettingsInfo settingsInfo68;
    SettingsInfo settingsInfo69;
    SettingsInfo settingsInfo7;
    SettingsInfo settingsInfo70;
    SettingsInfo settingsInfo71;
    SettingsInfo settingsInfo72;
    SettingsInfo settingsInfo73;
    SettingsInfo settingsInfo74;
    SettingsInfo settingsInfo75;
    SettingsInfo settingsInfo76;
    SettingsInfo settingsInfo77;
    SettingsInfo settingsInfo78;
    SettingsInfo settingsInfo79;
    SettingsInfo settingsInfo8;
    SettingsInfo settingsInfo80;
    SettingsInfo settingsInfo81;
    SettingsInfo settingsInfo82;
    SettingsInfo settingsInfo83;
    SettingsInfo settingsInfo84;
    SettingsInfo settingsInfo85;
    SettingsInfo settingsInfo86;
    SettingsInfo settingsInfo87;
    SettingsInfo settingsInfo88;
    SettingsInfo settingsInfo89;

    // Stores the given settings in the numbered slot (1..128).
    private void reShow(int leftandright, SettingsInfo settingsInfo_) {
        // Any number outside 1..128, including 0 and negatives, matches default and leaves every
        // slot unchanged. A null argument clears that slot.
        switch (leftandright) {
            case 1:
                this.settingsInfo1 = settingsInfo_;
                return;
            case 2:
                this.settingsInfo2 = settingsInfo_;
                return;
            case 3:
                this.settingsInfo3 = settingsInfo_;
                return;
            case 4:
                this.settingsInfo4 = settingsInfo_;
                return;
            case 5:
                this.settingsInfo5 = settingsInfo_;
                return;
            case 6:
                this.settingsInfo6 = settingsInfo_;
                return;
            case 7:
                this.settingsInfo7 = settingsInfo_;
                return;
            case 8:
                this.settingsInfo8 = settingsInfo_;
                return;
            case 9:
                this.settingsInfo9 = settingsInfo_;
                return;
            case 10:
                this.settingsInfo10 = settingsInfo_;
                return;
            case 11:
                this.settingsInfo11 = settingsInfo_;
                return;
            case 12:
                this.settingsInfo12 = settingsInfo_;
                return;
            case 13:
                this.settingsInfo13 = settingsInfo_;
                return;
            case 14:
                this.settingsInfo14 = settingsInfo_;
                return;
            case 15:
                this.settingsInfo15 = settingsInfo_;
                return;
            case 16:
                this.settingsInfo16 = settingsInfo_;
                return;
            case 17:
                this.settingsInfo17 = settingsInfo_;
                return;
            case 18:
                this.settingsInfo18 = settingsInfo_;
                return;
            case 19:
                this.settingsInfo19 = settingsInfo_;
                return;
            case 20:
                this.settingsInfo20 = settingsInfo_;
                return;
            case 21:
                this.settingsInfo21 = settingsInfo_;
                return;
            case 22:
                this.settingsInfo22 = settingsInfo_;
                return;
            case 23:
                this.settingsInfo23 = settingsInfo_;
                return;
            case 24:
                this.settingsInfo24 = settingsInfo_;
                return;
            case 25:
                this.settingsInfo25 = settingsInfo_;
                return;
            case 26:
                this.settingsInfo26 = settingsInfo_;
                return;
            case 27:
                this.settingsInfo27 = settingsInfo_;
                return;
            case 28:
                this.settingsInfo28 = settingsInfo_;
                return;
            case 29:
                this.settingsInfo29 = settingsInfo_;
                return;
            case 30:
                this.settingsInfo30 = settingsInfo_;
                return;
            case 31:
                this.settingsInfo31 = settingsInfo_;
                return;
            case 32:
                this.settingsInfo32 = settingsInfo_;
                return;
            case 33:
                this.settingsInfo33 = settingsInfo_;
                return;
            case 34:
                this.settingsInfo34 = settingsInfo_;
                return;
            case 35:
                this.settingsInfo35 = settingsInfo_;
                return;
            case 36:
                this.settingsInfo36 = settingsInfo_;
                return;
            case 37:
                this.settingsInfo37 = settingsInfo_;
                return;
            case 38:
                this.settingsInfo38 = settingsInfo_;
                return;
            case 39:
                this.settingsInfo39 = settingsInfo_;
                return;
            case 40:
                this.settingsInfo40 = settingsInfo_;
                return;
            case 41:
                this.settingsInfo41 = settingsInfo_;
                return;
            case 42:
                this.settingsInfo42 = settingsInfo_;
                return;
            case 43:
                this.settingsInfo43 = settingsInfo_;
                return;
            case 44:
                this.settingsInfo44 = settingsInfo_;
                return;
            case 45:
                this.settingsInfo45 = settingsInfo_;
                return;
            case 46:
                this.settingsInfo46 = settingsInfo_;
                return;
            case 47:
                this.settingsInfo47 = settingsInfo_;
                return;
            case 48:
                this.settingsInfo48 = settingsInfo_;
                return;
            case 49:
                this.settingsInfo49 = settingsInfo_;
                return;
            case 50:
                this.settingsInfo50 = settingsInfo_;
                return;
            case 51:
                this.settingsInfo51 = settingsInfo_;
                return;
            case 52:
                this.settingsInfo52 = settingsInfo_;
                return;
            case 53:
                this.settingsInfo53 = settingsInfo_;
                return;
            case 54:
                this.settingsInfo54 = settingsInfo_;
                return;
            case 55:
                this.settingsInfo55 = settingsInfo_;
                return;
            case 56:
                this.settingsInfo56 = settingsInfo_;
                return;
            case 57:
                this.settingsInfo57 = settingsInfo_;
                return;
            case 58:
                this.settingsInfo58 = settingsInfo_;
                return;
            case 59:
                this.settingsInfo59 = settingsInfo_;
                return;
            case 60:
                this.settingsInfo60 = settingsInfo_;
                return;
            case 61:
                this.settingsInfo61 = settingsInfo_;
                return;
            case 62:
                this.settingsInfo62 = settingsInfo_;
                return;
            case 63:
                this.settingsInfo63 = settingsInfo_;
                return;
            case 64:
                this.settingsInfo64 = settingsInfo_;
                return;
            case 65:
                this.settingsInfo65 = settingsInfo_;
                return;
            case 66:
                this.settingsInfo66 = settingsInfo_;
                return;
            case 67:
                this.settingsInfo67 = settingsInfo_;
                return;
            case 68:
                this.settingsInfo68 = settingsInfo_;
                return;
            case 69:
                this.settingsInfo69 = settingsInfo_;
                return;
            case 70:
                this.settingsInfo70 = settingsInfo_;
                return;
            case 71:
                this.settingsInfo71 = settingsInfo_;
                return;
            case 72:
                this.settingsInfo72 = settingsInfo_;
                return;
            case 73:
                this.settingsInfo73 = settingsInfo_;
                return;
            case 74:
                this.settingsInfo74 = settingsInfo_;
                return;
            case 75:
                this.settingsInfo75 = settingsInfo_;
                return;
            case 76:
                this.settingsInfo76 = settingsInfo_;
                return;
            case 77:
                this.settingsInfo77 = settingsInfo_;
                return;
            case 78:
                this.settingsInfo78 = settingsInfo_;
                return;
            case 79:
                this.settingsInfo79 = settingsInfo_;
                return;
            case 80:
                this.settingsInfo80 = settingsInfo_;
                return;
            case 81:
                this.settingsInfo81 = settingsInfo_;
                return;
            case 82:
                this.settingsInfo82 = settingsInfo_;
                return;
            case 83:
                this.settingsInfo83 = settingsInfo_;
                return;
            case 84:
                this.settingsInfo84 = settingsInfo_;
                return;
            case 85:
                this.settingsInfo85 = settingsInfo_;
                return;
            case 86:
                this.settingsInfo86 = settingsInfo_;
                return;
            case 87:
                this.settingsInfo87 = settingsInfo_;
                return;
            case 88:
                this.settingsInfo88 = settingsInfo_;
                return;
            case 89:
                this.settingsInfo89 = settingsInfo_;
                return;
            case 90:
                this.settingsInfo90 = settingsInfo_;
                return;
            case 91:
                this.settingsInfo91 = settingsInfo_;
                return;
            case 92:
                this.settingsInfo92 = settingsInfo_;
                return;
            case 93:
                this.settingsInfo93 = settingsInfo_;
                return;
            case 94:
                this.settingsInfo94 = settingsInfo_;
                return;
            case 95:
                this.settingsInfo95 = settingsInfo_;
                return;
            case 96:
                this.settingsInfo96 = settingsInfo_;
                return;
            case 97:
                this.settingsInfo97 = settingsInfo_;
                return;
            case 98:
                this.settingsInfo98 = settingsInfo_;
                return;
            case 99:
                this.settingsInfo99 = settingsInfo_;
                return;
            case 100:
                this.settingsInfo100 = settingsInfo_;
                return;
            case 101:
                this.settingsInfo101 = settingsInfo_;
                return;
            case 102:
                this.settingsInfo102 = settingsInfo_;
                return;
            case 103:
                this.settingsInfo103 = settingsInfo_;
                return;
            case 104:
                this.settingsInfo104 = settingsInfo_;
                return;
            case 105:
                this.settingsInfo105 = settingsInfo_;
                return;
            case 106:
                this.settingsInfo106 = settingsInfo_;
                return;
            case 107:
                this.settingsInfo107 = settingsInfo_;
                return;
            case 108:
                this.settingsInfo108 = settingsInfo_;
                return;
            case 109:
                this.settingsInfo109 = settingsInfo_;
                return;
            case 110:
                this.settingsInfo110 = settingsInfo_;
                return;
            case 111:
                this.settingsInfo111 = settingsInfo_;
                return;
            case 112:
                this.settingsInfo112 = settingsInfo_;
                return;
            case 113:
                this.settingsInfo113 = settingsInfo_;
                return;
            case 114:
                this.settingsInfo114 = settingsInfo_;
                return;
            case 115:
                this.settingsInfo115 = settingsInfo_;
                return;
            case 116:
                this.settingsInfo116 = settingsInfo_;
                return;
            case 117:
                this.settingsInfo117 = settingsInfo_;
                return;
            case 118:
                this.settingsInfo118 = settingsInfo_;
                return;
            case 119:
                this.settingsInfo119 = settingsInfo_;
                return;
            case 120:
                this.settingsInfo120 = settingsInfo_;
                return;
            case 121:
                this.settingsInfo121 = settingsInfo_;
                return;
            case 122:
                this.settingsInfo122 = settingsInfo_;
                return;
            case 123:
                this.settingsInfo123 = settingsInfo_;
                return;
            case 124:
                this.settingsInfo124 = settingsInfo_;
                return;
            case 125:
                this.settingsInfo125 = settingsInfo_;
                return;
            case 126:
                this.settingsInfo126 = settingsInfo_;
                return;
            case 127:
                this.settingsInfo127 = settingsInfo_;
                return;
            case 128:
                this.settingsInfo128 = settingsInfo_;
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        // removeCallbacks drops any queued posts of this runnable so it does not run while paused.
        this.mhandler01.removeCallbacks(this.connServGetMenuCategroyData);
        Util.bLiveIsRunningForTUTK = false;
        Util.clear_p2pDynamic_UID();
        super.onPause();
        // All steps in this try share one catch, so an exception from any of them skips the rest
        // of the block, including saving the view state and unregistering the receivers.
        try {
            this.settingsInfo = null;
            stopVideo(true);
            stopAudio();
            stopAudioDKP2P();
            stopAudioDKRelay();
            // The focus index and channel count are stored as decimal strings, for example 4
            // becomes "4".
            SettingsInfo.setViewFocus(Integer.valueOf(currImageViewIdx).toString());
            SettingsInfo.setChannelAmt(Integer.valueOf(this.m_channelAmt).toString());
            SettingsInfo.setChannel(this.m_strChannelType);
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
            }
            if (this.receiverHome != null) {
                unregisterReceiver(this.receiverHome);
            }
            if (this.isdisconnectDRDevice) {
                disconnectDRDevice();
            }
        } catch (Exception ep) {
            ep.getStackTrace();
        }
        // This and the calls below run even if the try block threw.
        this.HP_aryDRIsOpenStream.clear();
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Log.i("TAG", "VacronViewerLive onPause()");
    }

    private void updateCurrStatus() {
        // This cycles 1 → 2 → 3 → 1. Any value of 3 or more wraps to 1, and anything below 3 is
        // incremented, so 0 becomes 1 and 5 becomes 1.
        if (this.currStatus < 3) {
            this.currStatus++;
        } else {
            this.currStatus = 1;
        }
    }

    private void moveTip(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta) {
        // TranslateAnimation takes (fromX, toX, fromY, toY), so the arguments are reordered from
        // this method's (fromX, fromY, toX, toY). moveTip(0, 0, 0, 72) therefore slides the tip 72
        // pixels down with no sideways movement.
        TranslateAnimation anim = new TranslateAnimation((float) fromXDelta, (float) toXDelta, (float) fromYDelta, (float) toYDelta);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // -65536 is 0xFFFF0000, opaque red. The background goes back to 0, fully
                // transparent, at status 3.
                VacronViewerLive.this.tip.setBackgroundColor(-65536);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished animation advances the status and, for statuses 1 and 2, starts
                // the next animation, so the tip runs as a chain. Starting from status 0: end → 1,
                // hold in place for 3000 ms; end → 2, slide down over 1000 ms; end → 3, clear and
                // stop. Status 3 starts nothing, and it is the only way the chain ends.
                VacronViewerLive.this.updateCurrStatus();
                switch (VacronViewerLive.this.currStatus) {
                    case 1:
                        // time is set before the recursive moveTip because setDuration reads it
                        // when the next animation is built.
                        VacronViewerLive.this.time = 3000;
                        VacronViewerLive.this.moveTip(0, 0, 0, 0);
                        return;
                    case 2:
                        VacronViewerLive.this.time = 1000;
                        VacronViewerLive.this.moveTip(0, 0, 0, 72);
                        if (VacronViewerLive.this.alarmDatas.size() > 0) {
                            // This is reached only with a non-empty list, and currDisplayPos must
                            // still be a valid index into alarmDatas. Keys absent from the map are
                            // passed on as null.
                            HashMap<String, String> itemData = VacronViewerLive.this.alarmDatas.get(VacronViewerLive.this.currDisplayPos);
                            Util.updateIsDisplayField(VacronViewerLive.this, itemData.get("ADDRESS"), itemData.get("TIME"), itemData.get("CHANNEL"), itemData.get("STREAMPORT"), itemData.get("DEVICE_ID"));
                            return;
                        }
                        return;
                    case 3:
                        VacronViewerLive.this.tip.setText("");
                        VacronViewerLive.this.tip.setBackgroundColor(0);
                        // Clearing pushMsgIsRunning here marks the end of the chain.
                        VacronViewerLive.this.pushMsgIsRunning = false;
                        return;
                    default:
                        return;
                }
            }
        });
        anim.setDuration((long) this.time);
        this.tip.startAnimation(anim);
    }

    @Override
    public void onStop() {
        stopDRAudio();
        stopAudioDKP2P();
        stopAudioDKRelay();
        stopTalk_NK();
        stopTalk_GMS();
        // bGoToGPS spares GPS for only the one stop after it is set, since it is cleared right
        // after.
        if (!this.bGoToGPS) {
            stopGetGPS();
        }
        this.bGoToGPS = false;
        if (this.isCreadAD) {
            this.handler.sendEmptyMessage(2);
        }
        // 4 is View.INVISIBLE: the row is hidden but keeps its layout space.
        this.layoutADRow.setVisibility(4);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The cleanup here runs after super.onDestroy.
        super.onDestroy();
        this.bDestroy = false;
        stopVideo(true);
        stopAudio();
        stopPTZ();
        stopGetGPS();
        if (this.mOrientationEventListener != null) {
            this.mOrientationEventListener.disable();
            // oriChanged is static, so this reset is shared by every instance. It happens only
            // when a listener was created.
            oriChanged = false;
        }
        finish();
    }

    private void updateAdapter(ArrayAdapter<String> adapter, List<String> list) {
        // Clearing and then re-adding keeps the adapter in the same order as the list. An empty
        // list leaves the adapter empty.
        adapter.clear();
        for (String str : list) {
            adapter.add(str);
        }
    }

    private void setIsPort() {
        this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A square display, with equal width and height, leaves isPort as it was.
        if (this.display.getWidth() > this.display.getHeight()) {
            this.isPort = false;
        } else if (this.display.getWidth() < this.display.getHeight()) {
            this.isPort = true;
        }
    }

    /**
     * This is not an override of onConfigurationChanged; it forwards the configuration to the
     * Activity version itself.
     */
    public void configurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 1 is Configuration.ORIENTATION_PORTRAIT and 2 is ORIENTATION_LANDSCAPE. Any other value
        // only reaches the log line.
        if (newConfig.orientation == 1) {
            this.tv_authMsgFull.animate().cancel();
            this.tv_authMsgFull.setVisibility(8);
            // The layout work runs only when isPort actually changes, so repeating the same
            // orientation does nothing beyond setting tv_authMsgFull's visibility.
            if (!this.isPort) {
                this.isPort = true;
                oriChanged = true;
                this.isLandscapeMode = false;
                // mScreenWidth is refreshed first so it already holds the new width when resetWH
                // runs.
                this.mScreenWidth = getWidth(this.display);
                resetWH();
                this.textViewHost.setVisibility(0);
                VacronViewerActivity.mTabHost.getTabWidget().setVisibility(0);
                if (this.isCreadAD) {
                    // Portrait sends message 1 after ImageHandler.MSG_DELAY; the landscape branch
                    // and onStop send message 2 at once.
                    this.handler.sendEmptyMessageDelayed(1, ImageHandler.MSG_DELAY);
                }
            }
        } else if (newConfig.orientation == 2) {
            this.tv_authMsgFull.setVisibility(0);
            if (this.isPort) {
                this.isPort = false;
                oriChanged = true;
                this.isLandscapeMode = true;
                this.mScreenWidth = getWidth(this.display);
                resetWH();
                this.textViewHost.setVisibility(8);
                VacronViewerActivity.mTabHost.getTabWidget().setVisibility(8);
                if (this.isCreadAD) {
                    this.handler.sendEmptyMessage(2);
                }
            }
        }
        Log.i("!!", "??更改屏幕方向");
    }

    private void initOrientationListener() {
        // The second argument 3 is SensorManager.SENSOR_DELAY_NORMAL.
        this.mOrientationEventListener = new OrientationEventListener(this, 3) {
            @Override
            public void onOrientationChanged(int orientation) {
                VacronViewerLive.this.display = ((WindowManager) VacronViewerLive.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // orientation is in degrees 0..359, or -1 (ORIENTATION_UNKNOWN) when the device
                // lies flat. -1 must be excluded explicitly because it is below 40. Portrait here
                // means 0..39 or 336..359.
                if ((orientation < 40 || orientation > 335) && orientation != -1) {
                    // This sensor path updates the same state as configurationChanged, but it
                    // leaves the tab widget, tv_authMsgFull and the ad handler alone.
                    if (!VacronViewerLive.this.isPort) {
                        VacronViewerLive.this.isPort = true;
                        VacronViewerLive.oriChanged = true;
                        VacronViewerLive.this.isLandscapeMode = false;
                        VacronViewerLive.this.mScreenWidth = VacronViewerLive.this.getWidth(VacronViewerLive.this.display);
                        VacronViewerLive.this.resetWH();
                        VacronViewerLive.this.textViewHost.setVisibility(0);
                    }
                } else if (((orientation > 245 && orientation < 295) || (orientation > 60 && orientation < 120)) && orientation != -1 && VacronViewerLive.this.isPort) {
                    VacronViewerLive.this.isPort = false;
                    VacronViewerLive.oriChanged = true;
                    VacronViewerLive.this.isLandscapeMode = true;
                    VacronViewerLive.this.mScreenWidth = VacronViewerLive.this.getWidth(VacronViewerLive.this.display);
                    VacronViewerLive.this.textViewHost.setVisibility(8);
                    VacronViewerLive.this.resetWH();
                }
            }
        };
        // Without an orientation sensor the activity closes rather than running without rotation
        // tracking.
        if (this.mOrientationEventListener.canDetectOrientation()) {
            this.mOrientationEventListener.enable();
        } else {
            finish();
        }
    }
}
