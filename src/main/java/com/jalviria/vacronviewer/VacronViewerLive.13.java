package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    private LinearLayout llayoutControl;
    LinearLayout layoutPlayControl;
    RelativeLayout layoutPTZControl;
    Spinner spinnerChannel;
    /**
     * This is a numeric code kept as a string and parsed again on every slide. The initial "901"
     * puts the view at the start of the 901–915 cycle.
     */
    String m_strChannelType = "901";
    /**
     * This mirrors the spinner index after a single-code move made by the default branch. Both
     * slide methods reset it to 0 before choosing the next code.
     */
    int reSingleVireID = 0;
    /**
     * Both slide methods set this to true, and neither one resets it.
     */
    boolean isLlide=false;

    // Steps back to the previous channel (wrapping around) and selects it in the spinner.
    public void slideToRight()
    {
        // This is set before stopVideo and setAllPlay run, so anything those calls trigger already
        // sees it as true.
        isLlide=true;
        stopVideo(true);
        this.setAllPlay();
        int iPos = 0;
        // This is cleared before the switch so that only the default 1–128 branch leaves a nonzero
        // value. Every named case, including both wraps, ends with it at 0.
        reSingleVireID = 0;

        // Codes fall into four cycles: 1–128, 401–432, 901–915 and 1601–1608. Each move stays
        // inside the current cycle. A value outside all four reaches the default branch, keeps its
        // code and selects index 0. A non-numeric string throws NumberFormatException here.
        switch (Integer.valueOf(m_strChannelType)) {

            // This case is needed because the default branch would turn 1 into "0". It wraps to
            // the last single code, 128, at index 127. reSingleVireID stays 0 on this path.
            case 1:
                m_strChannelType = "128";
                iPos = 127;
                break;
            // The first code of the cycle wraps to the last one: 401 becomes 432 at index 31.
            case 401:
                m_strChannelType = "432";
                iPos = 31;
                break;
            case 402:
                m_strChannelType = "401";
                iPos = 0;
                break;
            case 403:
                m_strChannelType = "402";
                iPos = 1;
                break;
            case 404:
                m_strChannelType = "403";
                iPos = 2;
                break;
            case 405:
                m_strChannelType = "404";
                iPos = 3;
                break;
            case 406:
                m_strChannelType = "405";
                iPos = 4;
                break;
            case 407:
                m_strChannelType = "406";
                iPos = 5;
                break;
            case 408:
                m_strChannelType = "407";
                iPos = 6;
                break;
            case 409:
                m_strChannelType = "408";
                iPos = 7;
                break;
            case 410:
                m_strChannelType = "409";
                iPos = 8;
                break;
            case 411:
                m_strChannelType = "410";
                iPos = 9;
                break;
            case 412:
                m_strChannelType = "411";
                iPos = 10;
                break;
            case 413:
                m_strChannelType = "412";
                iPos = 11;
                break;
            case 414:
                m_strChannelType = "413";
                iPos = 12;
                break;
            case 415:
                m_strChannelType = "414";
                iPos = 13;
                break;
            case 416:
                m_strChannelType = "415";
                iPos = 14;
                break;
            case 417:
                m_strChannelType = "416";
                iPos = 15;
                break;
            case 418:
                m_strChannelType = "417";
                iPos = 16;
                break;
            case 419:
                m_strChannelType = "418";
                iPos = 17;
                break;
            case 420:
                m_strChannelType = "419";
                iPos = 18;
                break;
            case 421:
                m_strChannelType = "420";
                iPos = 19;
                break;
            case 422:
                m_strChannelType = "421";
                iPos = 20;
                break;
            case 423:
                m_strChannelType = "422";
                iPos = 21;
                break;
            case 424:
                m_strChannelType = "423";
                iPos = 22;
                break;
            case 425:
                m_strChannelType = "424";
                iPos = 23;
                break;
            case 426:
                m_strChannelType = "425";
                iPos = 24;
                break;
            case 427:
                m_strChannelType = "426";
                iPos = 25;
                break;
            case 428:
                m_strChannelType = "427";
                iPos = 26;
                break;
            case 429:
                m_strChannelType = "428";
                iPos = 27;
                break;
            case 430:
                m_strChannelType = "429";
                iPos = 28;
                break;
            case 431:
                m_strChannelType = "430";
                iPos = 29;
                break;
            case 432:
                m_strChannelType = "431";
                iPos = 30;
                break;
            // 901 wraps to 915 at index 14, the last of fifteen entries.
            case 901:
                m_strChannelType = "915";
                iPos = 14;
                break;
            case 902:
                m_strChannelType = "901";
                iPos = 0;
                break;
            case 903:
                m_strChannelType = "902";
                iPos = 1;
                break;
            case 904:
                m_strChannelType = "903";
                iPos = 2;
                break;
            case 905:
                m_strChannelType = "904";
                iPos = 3;
                break;
            case 906:
                m_strChannelType = "905";
                iPos = 4;
                break;
            case 907:
                m_strChannelType = "906";
                iPos = 5;
                break;
            case 908:
                m_strChannelType = "907";
                iPos = 6;
                break;
            case 909:
                m_strChannelType = "908";
                iPos = 7;
                break;
            case 910:
                m_strChannelType = "909";
                iPos = 8;
                break;
            case 911:
                m_strChannelType = "910";
                iPos = 9;
                break;
            case 912:
                m_strChannelType = "911";
                iPos = 10;
                break;
            case 913:
                m_strChannelType = "912";
                iPos = 11;
                break;
            case 914:
                m_strChannelType = "913";
                iPos = 12;
                break;
            case 915:
                m_strChannelType = "914";
                iPos = 13;
                break;
            // 1601 wraps to 1608 at index 7, the last of eight entries.
            case 1601:
                m_strChannelType = "1608";
                iPos = 7;
                break;
            case 1602:
                m_strChannelType = "1601";
                iPos = 0;
                break;
            case 1603:
                m_strChannelType = "1602";
                iPos = 1;
                break;
            case 1604:
                m_strChannelType = "1603";
                iPos = 2;
                break;
            case 1605:
                m_strChannelType = "1604";
                iPos = 3;
                break;
            case 1606:
                m_strChannelType = "1605";
                iPos = 4;
                break;
            case 1607:
                m_strChannelType = "1606";
                iPos = 5;
                break;
            case 1608:
                m_strChannelType = "1607";
                iPos = 6;
                break;
            default:
                int m_iVideoID = Integer.valueOf(m_strChannelType);
                if (m_iVideoID >= 1 && m_iVideoID <= 128) {
                    // This is id - 1, so the code moves back by one and iPos is its zero-based
                    // index. For example, "5" becomes "4" with iPos 3. Ids 2–128 reach this
                    // branch, because 1 has its own case above.
                    m_strChannelType = String.valueOf(m_iVideoID - 2 + 1);
                    iPos = m_iVideoID - 2;
                    reSingleVireID = iPos;
                }
                break;
        }

        Log.i("向右滑動", "resetChannels");
        // iPos is always the new code's offset from the first code of its cycle. For example, 905
        // gives 4 and 1603 gives 2. The spinner must therefore hold the current cycle in ascending
        // order from index 0 for the selection to match m_strChannelType.
        spinnerChannel.setSelection(iPos,true);

    }

    // Steps forward to the next channel (wrapping around) and selects it in the spinner.
    public void slideToLeft()
    {
        // This is set before the video is stopped, in the same order as slideToRight.
        isLlide=true;
        stopVideo(true);

        this.setAllPlay();
        int iPos = 0;
        reSingleVireID = 0;
        switch (Integer.valueOf(m_strChannelType)) {
            // This case is needed because the default branch would turn 128 into "129", outside
            // the 1–128 range. It wraps to "1" at index 0.
            case 128:
                m_strChannelType = "1";
                iPos = 0;
                break;
            case 401:
                m_strChannelType = "402";
                iPos = 1;
                break;
            case 402:
                m_strChannelType = "403";
                iPos = 2;
                break;
            case 403:
                m_strChannelType = "404";
                iPos = 3;
                break;
            case 404:
                m_strChannelType = "405";
                iPos = 4;
                break;
            case 405:
                m_strChannelType = "406";
                iPos = 5;
                break;
            case 406:
                m_strChannelType = "407";
                iPos = 6;
                break;
            case 407:
                m_strChannelType = "408";
                iPos = 7;
                break;
            case 408:
                m_strChannelType = "409";
                iPos = 8;
                break;
            case 409:
                m_strChannelType = "410";
                iPos = 9;
                break;
            case 410:
                m_strChannelType = "411";
                iPos = 10;
                break;
            case 411:
                m_strChannelType = "412";
                iPos = 11;
                break;
            case 412:
                m_strChannelType = "413";
                iPos = 12;
                break;
            case 413:
                m_strChannelType = "414";
                iPos = 13;
                break;
            case 414:
                m_strChannelType = "415";
                iPos = 14;
                break;
            case 415:
                m_strChannelType = "416";
                iPos = 15;
                break;
            case 416:
                m_strChannelType = "417";
                iPos = 16;
                break;
            case 417:
                m_strChannelType = "418";
                iPos = 17;
                break;
            case 418:
                m_strChannelType = "419";
                iPos = 18;
                break;
            case 419:
                m_strChannelType = "420";
                iPos = 19;
                break;
            case 420:
                m_strChannelType = "421";
                iPos = 20;
                break;
            case 421:
                m_strChannelType = "422";
                iPos = 21;
                break;
            case 422:
                m_strChannelType = "423";
                iPos = 22;
                break;
            case 423:
                m_strChannelType = "424";
                iPos = 23;
                break;
            case 424:
                m_strChannelType = "425";
                iPos = 24;
                break;
            case 425:
                m_strChannelType = "426";
                iPos = 25;
                break;
            case 426:
                m_strChannelType = "427";
                iPos = 26;
                break;
            case 427:
                m_strChannelType = "428";
                iPos = 27;
                break;
            case 428:
                m_strChannelType = "429";
                iPos = 28;
                break;
            case 429:
                m_strChannelType = "430";
                iPos = 29;
                break;
            case 430:
                m_strChannelType = "431";
                iPos = 30;
                break;
            case 431:
                m_strChannelType = "432";
                iPos = 31;
                break;
            // The last code of the cycle wraps to the first: 432 becomes 401 at index 0.
            case 432:
                m_strChannelType = "401";
                iPos = 0;
                break;
            case 901:
                m_strChannelType = "902";
                iPos = 1;
                break;
            case 902:
                m_strChannelType = "903";
                iPos = 2;
                break;
            case 903:
                m_strChannelType = "904";
                iPos = 3;
                break;
            case 904:
                m_strChannelType = "905";
                iPos = 4;
                break;
            case 905:
                m_strChannelType = "906";
                iPos = 5;
                break;
            case 906:
                m_strChannelType = "907";
                iPos = 6;
                break;
            case 907:
                m_strChannelType = "908";
                iPos = 7;
                break;
            case 908:
                m_strChannelType = "909";
                iPos = 8;
                break;
            case 909:
                m_strChannelType = "910";
                iPos = 9;
                break;
            case 910:
                m_strChannelType = "911";
                iPos = 10;
                break;
            case 911:
                m_strChannelType = "912";
                iPos = 11;
                break;
            case 912:
                m_strChannelType = "913";
                iPos = 12;
                break;
            case 913:
                m_strChannelType = "914";
                iPos = 13;
                break;
            case 914:
                m_strChannelType = "915";
                iPos = 14;
                break;
            // 915 wraps back to 901 at index 0.
            case 915:
                m_strChannelType = "901";
                iPos = 0;
                break;
            case 1601:
                m_strChannelType = "1602";
                iPos = 1;
                break;
            case 1602:
                m_strChannelType = "1603";
                iPos = 2;
                break;
            case 1603:
                m_strChannelType = "1604";
                iPos = 3;
                break;
            case 1604:
                m_strChannelType = "1605";
                iPos = 4;
                break;
            case 1605:
                m_strChannelType = "1606";
                iPos = 5;
                break;
            case 1606:
                m_strChannelType = "1607";
                iPos = 6;
                break;
            case 1607:
                m_strChannelType = "1608";
                iPos = 7;
                break;
            // 1608 wraps back to 1601 at index 0.
            case 1608:
                m_strChannelType = "1601";
                iPos = 0;
                break;
            default:
                // This parses the same string as the switch, so the value matches the one that
                // fell through.
                int m_iVideoID = Integer.valueOf(m_strChannelType);
                if (m_iVideoID >= 1 && m_iVideoID <= 128) {
                    // This moves forward by one, and the new index equals the old id. For example,
                    // "5" becomes "6" with iPos 5. Id 128 never gets here, because its own case
                    // above handles the wrap.
                    m_strChannelType = String.valueOf(m_iVideoID + 1);
                    iPos = reSingleVireID = m_iVideoID;
                }
                break;
        }
        Log.i("向左滑動", "resetChannels");
        spinnerChannel.setSelection(iPos,true);
    }

    // 1 shows the PTZ controls, 2 the extra control bar, anything else the playback controls.
    void setControlMode(int menu){
        // After any call exactly one of the three panels is visible. INVISIBLE keeps each hidden
        // panel's space in the layout, so switching modes does not shift the surrounding views.
        switch (menu) {
            case 1:
                layoutPlayControl.setVisibility(View.INVISIBLE);
                layoutPTZControl.setVisibility(View.VISIBLE);
                llayoutControl.setVisibility(View.INVISIBLE);
                break;
            case 2:
                layoutPlayControl.setVisibility(View.INVISIBLE);
                layoutPTZControl.setVisibility(View.INVISIBLE);
                llayoutControl.setVisibility(View.VISIBLE);
                break;
            default:
                layoutPlayControl.setVisibility(View.VISIBLE);
                layoutPTZControl.setVisibility(View.INVISIBLE);
                llayoutControl.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
