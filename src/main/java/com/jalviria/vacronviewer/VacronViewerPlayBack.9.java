package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class VacronViewerPlayBack extends Activity {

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
    private boolean canHWDecode = false;

    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;

    private ImageView currImageView = null;
    private int currImageViewIdx = 0;
    private boolean isSingle = false;

    // Resets the background of every view in the current grid, then highlights the current one
    private void setCurrImageView(int id) {

        if (id < 10) {
            iv01.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv02.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv03.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv04.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

        } else if (id < 160) {
            iv21.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv22.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv23.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv24.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv25.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv26.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv27.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv28.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv29.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        } else {
            iv16_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_10.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_11.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_12.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_13.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_14.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_15.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_16.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        }
        currImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight));
        // This is stored only after the highlight, so it always names the last view that was
        // highlighted.
        currImageViewIdx = id;
    }

    public boolean getIsSingle() {
        return isSingle;
    }
    public boolean getIsCanHWDecode() {
        return canHWDecode;
    }
    LinearLayout llscrollView16_1;
    LinearLayout llscrollView16_2;
    LinearLayout llscrollView16_3;
    LinearLayout llscrollView16_4;
    LinearLayout llscrollView16_5;
    LinearLayout llscrollView16_6;
    LinearLayout llscrollView16_7;
    LinearLayout llscrollView16_8;
    LinearLayout llscrollView16_9;
    LinearLayout llscrollView16_10;
    LinearLayout llscrollView16_11;
    LinearLayout llscrollView16_12;
    LinearLayout llscrollView16_13;
    LinearLayout llscrollView16_14;
    LinearLayout llscrollView16_15;
    LinearLayout llscrollView16_16;

    LinearLayout llscrollView9_1;
    LinearLayout llscrollView9_2;
    LinearLayout llscrollView9_3;
    LinearLayout llscrollView9_4;
    LinearLayout llscrollView9_5;
    LinearLayout llscrollView9_6;
    LinearLayout llscrollView9_7;
    LinearLayout llscrollView9_8;
    LinearLayout llscrollView9_9;

    LinearLayout llscrollView4_1;
    LinearLayout llscrollView4_2;
    LinearLayout llscrollView4_3;
    LinearLayout llscrollView4_4;

    // Applies the layout params to a cell and sizes its image view to a 1/grid share of the view area
    private void setScrollView(LinearLayout.LayoutParams param, boolean isHidden, LinearLayout scrollView, ImageView iv, int grid) {
        scrollView.setLayoutParams(param);
        // A size of zero or less means the view area has not been measured yet. In that case, and
        // for hidden cells, the image view copies the cell's own size: 0 by 0 when hidden,
        // MATCH_PARENT otherwise.
        if (viewLayoutHeight <= 0 || viewLayoutWidth <= 0 || isHidden) {
            iv.getLayoutParams().width = scrollView.getLayoutParams().width;
            iv.getLayoutParams().height = scrollView.getLayoutParams().height;
        } else {
            // In landscape the stored height and width are used the other way round. For example,
            // with viewLayoutHeight 1080, viewLayoutWidth 1920 and grid 3, landscape gives height
            // 640 and width 360, while portrait gives height 360 and width 640.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Integer division drops the remainder, so with 1000 and grid 3 each cell gets 333
                // and one pixel is left over.
                int height = viewLayoutWidth / grid;
                int width = viewLayoutHeight / grid;
                iv.getLayoutParams().height = height;
                iv.getLayoutParams().width = width;
            } else {
                int height = viewLayoutHeight / grid;
                int width = viewLayoutWidth / grid;
                iv.getLayoutParams().height = height;
                iv.getLayoutParams().width = width;
            }
        }
        Log.i("TAG20230912", "setScrollView4_1");
    }

    /**
     * MATCH_PARENT with weight 1 makes the four cells split the space equally in their
     * LinearLayout.
     */
    private void singleTofourWindowNormal() {

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        // Each cell is paired with its image view in order, and grid 2 gives each one half of the
        // view area per side.
        setScrollView(param, false, llscrollView4_1, iv01, 2);
        setScrollView(param, false, llscrollView4_2, iv02, 2);
        setScrollView(param, false, llscrollView4_3, iv03, 2);
        setScrollView(param, false, llscrollView4_4, iv04, 2);
    }

    /**
     * A size of 0 by 0 with weight 0 makes each cell take no space, so the other grid can fill the
     * area.
     */
    private void singleTofourWindowHidden() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;
        setScrollView(param, true, llscrollView4_1, iv01, 2);
        setScrollView(param, true, llscrollView4_2, iv02, 2);
        setScrollView(param, true, llscrollView4_3, iv03, 2);
        setScrollView(param, true, llscrollView4_4, iv04, 2);
    }

    private void singleTonineWindowNormal() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        // Grid 3 gives each of the nine cells a third of the view area per side.
        setScrollView(param, false, llscrollView9_1, iv21, 3);
        setScrollView(param, false, llscrollView9_2, iv22, 3);
        setScrollView(param, false, llscrollView9_3, iv23, 3);
        setScrollView(param, false, llscrollView9_4, iv24, 3);
        setScrollView(param, false, llscrollView9_5, iv25, 3);
        setScrollView(param, false, llscrollView9_6, iv26, 3);
        setScrollView(param, false, llscrollView9_7, iv27, 3);
        setScrollView(param, false, llscrollView9_8, iv28, 3);
        setScrollView(param, false, llscrollView9_9, iv29, 3);
    }

    /**
     * The nine cells are hidden the same way as the four cells, with a size of 0 by 0 and weight
     * 0.
     */
    private void singleTonineWindowHidden() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;

        setScrollView(param, true, llscrollView9_1, iv21, 3);
        setScrollView(param, true, llscrollView9_2, iv22, 3);
        setScrollView(param, true, llscrollView9_3, iv23, 3);
        setScrollView(param, true, llscrollView9_4, iv24, 3);
        setScrollView(param, true, llscrollView9_5, iv25, 3);
        setScrollView(param, true, llscrollView9_6, iv26, 3);
        setScrollView(param, true, llscrollView9_7, iv27, 3);
        setScrollView(param, true, llscrollView9_8, iv28, 3);
        setScrollView(param, true, llscrollView9_9, iv29, 3);
    }

    private void singleToSixteeneWindowNormal() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;

        // Grid 4 gives each of the sixteen cells a quarter of the view area per side.
        setScrollView(param, false, llscrollView16_1, iv16_1, 4);
        setScrollView(param, false, llscrollView16_2, iv16_2, 4);
        setScrollView(param, false, llscrollView16_3, iv16_3, 4);
        setScrollView(param, false, llscrollView16_4, iv16_4, 4);

        setScrollView(param, false, llscrollView16_5, iv16_5, 4);
        setScrollView(param, false, llscrollView16_6, iv16_6, 4);
        setScrollView(param, false, llscrollView16_7, iv16_7, 4);
        setScrollView(param, false, llscrollView16_8, iv16_8, 4);

        setScrollView(param, false, llscrollView16_9, iv16_9, 4);
        setScrollView(param, false, llscrollView16_10, iv16_10, 4);
        setScrollView(param, false, llscrollView16_11, iv16_11, 4);
        setScrollView(param, false, llscrollView16_12, iv16_12, 4);

        setScrollView(param, false, llscrollView16_13, iv16_13, 4);
        setScrollView(param, false, llscrollView16_14, iv16_14, 4);
        setScrollView(param, false, llscrollView16_15, iv16_15, 4);
        setScrollView(param, false, llscrollView16_16, iv16_16, 4);
    }

    private void singleToSixteenWindowHidden() {

        // The sixteen cells are hidden the same way as the other grids, with a size of 0 by 0 and
        // weight 0.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;
        setScrollView(param, true, llscrollView16_1, iv16_1, 4);
        setScrollView(param, true, llscrollView16_2, iv16_2, 4);
        setScrollView(param, true, llscrollView16_3, iv16_3, 4);
        setScrollView(param, true, llscrollView16_4, iv16_4, 4);

        setScrollView(param, true, llscrollView16_5, iv16_5, 4);
        setScrollView(param, true, llscrollView16_6, iv16_6, 4);
        setScrollView(param, true, llscrollView16_7, iv16_7, 4);
        setScrollView(param, true, llscrollView16_8, iv16_8, 4);

        setScrollView(param, true, llscrollView16_9, iv16_9, 4);
        setScrollView(param, true, llscrollView16_10, iv16_10, 4);
        setScrollView(param, true, llscrollView16_11, iv16_11, 4);
        setScrollView(param, true, llscrollView16_12, iv16_12, 4);

        setScrollView(param, true, llscrollView16_13, iv16_13, 4);
        setScrollView(param, true, llscrollView16_14, iv16_14, 4);
        setScrollView(param, true, llscrollView16_15, iv16_15, 4);
        setScrollView(param, true, llscrollView16_16, iv16_16, 4);
    }

}
