/*
 * Builds an auto-advancing image carousel in a ViewPager from rows of ad data. Each row holds an
 * image path or URL, a click link, a play time in seconds and a play count. creatAD either decodes
 * saved files or starts an AdvertisingThread per row, whose bitmap comes back through mHandler. It
 * then installs a looping adapter and passes per-view delays to ImageHandler. ImageHandler moves
 * one page per MSG_UPDATE_IMAGE and reschedules itself. The page listener keeps its current item
 * in sync, pauses it during drags and stops it after the page limit. viewPager, layoutADRow and
 * vacronViewerLive must be set beforehand.
 */
package com.jalviria.vacronviewer.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalviria.vacronviewer.VacronViewerLive;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Advertising {
    private static final String LOG_TAG = "AD";

    private ViewPager viewPager;
    /**
     * Recreated on each creatAD call; the page listener and ImageHandler itself both reach it
     * through this field.
     */
    ImageHandler handler;
    private boolean isCreadAD = false;

    RelativeLayout layoutADRow;
    VacronViewerLive vacronViewerLive;

    /**
     * Receives AdvertisingThread results on the thread that built this object, which needs a
     * Looper because the no-argument Handler constructor binds to it. A message with what 0
     * carries {ImageView, Bitmap} and sets the image; any other what leaves the view blank.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            Object[] data = (Object[]) msg.obj;
            if (msg.what == 0) {
                ((ImageView) data[0]).setImageBitmap((Bitmap) data[1]);
            }
        }
    };

    /**
     * Builds the carousel from sAllDataArray and starts its timer, returning true on success and
     * false if any step throws. isDownLoadData chooses downloads over local files, and iVersion is
     * saved only after a download.
     */
    public boolean creatAD(final ArrayList<String[]> sAllDataArray, final boolean isDownLoadData, final int iVersion) {
        handler = new ImageHandler(new WeakReference<Advertising>(this));
        Log.i("creatAD", "creatAD~~~~~~~~");
        LayoutInflater inflater = LayoutInflater.from(vacronViewerLive);
        ArrayList<ImageView> viewlist = new ArrayList<ImageView>();
        String sLanguages = Util.getLanguages();
        boolean isFirstDownload = true;
        int iPlayTime_Delta = 0;
        try {
            final int rowNum = sAllDataArray.size();
            // The first row's play count sets the page limit for the whole carousel: rowNum times
            // iG_Count.
            final int iG_Count = Integer.valueOf(sAllDataArray.get(0)[3]);
            final int[] iPlayTimeArray = new int[rowNum];
            final int[] iPlayCountArray = new int[rowNum];
            int iDataLength = 1;
            // With exactly two rows, or two views left after the first pass, each row is added
            // twice, giving four views. Only the first pass has isFirstDownload set.
            if (rowNum == 2) {
                iDataLength = 2;
            }
            for (int j = 0; j < iDataLength; j++) {
                if (j >= 1) isFirstDownload = false;
                for (int i = 0; i < rowNum; i++) {
                    iPlayTimeArray[i] = Integer.valueOf(sAllDataArray.get(i)[2]);
                    iPlayCountArray[i] = Integer.valueOf(sAllDataArray.get(i)[3]);
                    ImageView imageView = new ImageView(vacronViewerLive);
                    // A downloading view is added blank and filled later, even if the download
                    // fails. A local file that does not decode skips its row, so the list can end
                    // up shorter than rowNum.
                    if (isDownLoadData) {
                        AdvertisingThread advertisingThread = new AdvertisingThread(sAllDataArray.get(i), imageView, mHandler, i, sLanguages, isFirstDownload);
                        advertisingThread.start();
                    } else {
                        final String imagePath = sAllDataArray.get(i)[0];
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if (bitmap == null) continue;
                        imageView.setImageBitmap(bitmap);
                    }
                    final String pageLink = sAllDataArray.get(i)[1];
                    // The row index tag lets delays be matched to views after skipped rows or the
                    // doubled pass.
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // An empty link makes the click do nothing; a link that no
                                // installed app can open only prints the
                                // ActivityNotFoundException.
                                if (pageLink != "" && !pageLink.equals("")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(pageLink);
                                    intent.setData(content_url);
                                    vacronViewerLive.startActivity(intent);
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    viewlist.add(imageView);
                }
                if (viewlist.size() == 2) iDataLength = 2;
            }
            ImageAdapter adapter = new ImageAdapter(viewlist);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            // Each view's delay comes from the row it was built from.
            int[] iViewDelay = viewlist.isEmpty() ? iPlayTimeArray : new int[viewlist.size()];
            for (int k = 0; k < viewlist.size(); k++)
                iViewDelay[k] = iPlayTimeArray[(Integer) viewlist.get(k).getTag()];
            // The first delay comes from the first view's play time in seconds; e.g. 5 becomes 5000 ms.
            iPlayTime_Delta = iViewDelay[0];
            // This writes ImageHandler's static MSG_DELAY, which the first scheduling below and
            // the idle listener both read.
            handler.setMsg_Delay(iPlayTime_Delta * 1000);
            // The array has one entry per view, so the handler cycles delays in step with the
            // adapter's position modulo the view count.
            handler.setMsgDelayArray(iViewDelay);

            if (sAllDataArray.size() > 1)
            {
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Once set, later idle states never reschedule, so autoplay stays off for this
                    // carousel even after manual swipes.
                    boolean isStopAD = false;

                    @Override
                    public void onPageSelected(int arg0) {
                        // Routed through the handler so that currentItem follows swipes as well as
                        // automatic moves.
                        handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        switch (arg0) {
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                // Since handleMessage drops any pending MSG_UPDATE_IMAGE, this
                                // pauses autoplay while the user drags.
                                handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                                break;
                            case ViewPager.SCROLL_STATE_IDLE:
                                if (isStopAD)
                                    break;

                                // For example, with rowNum 3 and iG_Count 2, settling while the
                                // handler's item is 0 to 5 schedules the next move, and settling
                                // at 6 stops autoplay.
                                if (handler.getCurrentItem() < (rowNum * iG_Count)) {
                                    Log.i(LOG_TAG, "playCount = " + iG_Count + "總張數 ＝" + rowNum * iG_Count);
                                    handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                                } else {
                                    handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                                    isStopAD = true;
                                }
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                break;
                        }
                    }
                });
            }
            // A single row or a non-positive count never starts autoplay.
            if (rowNum > 1 && iG_Count > 0)
                handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
            else
                handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);

            // Reached only when every earlier step succeeded, so after a failure the row stays as
            // it was.
            layoutADRow.setVisibility(View.VISIBLE);

            if (isDownLoadData)
                Util.WriteStringToFile("Advertising_Version", String.valueOf(iVersion));
            isCreadAD = true;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Wraps the caller's list without copying it; positions map onto it modulo its size.
     */
    private class ImageAdapter extends PagerAdapter {
        private ArrayList<ImageView> viewlist;

        public ImageAdapter(ArrayList<ImageView> viewlist) {
            this.viewlist = viewlist;
        }

        @Override
        public int getCount() {
            // More than one image: page endlessly
            if (viewlist.size() <= 1)
                return viewlist.size();
            else
                return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = null;
            try {
                // For example, 4 views and position 9 give index 1; the sign check keeps a
                // negative remainder in range.
                int p = position % viewlist.size();
                if (p < 0) {
                    p = p + viewlist.size();
                }

                view = viewlist.get(p);
                Log.i("", " position =  " + p);
                // Each ImageView serves many positions, and addView throws if the view still has a
                // parent, so it is detached from its old parent first.
                ViewParent vp = view.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(view);
                }
                container.addView(view);
            } catch (Exception e) {
                Log.i("AD_Err_ImageAdapter", String.valueOf(e.getMessage()));
                // Any failure is logged and gives a null key for this position.
                return null;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Holds Advertising only weakly, so queued delayed messages do not keep it reachable; messages
     * that arrive after it is collected are dropped.
     */
    private static class ImageHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        /**
         * Static, so every ImageHandler shares one delay; it stays 10000 ms until setMsg_Delay or
         * an update overwrites it.
         */
        protected static long MSG_DELAY = 10000;
        /**
         * Mirrors the ViewPager's current item: auto-advance increments it, and MSG_PAGE_CHANGED
         * resets it to the selected page.
         */
        private int currentItem = 0;
        private int[] iDelaTimeArray = null;

        private WeakReference<Advertising> weakReference;

        protected ImageHandler(WeakReference<Advertising> wk) {
            weakReference = wk;
        }

        public void setMsg_Delay(int iMsg_Delay) {
            MSG_DELAY = iMsg_Delay;
        }

        public void setMsgDelayArray(int[] iDelayTimeArray) {
            this.iDelaTimeArray = iDelayTimeArray;
        }

        public int getCurrentItem() {
            return currentItem;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(LOG_TAG, "receive message " + msg.what);
            Advertising activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Every message cancels a pending update first, so at most one is queued and
            // MSG_KEEP_SILENT simply halts autoplay.
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE))
                activity.handler.removeMessages(MSG_UPDATE_IMAGE);

            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    activity.viewPager.setCurrentItem(currentItem);
                    // Delay for the page just shown: with delays {5, 8} and currentItem 3, index 1
                    // gives 8000 ms.
                    int iCurrent = currentItem % this.iDelaTimeArray.length;
                    if (iCurrent < 0)
                        iCurrent = iCurrent + iDelaTimeArray.length;
                    MSG_DELAY = iDelaTimeArray[iCurrent] * 1000;
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    // Resumes autoplay after the last stored delay.
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }


}
