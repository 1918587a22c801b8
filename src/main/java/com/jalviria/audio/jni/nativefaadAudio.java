/*
 * Wraps FFmpeg's AAC decoder through its javacpp bindings. nativeAACInit checks the first frame
 * for an ADTS sync word, then allocates and opens a codec context, a packet and a frame.
 * nativeAACDecode sends one AAC frame per call and drains every frame the decoder returns.
 * writeFrame converts each decoded frame into interleaved 16-bit little-endian stereo. The three
 * native objects are fields reused across calls: decoding yields nothing until init succeeds, and
 * after nativeAACClose nulls them, decode returns empty arrays again.
 */
package com.jalviria.audio.jni;

import android.util.Log;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;

import java.io.ByteArrayOutputStream;

/**
 * AAC decoder of the GK vehicle playback audio, over FFmpeg's AAC decoder (javacv). Input: AAC
 * frames with their ADTS headers; output: 16-bit little-endian PCM, two interleaved channels (a
 * mono stream is doubled), at the stream's sample rate.
 */
public class nativefaadAudio {

	private static final String TAG = "nativefaadAudio";
	private static final int OUT_CHANNELS = 2;

	private AVCodecContext codecContext = null;
	private AVPacket packet = null;
	private AVFrame frame = null;

	public nativefaadAudio() {
	}

	/**
	 * Opens the decoder; the first frame is only checked for an ADTS header. 0 on success, below 0
	 * on failure.
	 */
	public int nativeAACInit(byte[] firstFrame, int len) {
		try {
			// Seven bytes is the minimum ADTS header, and the first 12 bits must all be set (the
			// ADTS sync word); the frame is only inspected here and is never sent to the decoder.
			if (firstFrame == null || len < 7 || (firstFrame[0] & 0xFF) != 0xFF || (firstFrame[1] & 0xF0) != 0xF0) {
				Log.i(TAG, "no ADTS header");
				return -1;
			}
			// Negative results tell the steps apart: -1 no ADTS header, -2 no AAC decoder, -3
			// allocation failed, -4 open failed, -5 any exception.
			AVCodec codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_AAC);
			if (codec == null)
				return -2;
			codecContext = avcodec.avcodec_alloc_context3(codec);
			if (codecContext == null)
				return -3;
			if (avcodec.avcodec_open2(codecContext, codec, (PointerPointer) null) < 0)
				return -4;
			packet = avcodec.av_packet_alloc();
			frame = avutil.av_frame_alloc();
			return 0;
		} catch (Throwable e) {
			Log.e(TAG, "nativeAACInit:" + e.getMessage());
			return -5;
		}
	}

	/** Decodes one AAC frame; the PCM bytes, empty while the decoder needs more input. */
	public byte[] nativeAACDecode(byte[] data, int len) {
		// A null context means init has not succeeded or close has run, so nothing is decoded.
		if (codecContext == null || data == null || len <= 0)
			return new byte[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// FFmpeg requires AV_INPUT_BUFFER_PADDING_SIZE extra bytes after packet data, because its
		// bitstream readers may read past the end.
		BytePointer input = new BytePointer(len + avcodec.AV_INPUT_BUFFER_PADDING_SIZE);
		try {
			input.put(data, 0, len);
			packet.data(input);
			packet.size(len);
			if (avcodec.avcodec_send_packet(codecContext, packet) < 0)
				return new byte[0];
			// avcodec_receive_frame returns a negative code once the decoder needs more input, so
			// the loop drains every frame produced by this packet and leaves out empty when there
			// are none.
			while (avcodec.avcodec_receive_frame(codecContext, frame) >= 0) {
				writeFrame(out);
			}
		} catch (Throwable e) {
			Log.e(TAG, "nativeAACDecode:" + e.getMessage());
		} finally {
			// The packet only borrowed the native buffer, so it is detached before input is closed
			// and never points at freed memory.
			packet.data(null);
			packet.size(0);
			input.close();
		}
		return out.toByteArray();
	}

	private void writeFrame(ByteArrayOutputStream out) {
		int samples = frame.nb_samples();
		int channels = Math.max(1, frame.channels());
		int format = frame.format();
		// Only FLTP and S16P count as planar, and only FLTP and FLT as float; any other format is
		// read as interleaved 16-bit.
		boolean planar = format == avutil.AV_SAMPLE_FMT_FLTP || format == avutil.AV_SAMPLE_FMT_S16P;
		boolean isFloat = format == avutil.AV_SAMPLE_FMT_FLTP || format == avutil.AV_SAMPLE_FMT_FLT;
		int bytesPerSample = isFloat ? 4 : 2;
		byte[][] planes = new byte[planar ? channels : 1][];
		for (int p = 0; p < planes.length; p++) {
			// For example, a 1024-sample FLTP stereo frame gives two planes of 4096 bytes, while
			// interleaved S16 stereo gives one array of 1024*2*2 = 4096 bytes.
			int planeBytes = samples * bytesPerSample * (planar ? 1 : channels);
			planes[p] = new byte[planeBytes];
			frame.data(p).get(planes[p], 0, planeBytes);
		}
		byte[] pcm = new byte[samples * OUT_CHANNELS * 2];
		int pos = 0;
		for (int s = 0; s < samples; s++) {
			for (int c = 0; c < OUT_CHANNELS; c++) {
				// With mono, channels - 1 is 0, so both outputs read channel 0 and the stream is
				// doubled; beyond two channels, only the first two are used.
				int ch = Math.min(c, channels - 1);
				byte[] plane = planes[planar ? ch : 0];
				// Interleaved example: S16 stereo, sample 3, channel 1 gives (3*2+1)*2 = byte 14.
				int idx = (planar ? s : s * channels + ch) * bytesPerSample;
				short value;
				if (isFloat) {
					int bits = (plane[idx] & 0xFF) | ((plane[idx + 1] & 0xFF) << 8) | ((plane[idx + 2] & 0xFF) << 16) | ((plane[idx + 3] & 0xFF) << 24);
					float f = Float.intBitsToFloat(bits);
					// The float is clamped to [-1, 1] and scaled by 32767, and the cast truncates
					// toward zero, so 0.5 becomes 16383.
					if (f > 1.0f)
						f = 1.0f;
					if (f < -1.0f)
						f = -1.0f;
					value = (short) (f * 32767);
				} else {
					// The low byte is masked to unsigned, and the high byte keeps its sign so
					// negative samples survive.
					value = (short) ((plane[idx] & 0xFF) | (plane[idx + 1] << 8));
				}
				pcm[pos++] = (byte) (value & 0xFF);
				pcm[pos++] = (byte) ((value >> 8) & 0xFF);
			}
		}
		out.write(pcm, 0, pcm.length);
	}

	public void nativeAACClose() {
		try {
			if (frame != null)
				avutil.av_frame_free(frame);
			if (packet != null)
				avcodec.av_packet_free(packet);
			if (codecContext != null)
				avcodec.avcodec_free_context(codecContext);
		} catch (Throwable e) {
			Log.e(TAG, "nativeAACClose:" + e.getMessage());
		}
		// The fields are nulled even if a free call throws, so a second close is harmless and
		// decode then returns empty arrays.
		frame = null;
		packet = null;
		codecContext = null;
	}
}
