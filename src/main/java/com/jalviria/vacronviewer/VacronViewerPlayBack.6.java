package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Playback screen that lays out one video view, or a grid of four, nine or sixteen, and rearranges
 * it whenever the screen orientation changes.
 */
public class VacronViewerPlayBack extends Activity {

    LinearLayout llWSixteenBom;
    LinearLayout llWSixteenTop;
    LinearLayout llscrollView16_1;
    LinearLayout llscrollView16_10;
    LinearLayout llscrollView16_11;
    LinearLayout llscrollView16_12;
    LinearLayout llscrollView16_13;
    LinearLayout llscrollView16_14;
    LinearLayout llscrollView16_15;
    LinearLayout llscrollView16_16;
    LinearLayout llscrollView16_2;
    LinearLayout llscrollView16_3;
    LinearLayout llscrollView16_4;
    LinearLayout llscrollView16_5;
    LinearLayout llscrollView16_6;
    LinearLayout llscrollView16_7;
    LinearLayout llscrollView16_8;
    LinearLayout llscrollView4_1;
    LinearLayout llscrollView4_2;
    LinearLayout llscrollView4_3;
    LinearLayout llscrollView4_4;
    LinearLayout llscrollView9_1;
    LinearLayout llscrollView9_2;
    LinearLayout llscrollView9_4;
    LinearLayout llscrollView9_5;
    LinearLayout llscrollView9_6;
    LinearLayout llscrollView9_7;
    LinearLayout llscrollView9_8;
    LinearLayout llscrollView9_9;
    LinearLayout llscrollViewSV;

    private TextView tvTotalTime;
    private SurfaceView mSurfaceView = null;
    private LinearLayout ll02 = null;
    private LinearLayout ll03 = null;
    private LinearLayout llWFour01 = null;
    private LinearLayout llWFour02 = null;
    private LinearLayout llW01 = null;
    private LinearLayout llW02 = null;
    private LinearLayout llW03 = null;
    private LinearLayout llW04 = null;
    private LinearLayout llW91 = null;
    private LinearLayout llW92 = null;
    private LinearLayout llW93 = null;
    private LinearLayout llW94 = null;
    private LinearLayout llW81 = null;
    private LinearLayout llW82 = null;
    private LinearLayout llWNine81 = null;
    private LinearLayout llWNine82 = null;

    private ImageView imageView1 = null;
    private ImageView iv01 = null;
    private ImageView iv02 = null;
    private ImageView iv03 = null;
    private ImageView iv04 = null;

    private ImageView iv21 = null;
    private ImageView iv22 = null;
    private ImageView iv23 = null;
    private ImageView iv24 = null;
    private ImageView iv25 = null;
    private ImageView iv26 = null;
    private ImageView iv27 = null;
    private ImageView iv28 = null;
    private ImageView iv29 = null;

    private ImageView iv16_1 = null;
    private ImageView iv16_2 = null;
    private ImageView iv16_3 = null;
    private ImageView iv16_4 = null;
    private ImageView iv16_5 = null;
    private ImageView iv16_6 = null;
    private ImageView iv16_7 = null;
    private ImageView iv16_8 = null;
    private ImageView iv16_9 = null;
    private ImageView iv16_10 = null;
    private ImageView iv16_11 = null;
    private ImageView iv16_12 = null;
    private ImageView iv16_13 = null;
    private ImageView iv16_14 = null;
    private ImageView iv16_15 = null;
    private ImageView iv16_16 = null;

    private SeekBar seekbar = null;
    private ProgressBar probar = null;
    private LinearLayout llplayAction = null;
    private LinearLayout llplayBack03 = null;

    /**
     * Mode flags are "Y"/"N" strings. The window-count flags are compared ignoring case, but
     * remotePlayBack is compared case-sensitively against "Y".
     */
    private TextView RecordListAlarmMsg = null;
    private boolean canHWDecode = false;
    private String remotePlayBack = "N";
    private String IsFourWindow = "N";
    private String IsNineWindow = "N";
    private boolean isSingle = false;
    /**
     * Holds the selected cell number as decimal text. The nine- and sixteen-window paths parse it
     * with Integer.valueOf, so whenever isSingle is true in those modes it must be numeric, or a
     * NumberFormatException is thrown.
     */
    private String singleIV = "";
    private String IsSixteenWindow;
    private LinearLayout ll12;
    private LinearLayout ll13;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setConfigurationChanged();

    }

    /**
     * Rebuilds visibility and weights for the current orientation. Only landscape and portrait are
     * handled; any other orientation value leaves every view as it was.
     */
    private void setConfigurationChanged() {
        // Landscape hides every control and collapses the rows around the video, so the picture
        // takes the whole screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llplayAction.setVisibility(View.GONE);
            seekbar.setVisibility(View.GONE);
            probar.setVisibility(View.GONE);
            llplayBack03.setVisibility(View.GONE);
            RecordListAlarmMsg.setVisibility(View.GONE);

            // Single-window hardware-decode case: no grid flag is set, so the surface view is the
            // only picture.
            if (canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y") && !IsSixteenWindow.equalsIgnoreCase("Y")) {
                // A 0x0 LinearLayout param with the default weight of 0 collapses a view to no
                // space without changing its visibility. One instance is shared by all four
                // containers.
                LinearLayout.LayoutParams ll02Param = new LinearLayout.LayoutParams(0, 0);
                ll02.setLayoutParams(ll02Param);
                ll03.setLayoutParams(ll02Param);
                // Copies whatever width and height llscrollViewSV's params hold. These fields are
                // changed in place, not through setLayoutParams, so they only take effect on the
                // next layout pass.
                mSurfaceView.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                mSurfaceView.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
                ll12.setLayoutParams(ll02Param);
                ll13.setLayoutParams(ll02Param);
                imageView1.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                imageView1.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
            }
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                // One cell of the four-window grid is enlarged. Cells "1" and "3" sit under
                // llWFour01, "2" and "4" under llWFour02. The other container is collapsed, so
                // only the chosen half remains.
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1;

                    llW01.setLayoutParams(llZeroParam);
                    llW02.setLayoutParams(llZeroParam);
                    llW03.setLayoutParams(llZeroParam);
                    llW04.setLayoutParams(llZeroParam);
                    llWFour01.setLayoutParams(llZeroParam);
                    llWFour02.setLayoutParams(llWParam);
                    if (singleIV.equals("1") || singleIV.equals("3")) {
                        llWFour01.setLayoutParams(llWParam);
                        llWFour02.setLayoutParams(llZeroParam);
                        if (singleIV.equals("1"))
                            setScrollView(llWParam, true, llscrollView4_1, iv01, 2);
                        else
                            setScrollView(llWParam, true, llscrollView4_3, iv03, 2);
                    } else {
                        llWFour01.setLayoutParams(llZeroParam);
                        llWFour02.setLayoutParams(llWParam);
                        // Any value other than "1", "2" or "3", including an empty string, falls
                        // through to cell 4.
                        if (singleIV.equals("2"))
                            setScrollView(llWParam, true, llscrollView4_2, iv02, 2);
                        else
                            setScrollView(llWParam, true, llscrollView4_4, iv04, 2);
                    }
                } else {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);

                    // With hardware decoding the grid rows are the llW9x containers, otherwise
                    // llW0x. Only that set is collapsed before the grid is restored.
                    if (canHWDecode) {
                        llW91.setLayoutParams(llZeroParam);
                        llW92.setLayoutParams(llZeroParam);
                        llW93.setLayoutParams(llZeroParam);
                        llW94.setLayoutParams(llZeroParam);
                    } else {
                        llW01.setLayoutParams(llZeroParam);
                        llW02.setLayoutParams(llZeroParam);
                        llW03.setLayoutParams(llZeroParam);
                        llW04.setLayoutParams(llZeroParam);
                    }
                    singleTofourWindowNormal();
                }
            }
            if (IsNineWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    // Collapses both row containers before the chosen cell is enlarged by
                    // setNineWindow.
                    llZeroParam.weight = 0;
                    llWNine81.setLayoutParams(llZeroParam);
                    llWNine82.setLayoutParams(llZeroParam);
                    setNineWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    if (canHWDecode) {
                        llW81.setLayoutParams(llZeroParam);
                        llW82.setLayoutParams(llZeroParam);
                    } else {
                        llWNine81.setLayoutParams(llZeroParam);
                        llWNine82.setLayoutParams(llZeroParam);
                    }
                    singleTonineWindowNormal();
                }
            }
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    llZeroParam.weight = 0;
                    llWSixteenTop.setLayoutParams(llZeroParam);
                    llWSixteenBom.setLayoutParams(llZeroParam);
                    setSixteenWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    // With hardware decoding, nothing is collapsed here before the grid is
                    // restored.
                    if (!canHWDecode) {
                        llWSixteenTop.setLayoutParams(llZeroParam);
                        llWSixteenBom.setLayoutParams(llZeroParam);
                    }
                    singleToSixteeneWindowNormal();
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llplayAction.setVisibility(View.VISIBLE);
            // Remote playback shows the seek bar and the alarm message. Otherwise an
            // indeterminate-style progress bar replaces the seek bar and the total time is hidden.
            // On the remote path tvTotalTime's visibility is left as it was.
            if (remotePlayBack.equals("Y")) {
                seekbar.setVisibility(View.VISIBLE);
                probar.setVisibility(View.GONE);
                RecordListAlarmMsg.setVisibility(View.VISIBLE);
            } else {
                seekbar.setVisibility(View.GONE);
                probar.setVisibility(View.VISIBLE);
                tvTotalTime.setVisibility(View.GONE);
                RecordListAlarmMsg.setVisibility(View.GONE);
            }

            llplayBack03.setVisibility(View.VISIBLE);

            if (canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y") && !IsSixteenWindow.equalsIgnoreCase("Y")) {
                LinearLayout.LayoutParams ll02Param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Undoes the landscape collapse: the containers get equal weight again. 1.5 is
                // only their share relative to siblings in the same parent.
                ll02Param.weight = 1.5f;
                ll02.setLayoutParams(ll02Param);
                ll03.setLayoutParams(ll02Param);
                mSurfaceView.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                mSurfaceView.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;

                ll12.setLayoutParams(ll02Param);
                ll13.setLayoutParams(ll02Param);
                imageView1.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                imageView1.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
            }

            if (IsFourWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // The enlarged cell's rows get weight 2 and the cell itself weight 1. Extra
                    // space in a LinearLayout is split by weight, so two siblings weighted 2 and 1
                    // divide it 2:1. Unlike landscape, the other rows are not collapsed here.
                    llWParam.weight = 2;
                    LinearLayout.LayoutParams llWParamSV = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParamSV.weight = 1;
                    // Same cell-to-row mapping as in landscape: "1"/"3" use rows llW01/llW02, and
                    // any other value uses llW03/llW04.
                    if (singleIV.equals("1") || singleIV.equals("3")) {
                        llW01.setLayoutParams(llWParam);
                        llW02.setLayoutParams(llWParam);
                        if (singleIV.equals("1"))
                            setScrollView(llWParamSV, true, llscrollView4_1, iv01, 2);
                        else
                            setScrollView(llWParamSV, true, llscrollView4_3, iv03, 2);
                    } else {
                        llW03.setLayoutParams(llWParam);
                        llW04.setLayoutParams(llWParam);
                        if (singleIV.equals("2"))
                            setScrollView(llWParamSV, true, llscrollView4_2, iv02, 2);
                        else
                            setScrollView(llWParamSV, true, llscrollView4_4, iv04, 2);
                    }
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // Restores all four grid rows to an equal weight of 1.4 before the normal
                    // four-window layout is reapplied.
                    llWParam.weight = 1.4f;

                    if (canHWDecode) {
                        llW91.setLayoutParams(llWParam);
                        llW92.setLayoutParams(llWParam);
                        llW93.setLayoutParams(llWParam);
                        llW94.setLayoutParams(llWParam);
                    } else {
                        llW01.setLayoutParams(llWParam);
                        llW02.setLayoutParams(llWParam);
                        llW03.setLayoutParams(llWParam);
                        llW04.setLayoutParams(llWParam);
                    }
                    singleTofourWindowNormal();
                }
            }

            if (IsNineWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 2;
                    llWNine81.setLayoutParams(llWParam);
                    llWNine82.setLayoutParams(llWParam);
                    setNineWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // The nine- and sixteen-window rows get weights 1.2 and 1.1 here, against 1.4
                    // for the four-window rows. Each set is equal within itself, so rows in a grid
                    // share space evenly.
                    llWParam.weight = 1.2f;

                    if (canHWDecode) {
                        llW81.setLayoutParams(llWParam);
                        llW82.setLayoutParams(llWParam);
                    } else {
                        llWNine81.setLayoutParams(llWParam);
                        llWNine82.setLayoutParams(llWParam);
                    }
                    singleTonineWindowNormal();
                }
            }
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 2;
                    llWSixteenTop.setLayoutParams(llWParam);
                    llWSixteenBom.setLayoutParams(llWParam);
                    setSixteenWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1.1f;
                    // As in landscape, the sixteen-window row weights are only touched without
                    // hardware decoding.
                    if (!canHWDecode) {
                        llWSixteenTop.setLayoutParams(llWParam);
                        llWSixteenBom.setLayoutParams(llWParam);
                    }
                    singleToSixteeneWindowNormal();
                }
            }
        }
    }

    /**
     * Enlarges one cell of the 3x3 grid, chosen by its 1-based number as text. Numbers outside
     * 1..9 match no case and change nothing; non-numeric text throws from Integer.valueOf.
     */
    private void setNineWindow(String window) {
        LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llWParam.weight = 1.0f;

        // The last setScrollView argument is 2 in four-window mode, 3 here and 4 in sixteen-window
        // mode. Every case passes the same weight-1 params.
        switch (Integer.valueOf(window)) {
            case 1:
                setScrollView(llWParam, true, llscrollView9_1, iv21, 3);
                break;
            case 2:
                setScrollView(llWParam, true, llscrollView9_2, iv22, 3);
                break;
            case 3:
                setScrollView(llWParam, true, llscrollView9_4, iv23, 3);
                break;
            case 4:
                setScrollView(llWParam, true, llscrollView9_4, iv24, 3);
                break;
            case 5:
                setScrollView(llWParam, true, llscrollView9_5, iv25, 3);
                break;
            case 6:
                setScrollView(llWParam, true, llscrollView9_6, iv26, 3);
                break;
            case 7:
                setScrollView(llWParam, true, llscrollView9_7, iv27, 3);
                break;
            case 8:
                setScrollView(llWParam, true, llscrollView9_8, iv28, 3);
                break;
            case 9:
                setScrollView(llWParam, true, llscrollView9_9, iv29, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges one cell of the 4x4 grid, chosen by its 1-based number as text. Numbers outside
     * 1..16 change nothing; non-numeric text throws from Integer.valueOf.
     */
    private void setSixteenWindow(String window) {
        LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llWParam.weight = 1.0f;

        switch (Integer.valueOf(window)) {
            case 1:
                setScrollView(llWParam, true, llscrollView16_1, iv16_1, 4);
                break;
            case 2:
                setScrollView(llWParam, true, llscrollView16_2, iv16_2, 4);
                break;
            case 3:
                setScrollView(llWParam, true, llscrollView16_3, iv16_3, 4);
                break;
            case 4:
                setScrollView(llWParam, true, llscrollView16_4, iv16_4, 4);
                break;
            case 5:
                setScrollView(llWParam, true, llscrollView16_5, iv16_5, 4);
                break;
            case 6:
                setScrollView(llWParam, true, llscrollView16_6, iv16_6, 4);
                break;
            case 7:
                setScrollView(llWParam, true, llscrollView16_7, iv16_7, 4);
                break;
            case 8:
                setScrollView(llWParam, true, llscrollView16_8, iv16_8, 4);
                break;
            case 9:
                setScrollView(llWParam, true, llscrollView9_9, iv16_9, 4);
                break;
            case 10:
                setScrollView(llWParam, true, llscrollView16_10, iv16_10, 4);
                break;
            case 11:
                setScrollView(llWParam, true, llscrollView16_11, iv16_11, 4);
                break;
            case 12:
                setScrollView(llWParam, true, llscrollView16_12, iv16_12, 4);
                break;
            case 13:
                setScrollView(llWParam, true, llscrollView16_13, iv16_13, 4);
                break;
            case 14:
                setScrollView(llWParam, true, llscrollView16_14, iv16_14, 4);
                break;
            case 15:
                setScrollView(llWParam, true, llscrollView16_15, iv16_15, 4);
                break;
            case 16:
                setScrollView(llWParam, true, llscrollView16_16, iv16_16, 4);
                break;
            default:
                break;
        }
    }

}
