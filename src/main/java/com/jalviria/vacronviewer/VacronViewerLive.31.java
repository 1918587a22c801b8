package com.jalviria.vacronviewer;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{

    private Timer m_GetGPSTimer;
    private Timer mGetGPSReconnectTimer;
    private TimerTask mGetGPSReconnectTask;


    boolean bIsClickPlayBtn = false;


    ////////////////////////////////  Play List //////////////////////////////
    boolean isShowVideoView1 = true;
    boolean isShowVideoView2 = true;
    boolean isShowVideoView3 = true;
    boolean isShowVideoView4 = true;
    boolean isShowVideoView5 = true;
    boolean isShowVideoView6 = true;
    boolean isShowVideoView7 = true;
    boolean isShowVideoView8 = true;
    boolean isShowVideoView9 = true;
    boolean isShowVideoView10 = true;
    boolean isShowVideoView11 = true;
    boolean isShowVideoView12 = true;
    boolean isShowVideoView13 = true;
    boolean isShowVideoView14 = true;
    boolean isShowVideoView15 = true;
    boolean isShowVideoView16 = true;


    /**
     * Parsed with Integer.valueOf wherever it is read, so it must always hold a decimal number.
     * 901 is the starting type.
     */
    String m_strChannelType = "901";
    /**
     * Static, so the index is shared by every instance of this activity and outlives a recreated
     * activity while the process lives.
     */
    static int currImageViewIdx = 1;

    ImageButton buttonplaystop;
    ImageButton buttonchangchannel;

    ImageButton buttonReconnect;

    private GetVideoThread m_GetGPSThread;

    /**
     * Stops GPS polling. The reconnect task and timer are cancelled before the thread is stopped.
     * Each reference is set to null after cancelling, so a second call finds nothing left to stop.
     */
    void stopGetGPS(){


        if (mGetGPSReconnectTask != null) {
            mGetGPSReconnectTask.cancel();
            mGetGPSReconnectTask = null;
        }
        if (mGetGPSReconnectTimer != null) {
            mGetGPSReconnectTimer.cancel();
            mGetGPSReconnectTimer = null;
        }


        if (m_GetGPSThread != null) {
            // The running flag is cleared first, and cancel() follows only after a 50 ms wait that
            // blocks the calling thread. An interrupt during the wait is only printed, and
            // shutdown continues.
            m_GetGPSThread.SetRunning(false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_GetGPSThread.cancel();
            m_GetGPSThread = null;
        }

        if (m_GetGPSTimer != null) {
            m_GetGPSTimer.cancel();
            m_GetGPSTimer = null;
        }

    }


    void setAllPlay(){
        isShowVideoView1 = true;
        isShowVideoView2 = true;
        isShowVideoView3 = true;
        isShowVideoView4 = true;
        isShowVideoView5 = true;
        isShowVideoView6 = true;
        isShowVideoView7 = true;
        isShowVideoView8 = true;
        isShowVideoView9 = true;
        isShowVideoView10 = true;
        isShowVideoView11 = true;
        isShowVideoView12 = true;
        isShowVideoView13 = true;
        isShowVideoView14 = true;
        isShowVideoView15 = true;
        isShowVideoView16 = true;

        // A selected reconnect button marks the all-stopped state, and setAllStop sets the
        // opposite. buttonReconnect must already be bound before either method is called.
        buttonReconnect.setSelected(false);
    }

    void setAllStop(){
        isShowVideoView1 = false;
        isShowVideoView2 = false;
        isShowVideoView3 = false;
        isShowVideoView4 = false;
        isShowVideoView5 = false;
        isShowVideoView6 = false;
        isShowVideoView7 = false;
        isShowVideoView8 = false;
        isShowVideoView9 = false;
        isShowVideoView10 = false;
        isShowVideoView11 = false;
        isShowVideoView12 = false;
        isShowVideoView13 = false;
        isShowVideoView14 = false;
        isShowVideoView15 = false;
        isShowVideoView16 = false;

        buttonReconnect.setSelected(true);
    }

    /**
     * Turns a grid position into a channel number for the current m_strChannelType and starts that
     * view. It also records that play was requested.
     */
    void playSingleVideo(int nIndex){
        bIsClickPlayBtn = true;
        int nViewIndex = nIndex;
        // Integer.valueOf throws NumberFormatException when m_strChannelType is not numeric. A
        // type with no case here leaves nViewIndex equal to nIndex.
        switch (Integer.valueOf(m_strChannelType)){
            case 901:
                // Type 901 packs positions 1-3, 5-7 and 9-11 into channels 1 to 9, e.g. 5 -> 4 and
                // 11 -> 9. Any other position is kept as it is instead of becoming 0.
                if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex - 1;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex - 2;
                else
                    nViewIndex = nIndex;
                break;
            case 902:

                // Types 902 to 908 step nine channels at a time: type 90N covers channels
                // 9*(N-1)+1 to 9*N. For example, 902 maps 1 -> 10 and 11 -> 18, and 908 maps 1 ->
                // 64 and 11 -> 72. Positions outside 1-3, 5-7 and 9-11 give 0.
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 9;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 8;
                else  if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 7;
                else
                    nViewIndex = 0;
                break;
            case 903:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 18;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 17;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 16;
                else
                    nViewIndex = 0;
                break;
            case 904:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 27;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 26;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 25;
                else
                    nViewIndex = 0;
                break;
            case 905:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 36;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 35;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 34;
                else
                    nViewIndex = 0;
                break;
            case 906:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 45;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 44;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 43;
                else
                    nViewIndex = 0;
                break;
            case 907:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 54;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 53;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 52;
                else
                    nViewIndex = 0;
                break;
            case 908:
                if (nIndex == 1 || nIndex == 2 || nIndex == 3)
                    nViewIndex = nIndex + 63;
                else if (nIndex == 5 || nIndex == 6 || nIndex == 7)
                    nViewIndex = nIndex + 62;
                else if (nIndex == 9 || nIndex == 10 || nIndex == 11)
                    nViewIndex = nIndex + 61;
                else
                    nViewIndex = 0;
                break;
            case 409:
                // Types 402 to 416 step four channels at a time: type 40N covers channels
                // 4*(N-1)+1 to 4*N. For example, 409 maps 1 -> 33 and 6 -> 36, and 416 maps 1 ->
                // 61 and 6 -> 64. Positions other than 1, 2, 5 and 6 give 0.
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 32;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 30;
                else
                    nViewIndex = 0;
                break;
            case 410:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 36;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 34;
                else
                    nViewIndex = 0;
                break;
            case 411:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 40;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 38;
                else
                    nViewIndex = 0;
                break;
            case 412:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 44;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 42;
                else
                    nViewIndex = 0;
                break;
            case 413:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 48;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 46;
                else
                    nViewIndex = 0;
                break;
            case 414:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 52;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 50;
                else
                    nViewIndex = 0;
                break;
            case 415:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 56;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 54;
                else
                    nViewIndex = 0;
                break;
            case 416:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 60;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 58;
                else
                    nViewIndex = 0;
                break;
            case 401:
                // Type 401 maps 5 -> 3 and 6 -> 4. Unlike 402 to 416, every other position passes
                // through unchanged.
                if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex - 2;
                else
                    nViewIndex = nIndex;
                break;
            case 402:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 4;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 2;
                else
                    nViewIndex = 0;
                break;
            case 403:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 8;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 6;
                else
                    nViewIndex = 0;
                break;
            case 404:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 12;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 10;
                else
                    nViewIndex = 0;
                break;
            case 405:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 16;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 14;
                else
                    nViewIndex = 0;
                break;
            case 406:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 20;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 18;
                else
                    nViewIndex = 0;
                break;
            case 407:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 24;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 22;
                else
                    nViewIndex = 0;
                break;
            case 408:
                if (nIndex == 1 || nIndex == 2 )
                    nViewIndex = nIndex + 28;
                else if (nIndex == 5 || nIndex == 6 )
                    nViewIndex = nIndex + 26;
                else
                    nViewIndex = 0;
                break;

        }

        // Every type handled in the switch is above 128, so all of them take this branch. The
        // stopVideo/resetChannels path below is reached only for numeric types of 128 or less.
        if (Integer.valueOf(m_strChannelType) > 128){
            // The flag is set from the raw grid position nIndex, while initShowView receives the
            // mapped channel nViewIndex.
            showVideoView(nIndex);
            buttonplaystop.setSelected(true);
            buttonchangchannel.setSelected(true);
            initShowView(nViewIndex, nViewIndex, true);
            return;
        }


        buttonplaystop.setSelected(true);
        buttonchangchannel.setSelected(true);
        stopVideo(true);
        resetChannels(true);

    }

    /**
     * Sets the flag for a 1-based position from 1 to 16. Any other value is ignored, and no flag
     * is ever cleared here.
     */
    void showVideoView(int nViewIndex){

        // Parsed only; the value is not used here
        Integer.valueOf(m_strChannelType);
        switch (nViewIndex){
            case 1:
                isShowVideoView1 = true;
                break;
            case 2:
                isShowVideoView2 = true;
                break;
            case 3:
                isShowVideoView3 = true;
                break;
            case 4:
                isShowVideoView4 = true;
                break;
            case 5:
                isShowVideoView5 = true;
                break;
            case 6:
                isShowVideoView6 = true;
                break;
            case 7:
                isShowVideoView7 = true;
                break;
            case 8:
                isShowVideoView8 = true;
                break;
            case 9:
                isShowVideoView9 = true;
                break;
            case 10:
                isShowVideoView10 = true;
                break;
            case 11:
                isShowVideoView11 = true;
                break;
            case 12:
                isShowVideoView12 = true;
                break;
            case 13:
                isShowVideoView13 = true;
                break;
            case 14:
                isShowVideoView14 = true;
                break;
            case 15:
                isShowVideoView15 = true;
                break;
            case 16:
                isShowVideoView16 = true;
                break;
        }
    }
    /**
     * Clears the status text and shows the black icon 500 ms later. The wait runs on a new thread
     * so the caller returns at once. The views are changed through runOnUiThread because they
     * belong to the UI thread. An interrupt during the wait skips the update, and overlapping
     * calls each apply after their own delay.
     */
    private void setBlackIcon(final ImageView imageView, final TextView statusTextView){

        Thread t = new Thread(){

            public void run(){
                try{
                    //500ms sleep
                    sleep(500);

                    //call method on main UI thread
                    runOnUiThread(new Runnable(){

                        @Override
                        public void run() {

                            statusTextView.setText("");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                        }

                    });

                }catch(InterruptedException e){

                    e.printStackTrace();

                }
            }

        };

        t.start();
    }


}
