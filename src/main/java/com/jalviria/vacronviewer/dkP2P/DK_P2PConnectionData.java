/*
 * Holds one device's connection settings and the video thread and timer tied to that connection,
 * and turns the chosen channel list into a channel bit mask. getPlayCH rebuilds the mask from
 * aryCHList and allCH on each call, and cancelVideoThread and cancelM_videoTimer stop and drop the
 * worker and timer.
 */
package com.jalviria.vacronviewer.dkP2P;

import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.SettingsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class DK_P2PConnectionData {

    private String deviceName = "";
    private boolean isRelay = false;
    private int playCH = 0;
    private GetVideoThread_DKP2P videoThread   = null;
    private String UID = "";
    /**
     * Account and password start as "admin" until set.
     */
    private String acc = "admin";
    private String pwd = "admin";
    /**
     * Channel count kept as a decimal string; getPlayCH parses it to size the bit string.
     */
    private String allCH = "16";
    private boolean isMainStream = false;
    private boolean isOpenAudio = false;
    private SettingsInfo settingsInfo;
    private Timer m_videoTimer = null;

    /**
     * Each map's "CHANNEL" entry holds a zero-based channel index as a decimal string.
     */
    ArrayList<HashMap<String, String>>  aryCHList = new ArrayList<HashMap<String,String>>();


    public boolean isRelay() {
        return isRelay;
    }
    public void setRelay(boolean relay) {
        isRelay = relay;
    }
    /**
     * Channel n sets bit n: with allCH "4" and channels "0" and "2", "0000" becomes "1010",
     * reversed "0101", parsed as 5.
     */
    public int getPlayCH() {
        String zeroBits = "0000000000000000";

        try {
            StringBuffer buffer = new StringBuffer();

            for(int i=0; i< Integer.valueOf(allCH) ; i++){
                buffer.append(0);
            }
            // A non-numeric allCH throws before this line, leaving the 16-zero default.
            zeroBits = buffer.toString();
        } catch(Exception e){}

        try {
            StringBuilder ch_bit = new StringBuilder(zeroBits);

            for(int i=0; i< aryCHList.size() ; i++){
                ch_bit.setCharAt(Integer.valueOf(aryCHList.get(i).get("CHANNEL")), '1');
            }

            // An index outside the bit string, or a mask too large for an int such as bit 31 set,
            // throws here and the previous playCH is returned.
            playCH = Integer.parseInt(ch_bit.reverse().toString(), 2);

        } catch(Exception e){}

        return playCH;
    }

    /**
     * A null list is ignored; otherwise the caller's list itself is stored, so its later changes
     * show here.
     */
    public void setAryPlayCH(ArrayList<HashMap<String, String>> aryCHList) {
        if(aryCHList != null){
            this.aryCHList = aryCHList;
        }
    }

    public ArrayList<HashMap<String, String>> getAryPlayCH(){
        return aryCHList;
    }

    public void addAryPlayCH(HashMap<String, String> data) {

        if(data != null){
            aryCHList.add(data);
        }
    }

    public GetVideoThread_DKP2P getVideoThread() {
        return videoThread;
    }

    public void setVideoThread(GetVideoThread_DKP2P videoThread) {
        this.videoThread = videoThread;
    }


    /**
     * Signals the thread to stop, waits 50 ms so it can see the flag, then cancels it and drops
     * the reference so repeated calls do nothing.
     */
    public void cancelVideoThread() {
        if(videoThread!=null) {

            videoThread.SetRunning(false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoThread.cancel();
            videoThread = null;
        }
    }

    public void stopRunVideo(){
        if(videoThread!=null) {
            videoThread.stopRunVideo();
        }

    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAllCH() {
        return allCH;
    }

    public void setAllCH(String allCH) {
        this.allCH = allCH;
    }

    public boolean isMainStream() {
        return isMainStream;
    }

    /**
     * Only the exact string "Y" selects the main stream; null or any other value clears it.
     */
    public void setMainStream(String mainStream) {
        if(mainStream != null && mainStream.equals("Y")) {
            isMainStream = true;
        }else{
            isMainStream = false;
        }
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public void setOpenAudio(String openAudio) {

        if(openAudio != null && openAudio.equals("Y")) {
            isOpenAudio = true;
        }else{
            isOpenAudio = false;
        }
    }

    public SettingsInfo getSettingsInfo() {
        return settingsInfo;
    }

    public void setSettingsInfo(SettingsInfo settingsInfo) {
        this.settingsInfo = settingsInfo;
    }

    public Timer getM_videoTimer() {
        return m_videoTimer;
    }

    public void setM_videoTimer(Timer m_videoTimer) {
        this.m_videoTimer = m_videoTimer;
    }
    /**
     * Cancels the timer and clears the field so repeated calls do nothing and a new timer can be
     * set.
     */
    public void cancelM_videoTimer() {

    	if(m_videoTimer != null) {
    		
    	    m_videoTimer.cancel();
    	    m_videoTimer = null;
    	}
    }
}
