/*
 * Wraps an Android MediaCodec video decoder that renders directly to the Surface of the
 * SurfaceHolder passed in. A caller builds the codec with createDecoder (H.264) or
 * createDecoderH265 (HEVC), pushes one encoded buffer per call through doDecode or doDecode_PB,
 * and finishes with release. Each decode method checks mCodec first, so a call before creation or
 * after release only logs and returns false. Decoded frames are never copied out: releasing an
 * output buffer with render set to true sends it to the surface.
 */
package com.jalviria.vacronviewer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class MediaDecoder {

    //超时时间
    int timeout = 5000;

    private MediaCodec mCodec = null;
    private MediaFormat mFormat = null;
    private Surface     mSurface = null; 
    private SurfaceHolder holder = null;
    private ByteBuffer[] mCodecInputBuffers = null;
    private ByteBuffer[] mCodecOutputBuffers = null;
    private MediaCodec.BufferInfo mInfo = null;
    private byte[] outData = null ; 
    private int sWidth = 0;
    private int sHeight = 0;
    private int vWidth = 0;
    private int vHeight = 0;

    /**
     * The surface is captured here and given to configure later, so decoding draws to the surface
     * the holder had at construction time.
     */
    public MediaDecoder(SurfaceHolder _holder , int _w , int _h ) {
        holder = _holder ; 
        mSurface = _holder.getSurface();
        holder.setSizeFromLayout();
        sWidth = _w ;
        sHeight = _h;
    }
    
    public MediaDecoder(SurfaceHolder _holder , VacronViewerPlayBack tmpVacronViewerPlayBack, int _w , int _h ) {
    	holder = _holder ;
    	mSurface = _holder.getSurface();
    	holder.setSizeFromLayout();
    	sWidth = _w ;
    	sHeight = _h;
    }

    /**
     * Returns true only if creation, configure and start all succeed; any exception is printed and
     * false is returned.
     */
    public boolean createDecoder(int w , int h) {
        vWidth = w;
        vHeight = h;

        Log.i("TAG","createDecoder-- sWidth:"+sWidth+",sHeight:"+sHeight);
        Log.i("TAG","createDecoder-- vWidth:"+vWidth+",vHeight:"+vHeight);
        boolean result = false;
        try {
            mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);
            mInfo = new MediaCodec.BufferInfo() ; 
            mCodec.configure(mFormat,  mSurface,null, 0);
            mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mCodec.start();
            result = true;
        }
        catch (Exception e) {
        	e.printStackTrace();
        }

        return result;
    }
    
    public boolean createDecoderH265(int w , int h) {
        vWidth = w;
        vHeight = h;
        boolean result = false;
        try {
            mCodec = MediaCodec.createDecoderByType("video/hevc");
            mFormat = MediaFormat.createVideoFormat("video/hevc", w, h);
            mInfo = new MediaCodec.BufferInfo() ;
            mCodec.configure(mFormat,  mSurface,null, 0);
            mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mCodec.start();
            result = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    
    /**
     * Queues one buffer, then renders every frame that is ready. If the first 10 ms input wait
     * fails, the loop waits again with timeout and uses that index on its second pass; if both
     * waits fail, nothing is queued and false is returned. Output gets one wait plus up to three
     * retries, about 20 ms at most, before draining. True means at least one frame was rendered.
     */
    public boolean doDecode(byte[] data,  int length) {
        boolean result = false;
        if (mCodec != null) {
            mCodecInputBuffers = mCodec.getInputBuffers();
            int inIndex = mCodec.dequeueInputBuffer(10000);
            int outIndex  = -1 ;
            for (int _i =0 ; _i < 2 ;  _i++ ) {
                if (inIndex >= 0) {
                    ByteBuffer buffer = mCodecInputBuffers[inIndex];
                    buffer.clear() ; 
                    buffer.put(data);
                    mCodec.queueInputBuffer(inIndex, 0, length, System.currentTimeMillis(), 0);
                    outIndex = mCodec.dequeueOutputBuffer(mInfo, timeout);
                    if(outIndex < 0) { 
                        int i = 0 ; 
                        //当输出索引小于0时,尝试三次
                        while(i<3) {
                            outIndex = mCodec.dequeueOutputBuffer(mInfo, timeout);
                            if (outIndex >= 0 ) { 
                                break;
                            }
                            i++;
                        }
                       
                    }   
                    // Every negative result ends the drain, including format-change and
                    // buffer-change notices.
                    while (outIndex >= 0) { //>= 0为更新帧，< 0为丢弃
                        result = true;
                        mCodec.releaseOutputBuffer(outIndex, true);
                        outIndex = mCodec.dequeueOutputBuffer(mInfo, timeout);
                    }
                    break; 
                }
                else { 
                    inIndex = mCodec.dequeueInputBuffer(timeout);
                }
            }
        }
        else {
        	Log.i("TAG","mCodec is null");
        }

        return result;
    }
    
    /**
     * Makes one 10 ms input wait, then at most two 10 ms output waits, and renders at most one
     * frame per call, so extra frames come out on later calls. When no input slot is free, one
     * output wait still runs.
     */
    public boolean doDecode_PB(byte[] data, int length) {
        boolean result = false;
        ByteBuffer inputbuffer;
        int inIndex;
        int outputindex;
		if (mCodec != null) {
			//获取输入缓冲区
			mCodecInputBuffers = mCodec.getInputBuffers();
			//返回一个可用于填充数据的输入缓冲区索引
			inIndex = mCodec.dequeueInputBuffer(10000);
			if (inIndex >= 0) {
			    inputbuffer = mCodecInputBuffers[inIndex];
			    inputbuffer.clear(); 
			    inputbuffer.put(data);								    
			    if(length > 0) {
				    mCodec.queueInputBuffer(inIndex, 0, length, System.currentTimeMillis(), 0);
			    } else {
				    mCodec.queueInputBuffer(inIndex, 0, 0, System.currentTimeMillis(), 0);
			    }
			    outputindex = mCodec.dequeueOutputBuffer(mInfo, 10000);
			}else {
				outputindex = -1;
			}
			
			if (outputindex< 0) {
				outputindex = mCodec.dequeueOutputBuffer(mInfo, 10000);
			}
			if (outputindex >= 0) {
				mCodec.releaseOutputBuffer(outputindex, true);
			    result = true;
			}
		}else
		{
			Log.i("TAG", "mCodec is null");
		}
        
        return result;

    }
     
    /*
     * 抓图
     */
    public byte[] captureImage() {
        outData = null ; 
         
        return null ; 
    }

    /*
     * 释放资源
     */
    public void release() {
    	// Clears mCodec after stopping it, so decode calls return false until a create method runs
    	// again; errors are logged and swallowed.
    	try {
			if (mCodec != null) {
				mCodec.stop();
				mCodec.release();
				mCodec = null;
			}
		} catch (Exception e) {
			Log.d("TAG", "mCodec release err");
		}
    }
}
