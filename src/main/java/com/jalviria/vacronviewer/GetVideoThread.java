/*
 * Runs one live-view job per instance as a TimerTask: the constructor fixes a role, and run() does
 * a single LEX fetch, a device-list fetch or a GPS poll loop, or picks a protocol loop (HTTP
 * multipart, DVR48 binary, XM, vehicle relay, cloud P2P or TUTK) from the device type in
 * SettingsInfo. The socket loops connect, log in and read frames until a failure, then wait a
 * second and reconnect for as long as m_running holds; SetRunning(false) clears that flag and
 * closes the socket fields, so a read blocked in the worker ends with an exception. Decoded media
 * leaves through showJpeg or showVideoFrame, which choose the hardware MediaDecoder or the
 * AV_CtrlList software path (LEX pictures are decoded in place), and audio ends in writeAudio's
 * AudioTrack. For the protocol loops, run()'s finally block releases sockets, decoders and audio,
 * while the GPS and list roles publish results that callers poll through the getters.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import com.audio.G711;
import com.audio.G711ACodec;
import com.audio.G711UCodec;
import com.jalviria.audio.jni.nativefaadAudio;
import com.jalviria.vacronviewer.dkP2P.AV_CtrlList;
import com.jalviria.vacronviewer.util.DXAuthThread;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.json.JSONObject;

/**
 * Live-view TimerTask for every device type except DK over P2P and DR. One instance serves one
 * view slot; its role comes from the constructor used:
 * generic live (DVR48/AVTECH, IP camera, NVR family, DX/XM, TUTK UID), vehicle/cloud/WinNVR
 * live, LEX card (GetVideoThreadMotion's protocol, re-run every 100 ms), GPS polling, device
 * list fetch for DeviceList, and audio only. Video frames go to VacronViewerLive.refreshImage
 * (JPEG through BitmapFactory, H.264/H.265 through dkP2P.AV_CtrlList), or to a MediaDecoder on
 * the slot's SurfaceView in single view with hardware decoding.
 */
public class GetVideoThread extends TimerTask {

	/**
	 * Role set once by the constructor and switched on in run(); ROLE_VEHICLE and ROLE_AUDIO fall
	 * through to the device-type switch, so for them the type in SettingsInfo decides the
	 * protocol.
	 */
	private static final int ROLE_LIVE    = 0;
	private static final int ROLE_VEHICLE = 1;
	private static final int ROLE_LEX     = 2;
	private static final int ROLE_GPS     = 3;
	private static final int ROLE_AUDIO   = 4;
	private static final int ROLE_LIST    = 5;

	// DVR48 binary protocol, same header family as PTZControlThread (big-endian header)
	final static private int ProtocolVersion = 1;
	/**
	 * Command ids written in the second header field; VMS_FRAME is checked on every received frame
	 * header, and the two frame types are compared with the header's fourth field.
	 */
	final static private int VMS_LOGIN = 1;
	final static private int VMS_LIVE  = 2;
	final static private int VMS_FRAME = 3;
	final static private int DVR48_FRAME_JPEG = 1;
	final static private int DVR48_FRAME_H264 = 2;
	/**
	 * Shared by all instances; putDVR48Header hands out the current value and increments it for
	 * each request it builds.
	 */
	static private int TransactionNo = 0;

	// XM message ids
	private static final int XM_SYSINFO_REQ    = 1020;
	/**
	 * The claim goes out on the stream socket and the monitor request on the command socket, in
	 * that order, in runXM.
	 */
	private static final int XM_MONITOR_REQ    = 1410;
	private static final int XM_MONITOR_CLAIM  = 1413;

	// 3GAP / 3GTS
	static final String APP_PACKET_TAG = "3GAP";
	/**
	 * The tag and version form the first 8 bytes of every 3GAP request; the two text sizes are the
	 * fixed slot widths of account, password and ID fields, and APP_DevInfoInte is both the size
	 * field of the device-list request and the smallest GPS record runGPS accepts.
	 */
	static final String APP_PACKET_VERSION = "V105";
	static final int APP_SMALL_TXTSIZ = 32;
	static final int APP_LARGE_TXTSIZ = 64;
	static final int APP_DevInfoInte = 284;
	static final int APP_Client_QueryOnlineDeviceInfo = 0x82;
	static final int APP_Client_QueryServerMainInfo = 112;
	static final int APP_Server_ReplyResult = 0x8001;

	private int mRole;
	private VacronViewerLive m_LiveActivity = null;
	private SettingsInfo settingsInfo;
	private Handler mHandler = null;
	/**
	 * Slot index passed to refreshImage, AV_CtrlList and initSingleHWMediaDecoder, so every
	 * picture of this instance lands in the same view.
	 */
	private int mViewIdx;
	private int mCH;
	/**
	 * True for the sub-stream thread: it never tries hardware decoding and always asks for the
	 * sub-stream.
	 */
	private boolean mIsSubsidy = false;
	private String mVehicleID = "";

	/**
	 * Volatile because SetRunning writes it from the caller's thread while the worker loops read
	 * it; runLEX also clears it on a login failure or after one picture in frame mode.
	 */
	private volatile boolean m_running = true;
	/**
	 * When true, a live-role run first checks mCH against the selected channel count and stops
	 * with a status if it is out of range.
	 */
	private boolean m_bCheckChannelNumber = true;
	private boolean m_bFocusView = false;
	/**
	 * Set by the first P2P frame in UpdatFrame_IPCAM_P2P and reset after every cloud attempt, so
	 * isP2PConnect only reports a connection that is delivering frames.
	 */
	private volatile boolean m_bP2PConnect = false;
	/**
	 * Marks an audio-only instance: the loops then route audio to writeAudio and skip video;
	 * stopAudio clears it, after which writeAudio drops every sample.
	 */
	private boolean m_bOpenAudio = false;

	/**
	 * Kept in fields so SetRunning and reconnectWait can close them; closing a socket makes a
	 * blocked read on it throw, which ends the current loop pass.
	 */
	private volatile Socket mSocket = null;
	private volatile Socket mSocket2 = null;
	private volatile DatagramSocket m_ds = null;

	// status text and software decoding
	private AV_CtrlList mStatus = null;
	/**
	 * Resource id last shown; starting at -1 lets the first setStatus call, even setStatus(0),
	 * always reach the view.
	 */
	private int mStatusId = -1;
	/**
	 * Software decoder, built lazily in showVideoFrame; rebuilt when the codec switches between
	 * H.264 and H.265 or when the decoded size changes, and mAVSized stays false until probeSize
	 * has decoded one picture.
	 */
	private AV_CtrlList mAV = null;
	private boolean mAVIsH265 = false;
	private boolean mAVSized = false;
	/**
	 * mVideoW/mVideoH is the decoded size (from probeSize or the hardware start) used for
	 * size-change checks and the recorder; mStreamW/mStreamH is the size the transport announces.
	 */
	private int mVideoW = 0;
	private int mVideoH = 0;
	/**
	 * Defaults to 15 and is overwritten by transport headers (X-Framerate, the XM I-frame header
	 * or the 3GTS frame header); the recorder takes its frame rate from here.
	 */
	private int mFrameRate = 15;
	private int mStreamW = 0;
	private int mStreamH = 0;

	// hardware decoding (single view)
	private MediaDecoder mDecoder = null;
	/**
	 * Set once a size is known and hardware start has been attempted, so the attempt happens at
	 * most once per instance even when it fails.
	 */
	private boolean m_bHWTried = false;
	private boolean m_bHWDecoding = false;
	/**
	 * m_bHWShown is true after the first hardware-decoded frame since the last reconnect;
	 * m_bHWEverShown chooses between the first-time handler message and the one sent after a
	 * reconnect.
	 */
	private boolean m_bHWShown = false;
	private boolean m_bHWEverShown = false;
	private boolean mIsH265 = false;

	// audio
	private AudioTrack m_out_trk = null;
	/**
	 * Sample rate of the current AudioTrack; a frame with a different rate makes writeAudio
	 * rebuild the track.
	 */
	private int m_out_rate = 0;
	private G711UCodec G711U = null;
	private G711ACodec G711A = null;
	/**
	 * Created on the first AAC frame; once it exists, playVDVRAudio treats every later frame as
	 * AAC without checking the sync word.
	 */
	private nativefaadAudio faadAudio = null;

	// recording
	private FFmpegFrameRecorder recorder = null;
	/**
	 * Volatile so the flag set and cleared here is seen at once by whichever thread calls
	 * isRecording.
	 */
	private volatile boolean m_bRecording = false;

	// GPS and device lists
	private volatile Map<String, String[]> mGpsMap = new HashMap<String, String[]>();
	private volatile List<Map<String, String>> mDeviceList = new ArrayList<Map<String, String>>();
	/**
	 * Filled only by runDeviceList; bGetDeviceListEnd is set afterwards whether the fetch
	 * succeeded or not, so callers poll it before reading these lists.
	 */
	private final List<Map<String, String[]>> mWinNVRDeviceList = new ArrayList<Map<String, String[]>>();
	private final List<String> mCloudList = new ArrayList<String>();
	private volatile boolean bGetDeviceListEnd = false;

	// XM media reassembly
	private byte[] xmBuf = null;
	/**
	 * Number of XM media bytes held in xmBuf that do not yet form a whole frame; runXM resets it
	 * to 0 after each monitor start.
	 */
	private int xmLen = 0;

	/** Audio only (types 2, 4, 5, 6, 10, 13): plays the device audio of channel ch. */
	public GetVideoThread(int nViewIdx, int nCH, SettingsInfo settings, boolean openAudio) {
		// No activity or handler is stored, so showVideoFrame returns at once and setStatus does
		// nothing; with openAudio false m_running starts false and every loop exits without
		// connecting.
		mRole = ROLE_AUDIO;
		mViewIdx = nViewIdx;
		mCH = nCH;
		settingsInfo = settings;
		m_bOpenAudio = openAudio;
		m_running = openAudio;
		mVehicleID = settings.getVehicleID() == null ? "" : settings.getVehicleID();
	}

	/** LEX card (type 8): each timer run fetches frames as GetVideoThreadMotion does. */
	public GetVideoThread(VacronViewerLive activity, int nViewIdx, int nCH, SettingsInfo settings, int nType) {
		// initLive creates the status view; run() calls runLEX on each timer tick while m_running
		// holds.
		mRole = ROLE_LEX;
		initLive(activity, nViewIdx, nCH, settings, null);
	}

	/** Vehicle, cloud and WinNVR (types 2, 7, 11): the stream of vehicleID's channel nCH. */
	public GetVideoThread(VacronViewerLive activity, int nViewIdx, int nCH, SettingsInfo settings, String vehicleID, Handler handler) {
		// The vehicle ID is kept non-null because runVDVR and runCloudP2P pass it straight into
		// their requests.
		mRole = ROLE_VEHICLE;
		initLive(activity, nViewIdx, nCH, settings, handler);
		mVehicleID = vehicleID == null ? "" : vehicleID;
	}

	/**
	 * Generic live view. slotOrder is the caller's slot position or channel type (not needed
	 * here); isSubsidy marks the sub-stream thread that fills the image view in single view while
	 * the main thread brings up the hardware decoder.
	 */
	public GetVideoThread(VacronViewerLive activity, int nViewIdx, int nCH, SettingsInfo settings, Handler handler, int slotOrder, boolean isSubsidy) {
		// Channel-range checking and sub-stream handling apply to this role; the handler receives
		// the hardware-decoding messages from showVideoFrame and reconnectWait.
		mRole = ROLE_LIVE;
		initLive(activity, nViewIdx, nCH, settings, handler);
		mIsSubsidy = isSubsidy;
	}

	/** GPS poller of a vehicle server; read through getGpsMap() and getDeviceList(). */
	public GetVideoThread(Activity activity, int nViewIdx, int nCH, SettingsInfo settings, boolean isGPS) {
		// No activity is stored, so mStatus stays null and this role shows no status; runGPS reads
		// only the server address and credentials.
		mRole = ROLE_GPS;
		mViewIdx = nViewIdx;
		mCH = nCH;
		settingsInfo = settings;
	}

	/** Device list fetch: vehicles (type 2), WinNVR devices (type 11) or cloud devices. */
	public GetVideoThread(Activity activity, SettingsInfo settings) {
		// mViewIdx and mCH keep their default 0; runDeviceList needs only the server settings.
		mRole = ROLE_LIST;
		settingsInfo = settings;
	}

	private void initLive(VacronViewerLive activity, int nViewIdx, int nCH, SettingsInfo settings, Handler handler) {
		m_LiveActivity = activity;
		mViewIdx = nViewIdx;
		mCH = nCH;
		settingsInfo = settings;
		mHandler = handler;
		// The status view exists only for the roles that go through initLive, which is why
		// setStatus checks mStatus for null.
		mStatus = new AV_CtrlList(activity);
		mStatus.setmViewIdx(nViewIdx);
	}

	/**
	 * Closing the sockets and the datagram socket makes reads blocked in the worker throw, so the
	 * loop reaches its m_running check promptly instead of waiting for a read timeout.
	 */
	public void SetRunning(boolean running) {
		m_running = running;
		if (!running) {
			closeSocket(mSocket);
			closeSocket(mSocket2);
			if (m_ds != null) m_ds.close();
		}
	}

	public boolean getIsRunning() {
		return m_running;
	}

	public void isNumberChannel(boolean check) {
		m_bCheckChannelNumber = check;
	}

	public void setIsFocusView(boolean isFocus) {
		m_bFocusView = isFocus;
	}

	public boolean isP2PConnect() {
		return m_bP2PConnect;
	}

	public boolean isSingleHighResolution() {
		// True only while the MediaDecoder path runs; getSingleHighResolution then returns the
		// size it was started with, and {0, 0} before any size is known.
		return m_bHWDecoding;
	}

	public int[] getSingleHighResolution() {
		return new int[]{mVideoW, mVideoH};
	}

	public boolean isH265AndHWDecoder() {
		return mIsH265 && m_bHWDecoding;
	}

	public Map<String, String[]> getGpsMap() {
		return mGpsMap;
	}

	public List<Map<String, String>> getDeviceList() {
		return mDeviceList;
	}

	public List<Map<String, String[]>> getWinNVRDeviceList() {
		return mWinNVRDeviceList;
	}

	public List<String> getCloudList() {
		return mCloudList;
	}

	public boolean isGetDeviceListEnd() {
		return bGetDeviceListEnd;
	}

	/**
	 * LEX checks m_running on every tick because the timer keeps calling run(); the list and GPS
	 * roles return without the cleanup below. For the rest the device type is parsed, and a
	 * non-numeric type ends in the catch; the finally block then closes sockets, frees both
	 * decoders and the audio track whichever loop returned.
	 */
	@Override
	public void run() {
		switch (mRole) {
			case ROLE_LEX:
				if (m_running) runLEX();
				return;
			case ROLE_LIST:
				runDeviceList();
				return;
			case ROLE_GPS:
				runGPS();
				return;
			default:
				break;
		}
		try {
			int type = Integer.valueOf(settingsInfo.getType());
			// Only the generic live role checks the channel; an out-of-range channel shows a
			// status and never connects.
			if (mRole == ROLE_LIVE && m_bCheckChannelNumber && !isChannelInRange()) {
				setStatus(R.string.Status_channelout);
				return;
			}
			// Example: type 1 with IsRtsp "Y" uses the AVTECH MJPEG path of runHttp, otherwise
			// runDVR48; audio instances of types 1, 12 and 7 end at once. In default, type 14, or
			// type 4 or 10 with NVRUIDSelect "0", goes to TUTK (video only), and any other type
			// uses the non-AVTECH HTTP path.
			switch (type) {
				case 1:
				case 12:
					if (m_bOpenAudio) break;
					if ("Y".equals(settingsInfo.getIsRtsp())) runHttp(true);
					else runDVR48();
					break;
				case 2:
				case 11:
					runVDVR();
					break;
				case 5:
				case 9:
					runXM(type);
					break;
				case 7:
					if (!m_bOpenAudio) runCloudP2P();
					break;
				default:
					if (type == 14 || ((type == 4 || type == 10) && "0".equals(settingsInfo.getNVRUIDSelect()))) {
						if (!m_bOpenAudio) runTUTK();
					} else {
						runHttp(false);
					}
					break;
			}
		} catch (Exception e) {
			Log.i("TAG", "GetVideoThread run:" + e.getMessage());
		} finally {
			closeSocket(mSocket);
			closeSocket(mSocket2);
			releaseAV();
			if (mDecoder != null) {
				mDecoder.release();
				mDecoder = null;
				m_bHWDecoding = false;
			}
			stopAudio();
		}
	}

	private boolean isChannelInRange() {
		// A count of 0 or below means no limit; a count of 4 accepts channels 0 to 3, and a count
		// that does not parse accepts any channel.
		try {
			int count = Integer.valueOf(settingsInfo.getSelectChannel());
			return count <= 0 || mCH < count;
		} catch (Exception e) {
			return true;
		}
	}

	private boolean isMainStream() {
		// The sub-stream thread always gets the sub-stream; otherwise the main stream needs
		// channel type 128 or less and MainStream "Y" in either case.
		return !mIsSubsidy && m_LiveActivity != null && m_LiveActivity.getChannelType() <= 128
				&& "Y".equalsIgnoreCase(settingsInfo.getMainStream());
	}

	// ===================== HTTP: IP camera, NVR family, DK over IP, AVTECH =====================

	private void runHttp(boolean isAVTECH) {
		// Outer loop reconnects; each pass sends one GET, checks the status line (401 leaves the
		// loop for good, other failures retry), then parses the multipart reply: header lines
		// gather type and length until an empty line, after which a body of Content-Length bytes
		// follows.
		byte[] line = new byte[1024];
		byte[] body = new byte[262144];
		String ip = settingsInfo.getIP();
		String port = settingsInfo.getPort();
		// Basic-auth token built once from account:password and reused on every reconnect.
		String szauth = new String(Base64.encode((settingsInfo.getUserAccount() + ":" + settingsInfo.getUserPassword()).getBytes(), Base64.NO_WRAP));
		while (m_running) {
			try {
				setStatus(R.string.Status_connectioning);
				Socket s = openSocket(ip, Integer.valueOf(port));
				mSocket = s;
				InputStream is = s.getInputStream();
				OutputStream os = s.getOutputStream();
				if (isAVTECH) {
					// AVTECH channels are 1-based in the URL, the others 0-based: mCH 0 gives
					// channel=1 here and channel=0 below.
					os.write(InitRequest_HttpGet("/cgi-bin/guest/Video.cgi?media=MJPEG&channel=" + (mCH + 1), ip, szauth));
				} else {
					os.write(InitRequest_HttpGet("/live.m4v?channel=" + mCH + "&ismain=" + (isMainStream() ? "1" : "0"), ip, szauth));
				}
				os.flush();
				// An empty line (0) or a closed stream (-1) both give an empty status string,
				// which fails the 200 check.
				int rc = SocketRecvLine(is, line, 1024);
				String status = rc > 0 ? new String(line, 0, rc) : "";
				if (status.indexOf("200 OK") < 0) {
					if (status.indexOf("401") >= 0) {
						setStatus(R.string.Status_acc_pwd_error);
						break;
					}
					throw new IOException("no 200 OK");
				}
				String contentType = "";
				String audioCodec = "";
				int sampleRate = 8000;
				int contentLen = 0;
				// Each pass reads one header line, or at an empty line ends the headers of one
				// part and handles its body.
				while (m_running) {
					rc = SocketRecvLine(is, line, 1024);
					// A line read returns -1 only when the stream has ended.
					if (rc < 0) throw new IOException("connection closed");
					if (rc > 0) {
						String str = new String(line, 0, rc);
						// Matched by substring, so any header line naming one of these four types
						// becomes the part's content type.
						if (str.indexOf("video/h264") >= 0 || str.indexOf("video/h265") >= 0
								|| str.indexOf("audio/x-wav") >= 0 || str.indexOf("image/jpeg") >= 0) {
							contentType = str;
						} else if (str.startsWith("Content-Length:")) {
							contentLen = Integer.parseInt(str.substring("Content-Length:".length()).trim());
						} else if (str.startsWith("X-Framerate:")) {
							int rate = Integer.parseInt(str.substring("X-Framerate:".length()).trim());
							if (rate > 0) mFrameRate = rate;
						} else if (str.startsWith("X-Resolution:")) {
							// The value is width*height split on '*': "1280*720" gives mStreamW
							// 1280 and mStreamH 720.
							String[] wh = str.substring("X-Resolution:".length()).trim().split("\\*");
							if (wh.length >= 2) {
								mStreamW = Integer.valueOf(wh[0].trim());
								mStreamH = Integer.valueOf(wh[1].trim());
							}
						} else if (str.startsWith("X-Codec:")) {
							audioCodec = str.substring("X-Codec:".length()).trim();
						} else if (str.startsWith("X-SampleRate:")) {
							sampleRate = Integer.parseInt(str.substring("X-SampleRate:".length()).trim());
						}
						continue;
					}
					// an empty line ends the headers of a part
					if (contentLen > 0 && !contentType.equals("")) {
						// The body buffer grows to the largest part seen and never shrinks.
						if (contentLen > body.length) body = new byte[contentLen];
						readFully(is, body, contentLen);
						if (contentType.indexOf("audio/x-wav") >= 0) {
							// X-Codec U-LAW selects μ-law decoding; any other value selects A-law,
							// with the rate taken from X-SampleRate (8000 when absent).
							if (m_bOpenAudio) playG711(body, contentLen, audioCodec.equalsIgnoreCase("U-LAW"), sampleRate);
						} else if (!m_bOpenAudio) {
							if (contentType.indexOf("image/jpeg") >= 0) {
								showJpeg(body, contentLen);
							} else {
								showVideoFrame(body, contentLen, contentType.indexOf("video/h265") >= 0, mStreamW, mStreamH);
							}
						}
					}
					// Reset after every part so the next part's headers start from empty and a
					// part without headers is not handled with stale values.
					contentType = "";
					contentLen = 0;
				}
			} catch (Exception e) {
				setStatusByException(e);
			}
			reconnectWait();
		}
	}

	private byte[] InitRequest_HttpGet(String path, String network_IP, String basicAuth) {
		String sendStr = "GET " + path + " HTTP/1.1\r\n"
				+ "Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n"
				+ "User-Agent: VacronViewer for Android\r\nAuthorization: Basic " + basicAuth + "\r\n"
				+ "Host: " + network_IP + "\r\nConnection: Keep-Alive\r\n\r\n";
		return sendStr.getBytes();
	}

	private int SocketRecvLine(InputStream socket, byte[] pszBuffer, int maxBufferSize) throws IOException {
		// Reads one byte at a time so nothing past the line is consumed; returns the line length
		// without CR or LF, -1 at end of stream, or maxBufferSize when no newline arrives.
		// "HTTP/1.1 200 OK\r\n" returns 15, since the '\r' stored at index 15 is overwritten by
		// the '\n'.
		int i = 0;
		while (i < maxBufferSize) {
			if (socket.read(pszBuffer, i, 1) <= 0) {
				return -1;
			}
			if (pszBuffer[i] == '\n') {
				return i;
			}
			// '\r' is overwritten by the next byte
			if (pszBuffer[i] != '\r') {
				i++;
			}
		}
		return i;
	}

	// ===================== LEX card (type 8): text protocol, JPEG frames =====================

	/**
	 * One timer run, as GetVideoThreadMotion does it: "101^account^password^channel$$boundary\r\n"
	 * to the display port, then JPEG pictures, each after a 4-byte prefix and ended by
	 * "$$boundary\r\n", until the card closes the connection. A "202" answer (the code's login
	 * failure, as on the command port) stops the view.
	 */
	private void runLEX() {
		// The buffer starts at 8 KB and each read takes at most 1 KB, so a full buffer is detected
		// before the next read.
		byte[] mReadBuf = new byte[1024 * 8];
		byte[] boundary = "$$boundary\r\n".getBytes();
		try {
			Socket s = new Socket();
			mSocket = s;
			s.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1500);
			InputStream is = s.getInputStream();
			// The channel goes out as mCH, 0-based, in the same "$$boundary\r\n"-terminated text
			// format as the pictures.
			String strAuth = "101^" + settingsInfo.getUserAccount() + "^" + settingsInfo.getUserPassword() + "^" + mCH + "$$boundary\r\n";
			s.getOutputStream().write(strAuth.getBytes());
			int nOffset = 0;
			int nLen;
			while (m_running && (nLen = is.read(mReadBuf, nOffset, Math.min(1024, mReadBuf.length - nOffset))) != -1) {
				nOffset += nLen;
				int nEndPos;
				while ((nEndPos = findBoundary(mReadBuf, nOffset, boundary)) >= 0) {
					// The check runs only once a boundary has arrived and compares the first three
					// buffered bytes, so it fires on a reply that starts with "202".
					if (nOffset >= 3 && new String(mReadBuf, 0, 3).equals("202")) {
						setStatus(R.string.Status_acc_pwd_error);
						m_running = false;
						return;
					}
					// Parts of 4 bytes or fewer carry no picture and are skipped; a picture starts
					// after its 4-byte prefix, so a boundary at 3000 decodes bytes 4 to 2999.
					if (nEndPos > 4) {
						Bitmap bmp = BitmapFactory.decodeByteArray(mReadBuf, 4, nEndPos - 4);
						if (bmp != null) {
							setStatus(0);
							m_LiveActivity.refreshImage(mViewIdx, bmp);
							// In frame mode one shown picture ends this instance for good.
							if (m_LiveActivity.m_bFrameMode) {
								m_running = false;
								return;
							}
						}
					}
					// the next picture may already have begun in this read
					int next = nEndPos + boundary.length;
					// Example: with 5000 bytes buffered and a boundary at 3000, next is 3012, the
					// 1988 bytes from there move to the start and nOffset becomes 1988.
					System.arraycopy(mReadBuf, next, mReadBuf, 0, nOffset - next);
					nOffset -= next;
				}
				if (nOffset == mReadBuf.length) mReadBuf = Arrays.copyOf(mReadBuf, mReadBuf.length * 2);	// a picture too large for the buffer grows it
			}
		} catch (Exception e) {
			// After a failure this tick stays busy for 1 s before returning, which holds off the
			// next timer run's reconnect.
			setStatusByException(e);
			try {
				Thread.sleep(1000);
			} catch (Exception e2) {
			}
		} finally {
			closeSocket(mSocket);
		}
	}

	/**
	 * Plain search over the first len bytes; returns the first match index, or -1 when no match or
	 * when len is shorter than the boundary.
	 */
	private static int findBoundary(byte[] buf, int len, byte[] boundary) {
		for (int i = 0; i <= len - boundary.length; i++) {
			int j = 0;
			while (j < boundary.length && buf[i + j] == boundary[j]) j++;
			if (j == boundary.length) return i;
		}
		return -1;
	}

	// ===================== DVR48 raw socket (type 1 without RTSP, type 12) =====================

	private void runDVR48() {
		// Login, then a 20-byte reply whose fourth field is nonzero on failure (which stops the
		// loop); then one live request, after which every frame is a 20-byte header with VMS_FRAME
		// at offset 4, frame type at 12 and length at 16.
		byte[] head = new byte[20];
		byte[] body = new byte[131072];
		while (m_running) {
			try {
				setStatus(R.string.Status_connectioning);
				Socket s = openSocket(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort()));
				mSocket = s;
				InputStream is = s.getInputStream();
				OutputStream os = s.getOutputStream();
				os.write(InitRequest(0, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
				readFully(is, head, 20);
				// ByteBuffer reads big-endian by default, matching the header written by
				// putDVR48Header.
				if (ByteBuffer.wrap(head, 12, 4).getInt() != 0) {
					setStatus(R.string.Status_acc_pwd_error);
					break;
				}
				os.write(InitRequest_DVR48_Live(mCH, isMainStream()));
				while (m_running) {
					readFully(is, head, 20);
					// Any other command id means framing is lost; the exception leads to a
					// reconnect.
					if (ByteBuffer.wrap(head, 4, 4).getInt() != VMS_FRAME) {
						throw new IOException("DVR48 bad frame header");
					}
					int frameType = ByteBuffer.wrap(head, 12, 4).getInt();
					int len = ByteBuffer.wrap(head, 16, 4).getInt();
					if (len > body.length) body = new byte[len];
					readFully(is, body, len);
					if (frameType == DVR48_FRAME_JPEG) {
						showJpeg(body, len);
					} else if (frameType == DVR48_FRAME_H264) {
						// DVR48 H.264 frames carry no size, so showVideoFrame takes it from the
						// SPS.
						showVideoFrame(body, len, false, 0, 0);
					}
				}
			} catch (Exception e) {
				setStatusByException(e);
			}
			reconnectWait();
		}
	}

	/**
	 * DVR48 login: 500 bytes, big-endian header {version 1, VMS_LOGIN, transaction, user, 64},
	 * then account[32] and password[32]. The DVR answers with a 20-byte header whose fourth field
	 * is 0 on success.
	 */
	public static byte[] InitRequest(int nUser, String strAccount, String strPassword) {
		// The header's size field is 64, the two 32-byte fields; account and password are cut at
		// 32 bytes and the rest of the 500-byte buffer stays zero, so shorter values are
		// zero-padded.
		byte[] pbyBuf = new byte[500];
		int nBufIdx = putDVR48Header(pbyBuf, VMS_LOGIN, nUser, APP_SMALL_TXTSIZ * 2);
		System.arraycopy(strAccount.getBytes(), 0, pbyBuf, nBufIdx, Math.min(strAccount.getBytes().length, APP_SMALL_TXTSIZ));
		nBufIdx += APP_SMALL_TXTSIZ;
		System.arraycopy(strPassword.getBytes(), 0, pbyBuf, nBufIdx, Math.min(strPassword.getBytes().length, APP_SMALL_TXTSIZ));
		return pbyBuf;
	}

	/** DVR48 live request: header {1, VMS_LIVE, transaction, 0, 8}, then LE {1 << ch, main 1 / sub 0}. */
	private static byte[] InitRequest_DVR48_Live(int nCh, boolean isMain) {
		byte[] pbyBuf = new byte[500];
		int nBufIdx = putDVR48Header(pbyBuf, VMS_LIVE, 0, 8);
		// 1 << nCh selects the channel as a bit mask, e.g. channel 2 gives 4, followed by the
		// stream choice.
		System.arraycopy(Util.toByteArray2(1 << nCh), 0, pbyBuf, nBufIdx, 4);
		System.arraycopy(Util.toByteArray2(isMain ? 1 : 0), 0, pbyBuf, nBufIdx + 4, 4);
		return pbyBuf;
	}

	/**
	 * Writes five big-endian ints (version, command, transaction, param, size) from the start of
	 * buf and returns 20, the offset where the payload begins.
	 */
	private static int putDVR48Header(byte[] buf, int command, int param, int size) {
		ByteBuffer bb = ByteBuffer.wrap(buf);
		bb.putInt(ProtocolVersion);
		bb.putInt(command);
		bb.putInt(TransactionNo++);
		bb.putInt(param);
		bb.putInt(size);
		return bb.position();
	}

	// ===================== DX DVR / NK100: XM protocol =====================

	private void runXM(int type) {
		// Two sockets per connection: the command socket logs in (Ret "100" is success), starts
		// the stream and gets keepalives; the stream socket claims the channel and then carries
		// the media packets. Port 34567 is used when none is set.
		byte[] head = new byte[20];
		byte[] body = new byte[65536];
		String ip = settingsInfo.getIP();
		String port = (settingsInfo.getPort() == null || settingsInfo.getPort().equals("")) ? "34567" : settingsInfo.getPort();
		String stream = isMainStream() ? "Main" : "Extra1";
		boolean authChecked = false;
		// Reassembly buffer for parseXMMedia, allocated at 256 KB when the loop starts.
		xmBuf = new byte[256 * 1024];
		while (m_running) {
			try {
				setStatus(R.string.Status_connectioning);
				Socket s = openSocket(ip, Integer.valueOf(port));
				mSocket = s;
				InputStream is = s.getInputStream();
				OutputStream os = s.getOutputStream();
				os.write(InitRequestXM_Login(settingsInfo.getUserAccount(), settingsInfo.getUserPassword() == null ? "" : settingsInfo.getUserPassword()));
				JSONObject login = readXMReply(is, head);
				if (!login.getString("Ret").equals("100")) {
					setStatus(R.string.Status_acc_pwd_error);
					break;
				}
				String session = login.getString("SessionID");
				// For type 5 the DXAuthThread is started once per instance, on the first
				// successful login.
				if (type == 5 && !authChecked && mHandler != null) {
					authChecked = true;
					new DXAuthThread(ip, port, settingsInfo.getUserAccount(), settingsInfo.getUserPassword(), mHandler).start();
				}
				// the stream socket claims the channel, the command socket starts it
				Socket s2 = openSocket(ip, Integer.valueOf(port));
				mSocket2 = s2;
				InputStream is2 = s2.getInputStream();
				s2.getOutputStream().write(InitRequestXM_Monitor(session, XM_MONITOR_CLAIM, "Claim", mCH, stream));
				readXMReply(is2, head);
				os.write(InitRequestXM_Monitor(session, XM_MONITOR_REQ, "Start", mCH, stream));
				readXMReply(is, head);
				xmLen = 0;
				long timeAlive = System.currentTimeMillis();
				while (m_running) {
					readFully(is2, head, 20);
					// Every media packet begins FF 01; anything else means framing is lost and
					// leads to a reconnect.
					if (head[0] != (byte) 0xFF || head[1] != 0x01) {
						throw new IOException("XM bad packet header");
					}
					int len = Util.toInt2(Arrays.copyOfRange(head, 16, 20));
					if (len > body.length) body = new byte[len];
					readFully(is2, body, len);
					parseXMMedia(body, len);
					if (System.currentTimeMillis() - timeAlive > 20000) {
						os.write(Util.InitRequestXM_KeepAlive(session));
						while (is.available() > 0 && is.read(body, 0, Math.min(is.available(), body.length)) > 0) ;
						timeAlive = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				setStatusByException(e);
			}
			// The stream socket is closed here; reconnectWait closes the command socket.
			closeSocket(mSocket2);
			reconnectWait();
		}
	}

	private JSONObject readXMReply(InputStream is, byte[] head) throws Exception {
		// A 20-byte header with the body length at bytes 16 to 19, then a JSON body; trim drops
		// trailing NUL bytes and whitespace before parsing.
		readFully(is, head, 20);
		int len = Util.toInt2(Arrays.copyOfRange(head, 16, 20));
		byte[] body = new byte[len];
		readFully(is, body, len);
		return new JSONObject(new String(body).trim());
	}

	/**
	 * Splits the XM media stream into frames: 00 00 01 FC I-frame (16-byte header: [4] codec,
	 * [5] fps, [6] width/8, [7] height/8, [12..15] LE length), 00 00 01 FD P-frame (8 bytes, LE
	 * length at [4..7]), 00 00 01 FA audio and 00 00 01 F9 info (8 bytes, LE16 length at [6..7]).
	 * A frame may continue in the next packet.
	 */
	private void parseXMMedia(byte[] data, int len) {
		// Appends the packet, then consumes whole frames from the front; an incomplete tail stays
		// for the next packet. Example: a P-frame announcing 1000 bytes with only 600 buffered
		// breaks out and keeps those 600 bytes at the start.
		if (xmLen + len > xmBuf.length) xmBuf = Arrays.copyOf(xmBuf, xmLen + len);
		System.arraycopy(data, 0, xmBuf, xmLen, len);
		xmLen += len;
		int pos = 0;
		// Eight bytes is the shortest header, so fewer cannot even be classified yet.
		while (xmLen - pos >= 8) {
			if (xmBuf[pos] != 0 || xmBuf[pos + 1] != 0 || xmBuf[pos + 2] != 1) {
				pos = xmLen;	// lost sync: drop what is buffered
				break;
			}
			int t = xmBuf[pos + 3] & 0xFF;
			int headerLen;
			int frameLen;
			if (t == 0xFC) {
				// An I-frame header is 16 bytes; wait for more data when it is not complete.
				if (xmLen - pos < 16) break;
				headerLen = 16;
				frameLen = Util.toInt2(Arrays.copyOfRange(xmBuf, pos + 12, pos + 16));
			} else if (t == 0xFD) {
				headerLen = 8;
				frameLen = Util.toInt2(Arrays.copyOfRange(xmBuf, pos + 4, pos + 8));
			} else if (t == 0xFA || t == 0xF9) {
				headerLen = 8;
				// 16-bit little-endian length: bytes 0x40, 0x01 give 320.
				frameLen = (xmBuf[pos + 6] & 0xFF) | ((xmBuf[pos + 7] & 0xFF) << 8);
			} else {
				pos = xmLen;
				break;
			}
			// A length with its top bit set reads as negative and is treated like lost sync.
			if (frameLen < 0) {
				pos = xmLen;
				break;
			}
			if (xmLen - pos < headerLen + frameLen) break;
			byte[] frame = Arrays.copyOfRange(xmBuf, pos + headerLen, pos + headerLen + frameLen);
			if (t == 0xFC) {
				// Low nibble of byte 4 equal to 3 selects H.265, otherwise H.264; width and height
				// are stored in units of 8, so 160 and 90 give 1280 by 720.
				mIsH265 = (xmBuf[pos + 4] & 0x0F) == 3;
				if ((xmBuf[pos + 5] & 0x1F) > 0) mFrameRate = xmBuf[pos + 5] & 0x1F;
				mStreamW = (xmBuf[pos + 6] & 0xFF) * 8;
				mStreamH = (xmBuf[pos + 7] & 0xFF) * 8;
			}
			// P-frames reuse the codec and size of the last I-frame; info frames are skipped.
			if ((t == 0xFC || t == 0xFD) && !m_bOpenAudio) {
				showVideoFrame(frame, frameLen, mIsH265, mStreamW, mStreamH);
			} else if (t == 0xFA && m_bOpenAudio) {
				short[] pcm = new short[frameLen];
				// Each A-law byte becomes one 16-bit sample, played at 8 kHz.
				for (int i = 0; i < frameLen; i++) pcm[i] = G711.aLawDecode[frame[i] & 0xff];
				writeAudio(pcm, 8000);
			}
			pos += headerLen + frameLen;
		}
		// Moves unconsumed bytes to the front; after a sync loss pos equals xmLen and everything
		// is dropped.
		System.arraycopy(xmBuf, pos, xmBuf, 0, xmLen - pos);
		xmLen -= pos;
	}

	public static byte[] InitRequestXM_Login(String strAccount, String strPassword) {
		return Util.InitRequestXM_Login(strAccount, strPassword);
	}

	public static byte[] InitRequest_SYSINFO_REQ(String sessionID) {
		return Util.InitRequestXM(sessionID, XM_SYSINFO_REQ, "{\"Name\":\"SystemInfo\",\"SessionID\":\"" + sessionID + "\"}");
	}

	private static byte[] InitRequestXM_Monitor(String sessionID, int msgId, String action, int ch, String streamType) {
		// The JSON is assembled by concatenation; action and stream type pick between "Claim" and
		// "Start" and between "Main" and "Extra1".
		String json = "{\"Name\":\"OPMonitor\",\"OPMonitor\":{\"Action\":\"" + action + "\",\"Parameter\":{\"Channel\":" + ch
				+ ",\"CombinMode\":\"NONE\",\"StreamType\":\"" + streamType + "\",\"TransMode\":\"TCP\"}},\"SessionID\":\"" + sessionID + "\"}";
		return Util.InitRequestXM(sessionID, msgId, json);
	}

	// ===================== Vehicle server and WinNVR: 3GAP relay lookup, 3GTX/3GTS =====================

	private void runVDVR() {
		// Each attempt builds a VEHICLE_Srv to look up the relay server for this vehicle and
		// channel, connects there and sends the play request; the reply is a byte stream scanned
		// for "3GTSV100" tags, each followed by a 28-byte header and a media frame.
		byte[] tag = new byte[8];
		byte[] one = new byte[1];
		byte[] head = new byte[28];
		byte[] body = new byte[65536];
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		while (m_running) {
			try {
				setStatus(R.string.Status_connectioning);
				VEHICLE_Srv vsrv = new VEHICLE_Srv(settingsInfo.getIP(), settingsInfo.getPort(), acc, pwd, mVehicleID);
				if (!vsrv.runVDVR_GetRelaySrvAddr(mVehicleID, mCH)) {
					throw new ConnectException("no relay server");
				}
				Socket s = openSocket(vsrv.getrelayHost(), vsrv.getrelayPort());
				mSocket = s;
				InputStream is = s.getInputStream();
				// Last 8 digits of the time divided by 800: 1234567890123 / 800 is 1543209862,
				// which becomes "43209862".
				String _id = String.valueOf(System.currentTimeMillis() / 800);
				if (_id.length() > 8) _id = _id.substring(_id.length() - 8);
				s.getOutputStream().write(Get3GPlayBackThread.InitRequest_VDVR(mCH, acc, pwd, mVehicleID, acc + "-" + _id));
				while (m_running) {
					// slide one byte at a time until "3GTSV100"
					if (is.read(one, 0, 1) != 1) throw new IOException("relay closed");
					// Sliding 8-byte window checked after every byte, so sync is found again after
					// any amount of unexpected data.
					System.arraycopy(tag, 1, tag, 0, 7);
					tag[7] = one[0];
					if (!Arrays.equals(tag, "3GTSV100".getBytes())) continue;
					// LE seq, LE timestamp, LE size, 16-byte frame header ([4] 'V'/'A', [6] fps, [13] media type)
					readFully(is, head, 28);
					// The 16-byte frame header starts at head[12], so its bytes [4], [6] and [13]
					// are head[16], head[18] and head[25].
					int len = Util.toInt2(Arrays.copyOfRange(head, 8, 12));
					if (len > body.length) body = new byte[len];
					readFully(is, body, len);
					// 65 is 'A', an audio frame.
					if (head[16] == 65) {
						if (m_bOpenAudio) playVDVRAudio(body, len);
					} else if (!m_bOpenAudio) {
						if (head[18] > 0) mFrameRate = head[18];
						int mediaType = head[25] & 0xFF;
						// Media type 0x10 or 0x12 selects H.265, anything else H.264.
						showVideoFrame(body, len, mediaType == 0x10 || mediaType == 0x12, 0, 0);
					}
				}
			} catch (Exception e) {
				setStatusByException(e);
			}
			reconnectWait();
		}
	}

	/**
	 * Synchronized on the same monitor as writeAudio and stopAudio, so stopAudio cannot close the
	 * AAC decoder during a decode.
	 */
	private synchronized void playVDVRAudio(byte[] audioData, int frameLen) {
		boolean isAAC = faadAudio != null;
		// ADTS sync word with layer 0 at the start of the frame
		if (!isAAC && frameLen > 1 && audioData[0] == -1 && (audioData[1] & 0xF6) == 0xF0) isAAC = true;
		if (!isAAC) {
			playG711(audioData, frameLen, true, 8000);
			return;
		}
		byte[] frame = Arrays.copyOf(audioData, frameLen);
		if (faadAudio == null) {
			faadAudio = new nativefaadAudio();
			// On init failure the frame is dropped and faadAudio stays null, so the next ADTS
			// frame tries init again.
			if (faadAudio.nativeAACInit(frame, frameLen) < 0) {
				faadAudio.nativeAACClose();
				faadAudio = null;
				return;
			}
		}
		byte[] pcm = faadAudio.nativeAACDecode(frame, frameLen);
		if (pcm != null && pcm.length > 0) {
			// The decoder output is read as little-endian 16-bit samples and played at 16 kHz; an
			// odd trailing byte is dropped.
			short[] samples = new short[pcm.length / 2];
			ByteBuffer.wrap(pcm).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
			writeAudio(samples, 16000);
		}
	}

	/** WinNVR server info request: 3GAP V105, cmd 112, size 0, account[32], password[32], login tag[32]. */
	public static byte[] InitRequest_VDVR_GetWinNVRServerInfo(String strAccount, String strPassword, String strLoginTag) {
		byte[] request = new byte[120];
		// Account, password and login tag fill consecutive 32-byte slots after the 20-byte header.
		int requestIdx = put3GAPHeader(request, APP_Client_QueryServerMainInfo, 0);
		System.arraycopy(strAccount.getBytes(), 0, request, requestIdx, strAccount.getBytes().length);
		requestIdx += APP_SMALL_TXTSIZ;
		System.arraycopy(strPassword.getBytes(), 0, request, requestIdx, strPassword.getBytes().length);
		requestIdx += APP_SMALL_TXTSIZ;
		System.arraycopy(strLoginTag.getBytes(), 0, request, requestIdx, strLoginTag.getBytes().length);
		return request;
	}

	private static int put3GAPHeader(byte[] request, int cmd, int size) {
		// "3GAPV105" fills bytes 0 to 7, then 1, cmd and size go out as 4-byte values through
		// Util.toByteArray2; the return value 20 is where the fields begin.
		System.arraycopy((APP_PACKET_TAG + APP_PACKET_VERSION).getBytes(), 0, request, 0, 8);
		System.arraycopy(Util.toByteArray2(1), 0, request, 8, 4);
		System.arraycopy(Util.toByteArray2(cmd), 0, request, 12, 4);
		System.arraycopy(Util.toByteArray2(size), 0, request, 16, 4);
		return 20;
	}

	// ===================== Cloud (type 7): fleet server, UDP P2P or TCP relay =====================

	private void runCloudP2P() {
		// Each attempt first asks the fleet server for a direct (UDP P2P) path and runs it on a
		// fresh DatagramSocket held in m_ds so SetRunning can close it, then, while still running,
		// asks again with the relay flag set and streams over TCP. Both paths deliver frames back
		// through UpdatFrame_IPCAM_P2P.
		String ip = settingsInfo.getIP();
		String port = settingsInfo.getPort();
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		while (m_running) {
			try {
				setStatus(R.string.Status_connectioning);
				fuho_p2p_fleetSrv p2pSrv = new fuho_p2p_fleetSrv(ip, port, acc, pwd, acc, pwd, false, this);
				if (p2pSrv.runVDVR_GetRelaySrvAddr(mVehicleID, mCH, new byte[]{(byte) 1}, new byte[]{(byte) 0}) && p2pSrv.isGetRelayHost()) {
					m_ds = new DatagramSocket();
					try {
						new fuho_p2p1(p2pSrv.getrelayHost(), String.valueOf(p2pSrv.getrelayPort()), new String(p2pSrv.getrelayDeviceId()),
								String.valueOf(p2pSrv.getTokenID()), this, m_ds).process_p2p1();
					} finally {
						// Closed in finally so the datagram socket is released even when
						// process_p2p1 throws.
						m_ds.close();
					}
				}
				// the direct path ended or never came up: go through the relay server
				if (m_running) {
					fuho_p2p_fleetSrv relaySrv = new fuho_p2p_fleetSrv(ip, port, acc, pwd, acc, pwd, true, this);
					if (relaySrv.runVDVR_GetRelaySrvAddr(mVehicleID, mCH, new byte[]{(byte) 1}, new byte[]{(byte) 0}) && relaySrv.isGetRelayHost()) {
						relaySrv.runVDVR(relaySrv.getrelayHost(), relaySrv.getrelayPort(), mVehicleID, acc, pwd);
					} else {
						setStatus(R.string.Status_connection_error);
					}
				}
			} catch (Exception e) {
				setStatusByException(e);
			}
			// Reset after every attempt so isP2PConnect stays false until a new first frame
			// arrives.
			m_bP2PConnect = false;
			reconnectWait();
		}
	}

	/** Frame sink of fuho_p2p1 and fuho_p2p_fleetSrv: one H.264 access unit. */
	public void UpdatFrame_IPCAM_P2P(byte[] frame, int len, boolean isFirstFrame) {
		// The first frame is what marks the cloud connection as established.
		if (isFirstFrame) {
			m_bP2PConnect = true;
		}
		showVideoFrame(frame, len, false, 0, 0);
	}

	// ===================== NVR / 4G over TUTK (UID) =====================

	private void runTUTK() {
		// No reconnect loop: the client is started once, frames are fetched one at a time until
		// m_running clears, and the client is then told to stop.
		setStatus(R.string.Status_connectioning);
		TUTKClient client = new TUTKClient();
		client.start(settingsInfo.getUID(), mCH, isMainStream(), settingsInfo.getUserAccount(), settingsInfo.getUserPassword(),
				"1", mViewIdx, "", false, m_LiveActivity, mViewIdx, m_LiveActivity.getStatusText(mViewIdx), settingsInfo.getType());
		while (m_running) {
			HashMap<String, Object> data = getTUTKStreamData(client);
			if (data != null) {
				showVideoFrame((byte[]) data.get("DATA"), (Integer) data.get("DATASIZE"), false, 0, 0);
			}
		}
		client.setThreadStop();
	}

	private HashMap<String, Object> getTUTKStreamData(TUTKClient mTUTKClient) {
		// Handshake through the client's flag: "S" requests a frame, the wait polls every 2 ms
		// until the flag changes or the view stops, and "F" means a frame is ready; any other
		// value returns null, and runTUTK simply asks again.
		mTUTKClient.setStreamDataFlag("S");
		while (m_running && mTUTKClient.getStreamDataFlag().equals("S")) {
			try {
				Thread.sleep(2);
			} catch (Exception e) {
			}
		}
		if (mTUTKClient.getStreamDataFlag().equals("F")) {
			return mTUTKClient.getStreamData();
		}
		return null;
	}

	// ===================== GPS and device lists (vehicle server) =====================

	/**
	 * Polls the vehicle server about every 3 s: 3GAP cmd 0x82 answered by one record per device
	 * (LE size, DeviceID[64], VehicleID[32], 40 + 12 bytes, GPS[128] as an NMEA RMC list, rest).
	 */
	private void runGPS() {
		// Each poll opens a new connection with a 10 s read timeout, sends one device-list
		// request, parses the whole reply, closes and sleeps 2940 ms; failures are only logged and
		// the next poll retries.
		byte[] tag = new byte[8];
		byte[] one = new byte[1];
		byte[] tmp = new byte[512];
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		while (m_running) {
			try {
				Socket s = new Socket();
				mSocket = s;
				s.setSoTimeout(10000);
				s.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 5000);
				InputStream is = s.getInputStream();
				String _timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				// Login tag is the account plus the last 8 digits of the time in seconds.
				if (_timestamp.length() > 8) _timestamp = _timestamp.substring(_timestamp.length() - 8);
				s.getOutputStream().write(InitRequest_VDVR_GetDeviceList(acc, pwd, acc + "-" + _timestamp));
				while (true) {
					if (is.read(one, 0, 1) != 1) throw new IOException("server closed");
					System.arraycopy(tag, 1, tag, 0, 7);
					tag[7] = one[0];
					String t = new String(tag);
					// Versions V103, V104 and V105 are all accepted; the fields below are read
					// relative to the end of this tag.
					if (t.equals("3GAPV104") || t.equals("3GAPV105") || t.equals("3GAPV103")) break;
				}
				// 4 bytes, LE cmd, LE size, 100-byte message, LE record count
				readFully(is, tmp, 116);
				// The command sits at bytes 4 to 7 and must equal APP_Server_ReplyResult; the
				// record count is at bytes 112 to 115.
				if (Util.toInt2(Arrays.copyOfRange(tmp, 4, 8)) != APP_Server_ReplyResult) throw new IOException("GPS reply");
				int count = Util.toInt2(Arrays.copyOfRange(tmp, 112, 116));
				Map<String, String[]> gps = new HashMap<String, String[]>();
				Map<String, String> names = new HashMap<String, String>();
				for (int i = 0; i < count; i++) {
					readFully(is, tmp, 4);
					// The size includes its own 4 bytes; anything below 284 is rejected, and tmp
					// grows to hold the rest of a larger record.
					int recSize = Util.toInt2(tmp);
					if (recSize < APP_DevInfoInte) throw new IOException("GPS record size");
					if (recSize - 4 > tmp.length) tmp = new byte[recSize - 4];
					readFully(is, tmp, recSize - 4);
					// Offsets follow the record layout: DeviceID at 0 (64 bytes), VehicleID at 64
					// (32), GPS at 148, which is 64 + 32 + 40 + 12.
					String deviceID = cString(tmp, 0, APP_LARGE_TXTSIZ);
					String vehicleID = cString(tmp, APP_LARGE_TXTSIZ, APP_SMALL_TXTSIZ);
					// RMC fields by comma: 3 latitude, 4 N/S, 5 longitude, 6 E/W, 8 stored third;
					// a record with fewer than 9 fields adds a name but no position.
					String[] mValue = cString(tmp, 148, 128).split(",");
					names.put(deviceID, vehicleID);
					if (mValue.length >= 9) {
						gps.put(deviceID, new String[]{nmeaToDegrees(mValue[3], 2, "S".equals(mValue[4])),
								nmeaToDegrees(mValue[5], 3, "W".equals(mValue[6])), mValue[8], mValue[4], mValue[6]});
					}
				}
				// The ID-to-name map is published as a single-element list in place of the old
				// one.
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				list.add(names);
				// Assigned only after every record is parsed, so a failed poll leaves the previous
				// snapshot in place.
				mGpsMap = gps;
				mDeviceList = list;
			} catch (Exception e) {
				Log.i("TAG", "GPS:" + e.getMessage());
			}
			closeSocket(mSocket);
			try {
				Thread.sleep(2940);
			} catch (Exception e) {
			}
		}
	}

	private static String nmeaToDegrees(String value, int degreeDigits, boolean negative) {
		// Converts ddmm.mmmm (or dddmm.mmmm) to decimal degrees: "2503.1234" with 2 digits gives
		// 25 + 3.1234 / 60 = 25.0520567, negated for S or W. A value without the dot at the
		// expected place, an empty one included, comes back unchanged.
		if (value.indexOf(".") != degreeDigits + 2) return value;
		double d = Double.parseDouble(value.substring(0, degreeDigits)) + Double.parseDouble(value.substring(degreeDigits)) / 60.0d;
		return String.valueOf(negative ? -d : d);
	}

	private static String cString(byte[] buf, int offset, int max) {
		// Reads up to the first zero byte or max bytes, whichever comes first, decoded with the
		// platform charset.
		int len = 0;
		while (len < max && buf[offset + len] != 0) len++;
		return new String(buf, offset, len);
	}

	private static byte[] InitRequest_VDVR_GetDeviceList(String account, String password, String loginTag) {
		// Size field 284, then account, password and login tag in 32-byte slots of a 500-byte
		// buffer that stays zero elsewhere.
		byte[] request = new byte[500];
		int requestIdx = put3GAPHeader(request, APP_Client_QueryOnlineDeviceInfo, APP_DevInfoInte);
		System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
		requestIdx += APP_SMALL_TXTSIZ;
		System.arraycopy(password.getBytes(), 0, request, requestIdx, password.getBytes().length);
		requestIdx += APP_SMALL_TXTSIZ;
		System.arraycopy(loginTag.getBytes(), 0, request, requestIdx, loginTag.getBytes().length);
		return request;
	}

	/**
	 * One fetch per instance: type 11 lists WinNVR devices, type 7 cloud device names, any other
	 * type vehicles; errors are logged and the end flag is set in every case.
	 */
	private void runDeviceList() {
		String ip = settingsInfo.getIP();
		String port = settingsInfo.getPort();
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		try {
			String type = settingsInfo.getType();
			if ("11".equals(type)) {
				VEHICLE_Srv srv = new VEHICLE_Srv(ip, port, acc, pwd, "");
				srv.InitRequest_VDVR_getWinNVRInfoItemEx();
				for (Map<String, String> m : srv.getvDvrList()) {
					// {name, device id, channel count, channel to show}
					Map<String, String[]> item = new HashMap<String, String[]>();
					// Each item is a single-entry map keyed by the device name.
					item.put(m.get("DEVICENAME"), new String[]{m.get("DEVICENAME"), m.get("DEVICEID"), m.get("CH_COUNT"), m.get("CH_NUMBER")});
					mWinNVRDeviceList.add(item);
				}
			} else if ("7".equals(type)) {
				fuho_p2p_fleetSrv srv = new fuho_p2p_fleetSrv(ip, port, acc, pwd, acc, pwd, false, this);
				srv.runVDVR_GetDeviceList();
				for (Map<String, String> m : srv.getvDvrList()) {
					// Only the keys of each map are kept as cloud device names.
					mCloudList.addAll(m.keySet());
				}
			} else {
				VEHICLE_Srv srv = new VEHICLE_Srv(ip, port, acc, pwd, "");
				if (srv.runVDVR_GetDeviceList(true)) {
					mDeviceList.addAll(srv.getvDvrList());
				}
			}
		} catch (Exception e) {
			Log.i("TAG", "GetDeviceList:" + e.getMessage());
		}
		bGetDeviceListEnd = true;
	}

	// ===================== frames to the view =====================

	private void showJpeg(byte[] buf, int len) {
		// A picture that fails to decode is dropped without a status change; a good one clears the
		// status.
		Bitmap bmp = BitmapFactory.decodeByteArray(buf, 0, len);
		if (bmp != null) {
			setStatus(0);
			m_LiveActivity.refreshImage(mViewIdx, bmp);
		}
	}

	/**
	 * Decodes one H.264/H.265 access unit: on the slot's SurfaceView with MediaDecoder in single
	 * view with hardware decoding, else with AV_CtrlList into the image view. w/h may be 0 when
	 * the transport does not carry them; the H.264 SPS or the decoder then gives the size.
	 */
	private void showVideoFrame(byte[] buf, int len, boolean isH265, int w, int h) {
		// Audio-only, GPS and list instances have no activity, and empty frames are ignored.
		if (m_LiveActivity == null || len <= 0) return;
		mIsH265 = isH265;
		// Only the main-stream thread tries hardware decoding, once, and only when the activity
		// reports single view on a suitable Android version.
		if (!m_bHWTried && !mIsSubsidy && m_LiveActivity.checkSingleVideoAndAndroid41()) {
			// MediaCodec needs the size first: from the transport, else from the H.264 SPS
			int[] wh = (w > 0 && h > 0) ? new int[]{w, h} : (isH265 ? null : getH264WH(buf, len));
			// With no size yet (H.265 without a transport size, or an H.264 frame without an SPS)
			// the start is retried on the next frame.
			if (wh != null) {
				m_bHWTried = true;
				startHWDecoder(isH265, wh[0], wh[1]);
			}
		}
		if (m_bHWDecoding) {
			// The frame is copied to its exact length because callers pass larger buffers; the
			// first successful decode since a reconnect clears the status and tells the handler.
			if (mDecoder.doDecode(Arrays.copyOf(buf, len), len) && !m_bHWShown) {
				m_bHWShown = true;
				setStatus(0);
				int type = Integer.valueOf(settingsInfo.getType());
				// Message 4 after a reconnect once frames were shown before; otherwise 3 for types
				// 3, 4, 6 and 13 and 2 for the rest; a focused H.265 view also gets 10.
				if (m_bHWEverShown) sendMsg(4);
				else sendMsg(type == 3 || type == 4 || type == 6 || type == 13 ? 3 : 2);
				m_bHWEverShown = true;
				if (isH265 && m_bFocusView) sendMsg(10);
			}
			return;
		}
		// If initAV fails the frame is dropped and the next frame tries a new decoder.
		if (mAV == null || mAVIsH265 != isH265) {
			releaseAV();
			mAV = new AV_CtrlList(m_LiveActivity);
			mAV.setmViewIdx(mViewIdx);
			mAV.setM_running(true);
			if (!mAV.initAV(isH265)) {
				releaseAV();
				return;
			}
			mAVIsH265 = isH265;
			mAVSized = false;
		}
		if (!mAVSized) {
			// the first decoded picture gives the size of the RGB picture and scaler
			mAVSized = probeSize(buf, len);
			// The probing frame is not passed to UpdateFrame.
			return;
		}
		mAV.UpdateFrame(buf, len);
		// A mismatch after decoding means the stream changed size; releasing makes the next frame
		// build and probe a fresh decoder.
		if (mAV.getC().width() != mVideoW || mAV.getC().height() != mVideoH) {
			releaseAV();	// the stream changed size: size the next decoder again
		}
		setStatus(0);
	}

	/**
	 * Decodes one packet directly on mAV's context; until a full picture comes out (for example
	 * P-frames before the first key frame) it returns false and the next frame probes again. On
	 * success the size is stored and handed to setAvCodecContextWH.
	 */
	private boolean probeSize(byte[] buf, int len) {
		AVPacket pkt = new AVPacket();
		avcodec.av_init_packet(pkt);
		pkt.data(new BytePointer(buf));
		pkt.size(len);
		int[] got = {0};
		avcodec.avcodec_decode_video2(mAV.getC(), mAV.getPicture(), got, pkt);
		if (got[0] <= 0 || mAV.getC().width() <= 0 || mAV.getC().height() <= 0) return false;
		mVideoW = mAV.getC().width();
		mVideoH = mAV.getC().height();
		mAV.setAvCodecContextWH(mVideoW, mVideoH);
		return true;
	}

	/**
	 * A null surface leaves software decoding in use for good, since m_bHWTried is already set;
	 * the create call's result alone decides m_bHWDecoding, and any exception leaves it false.
	 */
	private void startHWDecoder(boolean isH265, int w, int h) {
		try {
			SurfaceView surface = m_LiveActivity.initSingleHWMediaDecoder(mViewIdx);
			if (surface == null) return;
			m_LiveActivity.setSurfaceViewCallBack();
			mDecoder = new MediaDecoder(surface.getHolder(), w, h);
			m_bHWDecoding = isH265 ? mDecoder.createDecoderH265(w, h) : mDecoder.createDecoder(w, h);
			if (m_bHWDecoding) {
				mVideoW = w;
				mVideoH = h;
			}
		} catch (Exception e) {
			m_bHWDecoding = false;
		}
	}

	/**
	 * Walks the NAL units to the first SPS (type 7); the size is in whole macroblocks without
	 * cropping, so 80 by 45 units give 1280 by 720 and 68 rows give 1088. A parse error or no SPS
	 * returns null.
	 */
	private static int[] getH264WH(byte[] buf, int len) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(buf, 0, len);
			ByteBuffer nal;
			while ((nal = H264Utils.nextNALUnit(bb)) != null) {
				if (NALUnit.read(nal).type.getValue() == 7) {
					SeqParameterSet sps = SeqParameterSet.read(nal);
					return new int[]{(sps.pic_width_in_mbs_minus1 + 1) << 4, (sps.pic_height_in_map_units_minus1 + 1) << 4};
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Stops, then frees the software decoder; does nothing when none exists.
	 */
	private void releaseAV() {
		if (mAV != null) {
			mAV.setM_running(false);
			mAV.FreeAV();
			mAV = null;
		}
	}

	// ===================== audio =====================

	private void playG711(byte[] data, int len, boolean isULaw, int sampleRate) {
		// One 16-bit sample per input byte; the codec objects are created on first use and kept.
		short[] lin = new short[len];
		if (isULaw) {
			if (G711U == null) G711U = new G711UCodec();
			G711U.decode(lin, data, len, 0);
		} else {
			if (G711A == null) G711A = new G711ACodec();
			G711A.decode(lin, data, len, 0);
		}
		writeAudio(lin, sampleRate);
	}

	/**
	 * Drops samples on instances without audio and after stopAudio; the track is rebuilt when the
	 * rate changes, with a buffer twice the platform minimum for mono 16-bit.
	 */
	private synchronized void writeAudio(short[] pcm, int sampleRate) {
		if (!m_bOpenAudio) return;
		if (m_out_trk == null || m_out_rate != sampleRate) {
			releaseAudioTrack();
			int maxJitter = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
			m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, maxJitter, AudioTrack.MODE_STREAM);
			m_out_trk.setStereoVolume(3.5F, 3.5F);
			m_out_trk.play();
			m_out_rate = sampleRate;
		}
		m_out_trk.write(pcm, 0, pcm.length);
	}

	/**
	 * Errors during shutdown are only logged; the field is cleared in any case so the next write
	 * builds a new track.
	 */
	private void releaseAudioTrack() {
		try {
			if (m_out_trk != null) {
				m_out_trk.flush();
				m_out_trk.stop();
				m_out_trk.release();
			}
		} catch (Exception e) {
			Log.e("TAG", "stopAudio:" + e.getMessage());
		}
		m_out_trk = null;
	}

	/**
	 * Clearing m_bOpenAudio also stops the loops from routing audio, and the AAC decoder is closed
	 * under the same lock playVDVRAudio holds.
	 */
	public synchronized void stopAudio() {
		m_bOpenAudio = false;
		releaseAudioTrack();
		if (faadAudio != null) {
			faadAudio.nativeAACClose();
			faadAudio = null;
		}
	}

	// ===================== recording =====================

	public FFmpegFrameRecorder getRecorder() {
		return recorder;
	}

	public boolean isRecording() {
		return m_bRecording;
	}

	/** Starts an mp4 in <media>/VacronViewer/videos; VacronViewerLive.refreshImage feeds it. */
	public void startRecordingToFile() {
		// Files go under external storage, or under DCIM above Android Q, named
		// <name>_<time>_ch<N>.mp4 with a 1-based channel. The size is the decoded size when both
		// sides fit in 640x480, else 640x480: 320x240 stays, 1280x720 or an unknown size becomes
		// 640x480. On failure recorder is null and m_bRecording stays false.
		try {
			String haed = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				haed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
			}
			File path = new File(haed);
			if (!path.exists()) path.mkdirs();
			String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().getTime());
			File file = new File(path, String.format("%s_%s_ch%d.mp4", settingsInfo.getName(), time, mCH + 1));
			int v_width = mVideoW > 0 ? mVideoW : 640;
			int v_height = mVideoH > 0 ? mVideoH : 480;
			if (v_width > 640 || v_height > 480) {
				v_width = 640;
				v_height = 480;
			}
			recorder = new FFmpegFrameRecorder(file, v_width, v_height);
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
			recorder.setFormat("mp4");
			recorder.setPixelFormat(0);
			recorder.setFrameRate(mFrameRate);
			recorder.start();
			m_bRecording = true;
		} catch (Exception e) {
			e.printStackTrace();
			recorder = null;
		}
	}

	public void stopRecordingToFile() {
		// The flag is cleared first so no new frame is recorded; stopping the captured recorder
		// happens on a separate thread.
		m_bRecording = false;
		final FFmpegFrameRecorder rec = recorder;
		new Thread(new Runnable() {
			public void run() {
				try {
					// lets a record call already past its check finish
					Thread.sleep(1000);
					if (rec != null) {
						rec.stop();
						rec.release();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// ===================== helpers =====================

	private Socket openSocket(String host, int port) throws IOException {
		// 200 KB receive buffer, 5 s connect timeout and 10 s read timeout; a read timeout
		// surfaces as SocketTimeoutException, which shows a timeout status and reconnects.
		Socket s = new Socket();
		s.setReceiveBufferSize(204800);
		s.setSoTimeout(10000);
		s.connect(new InetSocketAddress(host, port), 5000);
		return s;
	}

	private static void readFully(InputStream is, byte[] buf, int len) throws IOException {
		// Loops until exactly len bytes are read; end of stream throws, and a len of 0 returns at
		// once.
		int readed = 0;
		while (readed < len) {
			int rc = is.read(buf, readed, len - readed);
			if (rc < 0) throw new IOException("connection closed");
			readed += rc;
		}
	}

	/**
	 * Ignores a null socket and any error on close.
	 */
	private static void closeSocket(Socket s) {
		try {
			if (s != null) s.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the current socket and re-arms the first-frame message; a focused view is told with
	 * message 1. The 1 s pause is skipped once the view has stopped.
	 */
	private void reconnectWait() {
		closeSocket(mSocket);
		if (m_bHWShown) {
			m_bHWShown = false;
			if (m_bFocusView) sendMsg(1);
		}
		try {
			if (m_running) Thread.sleep(1000);
		} catch (Exception e) {
		}
	}

	private void sendMsg(int what) {
		// Without a handler (audio-only and LEX instances) nothing is sent.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);
		}
	}

	/** Shows a status string in the slot's status view; 0 clears it. Repeats are skipped. */
	private void setStatus(int resId) {
		// GPS, list and audio instances have no status view, so this does nothing there; calling
		// setStatus(0) twice updates the view only once.
		if (mStatus == null || resId == mStatusId) return;
		mStatusId = resId;
		mStatus.setStatusText(resId == 0 ? "" : m_LiveActivity.getResources().getString(resId));
	}

	private void setStatusByException(Exception e) {
		// Always logs, but shows a status only while running, so the errors caused by SetRunning
		// closing sockets stay hidden. Anything unmatched, including the loops' own IOExceptions
		// such as "no 200 OK", shows reconnection; "no relay server" is a ConnectException and
		// shows connection error.
		Log.i("TAG", "GetVideoThread:" + e.getMessage());
		if (!m_running) return;
		if (e instanceof UnknownHostException) setStatus(R.string.Status_hostIsUnresolved);
		else if (e instanceof NoRouteToHostException) setStatus(R.string.Status_noRouteToHost);
		else if (e instanceof SocketTimeoutException) setStatus(R.string.Status_timerout);
		else if (e instanceof ConnectException) setStatus(R.string.Status_connection_error);
		else setStatus(R.string.Status_reconnection);
	}
}
