// Stand-in for com.echosoft.gcd10000.core.device.custom.Monitor of the DR recorders' P2P SDK
// (closed, not served anywhere): the view that shows one device channel. Layouts declare it
// (live_monitor1..16), so it has the (Context, AttributeSet) constructor. Bound with setDID and
// setMchannel and registered through DevicesManage.regAVListener, it keeps the newest picture of
// its device and channel in m_yuvDatas (I420: Y plane, then U, then V), m_width and m_height -
// convertBitmap turns that back into an ARGB Bitmap - and draws it scaled to the view.
package com.echosoft.gcd10000.core.device.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.echosoft.gcd10000.core.P2PInterface;

public class Monitor extends View implements P2PInterface.IAVListener {

    /** Newest picture, I420, m_width x m_height. */
    public byte[] m_yuvDatas;
    public int m_width;
    public int m_height;
    /** Bound channel, -1 when unbound. */
    public int mchannel = -1;

    private String did = "";
    private Bitmap shown;
    private boolean stale;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setDID(String did) {
        this.did = did == null ? "" : did;
    }

    public synchronized void setMchannel(int channel) {
        this.mchannel = channel;
    }

    /** Drops the picture; with clear set the view is drawn empty (black) again. */
    public void clearDraw(boolean clear) {
        synchronized (this) {
            if (clear) {
                m_yuvDatas = null;
                m_width = 0;
                m_height = 0;
                shown = null;
                stale = false;
            }
        }
        postInvalidate();
    }

    private synchronized boolean isMine(String fromDid, int channel) {
        return fromDid != null && fromDid.equals(did) && channel == mchannel;
    }

    @Override
    public void updateAVInfo(String did, int channel, int width, int height, String streamType) {
    }

    @Override
    public void updateMoreDataAVInfoDate(String did, int channel, int currentDate, byte end) {
    }

    @Override
    public void updateMoreDataAVInfo(String did, int channel, byte[] buffer, int sampleRate, int dataKbps,
                                     int dataWidth, int chn, int type, int time) {
    }

    @Override
    public void updateMoreYUVFrame(String did, int channel, byte[] buffer, int frameLen, int width, int height,
                                   String streamType) {
        if (!isMine(did, channel) || buffer == null || frameLen < i420Size(width, height)) {
            return;
        }
        synchronized (this) {
            m_yuvDatas = buffer;
            m_width = width;
            m_height = height;
            stale = true;
        }
        postInvalidate();
    }

    @Override
    public void updateMoreVFrame(String did, int channel, Bitmap bitmap) {
        if (!isMine(did, channel) || bitmap == null) {
            return;
        }
        synchronized (this) {
            shown = bitmap;
            stale = false;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame;
        synchronized (this) {
            if (stale) {
                shown = convertBitmap(m_yuvDatas, m_width, m_height);
                stale = false;
            }
            frame = shown;
        }
        canvas.drawColor(Color.BLACK);
        if (frame != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, null, dst, paint);
        }
    }

    private static int i420Size(int width, int height) {
        return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
    }

    /** I420 (BT.601, studio range) to an ARGB_8888 Bitmap; null when there is no whole picture. */
    public static Bitmap convertBitmap(byte[] yuv, int width, int height) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < i420Size(width, height)) {
            return null;
        }
        int cw = (width + 1) / 2;
        int uBase = width * height;
        int vBase = uBase + cw * ((height + 1) / 2);
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            int cRow = (row / 2) * cw;
            for (int col = 0; col < width; col++) {
                int c = (yuv[row * width + col] & 0xff) - 16;
                int d = (yuv[uBase + cRow + col / 2] & 0xff) - 128;
                int e = (yuv[vBase + cRow + col / 2] & 0xff) - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
