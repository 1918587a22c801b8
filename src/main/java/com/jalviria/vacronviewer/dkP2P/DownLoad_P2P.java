/*
 * Records a device's playback stream to an MP4 file. initAV opens an FFmpeg H.264 or HEVC decoder.
 * createRecorder opens an FFmpegFrameRecorder and sizes the colour converter through
 * setAvCodecContextWH; that call does nothing while codecContext is null, so initAV has to run
 * first. Each UpdateFrame decodes one packet into the shared picture, converts it from YUV420P to
 * RGB24 in avPicture, wraps the result in a Bitmap and records it as a video frame. setAudioDate
 * decodes G.711 µ-law bytes to 16-bit PCM for the same recorder. stopDown finalises the file and
 * frees every native object.
 */
package com.jalviria.vacronviewer.dkP2P;

import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.audio.G711UCodec;
import com.jalviria.vacronviewer.jni.H264Util;

import java.io.File;
import java.nio.ShortBuffer;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avcodec.AVPicture;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.global.swscale;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 *  錄影存檔
 */
public class DownLoad_P2P {
    /**
     * Prefix of the output file name, given at construction; channel and suffix are appended in
     * createRecorder.
     */
    private String saveFileNameLead;
    AVCodecContext codecContext = null;
    AVFrame picture = null;
    PointerPointer srcPointers = null;
    PointerPointer dstPointers = null;
    PointerPointer options = null;
    AVCodec codec = null;
    private FFmpegFrameRecorder recorder;
    private AudioRecord audioRecord;
    /**
     * Size of the RGB output; copied from codecContext, so the scaler converts colour without
     * resizing.
     */
    private int outputWidth , outputHeight ;
    private int framerate = 23;
    /**
     * Used by createRecorder as the audio sample rate, not a video bitrate.
     */
    private int bitrate = 8000;
    /**
     * Zero-based channel, shown one-based in the file name; the default -1 gives "_ch0".
     */
    private int mCH = -1;
    private boolean isH265 = false ;
    /**
     * Created on the first setAudioDate call and dropped by stopDown.
     */
    private G711UCodec g711u = null;
    public DownLoad_P2P(String  DownLoadStartTime){
        saveFileNameLead = DownLoadStartTime;
    };

    public  void setCH(int CH){
        mCH = CH;
    }

    public  void setFramerate(int fr){
        framerate = fr;
    }
    public  void setBitrate(int Vbt){
        bitrate = Vbt;
    }
    /**
     * 建立一個 ffmpeg 的錄張減存檔
     * @param w 影像寬度
     * @param h 影像高度
     * @param fr 影像 FrameRate
     * @param isH265 影像是 H264 0r H265
     * @return 是否建立成功
     */
    public boolean createRecorder(int w, int h , int fr , boolean isH265)
    {

        try {
            setAvCodecContextWH(w, h);
            // Keeps the frame rate within 5..30: 60 becomes 25, 0 becomes 15, and 12 stays 12.
            if (fr > 30)
                fr = 25;
            if (fr < 5)
                fr = 15;
            String path;
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/VacronViewer/videos";
            // On SDK levels above 29 the videos go under the public DCIM directory instead of the
            // external storage root.
            if(Build.VERSION.SDK_INT > 29)
            {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + "/VacronViewer/videos";
            }
            // With prefix P and mCH 0 this gives "P_ch1_D", saved as
            // ".../VacronViewer/videos/P_ch1_D.mp4".
            String VideoFileName = saveFileNameLead + "_ch"+String.valueOf(mCH+1)+"_D";

            File audioFile = new File(path);
            // mkdirs also creates any missing parent directories.
            if (!audioFile.exists())
                audioFile.mkdirs();
            String fileName = VideoFileName;
            String strFileName = path+"/" + fileName + ".mp4";
            File FilefileName = new File(strFileName);

            // The recorder gets the same w and h as the decoder and scaler, so the Bitmaps passed
            // to record match the video size.
            recorder = new FFmpegFrameRecorder(FilefileName, w, h);
            if(isH265)
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_HEVC);
            else
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
            recorder.setFormat("mp4");
            recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
            recorder.setFrameRate(fr);
            recorder.setVideoOption("preset", "ultrafast"); // 設置為ultrafast：最低的壓縮率，最高的視頻質量
            /*  AutioCode	AAC
                Audio Channel	1 */
            recorder.setAudioChannels(1);
            // The bitrate field (8000 unless setBitrate changed it) becomes the sample rate, so
            // each PCM short from setAudioDate counts as one sample at that rate.
            recorder.setSampleRate(bitrate);
            recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
            // Any exception from here or above returns false. The recorder field is then released
            // and cleared.
            recorder.start();
            return true;

        }catch (Exception e){
            Log.e("TAG", "createRecorder failed", e);
            if (recorder != null) {
                try {
                    recorder.release();
                } catch (Exception ignored) {
                }
                recorder = null;
            }
        }
        return  false;
    }

    /*  初始化  H264 , H265 影像解碼器 */
    public boolean  initAV(boolean isH265)
    {

       /* 初始化　
       AV_CODEC_ID_H264 28
       AV_CODEC_ID_HEVC 174  */
        avcodec.avcodec_register_all();
        if(isH265)
            codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_HEVC);  //hevc
        else
            codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);
        if(codec == null){
            return false;
        }else{
            codecContext = avcodec.avcodec_alloc_context3(codec);
            if(codecContext == null)
                return false;
            // Decoders that support truncated input get the flag, so a packet may end partway
            // through a frame.
            if ((codec.capabilities() & avcodec.AV_CODEC_CAP_TRUNCATED) != 0) {
                codecContext.flags(codecContext.flags() | avcodec.AV_CODEC_FLAG_TRUNCATED); // we do not send complete frames
            }

            // options is still null here, so the decoder opens with default settings.
            if (avcodec.avcodec_open2(codecContext, codec, options) < 0) {
                return false;
            }else{
                // The size is set after opening and stays 352x288 until setAvCodecContextWH writes
                // the real stream size.
                codecContext.pix_fmt(avutil.AV_PIX_FMT_YUV420P);
                codecContext.width(352);
                codecContext.height(288);

                // picture receives decoded YUV frames. avPicture gets its RGB buffer only later,
                // in setupScaler.
                picture = avutil.av_frame_alloc();
                avPicture = new AVPicture();
                if (picture == null)
                    return false;
                // Both frames are wrapped as pointer arrays in the form sws_scale takes for its
                // source and destination.
                srcPointers = new PointerPointer(picture);

                dstPointers = new PointerPointer(avPicture);
            }
        }

        return true;
    }

    /*
        根據通訊取得的 影像 w , h 設定  AVCodecContext
   */
    void setAvCodecContextWH(int w , int h)
    {
        try{
            if(codecContext != null)
            {
                // Writes the stream size into the decoder context and the output size, then
                // rebuilds the scaler. Any exception is swallowed and leaves the previous state in
                // place.
                codecContext.width(w);
                codecContext.height(h);
                outputWidth = codecContext.width();
                outputHeight  = codecContext.height();
                setupScaler();
            }
        }catch (Exception e){

        }
    }

    private SwsContext img_convert_ctx = null;
    AVPicture avPicture = null;

    private void setupScaler() {
        // Frees the previous RGB buffer and converter first, so a second call for a new size
        // replaces them instead of keeping them.
        if (avPicture != null) {
            avcodec.avpicture_free(avPicture);
        }
        if (img_convert_ctx != null) {
            swscale.sws_freeContext(img_convert_ctx);
        }
        // RGB24 uses 3 bytes per pixel, so a 640x480 output needs at least 921600 bytes.
        avcodec.avpicture_alloc(avPicture,
                avutil.AV_PIX_FMT_RGB24,
                outputWidth, outputHeight);
        // Source and destination sizes are equal, so the context only converts YUV420P to RGB24.
        img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(),
                avutil.AV_PIX_FMT_YUV420P, outputWidth, outputHeight,
                avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[])null);
    }

    /** The picture size an H.264 SPS gives, less its cropping (frame or field coding, any chroma format): {width, height}. */
    public static int[] pictureSize(SeqParameterSet sps) {
        // Worked case: width minus1 = 119 gives 120 × 16 = 1920. Height minus1 = 67 with
        // frame_mbs_only gives 68 × 16 = 1088. With 4:2:0 chroma, where the shift is 1, a bottom
        // crop of 4 removes 4 << 1 = 8 rows, leaving 1080. Field coding (fieldMul 2) doubles both
        // the map units and the vertical crop.
        int fieldMul = sps.frame_mbs_only_flag ? 1 : 2;
        int w = (sps.pic_width_in_mbs_minus1 + 1) << 4;
        int h = ((sps.pic_height_in_map_units_minus1 + 1) * fieldMul) << 4;
        if (sps.frame_cropping_flag) {
            w -= (sps.frame_crop_left_offset + sps.frame_crop_right_offset) << sps.chroma_format_idc.compWidth[1];
            h -= ((sps.frame_crop_top_offset + sps.frame_crop_bottom_offset) * fieldMul) << sps.chroma_format_idc.compHeight[1];
        }
        return new int[]{w, h};
    }

    /**
     * Only the first maxlength bytes of data form the packet.
     */
    public void UpdateFrame(byte[] data ,int maxlength){
        // stopDown freed the decoder: frames that still arrive after it are dropped.
        if (codecContext == null)
            return;
        BytePointer bytePointer = new BytePointer(data);
        AVPacket avPacket = new AVPacket();

        avcodec.av_init_packet(avPacket);
        avPacket.data(bytePointer);
        int size = maxlength;
        avPacket.size(size);

        int[] got_picture_ptr = new int[1];
        got_picture_ptr[0] = 0;
        {
            int len = 0;
            int offset = 0;
            // Feeds the packet until the decoder has consumed it all. For example, with 5000
            // bytes, a return of 3000 moves the data pointer to offset 3000 and leaves 2000 bytes.
            // A return of 0 or less ends the loop and drops the rest of the packet.
            while (avPacket.size() > 0) {
                len = avcodec.avcodec_decode_video2(codecContext,
                        picture, got_picture_ptr, avPacket);
                if (len <= 0)
                    break;
                offset += len;
                avPacket.size(avPacket.size() - len);
                avPacket.data(bytePointer.position(offset));
            }
        }

        // Conversion runs only when the decoder reported a picture for this packet.
        if (got_picture_ptr[0] == 0)
            return;
        // got_picture_ptr reflects only the last decode call in the loop.
        Bitmap map = convertFrameToRGBBitmap();
        if (map != null) {
            try {
                // Any exception while converting or recording is ignored; that frame is lost and
                // later frames still get processed.
                Frame frame = new AndroidFrameConverter().convert(map);
                recorder.record(frame);
            } catch (Exception e) {
            } finally {
            }
        }
    }

    private Bitmap convertFrameToRGBBitmap() {
        Bitmap rgbBitmap = null;
        try {
            // Converts all h rows of the decoded frame into the RGB buffer of avPicture.
            int w = codecContext.width(), h = codecContext.height();
            swscale.sws_scale(img_convert_ctx,        //定义转换上下文
                    srcPointers,        //输入图像的每个颜色通道
                    picture.linesize(),        //输入图像的每个颜色通道跨度，也就是每个通道的行字节数
                    0,        //开始位置  0
                    h,        //处理多少行
                    dstPointers,   //输出图像的每个颜色通道
                    avPicture.linesize()//输出图像的每个颜色通道跨度，也就是每个通道的行字节数
            );

            // Copies the first plane, linesize(0) bytes for each of h rows. For example, 352x288
            // with unpadded 1056-byte rows gives 304128 bytes.
            int bufferSize = avPicture.linesize(0) * h;
            byte[] RGB = new byte[bufferSize];
            avPicture.data(0).get(RGB, 0, RGB.length);

            // Returns null when the JNI conversion gives no colours or Bitmap creation fails. The
            // caller then records nothing for that frame.
            rgbBitmap = new MyBitmap().createMyBitmap(RGB, w, h);


        } catch (Exception e) {
            e.getStackTrace();
        } finally {

        }
        return rgbBitmap;
    }
    /**
     * Turns packed RGB24 bytes into the opaque ARGB ints that Bitmap.createBitmap takes.
     */
    private class MyBitmap{
        /**
         * Makes one colour per 3 bytes. One or two leftover bytes become a single opaque black
         * pixel: 7 bytes give 3 colours, the last one black. An empty array returns null.
         */
        public int[] convertByteToColor(byte[] data){
            int size = data.length;
            if(size == 0){
                return null;
            }

            int arg = 0;
            if(size % 3 != 0){
                arg = 1;
            }

            //一般RGB字節數組的長度應該是3的倍數，
            //不排除有特殊情況，多餘的RGB數據用黑色0XFF000000填充
            int[] color = new int[size / 3 + arg];
            int red, green, blue;

            if(arg == 0){ //  正好是3的倍數
                for(int i = 0; i < color.length; ++i){
                    red   = convertByteToInt(data[i * 3]);
                    green = convertByteToInt(data[i * 3 + 1]);
                    blue  = convertByteToInt(data[i * 3 + 2]);

                    //獲取RGB分量值通過按位或生成int的像素值
                    color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
                }
            }else{ //  不是3的倍數  有多餘數據1-2個byte
                for(int i = 0; i < color.length - 1; ++i){
                    red   = convertByteToInt(data[i * 3]);
                    green = convertByteToInt(data[i * 3 + 1]);
                    blue  = convertByteToInt(data[i * 3 + 2]);

                    color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
                }

                //最後一個像素值用黑色填充
                color[color.length - 1] = 0xFF000000 ;
            }

            return color;
        }

        /**
         * The stride equals width, so colors must hold at least width × height entries. If the
         * call fails, the exception is logged and null is returned.
         */
        public Bitmap createMyBitmap(byte[] data, int width, int height){
            int[] colors = new  H264Util().jniconvertByteToColor(data );
            if(colors == null){
                return null;
            }

            Bitmap bmp = null;
            try{
                bmp = Bitmap.createBitmap(
                        colors/*红绿蓝数组*/,
                        0/*偏移量*/, width/*步长*/,
                        width,height/*生成位图的宽高*/,
                        Bitmap.Config.ARGB_8888
                );

            }catch(Exception e){
                Log.e("TAG",String.valueOf(e.getMessage()));
            }

            return bmp;
        }

        /**
         * Reads the byte as unsigned: (byte)0xF0 is -16, which yields high nibble 15 and low
         * nibble 0, so 240.
         */
        public int convertByteToInt(byte data){
            int heightBit = (data >> 4) & 0x0F;
            int lowBit = 0x0F & data;
            return heightBit * 16 + lowBit;
        }
    }
    /*
           p2p 隧道的 音頻  (G711U) , 解碼成 PCM 後 塞在 ffmpeg  Muxer (audio buffer)
            */
    public void setAudioDate(byte [] date , int MaxLength){

        if(g711u == null) {
            g711u = new G711UCodec();
        }
        if(g711u != null && recorder != null){
            try{
                short[] pcm = new short[MaxLength];
                g711u.decode(pcm ,  date, MaxLength , 0);
                ShortBuffer samples = ShortBuffer.wrap(pcm, 0, pcm.length);
                recorder.recordSamples(samples);
            }catch (Exception e){
                Log.d("TAG"," H265 G711U.decode Err");
            }
        }

    }

/**
 * Returns true in every case. Recorder stop and release errors are only logged, and the native
 * decoder and scaler objects are freed afterwards either way.
 */
public boolean stopDown() {
        if (g711u != null) {
            g711u = null ;
        }
        if (recorder != null) {
            try {
                // stop comes before release, so the MP4 is finalised before the recorder's
                // resources are freed.
                recorder.stop();
                recorder.release();
            }catch (Exception e){
                Log.d("TAG"," H265 recorder.stop()/release() Err");
            }
        }
        if (img_convert_ctx != null) {
            swscale.sws_freeContext(img_convert_ctx);
            img_convert_ctx = null;
        }
        if (avPicture != null) {
            avcodec.avpicture_free(avPicture);
            avPicture = null;
        }
        if (picture != null) {
            avutil.av_frame_free(picture);
            picture = null;
        }
        // Freeing the context last and nulling it makes later UpdateFrame calls return at once.
        if (codecContext != null) {
            avcodec.avcodec_free_context(codecContext);
            codecContext = null;
        }
        return true;
    }
}
