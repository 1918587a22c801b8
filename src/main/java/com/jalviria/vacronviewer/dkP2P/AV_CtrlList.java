/*
 * Decodes H.264 or HEVC video packets with FFmpeg for one view slot and hands each finished frame,
 * as an ARGB Bitmap, to either the live or the playback activity. initAV must succeed before
 * setAvCodecContextWH, which builds the RGB24 picture buffer and the scaler that
 * convertFrameToRGBBitmap depends on. setFreamDate queues each packet with its size and date
 * strings, and its first call starts one worker thread that drains the queue while m_running is
 * true. The worker decodes through UpdateFrame, paces output to the frame rate and posts date
 * messages to the handler. When m_running turns false the worker leaves its loop and calls FreeAV,
 * which releases the decoder, frames and scaler and empties the queue.
 */
package com.jalviria.vacronviewer.dkP2P;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.audio.G711UCodec;
import com.jalviria.audio.jni.nativefaadAudio;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.VacronViewerLive;
import com.jalviria.vacronviewer.VacronViewerPlayBack;
import com.jalviria.vacronviewer.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import org.bytedeco.ffmpeg.avcodec.*;
import org.bytedeco.ffmpeg.avformat.*;
import org.bytedeco.ffmpeg.avutil.*;
import org.bytedeco.ffmpeg.swscale.*;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;

import static org.bytedeco.ffmpeg.global.avcodec.*;
import static org.bytedeco.ffmpeg.global.avformat.*;
import static org.bytedeco.ffmpeg.global.avutil.*;
import static org.bytedeco.ffmpeg.global.swscale.*;

public class AV_CtrlList {
    private   AVFormatContext         avFormatContext    = null;
    private   AVCodecContext          c                  = null;
    private   AVFrame                 picture            = null;
    private   AVPicture               avPicture          = null;
    private   SwsContext              img_convert_ctx    = null;
    private   AVCodec                 codec              = null;

    /**
     * Stays -1 until setChannel is called; here it only appears in the queue error log.
     */
    int channel            = -1;
    /**
     * Index passed to refreshImage, getStatusText and getCrrImageView to pick which on-screen view
     * this decoder drives.
     */
    int  mViewIdx;
    /**
     * pic and apic wrap picture and avPicture so sws_scale can take them as source and destination
     * plane arrays; point2 is handed to avcodec_open2 as its options argument.
     */
    PointerPointer pic                = null;
    PointerPointer apic               = null;
    PointerPointer point2             = null;

    /**
     * Last size given to setAvCodecContextWH.
     */
    int  HW_w                 = 0;
    int  HW_h                 = 0;
    /**
     * Scaler target size, set equal to the codec size, so the scaler only converts YUV420P to
     * RGB24 and does not resize.
     */
    int outputWidth, outputHeight;
    Bitmap m_Bitmap = null;
    VacronViewerLive m_MainActivity = null;
    VacronViewerPlayBack m_PBActivity = null;
    /**
     * Set once the worker thread is created, and not reset in this class, so one worker exists per
     * object and setFreeAV leaves freeing to it.
     */
    boolean isStart = false;
    /**
     * Picks m_PBActivity instead of m_MainActivity as the target of refreshImage.
     */
    boolean isPB = false;
    /**
     * Last date string sent with what = 10; each new date is checked against it with Util.compare
     * before being posted.
     */
    String oldCurrDate = "0000-00-00+00:00:00";

    G711UCodec  g711u    = null;
    nativefaadAudio aacd = null;


    /**
     * Each entry is [byte[] data, Integer size, String[] date]; setFreamDate produces, the worker
     * thread consumes in arrival order.
     */
    LinkedBlockingQueue<ArrayList<Object>> basket = new LinkedBlockingQueue<ArrayList<Object>>();
    Thread                                thread;
    ArrayList<Object>                     getList = new ArrayList<Object>();
    /**
     * Volatile because other threads set it while the worker reads it; false ends the worker loop
     * and stops decoding mid-packet.
     */
    private volatile boolean m_running = false;

    /**
     * Zero turns off both pacing and the handler date messages.
     */
    int framerate = 0;
    /**
     * Running balance in milliseconds between the target frame interval and the time that actually
     * passed; positive values are slept off.
     */
    long   tmpDelayTime     = 0;
    long   frameUpdateLastTime = 0;
    /**
     * Receives what = 10 with the date array and what = 11 from the worker thread.
     */
    private  Handler handler = null;

    public AV_CtrlList(VacronViewerLive m_MainActivity){
        this.m_MainActivity = m_MainActivity;
    }
    /**
     * Marks the object as playback so UpdateFrame sends frames to m_PBActivity.
     */
    public AV_CtrlList(VacronViewerPlayBack m_PBActivity){
        this.m_PBActivity = m_PBActivity;
        isPB = true;
    }
    public boolean isM_running() {
        return m_running;
    }

    public void setM_running(boolean m_running) {
        this.m_running = m_running;
    }

    public int getmViewIdx() {
        return mViewIdx;
    }

    public void setmViewIdx(int mViewIdx) {
        this.mViewIdx = mViewIdx;
    }

    public AVFormatContext getAvFormatContext() {
        return avFormatContext;
    }

    public void setAvFormatContext(AVFormatContext avFormatContext) {
        this.avFormatContext = avFormatContext;
    }

    public AVCodecContext getC() {
        return c;
    }

    public void setC(AVCodecContext c) {
        this.c = c;
    }

    public AVFrame getPicture() {
        return picture;
    }

    public void setPicture(AVFrame picture) {
        this.picture = picture;
    }

    public AVPicture getAvPicture() {
        return avPicture;
    }

    public void setAvPicture(AVPicture avPicture) {
        this.avPicture = avPicture;
    }

    public SwsContext getImg_convert_ctx() {
        return img_convert_ctx;
    }

    public void setImg_convert_ctx(SwsContext img_convert_ctx) {
        this.img_convert_ctx = img_convert_ctx;
    }

    public AVCodec getCodec() {
        return codec;
    }

    public void setCodec(AVCodec codec) {
        this.codec = codec;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public PointerPointer getPic() {
        return pic;
    }

    public void setPic(PointerPointer pic) {
        this.pic = pic;
    }

    public PointerPointer getApic() {
        return apic;
    }

    public void setApic(PointerPointer apic) {
        this.apic = apic;
    }

    public PointerPointer getPoint2() {
        return point2;
    }

    public void setPoint2(PointerPointer point2) {
        this.point2 = point2;
    }

    /**
     * Returns false if the decoder lookup, context allocation, avcodec_open2 or frame allocation
     * fails; otherwise picture, avPicture and the pointer wrappers are ready for
     * setAvCodecContextWH.
     */
    public boolean initAV(boolean isH265)
    {
        try {
            avcodec_register_all();


            if(isH265) {
                //H265 (codec id 174)
                codec   = avcodec_find_decoder(AV_CODEC_ID_HEVC);
            }
            else {
                //H264
                codec   = avcodec_find_decoder(AV_CODEC_ID_H264);
            }

            if(codec == null)
                return false;



            c   = avcodec_alloc_context3(codec);

            if(c == null)
                return false;


            // The truncated flag lets the decoder accept packets that do not end on a frame
            // boundary.
            if((codec.capabilities() & AV_CODEC_CAP_TRUNCATED) != 0) {
                c.flags(c.flags() | AV_CODEC_FLAG_TRUNCATED);
            }

            int open = avcodec_open2(c, this.codec, point2);


            if(open  < 0){
                return false;
            }

            // Set after opening; these are a 352x288 default that setAvCodecContextWH overwrites
            // before frames are converted.
            c.pix_fmt(AV_PIX_FMT_YUV420P);
            c.width(352);
            c.height(288);

            picture = av_frame_alloc();
            avPicture = new AVPicture();

            if(picture == null)
                return false;

            pic = new PointerPointer(picture);
            apic = new PointerPointer(avPicture);
        }catch (Exception e){

        }
        return true;
    }


    /**
     * Frees only while no worker exists; once one has started it calls FreeAV itself on exit, so
     * freeing here could release the context under a running decode.
     */
    public void setFreeAV(){
        if(!isStart){
            Log.d("TAG\u00a020200423","setFreeAV FreeAV");
            FreeAV();
        }

    }
    /**
     * Each native object is released once and nulled, so repeated calls skip what is already gone;
     * pic and apic are only dropped since they merely wrap picture and avPicture.
     */
    public void FreeAV(){
        try {
            if (c != null) {
                avcodec_close(c);
                av_free(c);
                c = null;
            }
            if (picture != null) {
                av_free(picture);
                picture = null;
            }
            if (avPicture != null) {
                avpicture_free(avPicture);
                avPicture = null;
            }
            if (img_convert_ctx != null) {
                sws_freeContext(img_convert_ctx);
                img_convert_ctx = null;
            }

if (pic != null) {
                pic = null;
            }
            if (apic != null) {
                apic = null;
            }
        }catch (Exception e){
        }
        try {
            // Discards any packets still queued so a later start does not decode stale data.
            basket.clear();
        }catch (Exception e){

        }
    }


    /**
     * Rebuilds the decoder for HEVC and returns initAV's result; avPicture and the scaler are
     * recreated empty, so setAvCodecContextWH has to be called again before frames are converted.
     */
    public boolean changeAV_265()
    {
        try {
            FreeAV();

            return initAV(true);

        }catch (Exception e){
        }

        return false;
    }


    /**
     * Needs a successful initAV because it dereferences c; for 1280x720 the codec, the RGB24
     * buffer and the scaler all become 1280x720.
     */
    public void setAvCodecContextWH(int w, int h)
    {
        HW_w = w;
        HW_h = h;

        c.width(w);
        c.height(h);
        outputWidth = c.width();
        outputHeight = c.height();

        setupScaler();

    }



    /**
     * Frees the old RGB buffer and scaler first so a size change does not leave the previous
     * allocations behind, then builds both for outputWidth by outputHeight.
     */
    private void  setupScaler() {
        try {
            if (avPicture != null)
                avpicture_free(avPicture);


            if (img_convert_ctx != null)
                sws_freeContext(img_convert_ctx);


            avpicture_alloc(avPicture, AV_PIX_FMT_RGB24, outputWidth, outputHeight);

            // Setup scaler
            img_convert_ctx = sws_getContext(
                    c.width(),
                    c.height(),
                    AV_PIX_FMT_YUV420P,
                    outputWidth,
                    outputHeight,
                    AV_PIX_FMT_RGB24,
                    SWS_FAST_BILINEAR,
                    null,
                    null,
                    (double[]) null);
        }catch (Exception e){


        }

    }

    /**
     * Only enqueues and returns; decoding happens on the worker thread, which this first call
     * starts, so m_running must already be true or the worker exits at once and frees everything.
     */
    public void setFreamDate(byte[] data,int size,String[] changeDate)
    {
        try {
            //TODO 너무 빠름 딜레이 넣기위해 thrad 생성함.
            ArrayList<Object> tmp = new ArrayList<Object>();
            tmp.add(data);
            tmp.add(size);
            tmp.add(changeDate);

            // The queue has no capacity bound, so put does not wait here.
            basket.put(tmp);

            if(!isStart){
                isStart = true;

                thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while(m_running)
                        {
                            try {
                                // poll returns null at once on an empty queue, so the loop keeps
                                // spinning until a packet arrives or m_running turns false.
                                getList = basket.poll();
                                if(getList == null){
                                    continue;
                                }
                                if(m_running){
                                    // In live view each decoded packet clears the status text.
                                    if(m_MainActivity != null)
                                        setStatusText("");
                                    UpdateFrame((byte[]) getList.get(0),(int) getList.get(1));
                                }

                                if( framerate> 0) {

                                    if(handler != null) {
                                        String []date = (String[]) getList.get(2);
                                        Message sendMsg = new Message();
//TODO 플레이백 처리
                                        if(Util.isPlayEnd(date[0],Util.DateToDateDK2(date[1]),false)){
                                            Message msg = new Message();
                                            msg.what = 11;
                                            handler.sendMessage(msg);
                                        }else if(Util.compare(date[0],oldCurrDate)){
                                            sendMsg.what = 10;
                                            sendMsg.obj = date;
                                            handler.sendMessage(sendMsg);

                                            oldCurrDate = date[0];
                                        }
                                    }


                                    if( frameUpdateLastTime > 0 && framerate > 0) {

                                        // With framerate 25 the target is 1000 / 25 = 40 ms
                                        // (integer division); if 30 ms passed since the last frame
                                        // the balance grows by 10 and the thread sleeps 10 ms, if
                                        // 60 ms passed the -20 is carried to shorten the next
                                        // sleep.
                                        tmpDelayTime += Math.round(1000 / framerate) - ( new Date().getTime()-frameUpdateLastTime);
                                        if(tmpDelayTime > 0 ) {
                                            Thread.sleep(tmpDelayTime);
                                            tmpDelayTime = 0;
                                        } else  if(tmpDelayTime < -1000 ) {
                                            tmpDelayTime = 0;
                                        }

                                    }
                                    // Stamped after any sleep, so the next interval is measured
                                    // from when this frame finished.
                                    frameUpdateLastTime = new Date().getTime();
                                }

                            }catch (Exception e){

                            }
                        }
                        Log.d("TAG\u00a020200423","FreeAV");
                        FreeAV();
                    }

                });

                thread.start();
            }

        }catch (Exception e){
            Log.d("TAGQueue", "thread set err ch ="+channel );
        }
    }


    /**
     * Feeds the packet to avcodec_decode_video2 repeatedly, moving the data pointer past the bytes
     * each call consumed; for size 5000 and a first call consuming 3000, offset becomes 3000 and
     * size 2000.
     */
    public void UpdateFrame(byte[] data,int size)
    {

        try {
            BytePointer avpkt = new BytePointer(data);

            AVPacket packet = new AVPacket();

            int len;
            int offset = 0;

            int receivedPicture[] = {0};

            av_init_packet(packet);
            packet.data(avpkt);
            packet.size(size);
            while (packet.size() > 0 &&  m_running) {
                len = avcodec_decode_video2(c, picture, receivedPicture, packet);

                // stop on decode error or when no bytes were consumed
                if (len <= 0 || !m_running) {

                    break;

                }

                offset += len;
                packet.size(packet.size() - len);
                packet.data(avpkt.position(offset));
            }

            // Only the flag from the last decode call is checked, so one completed frame per
            // packet is shown.
            if (receivedPicture[0] > 0 && m_running ) {

                    Bitmap buff = convertFrameToRGBBitmap();





                    // Rechecked because conversion takes time and a stop may arrive meanwhile.
                    if(m_running) {
                    if(isPB) m_PBActivity.refreshImage(buff,true, mViewIdx);
                    else m_MainActivity.refreshImage(mViewIdx, buff);
                }
            } else
            {
                Log.d("TAG", "GG ~~~~~ frameFinished[0]  = "+receivedPicture[0] );
            }

            System.gc();
        }catch (Exception e){
            Log.d("TAG", "UpdateFrame err"  );
        }
    }

    public void setFramerate(int framerate){
        this.framerate = framerate;
    }
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     * Converts rows 0 to h of the decoded YUV frame into avPicture, copies linesize(0) * h bytes
     * of the first plane and turns them into a Bitmap; returns null if any step throws.
     */
    Bitmap convertFrameToRGBBitmap() {
        Bitmap bitmap = null;

        try {
            int w = c.width();
            int h = c.height();

            int lineBytes;

            sws_scale(img_convert_ctx, pic, picture.linesize(), 0, h, apic, avPicture.linesize());

            lineBytes = avPicture.linesize(0) * h;

            byte[] pixels = new byte[lineBytes];
            avPicture.data(0).get(pixels, 0, pixels.length);
            bitmap = new MyBitmap().createMyBitmap(pixels,w, h);



        } catch (Exception e) {
            System.gc();
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * Packs RGB24 bytes into opaque ARGB_8888 ints for Bitmap.createBitmap, which receives width
     * as the row stride.
     */
    private class MyBitmap {

        public Bitmap createMyBitmap(byte[] datas,int intWidth, int intHeight)
        {
            int[] colors = convertByteToColor(datas);
            Bitmap bitmap = null;
            // Empty input gives null colors, and the null Bitmap then reaches the caller
            // unchanged.
            if(colors == null){
                return bitmap;
            }
            try {
                bitmap = Bitmap.createBitmap(colors, 0,  intWidth, intWidth, intHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
            }

            return bitmap;
        }

        /**
         * Seven bytes give size % 3 = 1, so three ints: two from bytes 0 to 5 and a last one of
         * opaque black (0xFF000000); the leftover byte is not read.
         */
        public int[] convertByteToColor(byte[] data) {
            int size = data.length;

            if (size == 0) {
                return null;
            }

            // ARGB pixel 3byte (RGB) + (A)
            int plus = 0;
            if (size % 3 != 0) {
                plus = 1;
            }

            int[] color = new int[(size / 3) + plus];

            int R, G, B;

            if (plus == 1) {
                for (int i = 0; i < color.length - 1; i++) {
                    R = convertByteToInt(data[i * 3]);
                    G = convertByteToInt(data[i * 3 + 1]);
                    B = convertByteToInt(data[i * 3 + 2]);
                    // For R = 0x10, G = 0x20, B = 0x30 this gives 0xFF102030.
                    color[i] = (255 << 24) | (R << 16) | (G << 8) | B;
                }
                color[color.length - 1] = (255 << 24);
            } else {
                for (int i = 0; i < color.length; i++) {
                    R = convertByteToInt(data[i * 3]);
                    G = convertByteToInt(data[i * 3 + 1]);
                    B = convertByteToInt(data[i * 3 + 2]);
                    color[i] = (255 << 24) | (R << 16) | (G << 8) | B;
                }
            }

            return color;
        }


        /**
         * Returns the unsigned value 0 to 255 of a byte: -1 gives high nibble 15 and low nibble
         * 15, so 15 * 16 + 15 = 255.
         */
        public int convertByteToInt(byte data) {

            int heightBit = (data >> 4) & 0x0F;
            int lowBit = 0x0F & data;

            return heightBit * 16 + lowBit;
        }
    }

    /**
     * Updates the view's status text on the UI thread; the no-network and unresolved-host messages
     * also switch the image to the black highlight background.
     */
    public void setStatusText(final String statusText) {
        final TextView statusTextView = m_MainActivity.getStatusText(mViewIdx);
        final ImageView currImageView = m_MainActivity.getCrrImageView(mViewIdx);

        if(m_MainActivity != null) {

            m_MainActivity.runOnUiThread(new Runnable() {
                // Resolved when the Runnable is built, before it is posted to the UI thread.
                String strNoNetWork = m_MainActivity.getResources().getString(R.string.Status_Network_no_connect);
                String strUnknownHost  = m_MainActivity.getResources().getString(R.string.Status_hostIsUnresolved);

                @Override
                public void run() {
                    try {
                        if (statusText != null && statusTextView != null) {
                            statusTextView.setText(statusText);

                            if (statusText.equals(strNoNetWork) || statusText.equals(strUnknownHost)) {
                                currImageView.setImageDrawable(m_MainActivity.getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            });
        }
    }

}
