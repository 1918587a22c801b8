/*
 * Speaks a fixed-layout binary protocol over plain TCP sockets, first to a fleet server and then
 * to the device or relay address that server names. Requests are zero-filled byte arrays in which
 * strings sit in fixed 32- or 64-byte slots and most 4-byte integers come from toByteArray2 in
 * little-endian order; fleet-server requests open with "3GAPV105" and streaming requests with
 * "3GTXV100". runVDVR_GetDeviceList parses the account's device list, and the relay-address
 * queries store reply bytes that the getters decode. Those queries also set the timestamp field
 * that runVDVR, runVDVR_PB, runVDVR_PB_old and runVDVRAudio send; these streaming loops then scan
 * for "3GTSV100" markers and pass payloads to the GetVideoThread_DKP2P or an AudioTrack. Every
 * method uses the same clientSocket, is, os and state fields, which CloseConnection resets to
 * null, so one instance can carry only one conversation at a time.
 */
package com.jalviria.vacronviewer.dkP2P;
import android.os.Handler;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.util.Util;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import com.audio.G711UCodec;
import com.jalviria.vacronviewer.R;
import java.io.File;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

public class fuho_p2p_fleetSrv_dk {

	/******private values of protocol ********/
	private static final String TXSERVICE_TAG = "3GTX"; //strsiz 4
	/**
	 * Together with TXSERVICE_TAG this forms the 8-byte opening "3GTXV100" of the requests built
	 * by InitRequest_VDVR and InitRequest_VDVR_PB. The device prefixes each frame with a different
	 * marker, "3GTSV100", and the streaming loops scan for that marker.
	 */
	private static final String TXSERVICE_VERSION = "V100"; //strsiz 4

	/**
	 * APP_PACKET_TAG followed by APP_PACKET_VERSION, "3GAPV105", opens every fleet-server request
	 * built here. When it reads the device-list reply, runVDVR_GetDeviceList accepts either this
	 * pair or "3GAPV104" as the header.
	 */
	static final String APP_PACKET_TAG = "3GAP"; //strSiz 4
	static final String APP_PACKET_VERSION = "V105"; //strSiz 4


	private static final int TXSERVICE_SMALL_TXTSIZ = 32;
	private static final int TXSERVICE_LARGE_TXTSIZ = 64;
	static final int APP_SMALL_TXTSIZ = 32;
	static final int APP_LARGE_TXTSIZ = 64;


	//TXService
	private static final int TXService_Type_AppLogin = 2;

	//App
	static final int APP_Client_Auth = 28;
	/**
	 * runVDVR_GetDeviceList accepts a reply header only when its command field equals 32769. Any
	 * other value sends the parser to RECONNECT.
	 */
	static final int APP_Server_ReplyResult = 32769;
	/**
	 * The relay-address builders choose command 30 instead of APP_Client_Auth (28) when isRelay is
	 * set, and in that case they also encode the channel differently.
	 */
	static final int APP_Client_Relay_Auth = 30;
	static final int APP_Client_PB_List = 31;
	static final int APP_Start_VideoStream = 1;
	static final int APP_Client_PB_RecordSummary = 32;
	static final int APP_Client_Stop = 29;
	/**
	 * This is the outer command of the device-list request. Every other fleet-server request built
	 * here uses APP_Client_ControlDevice instead.
	 */
	static final int APP_Client_QueryOnlineDeviceInfo = 130;

	/**
	 * Every request apart from the device list carries 134 as its outer command at offset 12. The
	 * actual request type (28, 29, 30, 31 or 32) goes in the inner command slot at offset 124.
	 */
	static final int APP_Client_ControlDevice = 134;

	/**
	 * This value is written as the length field of the device-list request. It is also used when
	 * parsing entries: in GPS mode, an entry of at least 284 bytes still has nItemLen - 280 bytes
	 * left after its fixed fields (4 + 64 + 32 + 40 + 12 + 128 = 280).
	 */
	static final int APP_DevInfoInte = 284;

	//Video
	private static final int TXVideo_H264_FULLIVOP = 1;
	/**
	 * These four values are compared with the media-type byte at offset 13 of each 16-byte frame
	 * header. Types 1 and 0x10 are used without a sequence check. Types 3 and 0x12 must carry the
	 * sequence number one past the previous frame's. Types 0x10 and 0x12 are the ones that can
	 * switch the decoder to H.265.
	 */
	private static final int TXVideo_H264_PVOP = 3;
	private static final int TXVideo_H265_FULLIVOP = 0x10;
	private static final int TXVideo_H265_PVOP = 0x12;

	/**
	 * These fields are static, so the host and port decoded by getrelayHost and getrelayPort are
	 * shared by every instance and hold the values of whichever instance called those getters
	 * last.
	 */
	static String DeviceId = "", relayHost = "";
	static int relayPort = 8900;

	protected byte[] m_out_bytes;


	/******private values of connect ********/
	private Map<String,String[]> vGpsMAp = null, vGetGPS = null;
	/**
	 * The field is private and nothing in this class sets it false, so runVDVR_GetDeviceList
	 * leaves its loop only through one of its return statements.
	 */
	private boolean m_running = true;
	/**
	 * A null socket is the signal to connect. Each run loop opens a new connection and sends its
	 * request when it finds null, and CloseConnection sets the field back to null.
	 */
	private Socket clientSocket = null; //TCP socket
	private InputStream is = null;
	private OutputStream os = null;

	/**
	 * runVDVR_GetDeviceList replaces this with a new list on each connection. Each element is a
	 * one-entry map from VehicleID to DeviceID, and entries are added only when mFlag is false.
	 */
	private List<Map<String, String>> vDvrList = null;

	String timestamp;

	/**
	 * This parser state is shared by all the loops. runVDVR_GetDeviceList uses FIND_HEADER,
	 * FIND_DATA and RECONNECT. The streaming loops use the literals 2 (scan for the marker), 101
	 * (read one frame) and 100 (close and reconnect), so RECONNECT and the streaming value 100
	 * coincide.
	 */
	int state = 0;
	final int FIND_HEADER = 201;
	final int RECONNECT = 100;

	final int FIND_DATA = 202;

	/**
	 * Selects the polling mode of runVDVR_GetDeviceList. When true, the method uses a 5 s connect
	 * timeout, reads GPS text into vGpsMAp and reconnects about every 3 s instead of returning.
	 * When false, it returns after one complete list or after the first error.
	 */
	boolean mFlag = false;

	String DeviceID = "", VehicleID = "", Remote = "";
	/**
	 * runVDVR_GetDeviceList sets this to true before every one of its returns and in its exception
	 * handler, so another thread can poll isGetDeviceListEnd to learn that the call has finished.
	 * Nothing resets it to false.
	 */
	boolean bGetDeviceListEnd = false;


	/**
	 * These four buffers are filled only when a relay-address query receives the full 208-byte
	 * reply. A failed query leaves the previous contents in place, and the getters decode those
	 * again.
	 */
	byte[] bAPP_CtrlItem_deviceid = new byte[64];
	byte[] bAPP_CtrlItem_ip = new byte[4];
	byte[] bAPP_CtrlItem_port = new byte[4];
	byte[] bAPP_CtrlItem_tokenid = new byte[4];
	/**
	 * This flag selects command 30 instead of 28 in the relay-address requests and changes how the
	 * channel is written there.
	 */
	boolean  isRelay = false;

	final int FIND_IPCAM_BOUNDARY_STR = 301;
	final int FIND_IPCAM_BOUNDARY = 302;
	final int FIND_IPCAM_FRAME_SIZE = 303;
	final int FIND_IPCAM_FRAME = 304;
	final int FIND_NVR_BOUNDARY_STR = 401;
	final int FIND_NVR_BOUNDARY = 402;
	final int FIND_NVR_FRAME_SIZE = 403;
	final int FIND_NVR_FRAME = 404;

	private final int FIND_00dcH264_01dcH264 = 0x02;
	private final int FIND_FRAME_LEN = 0x65;
	/**
	 * Only the third constructor sets this. runVDVR, runVDVR_PB, runVDVR_PB_old and runVDVRAudio
	 * call methods on it without a null check, and InitRequest_VDVR_GetRelaySrvAddr reads its
	 * audio settings only when it is not null.
	 */
	private GetVideoThread_DKP2P gt = null;

	/**
	 * runVDVR and runVDVR_PB_old set this to true when an H.265 frame arrives before the first
	 * delivered frame. Nothing here resets it, so it stays true for later sessions on the same
	 * instance.
	 */
	private boolean isH265 = false;


	/**
	 * The two list methods fill these from reply offsets 200 and 204. The second value is the
	 * number of body bytes that readListData must then fetch.
	 */
	byte[] bAPP_CtrlItem_List_Count = new byte[4];
	byte[] bAPP_CtrlItem_List_Length = new byte[4];

	/**
	 * Only the first constructor sets this. runVDVR_GetP2P_Recoed_Summary and runVDVR_GetP2PPBList
	 * check gList.isRunning() before connecting and again before parsing the body.
	 */
	private GetDKP2PList gList = null;
	boolean isGetPBList = false;
	/**
	 * This handler receives the progress and end messages. runVDVR_PB takes it from the video
	 * thread's download or playback handler, depending on getIsDownload, while runVDVR_PB_old
	 * always uses the playback handler.
	 */
	private Handler handler = null;
	/**
	 * This is refreshed from the video thread at the start of each playback loop. The
	 * end-of-playback messages sent after a socket error are considered only when it is false.
	 */
	boolean isLiveVideo = true;
	/**
	 * runVDVR_PB builds this from the device name and start time for downloads, and createFile
	 * uses it as the start of the raw file name.
	 */
	private String saveFileNameLead = "";
	/**
	 * This keeps the download-finished messages in runVDVR_PB from going out more than once.
	 * Nothing here resets it, so an instance reports a finished download only once.
	 */
	boolean isDownloadFinish = false;
	/**
	 * This is the raw stream file. createFile opens it, wirteToFile writes and flushes it, and
	 * saveToMP4 or the end of runVDVRAudio closes it.
	 */
	FileOutputStream fos = null;
	FileOutputStream fos_Audio = null;
	/**
	 * This base name, without extension, is set by createFile and read by saveToMP4 and by the
	 * cleanup in the socket-error handler of runVDVR_PB.
	 */
	String fileName = "";
	String audioFileName = "";
	/**
	 * This holds the last frame rate saveToMP4 used, after it raised values below 5 to 15.
	 */
	int iVideoFrameRate = 25;

	/******connection parameters ********/
	String ipaddress, port, account, password, device_account, device_password;

	/**
	 * This constructor is for the recording-list requests. It stores the listener whose
	 * isRunning() the list methods poll, and leaves gt null and isRelay false.
	 */
	public fuho_p2p_fleetSrv_dk(String fleetServerIP, String fleetServerPort, String account, String password, String device_account, String device_password, GetDKP2PList listend)
	{
		super();
		this.ipaddress = fleetServerIP;
		this.port = fleetServerPort;
		this.account = account;
		this.password = password;
		this.device_account = device_account;
		this.device_password = device_password;
		this.isGetPBList = true;
		gList = listend;
	}


	/**
	 * This constructor is for relay-address and stop requests. gList and gt stay null, so
	 * InitRequest_VDVR_GetRelaySrvAddr writes the fallback audio mask 1 when isRelay is false.
	 */
	public fuho_p2p_fleetSrv_dk(String fleetServerIP, String fleetServerPort, String account, String password, String device_account, String device_password, boolean isRelay)
	{
		super();
		this.ipaddress = fleetServerIP;
		this.port = fleetServerPort;
		this.account = account;
		this.password = password;
		this.device_account = device_account;
		this.device_password = device_password;
		this.isRelay = isRelay;
	}

	/**
	 * This is the full constructor for streaming: gt supplies the running state, playback times,
	 * handlers and frame delivery that the run loops need.
	 */
	public fuho_p2p_fleetSrv_dk(String fleetServerIP, String fleetServerPort, String account, String password, String device_account, String device_password, boolean isRelay, GetVideoThread_DKP2P videoThread)
	{
		super();
		this.ipaddress = fleetServerIP;
		this.port = fleetServerPort;
		this.account = account;
		this.password = password;
		this.device_account = device_account;
		this.device_password = device_password;
		this.isRelay = isRelay;
		this.gt = videoThread;
	}

	/**
	 * Connects to the fleet server, sends the 500-byte device-list request and parses the reply
	 * with a small state machine. FIND_HEADER slides an 8-byte window until a "3GAP" header
	 * appears and reads the device count, and FIND_DATA then reads that many entries. Without
	 * mFlag, the method returns true with vDvrList filled, or false on any connect, read or format
	 * failure. With mFlag, it stores GPS positions and keeps reconnecting. Every exit path closes
	 * the connection.
	 */
	public boolean runVDVR_GetDeviceList() {

		int i = 0, cnt = 0;
		// number of device entries announced by the server reply
		int accountDeviceCount = 0;

		// This sliding window holds the last 8 bytes read, and each new byte triggers a comparison
		// against "3GAPV105" and "3GAPV104".
		byte bFindHeader[] = new byte[8];
		byte bFile[] = new byte[1];
		byte bCmdBuff[] = new byte[4];//int
		// This is scratch space for reply fields that are read and then discarded: 4 bytes after
		// the header and 100 bytes after the length.
		byte bLoginReturnCode[] = new byte[200];
		// This holds one text field at a time, up to 128 bytes. It is zeroed before each string
		// read, so the scan for the first 0 byte stops at the end of the field even when the text
		// fills the field completely.
		byte bGPSData[] = new byte[200];

		vGpsMAp = new HashMap<String,String[]>();
		vGetGPS = new HashMap<String,String[]>();

		while (m_running == true) {
			try {

				// (re)connect and send the device list request
				if (clientSocket == null) {
					// Each connection gets a new list and a fresh FIND_HEADER state, so a
					// reconnect in GPS mode never mixes entries from two replies.
					vDvrList = new ArrayList<Map<String, String>>();
					state = FIND_HEADER;
					clientSocket = new Socket();
					// A read that waits 15 s throws SocketTimeoutException, and the outer handler
					// treats it like any other error: it returns false in normal mode, or waits 2
					// s and reconnects in GPS mode.
					clientSocket.setSoTimeout(15000);
					if (mFlag) {
						clientSocket.connect(new InetSocketAddress(ipaddress, Integer.parseInt(port)), 5000);
					}
					else {
						clientSocket.connect(new InetSocketAddress(ipaddress, Integer.parseInt(port)), 3000);
					}
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();

					// token id: account plus the last 8 digits of the current time in seconds
					String tokenTime = String.valueOf(System.currentTimeMillis() / 1000L);
					// For example, a seconds value of 1234567890 keeps its last eight digits,
					// 34567890, so the token becomes the account, a dash and 34567890.
					if (tokenTime.length() > 8) {
						tokenTime = tokenTime.substring(tokenTime.length() - 8);
					}
					String tokenid = account + "-" + tokenTime;
					Thread.sleep(200);
					byte[] requestCmd = InitRequest_VDVR_GetDeviceList(account, password, tokenid);
					// The request is written once per connection; every later pass of the loop
					// only reads.
					os.write(requestCmd);
					os.flush();
				}

				switch (state) {
					case FIND_HEADER:

						int readCode = 0;
						boolean isAppVer = false, isAppVer104 = false;

						// A read of 0 bytes leaves the state unchanged and the loop simply reads
						// again. Only end of stream, shown by a negative result, forces a
						// reconnect.
						readCode = is.read(bFile, 0, 1);
						if(readCode != 1)
						{
							if(readCode < 0)
							{
								state = RECONNECT;
							}
							break;
						}

						// slide the last 8 received bytes to look for the packet header
						for ( i = 0; i < 8 - 1; i++ )
							bFindHeader[i] = bFindHeader[i + 1];

						bFindHeader[7] = bFile[0];		// Add new byte
						// Both header versions are accepted, so a reply that starts with
						// "3GAPV104" is parsed exactly like one that starts with "3GAPV105".
						isAppVer104 = Arrays.equals(bFindHeader, (APP_PACKET_TAG + "V104").getBytes());
						isAppVer = Arrays.equals(bFindHeader, (APP_PACKET_TAG + APP_PACKET_VERSION).getBytes());

						if ( !isAppVer && !isAppVer104 ) {
							break;
						}

						// After the 8-byte header, the reply carries 4 ignored bytes, the command
						// id, a length, 100 ignored bytes and the device count, 116 bytes in all.
						// Any read here that returns fewer bytes than requested leads to
						// RECONNECT.
						readCode = is.read(bLoginReturnCode, 0, 4);
						if(readCode < 4)
						{
							state = RECONNECT;
							break;
						}

						readCode = is.read(bCmdBuff, 0, 4);
						if(readCode < 4)
						{
							state = RECONNECT;
							break;
						}
						int CmdId = Util.toInt2(bCmdBuff);

						if(CmdId != APP_Server_ReplyResult)
						{
							state = RECONNECT;
							break;
						}

						readCode = is.read(bCmdBuff, 0, 4);
						if(readCode < 4)
						{
							state = RECONNECT;
							break;
						}

						int NexCommandLengh = Util.toInt2(bCmdBuff);

						// A length below 8 is rejected and treated as a broken reply.
						if(NexCommandLengh < 8)
						{
							state = RECONNECT;
							break;
						}

						if(is.read(bLoginReturnCode, 0, 100) < 100)
						{
							state = RECONNECT;
							break;
						}
						if(is.read(bCmdBuff, 0, 4) < 4)
						{
							state = RECONNECT;
							break;
						}
						// A count of 0, or a negative one, makes FIND_DATA finish at once: normal
						// mode then returns true with an empty list.
						accountDeviceCount = Util.toInt2(bCmdBuff);
						state = FIND_DATA;
						break;

					case FIND_DATA:

						// vGpsMAp is created only once per call, so clearing it here keeps each
						// GPS batch separate from the previous one.
						vDvrList.clear();
						vGpsMAp.clear();

						for(int j = 0; j<accountDeviceCount; j++)
						{
							DeviceID = "";
							VehicleID = "";
							Remote = "";

							// Each entry waits 30 ms and then needs at least 4 bytes already
							// buffered. Otherwise the list is abandoned through RECONNECT, which
							// in normal mode makes the whole call return false.
							Thread.sleep(30);

							int GetLen = is.available();
							if(GetLen < 4)
							{
								state = RECONNECT;
								break;
							}
							is.read(bCmdBuff, 0, 4);

							// nItemLen counts the whole entry, including these 4 bytes. Normal
							// mode then reads 64 + 32 + (nItemLen - 100) bytes and GPS mode reads
							// 64 + 32 + 40 + 12 + 128 + (nItemLen - 280) bytes, which is nItemLen
							// - 4 in both cases. For example, nItemLen 284 leaves 184 bytes to
							// skip in normal mode.
							int nItemLen = Util.toInt2(bCmdBuff);

							for ( cnt =0 ; cnt < 200; cnt++ )
								bGPSData[cnt] = 0;

							if( is.read(bGPSData, 0, 64) < 64 )	{
								state = RECONNECT;
								break;
							}

							for ( cnt =0 ; cnt < 200 && bGPSData[cnt] != 0; cnt++ ) ;

							// The device id is the text before the first 0 byte of its 64-byte
							// field, decoded as UTF-8.
							DeviceID = new String(bGPSData, 0, cnt, "UTF-8");
							for ( cnt =0 ; cnt < 200; cnt++ )
								bGPSData[cnt] = 0;

							if( is.read(bGPSData, 0, 32) < 32 )	{
								state = RECONNECT;
								break;
							}

							for ( cnt =0 ; cnt < 200 && bGPSData[cnt] != 0; cnt++ ) ;

							// The vehicle id is taken from the next 32-byte field in the same way.
							VehicleID = new String(bGPSData, 0, cnt, "UTF-8");

							// Normal mode keeps only the two ids and reads the rest of the entry
							// into bGPSData so that the next entry starts at the right place. For
							// that read to fit, nItemLen - 100 must not exceed the 200-byte
							// buffer.
							if(!mFlag)
							{
								// skip the rest of the entry
								if( is.read(bGPSData, 0, nItemLen - 100) < nItemLen - 100 )	{
									state = RECONNECT;
									break;
								}
							}

							if(mFlag)
							{
								// GPS mode skips 40 bytes and then 12 bytes before the 128-byte
								// GPS text.
								if(is.read(bGPSData, 0, 40) < 40) {
									state = RECONNECT;
									break;
								}
								if(is.read(bGPSData, 0, 12) < 12) {
									state = RECONNECT;
									break;
								}
								for ( cnt =0 ; cnt < 200; cnt++ )
									bGPSData[cnt] = 0;

								int reader = is.read(bGPSData, 0, 128);
								if (reader  < 128) {
									state = RECONNECT;
									break;
								}

								for ( cnt =0 ; cnt < 200 && bGPSData[cnt] != 0; cnt++ ) ;


								String GPSDataTemp = new String(bGPSData, 0, cnt, "UTF-8");

								// The GPS text is comma-separated. Only texts with at least 9
								// fields are stored, using fields 3, 5 and 8 in that order.
								String GPSData[] =GPSDataTemp.split(",");
								if(GPSData.length >= 9) {

									String[] forMapSet = new String[3];
									forMapSet[0] =  GPSData[3];
									forMapSet[1] =  GPSData[5];
									forMapSet[2] =  GPSData[8];

									// convert ddmm.mmmm latitude to decimal degrees
									String s2 = forMapSet[0];
									int s3 = s2.indexOf(".");
									double MapLat = 0;
									// For example, "2503.5000" has its dot at index 4, so it
									// becomes 25 + 3.5 / 60 = 25.0583. Text with the dot anywhere
									// else is stored unchanged.
									if ( s3 == 4 )
									{
										MapLat = Double.parseDouble(forMapSet[0].substring(0, 2));
										MapLat += Double.parseDouble(forMapSet[0].substring(2)) / 60;

										forMapSet[0] =""+MapLat;
									}

									// convert dddmm.mmmm longitude to decimal degrees
									s2 = forMapSet[1];
									s3 = s2.indexOf(".");
									double MapLog = 0;
									// For example, "12130.0000" has its dot at index 5 and becomes
									// 121 + 30 / 60 = 121.5.
									if ( s3 == 5 )
									{
										MapLog = Double.parseDouble(forMapSet[1].substring(0, 3));
										MapLog += Double.parseDouble(forMapSet[1].substring(3)) / 60;

										forMapSet[1] = ""+MapLog;
									}

									// The map is keyed by device id, so a repeated id keeps only
									// the last position read.
									vGpsMAp.put(DeviceID, forMapSet);

								}

								if (reader < 12) {
									state = RECONNECT;
									break;
								}

								if(nItemLen >= APP_DevInfoInte)
								{
									if(is.read(bCmdBuff, 0, nItemLen - (APP_DevInfoInte - 4)) < nItemLen - (APP_DevInfoInte - 4) )
									{

										state = RECONNECT;
										break;
									}
								}
							}
							else {

								// Each device gets its own one-entry map, so a repeated vehicle id
								// appears twice in the list instead of being merged.
								Map<String, String> map = new HashMap<String, String>();
								map.put(VehicleID, DeviceID);
								vDvrList.add(map);
							}

						}

						// A break inside the entry loop leaves only the for loop. This check turns
						// it into a restart of the outer loop, where the default case handles
						// RECONNECT.
						if(state == RECONNECT)
						{
							continue;
						}
						// In GPS mode a complete batch also goes to RECONNECT. That branch sleeps
						// 2940 ms and reconnects, so a fresh query goes out roughly every 3 s.
						if(mFlag)
						{
							state = RECONNECT;
							continue;
						}
						bGetDeviceListEnd = true;
						// Normal mode closes the connection after one full list, and the result
						// stays readable through getvDvrList.
						CloseConnection();
						return true;

					// In normal mode, any RECONNECT ends the call with false; only GPS mode
					// retries.
					default:
						// RECONNECT or any other state
						try {
							if (mFlag) {
								CloseConnection();
								Thread.sleep(2940);
							}
							else {
								CloseConnection();
								bGetDeviceListEnd = true;
								return false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
				}
			}catch(Exception e) {
				// Caught exceptions include connect failures, read timeouts and
				// NumberFormatException from the GPS fields. Normal mode returns false, while GPS
				// mode waits 2 s and retries with a new socket.
				bGetDeviceListEnd = true;
				e.printStackTrace();
				CloseConnection();
				if(mFlag)
				{
					try {
						Thread.sleep(2000);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				else {
					return false;
				}
			}
		}

		// This point is reached only if m_running becomes false.
		bGetDeviceListEnd = true;
		CloseConnection();
		return false;
	}

	/**
	 * Returns the list object itself, which is null until the first connection and is replaced on
	 * each reconnect.
	 */
	public List<Map<String, String>> getvDvrList() {
		return this.vDvrList;
	}

	/**
	 * Writes the int in little-endian order: each pass stores the current top byte at the highest
	 * free index and shifts the remaining bits up. For example, 284 (0x11C) gives {0x1C, 0x01,
	 * 0x00, 0x00}, and 1 gives {0x01, 0, 0, 0}.
	 */
	private byte[] toByteArray2(int iSource) {
		byte[] abyteResult = new byte[4];

		for (int i = abyteResult.length - 1; i >= 0; --i) {
			abyteResult[i] = (byte)(iSource >>> 24);
			iSource <<= 8;
		}

		return abyteResult;
	}

	/**
	 * Prints every byte of the default-charset encoding to standard error. It then returns each
	 * byte as 8 binary digits, most significant first, each followed by a space; for example, "A"
	 * gives "01000001 ".
	 */
	private static String toBinary(String str){
		byte[] bytes = str.getBytes();
		System.err.println("byte[] bytes = ");
		for (byte b : bytes)
			System.err.println(b);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
		{
			int val = b;
			for (int i = 0; i < 8; i++)
			{
				sb.append((val & 128) == 0 ? 0 : 1);
				val <<= 1;
			}
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * The 500-byte device-list request holds "3GAP" at 0 and "V105" at 4, then the ints 1, 130 and
	 * 284 at 8, 12 and 16. Account, password and token sit at 20, 52 and 84 in 32-byte slots,
	 * followed by a zero int at 116. Everything after that stays zero, and a string longer than 32
	 * bytes runs into the next slot.
	 */
	private byte [] InitRequest_VDVR_GetDeviceList(String mUsername, String mPassword, String tokenid) {

		byte requestCmd[] = new byte[500];
		for(int i = 0; i<500; i++) {
			requestCmd[i] = 0;
		}
		int cmdIndex = 0;
//APP_PACKET_TAG
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, requestCmd, cmdIndex, APP_PACKET_TAG.getBytes().length);
		cmdIndex += APP_PACKET_TAG.getBytes().length;

//version
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, requestCmd, cmdIndex, APP_PACKET_VERSION.getBytes().length);
		cmdIndex += APP_PACKET_VERSION.getBytes().length;

		System.arraycopy(toByteArray2(1), 0, requestCmd, cmdIndex, 4);
		cmdIndex += 4;

//APP_Client_QueryOnlineDeviceInfo
		System.arraycopy(toByteArray2(APP_Client_QueryOnlineDeviceInfo), 0, requestCmd, cmdIndex, 4);
		cmdIndex += 4;

//command length
		System.arraycopy(toByteArray2(APP_DevInfoInte), 0, requestCmd, cmdIndex, 4);
		cmdIndex += 4;

//account (32 bytes)
		System.arraycopy(mUsername.getBytes(), 0, requestCmd, cmdIndex, mUsername.getBytes().length);
		cmdIndex += 32;

//password (32 bytes)
		System.arraycopy(mPassword.getBytes(), 0, requestCmd, cmdIndex, mPassword.getBytes().length);
		cmdIndex += 32;

//token id (32 bytes)
		System.arraycopy(tokenid.getBytes(), 0, requestCmd, cmdIndex, tokenid.getBytes().length);
		cmdIndex += 32;

		System.arraycopy(toByteArray2(0), 0, requestCmd, cmdIndex, 4);

		return requestCmd;
	}

	/**
	 * Closes the output stream, then the input stream, then the socket, and sets each field to
	 * null. Nulling clientSocket is what makes each run loop reconnect on its next pass. Fields
	 * that are already null are skipped, so the method can be called repeatedly.
	 */
	private void CloseConnection() {
		try {
			if(os!=null){
				os.close();
				os =null;
			}

			if(is!=null) {
				is.close();
				is = null;
			}

			if(clientSocket!=null){
				if (!clientSocket.isClosed()) {
					clientSocket.close();
				}
				clientSocket=null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * This is true once runVDVR_GetDeviceList has returned on this instance; it starts false and
	 * is never cleared.
	 */
	public boolean isGetDeviceListEnd() {
		return bGetDeviceListEnd;
	}

	/**
	 * Produces two uppercase hex digits per byte, high nibble first; for example, {0x0A, (byte)
	 * 0xFF} gives "0AFF".
	 */
	private String byteArrayToHexString(byte[] b) {
		char hexDigit[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F'
		};
		char[] out = new char[b.length*2];
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xFF;
			out[i*2] = hexDigit[c >>> 4];
			out[i*2 + 1] = hexDigit[c & 0x0F];
		}

		return new String(out);
	}
    /**
     * Asks the fleet server for the relay or device address of deviceId and makes exactly one
     * attempt. The counter lets the body run once, an exception sets it to 10, and finally closes
     * the socket either way. Success means exactly 208 reply bytes arrived within 3 s; the device
     * id, token, address and port are then copied from offsets 132, 196, 200 and 204 for the
     * getters. tokenId is passed to the builder as its channel, and the first byte of
     * clientSession (and, with isRelay, of mworkId) is sent.
     */
    public boolean runVDVR_GetRelaySrvAddr(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId){
        byte requestRecv[] = new byte[128 + 16 + 64];

        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                if ( ++i >= 2 ) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    // The login tag is device_account, a dash and the last 8 digits of the seconds
                    // clock. It is stored in the timestamp field, which the stop request and the
                    // streaming requests send later. These queries are the only places that set
                    // the field, so one of them must run first on the same instance.
                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_GetRelaySrvAddr(tokenId,account,password,deviceId,timestamp,device_account,device_password,isRelay,clientSession,mworkId);
                    os.write(data);
                }

                // Any result other than 208 counts as a failure and leaves the reply buffers
                // unchanged.
                if(Util.readInputDataWithTimeout(is,requestRecv,3000)== requestRecv.length ){
                    System.arraycopy(requestRecv,128+4,bAPP_CtrlItem_deviceid,0,bAPP_CtrlItem_deviceid.length);
                    System.arraycopy(requestRecv,128 + 68,bAPP_CtrlItem_tokenid,0,bAPP_CtrlItem_tokenid.length);
                    System.arraycopy(requestRecv,128 + 72,bAPP_CtrlItem_ip,0,bAPP_CtrlItem_ip.length);
                    System.arraycopy(requestRecv,128 + 76,bAPP_CtrlItem_port,0,bAPP_CtrlItem_port.length);
                    bSuc = true;
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    /**
     * This is the same single-attempt exchange as runVDVR_GetRelaySrvAddr, but the request comes
     * from InitRequest_VDVR_GetRelaySrvAddr_PB. It carries startData and endData as second counts
     * at offsets 160 and 164, and the reply is decoded into the same four buffers.
     */
    public boolean runVDVR_GetRelaySrvAddr_PB(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId,String startData,String endData){
        byte requestRecv[] = new byte[128 + 16 + 64];

        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                if ( ++i >= 2 ) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_GetRelaySrvAddr_PB(tokenId,account,password,deviceId,timestamp,device_account,device_password,isRelay,clientSession,mworkId,startData,endData);
                    os.write(data);
                }

                if(Util.readInputDataWithTimeout(is,requestRecv,3000)== requestRecv.length ){
                    System.arraycopy(requestRecv,128+4,bAPP_CtrlItem_deviceid,0,bAPP_CtrlItem_deviceid.length);
                    System.arraycopy(requestRecv,128 + 68,bAPP_CtrlItem_tokenid,0,bAPP_CtrlItem_tokenid.length);
                    System.arraycopy(requestRecv,128 + 72,bAPP_CtrlItem_ip,0,bAPP_CtrlItem_ip.length);
                    System.arraycopy(requestRecv,128 + 76,bAPP_CtrlItem_port,0,bAPP_CtrlItem_port.length);
                    bSuc = true;
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    /**
     * Fetches the record summary for deviceId. A 124-byte reply closes the socket and sends the
     * request again, allowing at most two requests. A 208-byte reply gives a body length at offset
     * 204, and the body is then read with readListData and split on commas. The result maps "1",
     * "2" and so on to one map per item. It stays empty on any other reply length, on an
     * exception, or when gList stops running.
     */
    public HashMap<String, Object> runVDVR_GetP2P_Recoed_Summary(String deviceId,int tokenId ,String startData,int Channel_Number){
        byte requestRecv[] = new byte[128 + 16 + 64];
        HashMap<String, Object> m_maplist = new HashMap<String, Object>();
        int i = 0;
        while (true) {
            try {
                i = i+1;
                if (i >= 3) { break; }

                if ( !gList.isRunning() ) break;

                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    // Channel_Number goes into the slot that the builder names type, at offset
                    // 164, and startData is sent as the time at offset 160.
                    byte [] data = InitRequest_VDVR_GetP2P_Recoed_Summary(tokenId,account,password,deviceId,timestamp,device_account,device_password,startData,Channel_Number);
                    os.write(data);
                }

                int length = Util.readInputDataWithTimeout(is,requestRecv,3000);
                String RevStr  = new String(requestRecv);
                // 124 bytes: retry with a new connection
                if(length == 124){
                    CloseConnection();
                    continue;
                }
                if(length == requestRecv.length ){
                    System.arraycopy(requestRecv,128+72,bAPP_CtrlItem_List_Count,0,bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(requestRecv,128+76,bAPP_CtrlItem_List_Length,0,bAPP_CtrlItem_List_Length.length);

                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlength = Util.toInt2(bAPP_CtrlItem_List_Length);
                    Log.d("TAG","listcount = "+listcount+"   listlength = "+listlength);
                    byte []list_length_byte = readListData(listlength);

                    if(list_length_byte != null && gList.isRunning()){
                        String recvItem = new String(list_length_byte);
                        String []RecordItem = recvItem.split(",");
                        for(int j = 0 ; j < RecordItem.length ;j++) {
                            HashMap<String, String> mapmap = new HashMap<String, String>();
                            // For example, the body "000000,010203" gives "1" with IS_SUMMARY N
                            // and "2" with IS_SUMMARY Y; only the exact text "000000" counts as N.
                            // An empty body still produces one entry "1", with an empty summary
                            // marked Y.
                            String count  = "N";
                            if(!RecordItem[j].equals("000000")){
                                count = "Y";
                            }
                            mapmap.put("IS_SUMMARY",count);
                            mapmap.put("RECORD_SUMMARY",RecordItem[j]);

                            m_maplist.put(String.valueOf(j+1), mapmap);
                        }
                        Log.d("TAG","");
                    }
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetP2PPBList 001-1");
        return m_maplist;
    }

    /**
     * Fetches the recording list for deviceId, retrying once after a 124-byte reply as the summary
     * query does. The request sends dayTime as the start and endData as the end; startData is used
     * only to filter the returned lines. Every kept record goes into one list, stored under
     * yearmonth formatted to two digits.
     */
    public HashMap<String, Object>runVDVR_GetP2PPBList(String deviceId,int tokenId,String startData,String endData,String yearmonth,String dayTime){
        byte requestRecv[] = new byte[128 + 16 + 64];

        HashMap<String, Object> m_maplist = new HashMap<String, Object>();
        Log.i("TAG","runVDVR_GetP2PPBList 001-0");
        int i = 0;
        while (true) {
            try {
                i = i+1;
                if (i >= 3) { break; }

                if ( !gList.isRunning() ) break;

                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_getP2P_PBList(tokenId,account,password,deviceId,timestamp,device_account,device_password,dayTime,endData);
                    os.write(data);
                }

                int length = Util.readInputDataWithTimeout(is,requestRecv,3000);
                String RevStr  = new String(requestRecv);
                // 124 bytes: retry with a new connection
                if(length == 124){
                    CloseConnection();
                    continue;
                }
                if(length == requestRecv.length ){
                    System.arraycopy(requestRecv,128+72,bAPP_CtrlItem_List_Count,0,bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(requestRecv,128+76,bAPP_CtrlItem_List_Length,0,bAPP_CtrlItem_List_Length.length);

                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlength = Util.toInt2(bAPP_CtrlItem_List_Length);

                    Log.d("TAG","listcount = "+listcount+"   listlength = "+listlength);
                    byte []list_length_byte = readListData(listlength);

                    if(list_length_byte != null && gList.isRunning()){
                        ArrayList<HashMap<String, String>> programlist = new ArrayList<HashMap<String,String>>();
                        String recvItem = new String(list_length_byte);
                        // The body holds one record per line, and each line needs at least three
                        // comma-separated fields: start, end and a third value stored as RESERVER.
                        // Shorter lines, including an empty body, are skipped.
                        String []RecordItem = recvItem.split("\n");
                        for(int j = 0 ; j < RecordItem.length ;j++) {
                            HashMap<String, String> mapmap = new HashMap<String, String>();
                            String []MapTemplist_temp = RecordItem[j].split(",");
                            if(MapTemplist_temp.length < 3){
                                continue;
                            }

                            String StartTime = Util.byteAryToDate(MapTemplist_temp[0])[0];
                            String EndTime = Util.byteAryToDate(MapTemplist_temp[1])[0];

                            // A record whose value at index 1 from Util.byteAryToDate equals
                            // yearmonth as a number is kept without further checks. Any other
                            // record is kept only when both Util.compare calls against startData
                            // return true. If yearmonth is not a number, the first record throws,
                            // and the query returns whatever was collected so far.
                            int ntemp = Integer.valueOf(yearmonth);
                            int nhour = Integer.valueOf(Util.byteAryToDate(MapTemplist_temp[0])[1]);

                            if(ntemp != nhour) {
                                if (!Util.compare(startData, StartTime)) {
                                    continue;
                                }
                                if (!Util.compare(EndTime, startData)) {
                                    continue;
                                }
                            }

                            mapmap.put("BYTE_START",MapTemplist_temp[0]);
                            mapmap.put("START",StartTime);
                            mapmap.put("BYTE_END",MapTemplist_temp[1]);
                            mapmap.put("END",EndTime);
                            mapmap.put("RESERVER",MapTemplist_temp[2]);

                            Log.d("TAG","START:"+Util.byteAryToDate(MapTemplist_temp[0])[0] + " ~~~ END:"+Util.byteAryToDate(MapTemplist_temp[1])[0]);
                            Log.d("TAG","BYTE_START:"+MapTemplist_temp[0] + " ~~~ BYTE_END:"+MapTemplist_temp[1]);

                            // For example, yearmonth "7" becomes the key "07". The first kept
                            // record stores the list under that key, and later records are
                            // appended to the same list.
                            if(m_maplist.get(String.format("%02d",Integer.valueOf(yearmonth))) == null ) {
                                programlist.add(mapmap);
                                m_maplist.put(String.format("%02d",Integer.valueOf(yearmonth)), programlist);
                            }else{

                                ArrayList<HashMap<String, String>> TempRecord = (ArrayList)m_maplist.get(String.format("%02d",Integer.valueOf(yearmonth)));
                                TempRecord.add(mapmap);
                            }
                        }
                        Log.d("TAG","");
                    }
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetP2PPBList 001-1");
        return m_maplist;
    }

    /**
     * Sends the stop request (command 29) and closes the connection without reading a reply. bSuc
     * is never set, so the method returns false even when the write succeeded. The request carries
     * the timestamp field as last set by a query on this instance, and tokenId becomes the channel
     * at offset 192.
     */
    public boolean runVDVR_SetP2PStopr(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId){
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                i = i+1;
                if (i >= 3) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    byte [] data = InitRequest_VDVR_SetP2PStop(tokenId,account,password,deviceId,timestamp,device_account,device_password,clientSession,mworkId);
                    os.write(data);
                }

                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    // reads the list data in chunks as it arrives; null if the length is negative or the data is incomplete
    private byte[] readListData(int length) throws Exception {
        if (length < 0) {
            return null;
        }
        // A length of 0 skips the loop and returns an empty array, not null.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 4096));
        byte []chunk = new byte[4096];
        int remaining = length;
        // Data is read in chunks of at most 4096 bytes, each through Util.readInputDataWithTimeout
        // with a 3 s limit. For example, a length of 10000 is read as 4096, 4096 and 1808 bytes.
        while (remaining > 0) {
            int size = Math.min(remaining, chunk.length);
            byte []part = size == chunk.length ? chunk : new byte[size];
            if (Util.readInputDataWithTimeout(is, part, 3000) != size) {
                return null;
            }
            buffer.write(part, 0, size);
            remaining -= size;
        }
        return buffer.toByteArray();
    }

    // 401 / 404 in the ip field are error codes instead of an address
    public boolean isGetRelayHost(){
        // The four stored address bytes are read as one int, so the result reflects the last
        // successful relay lookup.
        int errCode = Util.toInt2(bAPP_CtrlItem_ip);
        return errCode != 401 && errCode != 404;
    }

    /**
     * Returns the same int that isGetRelayHost tests, so callers can tell 401 from 404. After a
     * normal reply, it is just the address bytes read as one number.
     */
    public int getErrType(){
        return Util.toInt2(bAPP_CtrlItem_ip);
    }

    /**
     * Formats the four address bytes in stored order, each masked to 0..255 so that a byte of -1
     * prints as 255. For the two error codes it returns the code as text instead. Either way, the
     * result is also stored in the static relayHost.
     */
    public String getrelayHost(){
        int errCode = Util.toInt2(bAPP_CtrlItem_ip);
        if(errCode != 401 && errCode != 404){
            int []octets = new int[4];
            octets[0] = bAPP_CtrlItem_ip[0] & 0xff;
            octets[1] = bAPP_CtrlItem_ip[1] & 0xff;
            octets[2] = bAPP_CtrlItem_ip[2] & 0xff;
            octets[3] = bAPP_CtrlItem_ip[3] & 0xff;
            relayHost = String.format("%d.%d.%d.%d",octets[0],octets[1],octets[2],octets[3]);
        }else{
            relayHost = String.valueOf(Util.toInt2(bAPP_CtrlItem_ip));
        }
        return relayHost;
    }

    /**
     * Decodes the 4-byte port field copied from reply offset 204 and stores the value in the
     * static relayPort.
     */
    public int getrelayPort(){
        relayPort = Util.toInt2(bAPP_CtrlItem_port);
        return relayPort;
    }

    /**
     * Decodes the 4-byte token field copied from reply offset 196.
     */
    public int getTokenID(){
        return Util.toInt2(bAPP_CtrlItem_tokenid);
    }

    // device id up to the first 0 byte; empty if there is no 0 byte
    public byte[] getrelayDeviceId(){
        // A field whose first byte is 0 also gives an empty array.
        int idLength = 0;
        for(int j = 0 ; j < bAPP_CtrlItem_deviceid.length ; j++){
            if(bAPP_CtrlItem_deviceid[j] == 0){
                idLength = j;
                break;
            }
        }
        byte []deviceId = new byte[idLength];
        for(int j = 0 ; j < idLength ; j++){
            deviceId[j] = bAPP_CtrlItem_deviceid[j];
        }
        Log.i("TAG","id length:"+idLength+","+Util.byteArrayToHexString(deviceId));
        return deviceId;
    }

    private byte [] InitRequest_VDVR_GetP2P_Recoed_Summary(int channel,String account,String password ,String deviceId,String loginTag ,String deviceAccount,String devicePassword,String starttime,int type)
    {

        // Layout: a 20-byte header ("3GAP", "V105", then 1, 134 and 144 as 4-byte values), three
        // 32-byte strings up to 116, three 4-byte values ending with the command type at 124,
        // deviceId up to 160, two 4-byte values up to 168, and 28 skipped bytes up to 196. Key
        // and secret follow up to 260, and bytes 260..299 stay zero.
        byte [] data= new byte[300];
        // Every fixed-width field relies on this zero fill for its padding.
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, 0, APP_PACKET_TAG.getBytes().length);
        cur += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur, APP_PACKET_VERSION.getBytes().length);
        cur += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;


        // Each string is copied at its own length, but the cursor always advances 32, so shorter
        // values are zero-padded by the initial fill. Every string must encode to at most 32 bytes
        // in the default charset; a longer one spills into the next field, or throws
        // ArrayIndexOutOfBoundsException near the buffer end.
        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);
        cur += 32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);
        cur += 32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);
        cur += 32;

        // The ints 1 and 144 at offsets 116 and 120 repeat the values written at 8 and 16 of the
        // header.
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_PB_RecordSummary), 0, data, cur, 4);//dwCMDType
        cur += 4;

        // deviceId occupies offsets 128..159 and must fit in 32 bytes.
        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);
        cur += 32;

        // The result of Util.dateToLon divided by 1000 is written as a 4-byte unsigned field.
        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;
        // This uses the same command type 32 as InitRequest_VDVR_getP2P_RecordSummary, but puts
        // type in the slot where that method puts the end time.
        System.arraycopy(Util.fromUnsignedInt(type), 0, data, cur, 4);
        cur += 4;



        // Offsets 168..195 are left zero.
        cur += 4;
        cur += 24;

        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);
        cur += 32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);
        cur += 32;

        return data;
    }
    /**
     * This uses the same 300-byte layout with command 31; the slots at 160 and 164 hold the start
     * and end times.
     */
    private byte[] InitRequest_VDVR_getP2P_PBList(int channel,String account,String password ,String deviceId,String loginTag ,String deviceAccount,String devicePassword, String starttime, String endtime)  {

        byte [] data= new byte[300];
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, 0, APP_PACKET_TAG.getBytes().length);
        cur += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur, APP_PACKET_VERSION.getBytes().length);
        cur += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);
        cur += 32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);
        cur += 32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);
        cur += 32;

        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_PB_List), 0, data, cur, 4);//dwCMDType
        cur += 4;

        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);
        cur += 32;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;

        // The end time is converted the same way as the start, through Util.dateToLon divided by
        // 1000, so both strings must be in a form that method accepts.
        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(endtime) / 1000), 0, data, cur, 4);
        cur += 4;

        cur += 4;
        cur += 24;

        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);
        cur += 32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);
        cur += 32;


        return data;
    }

    /**
     * This is the same 300-byte layout as the list request, except for command 32.
     */
    private byte[] InitRequest_VDVR_getP2P_RecordSummary(int channel,String account,String password ,String deviceId,String loginTag ,String deviceAccount,String devicePassword, String starttime, String endtime) {

        byte [] data= new byte[300];
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, 0, APP_PACKET_TAG.getBytes().length);
        cur += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur, APP_PACKET_VERSION.getBytes().length);
        cur += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);
        cur += 32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);
        cur += 32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);
        cur += 32;

        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( APP_Client_PB_RecordSummary), 0, data, cur, 4);//dwCMDType
        cur += 4;

        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);
        cur += 32;

        // The start and end times go to offsets 160 and 164, the same slots the list request uses.
        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(endtime) / 1000), 0, data, cur, 4);
        cur += 4;

        cur += 4;
        cur += 24;

        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);
        cur += 32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);
        cur += 32;

        return data;
    }


    /**
     * This builds a 264-byte request. The command is 30 when isRelay is set, otherwise 28.
     * Times go at 160..167, followed by 24 zero bytes and the channel at 192, plus 1 in the RF
     * variant. Key and secret run up to 260, then PBStartCH, PBEndCH and two zero bytes fill
     * 260..263. Both arrays need at least one byte.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr_PB(int channel,String account,String password,String deviceId,String loginTag,String deviceAccount,String devicePassword , boolean isRelay , byte [] PBStartCH  ,byte [] PBEndCH,String st ,String ed)
    {
        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, cur,APP_PACKET_TAG.getBytes().length);cur+=APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur,APP_PACKET_VERSION.getBytes().length);cur+=APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);cur+=32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);cur+=32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        if(isRelay){
            System.arraycopy(toByteArray2( APP_Client_Relay_Auth), 0, data, cur,4);cur+=4;
        }
        else{
            System.arraycopy(toByteArray2( APP_Client_Auth), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);cur+=32;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(st) / 1000), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(ed) / 1000), 0, data, cur, 4);
        cur += 4;

        // The 24 skipped bytes place the channel at 192, where
        // InitRequest_VDVR_GetRelaySrvAddr_old also writes it; InitRequest_VDVR_GetRelaySrvAddr
        // writes it at 184 instead.
        cur += 24;

        if(isRelay){
            // With isRelay the channel is sent plus one, so channel 0 goes out as 1; the plain
            // auth request sends the value unchanged.
            System.arraycopy(toByteArray2( channel+1), 0, data, cur,4);cur+=4;
        }else{
            System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);cur+=32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);cur+=32;

        System.arraycopy(PBStartCH, 0, data, cur,1);cur++;
        System.arraycopy(PBEndCH, 0, data, cur,1);cur++;

        // The buffer is already zero, so these writes only move cur to 264.
        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;

        return data;
    }
    /**
     * This builds a 264-byte request. The command is 30 when isRelay is set, otherwise 28. In
     * the RF variant channel is a bit index; otherwise it is sent as is. startCH needs at least
     * one byte, and endCH does too when isRelay is set.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr(long channel, String account, String password, String deviceId, String loginTag, String deviceAccount, String devicePassword, boolean isRelay, byte[] startCH, byte[] endCH) {
        byte[] data = new byte[264];
        for (int i = 0; i < 264; i++) {
            data[i] = 0;
        }
        byte[] zero = new byte[1];
        zero[0] = 0;
        int cur = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, cur, APP_PACKET_TAG.getBytes().length);
        cur += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur, APP_PACKET_VERSION.getBytes().length);
        cur += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2(1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);
        cur += 32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);
        cur += 32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);
        cur += 32;
        System.arraycopy(toByteArray2(1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(isRelay == true ? APP_Client_Relay_Auth : APP_Client_Auth), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);
        if (isRelay == true) {
            // In the RF layout, deviceId is copied at offset 128 without advancing cur, and cur
            // then jumps to 184, leaving 176..183 zero. The channel mask goes at 184, the same
            // offset where the other branch writes the raw channel.
            cur += 56;
            // Turn the channel number into a 64-bit mask with only that channel's bit set
            StringBuilder hexSB = new StringBuilder("0000000000000000000000000000000000000000000000000000000000000000");
            // The '1' lands at index 63 - channel, which sets bit `channel`; for example, channel
            // 3 gives binary 1000 = 8. Channels must be 0..63, because a larger value makes pos
            // negative and replace throws.
            int pos = hexSB.length() - ((int) channel + 1);
            hexSB.replace(pos, hexSB.length() - (int) channel, "1");
            String reverseBin2 = hexSB.toString();
            // Long.parseLong cannot read 64 binary digits that start with 1, because the value
            // exceeds Long.MAX_VALUE. So for channel 63 the lower 63 digits are parsed and the
            // sign bit is OR'd in, giving 0x8000000000000000. The result always equals 1L <<
            // channel.
            if (reverseBin2.charAt(0)=='1'){
                long c = 0x8000000000000000L | Long.parseLong(reverseBin2.substring(1), 2);
                channel = c;
            }else {
                long c = Long.parseLong(reverseBin2, 2);
                channel = c;
            }
            Log.d("TAG", "channel = "+ channel);
        } else {
            // In the non-RF layout, cur reaches 176, an 8-byte audio mask fills 176..183, and the
            // channel number itself follows at 184 as a plain value, not a mask.
            cur += 48;
            // When gt is null or audio is off, the mask is 1, meaning bit 0 only.
            if(gt!=null && gt.getIsOpenAudio()){

                StringBuilder hexSB = new StringBuilder("0000000000000000000000000000000000000000000000000000000000000000");
                // This uses the same text-to-mask conversion as the RF branch, keyed on the audio
                // channel, so getAudioCH() must be 0..63.
                hexSB.replace(hexSB.length() - (Integer.valueOf(gt.getAudioCH()) + 1), hexSB.length() - Integer.valueOf(gt.getAudioCH()), "1");
                String reverseBin2 = hexSB.toString();
                long c;
                if (reverseBin2.charAt(0)=='1'){
                    c = 0x8000000000000000L | Long.parseLong(reverseBin2.substring(1), 2);
                }else {
                    c = Long.parseLong(reverseBin2, 2);
                }
                System.arraycopy(Util.longToBytes(c), 0, data, cur, 8);
            }else {
                System.arraycopy(Util.longToBytes(1), 0, data, cur, 8);
            }
            cur += 8;
        }

        // Both branches arrive here at offset 184. The 8-byte channel value, a mask with isRelay
        // or the plain number otherwise, fills 184..191, and 192..195 stay zero, so deviceAccount
        // starts at 196.
        System.arraycopy(Util.longToBytes(channel), 0, data, cur, 8);
        cur += 8;
        cur += 4;
        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);
        cur += 32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);
        cur += 32;
        System.arraycopy(startCH, 0, data, cur, 1);
        cur++;
        // When isRelay is false, byte 261 stays zero, but cur still advances so the two trailing
        // zero bytes end exactly at 264.
        if (isRelay) {
            System.arraycopy(endCH, 0, data, cur, 1);
        }
        cur++;
        System.arraycopy(zero, 0, data, cur, 1);
        cur++;
        System.arraycopy(zero, 0, data, cur, 1);
        cur++;
        return data;
    }

    /**
     * In this layout, deviceId sits at 128 and cur then jumps to 192 for a 4-byte channel, plus 1
     * for RF. Key and secret end at 260, and startCH goes at 260. Byte 261 holds endCH when
     * isRelay is set, otherwise an audio bit byte.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr_old(int channel,String account,String password,String deviceId,String loginTag,String deviceAccount,String devicePassword , boolean isRelay , byte [] startCH  ,byte [] endCH)
    {

        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, cur,APP_PACKET_TAG.getBytes().length);cur+=APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur,APP_PACKET_VERSION.getBytes().length);cur+=APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);cur+=32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);cur+=32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        if(isRelay){
            System.arraycopy(toByteArray2( APP_Client_Relay_Auth), 0, data, cur,4);cur+=4;
        }
        else{
            System.arraycopy(toByteArray2( APP_Client_Auth), 0, data, cur,4);cur+=4;
        }
        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);
        // The device id slot in this layout is 64 bytes wide, from 128 to 191.
        cur+=64;
        if(isRelay){
            // For example, channel 2 goes out as 3 with isRelay and as 2 without it.
            System.arraycopy(toByteArray2( channel+1), 0, data, cur,4);cur+=4;
        }else{
            System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);cur+=32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);cur+=32;

        System.arraycopy(startCH, 0, data, cur,1);cur++;
        if (isRelay) {
            System.arraycopy(endCH, 0, data, cur, 1);
            cur++;
        }else {
            if(gt != null && gt.getIsOpenAudio() ){
                // Only audio channels 1..8 get a bit here; any other value, or audio off, falls
                // back to 1.
                if(Integer.valueOf(gt.getAudioCH()) >= 0 && gt.getAudioCH() > 0 && gt.getAudioCH() <= 8){
                    // Audio channel as a single set bit
                    StringBuilder hexSB = new StringBuilder("0000000000000000");
                    // Inserting instead of replacing leaves ch zeros to the right of the '1', so
                    // the value is 1 << ch; for example, ch 3 gives 8. Only the first byte of
                    // toByteArray2's result is copied.
                    int pos = hexSB.length() - Integer.valueOf(gt.getAudioCH());
                    hexSB.insert(pos, "1");
                    String reverseBin = hexSB.toString();
                    byte [] data1 = toByteArray2(Integer.parseInt(reverseBin,2));
                    System.arraycopy(data1, 0, data, cur,1);
                    cur++;
                }else {
                    // toByteArray2(1) has 1 in its first byte, so copying one byte writes 0x01.
                    System.arraycopy(toByteArray2( 1), 0, data, cur,1);
                    cur++;
                }

            }else {
                System.arraycopy(toByteArray2( 1), 0, data, cur,1);
                cur++;
            }
        }

        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;

        return data;

    }

    /**
     * This builds the stop request with command 29. deviceId occupies 128..159, followed by 32
     * zero bytes and the channel at 192. Key and secret run up to 260, then startCH, endCH and two
     * zero bytes fill 260..263. Both arrays need at least one byte.
     */
    private byte [] InitRequest_VDVR_SetP2PStop( int channel, String account, String password,String deviceId,String loginTag,String deviceAccount,String devicePassword,byte [] startCH  ,byte [] endCH)
    {

        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, data, cur,APP_PACKET_TAG.getBytes().length);cur+=APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, data, cur,APP_PACKET_VERSION.getBytes().length);cur+=APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( APP_Client_ControlDevice), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(account.getBytes(), 0, data, cur, account.getBytes().length);cur+=32;
        System.arraycopy(password.getBytes(), 0, data, cur, password.getBytes().length);cur+=32;
        System.arraycopy(loginTag.getBytes(), 0, data, cur, loginTag.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( APP_Client_Stop), 0, data, cur,4);cur+=4;//dwCMDType
        System.arraycopy(deviceId.getBytes(), 0, data, cur, deviceId.getBytes().length);cur+=32;
        // Offsets 160..191 stay zero; nothing is written between the device id and the channel.
        cur+=32;


        System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;

        System.arraycopy(deviceAccount.getBytes(), 0, data, cur, deviceAccount.getBytes().length);cur+=32;
        System.arraycopy(devicePassword.getBytes(), 0, data, cur, devicePassword.getBytes().length);cur+=32;

        System.arraycopy(startCH, 0, data, cur,1);cur++;
        System.arraycopy(endCH, 0, data, cur,1);cur++;

        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;
        return data;

    }

    /**
     * Plays back or downloads recorded video for channel wD2_L_VDVR_CH from ip and port until the
     * video thread stops running. Each connection sends InitRequest_VDVR_PB seeking to PBEndTime,
     * then alternates between state 2 (scan for "3GTSV100") and state 101 (header and payload);
     * state 100 closes the socket, waits 1 s and reconnects. PBEndTime follows the latest frame
     * time, so a reconnect resumes near where the stream broke. Video frames go to gt for display
     * or to a DownLoad_P2P recorder, audio goes to an 8 kHz AudioTrack, and progress and end
     * events go to handler.
     */
    public  void runVDVR_PB(String ip, int port, String device_id, String device_name, String user, int wD2_L_VDVR_CH, boolean isOtherCH)
    {
        // This payload buffer is reused for every frame. A frame longer than 128 KiB is never
        // read; the parser returns to the marker scan instead.
        byte[] bufV = new byte[128 * 1024];
        byte[] buf8 = new byte[8];
        byte[] buf1 = new byte[1];
        byte[] buf4 = new byte[4];
        byte[] buf40 = new byte[50];

        is = null;
        os = null;

        boolean isDownload = false;
        isLiveVideo = this.gt.getIsLiveVideo();

        // Tdata1 holds the latest frame time at index 0, the end time at 1 and the start time at
        // 2. It is passed to gt and sent with message 10 after each displayed main-stream frame.
        String[] Tdata1 = new String[3];
        String[] Tdata_PBTime = new String[3];

        SimpleDateFormat Tformat = new SimpleDateFormat();
        Tformat.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");

        SimpleDateFormat TformatSE = new SimpleDateFormat();
        TformatSE.applyPattern("yyyy-MM-dd+HH:mm:ss");

        // These per-channel arrays cover up to 16 channels and are indexed by the one-based header
        // channel minus 1. isF stays true until that channel's first frame is shown. While it is
        // true, an H.265 frame switches that channel's decoder through changeAV_265_P2P, once per
        // channel.
        boolean[] isF = new boolean[16];
        Arrays.fill(isF, true);

        boolean[] isD_265 = new boolean[16];
        // isV_Switch becomes true for a channel when a full frame arrives. It is cleared for every
        // channel on each new connection, a sequence gap, a bad channel byte or an oversized
        // payload. Frames of type 3 or 0x12 are used only while it is set, and a download recorder
        // starts only once it is set.
        boolean[] isV_Switch = new boolean[16];
        // The rate is fixed once per channel: from header byte 6 when isOtherCH is true, otherwise
        // at 1. It paces playback and is handed to the recorder.
        int[] frameRate = new int[16];

        String PBEndTime = "";

        // oLength is the download span in milliseconds, and part is the last whole percentage
        // reported, so each progress message carries only the increase since the previous one.
        double oLength = 0;
        long part = 0;

        Date oDate_se = null;

        // oNowTime records when the previous main-stream frame was shown, and waiteTime carries
        // the pacing balance from frame to frame.
        long oNowTime = 0;
        long waiteTime = 0;

        byte oPTS = 0;

        int serialNo = 0;

        int oCH = -1;

        DownLoad_P2P downP2P = null;

        byte channelNo;
        byte frameType;

        G711UCodec g711c = null;
        AudioTrack mAudioTrack = null;

        try
        {
            Tdata_PBTime = this.gt.getPBTime_SE();
            this.gt.getIsPushVideo();
            isDownload = this.gt.getIsDownload();

            if (isDownload)
            {
                handler = this.gt.getHandDownload();
            }else
            {
                handler = this.gt.getHandPB();
            }

            // Tdata1[0] starts as the all-zero time text, which the socket-error handler treats as
            // meaning that no frame has arrived yet.
            Tdata1[0] = "0000-00-00+00:00:00";

            if (Tdata_PBTime!=null)
            {
                Tdata1[1] = Tdata_PBTime[1];
                Tdata1[2] = Tdata_PBTime[0];

            }else
            {
                Tdata1[1] = "0000-00-00+00:00:00";
                Tdata1[2] = "0000-00-00+00:00:00";
            }

            // PBEndTime starts at the start time and advances with later frame times, so it is the
            // seek position used whenever the loop reconnects.
            PBEndTime = Tdata1[2];

            if (isDownload)
            {
                try
                {
                    // The file name lead is the device name, an underscore, and the start time
                    // with '+' and spaces turned into '_'. Every ':' in the whole lead then
                    // becomes '-'.
                    saveFileNameLead = gt.getDevuceName() + "_" + Tdata_PBTime[0].replace("+","_").replace(" ","_");
                    saveFileNameLead = saveFileNameLead.replace(":","-");
                    Date fullTime = TformatSE.parse(Tdata_PBTime[1].replace(" ","+"));
                    oDate_se = TformatSE.parse(Tdata_PBTime[0].replace(" ","+"));

                    // The span in milliseconds between the parsed end and start times is the 100%
                    // mark for progress.
                    oLength = fullTime.getTime() - oDate_se.getTime();
                    downP2P = new DownLoad_P2P(saveFileNameLead);
                }catch (Exception ex)
                {
                    downP2P = null;
                }
            }

        }catch (Exception ex)
        {
            PBEndTime = "0000-00-00+00:00:00";
        }

        // isPlaying becomes false only through the sub-stream end check. isRecorderReady becomes
        // true once a recorder has been created and fed its first frame, and after that every
        // eligible video frame goes to UpdateFrame.
        boolean isPlaying = true;
        boolean isRecorderReady = false;

        while (this.gt.getIsRunning())
        {
            try
            {
                if (isPlaying)
                {
                    if (clientSocket==null)
                    {
                        Log.i("TAG counntion"," 連線！！！！！！");

                        // A new connection starts in state 2 with all isV_Switch flags cleared, so
                        // each channel must see a full frame before frames of type 3 or 0x12 are
                        // used again.
                        Arrays.fill(isV_Switch, false);

                        state = 2;

                        clientSocket = new Socket(ip, port);
                        // A stalled read here ends in the generic handler, which pauses 1 s and
                        // then reconnects with a request that seeks from PBEndTime.
                        clientSocket.setSoTimeout(10*1000);

                        is = clientSocket.getInputStream();
                        os = clientSocket.getOutputStream();

                        String fdevice_account = device_account;
                        String fdevice_password = device_password;
                        String ftimestamp = timestamp;

                        // Spaces become '+', matching the yyyy-MM-dd+HH:mm:ss form that the other
                        // time strings here use.
                        String Tdata_PB1 = PBEndTime.replace(" ","+");

                        // The request carries the instance's device_account, device_password and
                        // timestamp rather than the user argument. "300_2" fills the duration part
                        // of the seek field.
                        byte[] req = InitRequest_VDVR_PB(wD2_L_VDVR_CH,fdevice_account,fdevice_password,device_id,ftimestamp,Tdata_PB1, "300_2");
                        os.write(req);
                    }

                    if (state == 2)
                    {
                        // slide the last 8 bytes along the stream until the frame header shows up
                        int read = is.read(buf1,0,1);
                        // Shifts the 8-byte window by one and appends the new byte, so the marker
                        // is found at any byte offset. A read of 0 bytes just loops again.
                        if (read==1)
                        {
                            for (int i=0; i<7; i++)
                            {
                                buf8[i] = buf8[i+1];
                            }
                            buf8[7] = buf1[0];

                            if (Arrays.equals(buf8,"3GTSV100".getBytes()))
                            {
                                state = 101;
                            }

                        }else if (read < 0)
                        {
                            state = 100;
                        }
                        continue;
                    }

                    if (state == 101)
                    {
                        // header: serial number, timestamp, data length, then 16 bytes of frame info
                        if (Util.readFully(is, buf4,0,4)>= 0)
                        {
                            int serialNo2 = Util.toInt2(buf4);

                            if (Util.readFully(is, buf4,0,4)>= 0) {
                                Tdata1[0] = Util.longToDate2(Util.byte4ToLong(buf4));

                                if (Util.readFully(is, buf4,0,4)>= 0)
                                {
                                    int dataLength = Util.toInt2(buf4);

                                    int read = Util.readFully(is, buf40,0,16);
                                    if (read >= 0)
                                    {
                                        // The header bytes used are: [1], which must be 0x02 for
                                        // audio; [2], the one-based channel; [5], the size code
                                        // for getAvCodecContextWHForDK; [6], the frame rate; and
                                        // [13], the media type. For example, [2] = 1 gives oCH 0.
                                        // A value of 0 or above 16 puts oCH out of range, and the
                                        // frame is dropped by returning to the marker scan.
                                        channelNo = buf40[1];
                                        oCH = buf40[2] - 1;
                                        int oF = buf40[6];

                                        if (oCH >= 0 && oCH < isF.length)
                                        {
                                            frameType = buf40[5];
                                            // oPTS keeps the size code of the latest frame with a
                                            // valid channel, and the recorder and the display use
                                            // it to choose the picture size.
                                            if (oPTS != frameType)
                                            {
                                                oPTS = frameType;
                                            }
                                        }else
                                        {
                                            Arrays.fill(isV_Switch, false);
                                            state = 2;
                                            continue;
                                        }

                                        if (buf40[13] == TXVideo_H265_PVOP || buf40[13] == TXVideo_H265_FULLIVOP)
                                        {
                                            if (isD_265[oCH] == false)
                                            {
                                                if (isF[oCH])
                                                {
                                                    this.gt.changeAV_265_P2P(oCH);
                                                    isD_265[oCH] = true;
                                                }
                                            }
                                        }

                                        if (buf40[13] == TXVideo_H265_PVOP || buf40[13] == TXVideo_H265_FULLIVOP || buf40[13] == TXVideo_H264_PVOP || buf40[13] == TXVideo_H264_FULLIVOP)
                                        {
                                            // Only the first video frame of a channel sets its
                                            // rate, so later changes in header byte 6 have no
                                            // effect.
                                            if (frameRate[oCH] <= 0)
                                            {
                                                if (isOtherCH)
                                                {
                                                    frameRate[oCH] = oF;
                                                }else
                                                {
                                                    frameRate[oCH] = 1;
                                                }
                                            }

                                            if (!isV_Switch[oCH] && (buf40[13] == TXVideo_H265_FULLIVOP || buf40[13] == TXVideo_H264_FULLIVOP))
                                            {
                                                isV_Switch[oCH] = true;
                                            }

                                            if (buf40[13] == TXVideo_H264_PVOP || buf40[13] == TXVideo_H265_PVOP)
                                            {
                                                // For example, after sequence 41, a type 3 frame
                                                // numbered 43 clears isV_Switch for all channels.
                                                // The frame is still read and serialNo becomes 43,
                                                // but frames of type 3 and 0x12 stay unused until
                                                // the next full frame.
                                                int lastSerialNo = serialNo + 1;
                                                if (serialNo2 != lastSerialNo)
                                                {
                                                    Arrays.fill(isV_Switch, false);
                                                    Log.d("TAGserialNo", "serialNo " + serialNo2 + "  lastSerialNo" + lastSerialNo);
                                                }
                                            }

                                            serialNo = serialNo2;
                                        }

                                        int nW = dataLength;
                                        int nW2 = 0;
                                        boolean bBreak = false;

                                        while (nW > 0 && read >= 0)
                                        {
                                            // The size is checked before any payload byte is read.
                                            // A length above 131072, such as 131073, clears
                                            // isV_Switch and restarts the marker scan without
                                            // reading the payload.
                                            if (nW > (128*1024))
                                            {
                                                Log.d("TAG","資料長度異常!!  dataLength = "+dataLength);
                                                read = -1;
                                                bBreak = true;
                                                break;
                                            }

                                            read = is.read(bufV,nW2,nW);
                                            nW -= read;
                                            nW2 += read;
                                        }

                                        if (read < 0)
                                        {
                                            if (bBreak)
                                            {
                                                Arrays.fill(isV_Switch, false);
                                                state = 2;
                                            }else
                                            {
                                                state = 100;
                                            }
                                            continue;
                                        }

                                        // Only complete, non-empty payloads are processed. A
                                        // length of 0 or less goes straight back to the marker
                                        // scan.
                                        if (nW2>0 && nW2==dataLength)
                                        {
                                            if (isF[oCH])
                                            {
                                                Log.i("CCC","IPCAM Run Relay device_id:"+device_id);
                                            }

                                            // Full frames are always used. Frames of type 3 or
                                            // 0x12 are used only when isOtherCH is set and the
                                            // channel has seen a full frame since the last reset.
                                            boolean isVideo = buf40[13] == TXVideo_H264_FULLIVOP || buf40[13] == TXVideo_H265_FULLIVOP
                                                    || (isOtherCH && (buf40[13] == TXVideo_H264_PVOP || buf40[13] == TXVideo_H265_PVOP) && isV_Switch[oCH]);

                                            if (isVideo)
                                            {
                                                if (isDownload)
                                                {
                                                    Log.d("TAGTime", "isDownload");
                                                    if (this.gt.getIsRunning())
                                                    {
                                                        if (Util.compare(Tdata1[0],PBEndTime.replace(" ","+")))
                                                        {
                                                            PBEndTime = Tdata1[0];
                                                        }
                                                    }

                                                    // For example, with oLength 600000 ms and PBEndTime
                                                    // 150000 ms past the start, Persants is 25. If 10
                                                    // was reported before, message 3 carries "15" and
                                                    // part becomes 25.
                                                    long nDTime = TformatSE.parse(PBEndTime.replace(" ","+")).getTime() - oDate_se.getTime();

                                                    long Persants = Math.round((nDTime / oLength) * 100.0);//取得百分比
                                                    if (part < Persants)
                                                    {
                                                        Message msg = new Message();
                                                        msg.what = 3;
                                                        msg.obj = String.valueOf(Persants - part);
                                                        handler.sendMessage(msg);

                                                        part = Persants;
                                                    }

                                                    // For H.265 downloads, the picture size comes from
                                                    // the size code, and the recorder is created once
                                                    // the channel has had a full frame. The frame that
                                                    // triggers creation is also the first frame written.
                                                    if (isD_265[oCH])
                                                    {
                                                        if (downP2P != null)
                                                        {
                                                            if (!isRecorderReady)
                                                            {
                                                                if (isV_Switch[oCH])
                                                                {
                                                                    // a failed start is retried on a later frame
                                                                    try
                                                                    {
                                                                        String[] dataRed = getAvCodecContextWHForDK(oPTS);
                                                                        if (dataRed != null
                                                                                && Integer.valueOf(dataRed[0]) > 0
                                                                                && Integer.valueOf(dataRed[1]) > 0)
                                                                        {
                                                                            downP2P.initAV(true);
                                                                            int mWidth = Integer.valueOf(dataRed[0]);
                                                                            int mHeight = Integer.valueOf(dataRed[1]);

                                                                            if(mWidth>0 && mHeight>0)
                                                                            {
                                                                                downP2P.setCH(oCH);

                                                                                // If createRecorder returns false or anything
                                                                                // throws, isRecorderReady stays false, and creation
                                                                                // is tried again on later frames while isV_Switch
                                                                                // remains set.
                                                                                if(downP2P.createRecorder(mWidth, mHeight, frameRate[oCH], true))
                                                                                {
                                                                                    downP2P.UpdateFrame(bufV,dataLength);
                                                                                    isRecorderReady = true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }catch (Exception e)
                                                                    {

                                                                    }
                                                                }
                                                            }else
                                                            {
                                                                downP2P.UpdateFrame(bufV,dataLength);
                                                            }
                                                        }
                                                    }else if (downP2P != null)
                                                    {
                                                        if (isRecorderReady)
                                                        {
                                                            downP2P.UpdateFrame(bufV,dataLength);
                                                        }else if (isV_Switch[oCH])
                                                        {
                                                            // a failed start is retried on a later frame
                                                            try
                                                            {
                                                                // For H.264 downloads, the size is read from the
                                                                // frame when its first NAL unit is a sequence
                                                                // parameter set (type 7). Otherwise 640x480 is
                                                                // assumed.
                                                                downP2P.initAV(false);
                                                                ByteBuffer priSps = H264Utils.nextNALUnit(ByteBuffer.wrap(bufV));
                                                                int mWidth = 640;
                                                                int mHeight = 480;
                                                                if (priSps != null)
                                                                {
                                                                    NALUnit nalUnit = NALUnit.read(priSps);
                                                                    if (nalUnit.type.getValue() == 7)
                                                                    {
                                                                        int[] size = DownLoad_P2P.pictureSize(SeqParameterSet.read(priSps));
                                                                        mWidth = size[0];
                                                                        mHeight = size[1];
                                                                    }
                                                                }

                                                                if(mWidth>0 && mHeight>0)
                                                                {
                                                                    downP2P.setCH(oCH);

                                                                    if(downP2P.createRecorder(mWidth, mHeight, frameRate[oCH], false))
                                                                    {
                                                                        downP2P.UpdateFrame(bufV,dataLength);
                                                                        isRecorderReady = true;
                                                                    }
                                                                }
                                                            }catch (Exception e)
                                                            {

                                                            }
                                                        }
                                                    }

                                                    // Once the latest frame time reaches the end,
                                                    // message 4 is sent, the recorder is stopped, and
                                                    // message 7 carries the success or failure text.
                                                    // isDownloadFinish prevents this from repeating on
                                                    // later frames.
                                                    if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1],false) && isDownloadFinish == false)
                                                    {
                                                        Message STATUS_FINISHED = new Message();
                                                        STATUS_FINISHED.what=4;
                                                        handler.sendMessage(STATUS_FINISHED);

                                                        this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);

                                                        String msStr;
                                                        if(isD_265[oCH])
                                                        {
                                                            msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                            if(downP2P != null){
                                                                if(!downP2P.stopDown()){
                                                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                            if(downP2P != null){
                                                                if(!downP2P.stopDown()){
                                                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                                }
                                                            }
                                                        }

                                                        Message msg = new Message();
                                                        msg.what = 7;
                                                        msg.obj = msStr;
                                                        handler.sendMessage(msg);
                                                        isDownloadFinish = true;
                                                    }
                                                }else
                                                {
                                                    String[] dataRed = getAvCodecContextWHForDK(oPTS);

                                                    // Each displayed frame is passed with the channel's
                                                    // first-frame flag, codec flag, size, rate and the
                                                    // time array. The flag is cleared right after, so
                                                    // only the first frame of each channel is marked.
                                                    this.gt.UpdatFrame_DK_P2P(bufV,dataLength,isF[oCH],isD_265[oCH],dataRed,oCH,true,frameRate[oCH],Tdata1);
                                                    isF[oCH] = false;

                                                    if (this.gt.getIsRunning())
                                                    {
                                                        if (Util.compare(Tdata1[0],PBEndTime.replace(" ","+")))
                                                        {
                                                            PBEndTime = Tdata1[0];
                                                        }
                                                    }

                                                    if (this.gt.getIsMainStream())
                                                    {
                                                        // Main-stream playback sends message 11 once the end
                                                        // time is reached, and otherwise sends message 10
                                                        // with the time array after each frame.
                                                        Message msg2 = new Message();

                                                        if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1],false))
                                                        {
                                                            Message msg3 = new Message();
                                                            msg3.what = 11;
                                                            handler.sendMessage(msg3);
                                                        }
                                                        else
                                                        {
                                                            msg2.what = 10;
                                                            msg2.obj = Tdata1;
                                                            handler.sendMessage(msg2);
                                                        }

                                                        // pace playback to the channel's frame rate
                                                        if (oNowTime>0)
                                                        {
                                                            int CH_Tx = oCH;
                                                            if (frameRate[CH_Tx] > 0)
                                                            {
                                                                // Pacing example at 25 fps: F is 1000 / 25 = 40 ms,
                                                                // and if 15 ms have passed since the last frame, 25
                                                                // ms are added and slept. At 30 fps, integer
                                                                // division gives 33 ms. A balance below -1000 ms is
                                                                // reset to 0 instead of being made up later.
                                                                long F = Math.round(1000 / frameRate[CH_Tx]);
                                                                long nTs = new Date().getTime() - oNowTime;
                                                                long ntime_on = F - nTs;
                                                                waiteTime += ntime_on;

                                                                if(waiteTime>0){
                                                                    Thread.sleep(waiteTime);
                                                                    waiteTime = 0;

                                                                }
                                                                else if(waiteTime<-1000){
                                                                    waiteTime = 0;
                                                                }
                                                            }
                                                        }

                                                        oNowTime = new Date().getTime();
                                                    }else if (Util.isPlayEnd2(Tdata1[0], Tdata_PBTime[1], 1000))
                                                    {
                                                        // A sub stream stops reading once Util.isPlayEnd2
                                                        // with 1000 reports the end. isPlaying then stays
                                                        // false, and the connection stays open while the
                                                        // loop only sleeps 500 ms until the thread stops.
                                                        isPlaying = false;
                                                        Log.d("TAG", "isPlayEnd Tdata1[0] = " + Tdata1[0]);
                                                        continue;
                                                    }
                                                }
                                            }else if (buf40[13] == 0x00)
                                            {
                                                // Audio frames (type 0x00) are used only for the
                                                // channel that gt reports as its audio channel, and
                                                // only when header byte 1 is 0x02.
                                                if(oCH==this.gt.getAudioCH() && channelNo==0x02)
                                                {
                                                    if(downP2P != null && isDownload)
                                                    {
                                                        // The recorder receives its own copy of exactly
                                                        // dataLength bytes, because bufV is overwritten by
                                                        // the next frame.
                                                        final byte[] bufNew = new byte[dataLength];
                                                        System.arraycopy(bufV,0, bufNew,0,dataLength);
                                                        downP2P.setAudioDate(bufNew, dataLength);

                                                    }else
                                                    {
                                                        if(!isDownload)
                                                        {
                                                            if (g711c == null)
                                                            {
                                                                g711c = new G711UCodec();
                                                            }

                                                            if(mAudioTrack == null)
                                                            {
                                                                // The track is created on the first audio frame with
                                                                // 8 kHz mono 16-bit PCM and six times the minimum
                                                                // buffer size, and playback starts at once.
                                                                int BufferSizeInBytes = 6 * AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                                                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, BufferSizeInBytes, AudioTrack.MODE_STREAM);
                                                                mAudioTrack.setStereoVolume(3,3);
                                                                mAudioTrack.play(); //開始播放
                                                            }

                                                            if(g711c != null)
                                                            {
                                                                // G711UCodec.decode gets one output sample per input
                                                                // byte, so the short buffer has dataLength entries
                                                                // and all of them are written to the track.
                                                                short[] buffer = new short[dataLength];

                                                                g711c.decode(buffer,bufV,dataLength,0);
                                                                mAudioTrack.write(buffer, 0, dataLength);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }

                                        // look for the next frame header
                                        state = 2;
                                    }else
                                    {
                                        state = 100;
                                    }

                                }else
                                {
                                    state = 100;
                                }
                            }else
                            {
                                state = 100;
                            }

                        }else
                        {
                            state = 100;
                        }

                        continue;
                    }

                    // This point is reached in state 100, or in any state other than 2 and 101.
                    // The socket is closed and the loop waits 1 s, so the null socket triggers a
                    // reconnect on the next pass.
                    CloseConnection();

                    try{
                        Thread.sleep(1000);
                    }catch (Exception e)
                    {

                    }

                    continue;
                }

                // playback has ended: wait until the thread is stopped
                Thread.sleep(500);
            }catch (SocketException ex)
            {
                try
                {
                    // After a socket error in playback mode, message 11 goes out only if a frame
                    // time was received and that time reached the end. A download that reached the
                    // end sends the finish messages instead, while one that did not deletes the
                    // raw fileName.h264 file. The socket is then closed, and the loop reconnects
                    // without a pause.
                    if (!isLiveVideo && this.gt.getIsRunning())
                    {
                        if (!isDownload)
                        {
                            if (!Tdata1[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1], true))
                            {
                                Message msg = new Message();
                                msg.what = 11;
                                handler.sendMessage(msg);
                            }
                        }else if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1], true) && !isDownloadFinish)
                        {
                            Message STATUS_FINISHED = new Message();
                            STATUS_FINISHED.what = 4;
                            handler.sendMessage(STATUS_FINISHED);

                            this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);

                            String msStr;
                            if (isD_265[oCH])
                            {
                                msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                if (downP2P != null && !downP2P.stopDown())
                                {
                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                }
                            }
                            else
                            {
                                msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                if (downP2P != null && !downP2P.stopDown())
                                {
                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                }
                            }

                            Message msg = new Message();
                            msg.what = 7;
                            msg.obj = msStr;
                            handler.sendMessage(msg);
                            isDownloadFinish = true;
                        }else
                        {
                            // the download did not finish: delete the .h264 file
                            String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
                            // Above API 29 the videos directory is under DCIM, matching createFile
                            // and saveToMP4.
                            if (Build.VERSION.SDK_INT > 29)
                            {
                                videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
                            }
                            File videoDir = new File(videoPath);
                            new File(videoDir, fileName + ".h264").delete();
                        }
                    }
                }catch (Exception e)
                {

                }

                ex.printStackTrace();
                CloseConnection();
            }catch (Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();

                try{
                    Thread.sleep(1000);
                }catch (Exception e)
                {

                }

            }
        }

        // The AudioTrack created for playback is released only here, after the loop ends.
        CloseConnection();
        if (mAudioTrack != null)
        {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Single-channel playback loop. It connects a TCP socket to Device_ip and UDP_port, sends
     * InitRequest_VDVR_PB, and parses frames in the same marker, header and payload order as
     * runVDVR_PB. Frames go to gt under channel_mask with a frame rate of 0. Messages 8 and 5 on
     * the playback handler drive the seek bar and the stop.
     */
    public void runVDVR_PB_old(String Device_ip, int UDP_port, String device_id, String device_unique_guid, String login_id, int pb_type, boolean RelayAllowed, int channel_no)
    {
        int i, readCnt, payload_size;
        byte progress = 0;
        int channel_mask;
        int cmd_id;
        // seq_old and the pacing values are local to this call, so they carry over across
        // reconnects.
        int seq_old=0;
        long time_delay = 0;
        long lastFrameTime = 0;
        int framerate = 0;

        byte[] orgBuffer = new byte[128*1024];
        byte[] header = new byte[8];
        byte[] data = new byte[1];
        byte[] msgLen = new byte[4];
        byte[] buffer = new byte[50];


        is = null;
        os = null;

        // FrameStart stays true until the first frame is delivered. It marks that frame for gt and
        // is the only time the H.265 switch can happen.
        boolean FrameStart = true;

        this.isLiveVideo = gt.getIsLiveVideo();
        String[] crtTimeStr = new String[3];
        String[] startAndEnd = new String[3];
        payload_size = 0;
        // channel_no counts from 1, the mask from 0, so channel 1 gives 0.
        channel_mask = channel_no - 1;

        try{
            startAndEnd = gt.getPBTime_SE();
            handler = gt.getHandPB();
            crtTimeStr[0] = "0000-00-00+00:00:00";
            if(startAndEnd != null){
                // getPBTime_SE gives the start at index 0 and the end at index 1. Slot 2 holds the
                // start sent in the INIT request, slot 1 the end, and slot 0 the latest packet
                // time.
                crtTimeStr[1] = startAndEnd[1];
                crtTimeStr[2] = startAndEnd[0];
            }
            else{
                crtTimeStr[1] = "0000-00-00+00:00:00";
                crtTimeStr[2] = "0000-00-00+00:00:00";
            }
        }
        catch(Exception e){
        }

         while(gt.getIsRunning())
        {

            try {
                if (clientSocket == null)
                {
                    // Each new connection starts in the sync state, so the first bytes read must
                    // lead to the magic marker before any packet is parsed.
                    state = 2;
                    clientSocket = new Socket(Device_ip, UDP_port);
                    // A read that waits more than 10 s throws SocketTimeoutException, which is not
                    // a SocketException, so it goes to the generic handler: close the connection,
                    // then wait 1 s.
                    clientSocket.setSoTimeout(10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();


					/***** Send INIT Request *****/

                    byte[] netData = InitRequest_VDVR_PB(pb_type, device_account, device_password, device_id, timestamp, crtTimeStr[2], "300_2");

                    // The seek time sent is crtTimeStr[2], which is set only before the loop, so
                    // every reconnect asks again from the original start time.
                    os.write(netData);
                }

                switch (state)
                {
                    case 2: /* Sync */
                        readCnt = is.read(data, 0, 1);
                        if (readCnt == 1) {
                            // Sliding 8-byte window: shift left one byte and append the new one
                            // until the last eight bytes read equal "3GTSV100".
                            for (int j = 0; j < 7; ++j) {
                                header[j] = header[j + 1];
                            }
                            header[7] = data[0];
                            if (Arrays.equals(header, "3GTSV100".getBytes())) {
                                state = 101;
                            }
                        } else if (readCnt < 0) {
                            state = 100;
                        }
                        break;
                    case 101: /* Normal Sync */
                        // After the marker, a packet is a 4-byte sequence, a 4-byte time, a 4-byte
                        // payload size, a 16-byte frame header, then the payload.
                        readCnt = is.read(msgLen, 0, 4);
                        int seq = 0;
                        if(readCnt >= 0)
                            seq = Util.toInt2(msgLen);
                        else/*error*/
                        {
                            state = 100;
                            break;
                        }

                        readCnt = is.read(msgLen, 0, 4);
                        if(readCnt >= 0){
                            crtTimeStr[0] = Util.longToDate2(Util.byte4ToLong(msgLen));
                        }
                        else
                        {
                            state = 100;
                            break;
                        }
                        readCnt = is.read(msgLen, 0, 4);
                        if(readCnt >= 0)
                            payload_size = Util.toInt2(msgLen);
                        else /* error */
                        {
                            state = 100;
                            break;
                        }
                        readCnt = is.read(buffer, 0, 16);
                        if(readCnt >= 0)
                        {
                            // frame header: [5] resolution code, [6] frame rate, [13] frame type
                            cmd_id = buffer[13];
                            // framerate is refreshed from every header and is used only for
                            // pacing; gt receives a rate of 0.
                            framerate = buffer[6];
                            progress = buffer[5];
                            if(progress != progress){
                                progress = progress;
                            }

                            // The first frame of type 0x12 or 0x10 switches the decoder to H.265
                            // once; isH265 never goes back to false here.
                            if((cmd_id == TXVideo_H265_PVOP || cmd_id == TXVideo_H265_FULLIVOP) && !isH265){
                                if(FrameStart){
                                    gt.changeAV_265();
                                    isH265 = true;
                                }
                            }
                            //check frame sequence
                            if(cmd_id == TXVideo_H265_PVOP || cmd_id == TXVideo_H265_FULLIVOP || cmd_id == TXVideo_H264_PVOP || cmd_id == TXVideo_H264_FULLIVOP){
                                // Types 0x03 and 0x12 must follow the last accepted sequence by
                                // exactly one, or they are dropped and sync restarts. With seq_old
                                // 41, a frame with sequence 43 is dropped and seq_old stays 41, so
                                // later 0x03 frames keep failing until a 0x01 or 0x10 frame moves seq_old.
                                if((cmd_id == TXVideo_H264_PVOP || cmd_id == TXVideo_H265_PVOP) && seq != (seq_old + 1)){
                                    state = 2;
                                    break;
                                }
                                else
                                    seq_old = seq;
                            }
                        }
                        else
                        {
                            state = 100;
                            break;
                        }

                        // A payload bigger than the 128 KiB buffer is not read; sync skips forward
                        // to the next marker.
                        if(payload_size > orgBuffer.length)
                        {
                            state = 2;
                            break;
                        }

                        // A single read may return fewer bytes than asked, so keep reading until
                        // the whole payload is in.
                        for(i = payload_size; i > 0 && readCnt >= 0;)
                        {
                            readCnt = is.read(orgBuffer, payload_size-i, i);
                            i -= readCnt;
                        }
						/* error occurred */
                        if(readCnt < 0){
                            state = 100;
                            break;
                        }
						/* Check that the whole payload was read */
                        if((payload_size  <= 0) || (payload_size != (payload_size-i)))
                        {
                            state = 2;
                            break;
                        }



                        else{ //正常数据
                            if(FrameStart){
                                Log.i("CCC","IPCAM Run Relay device_id:" + device_id);

                            }

                            // Types 0x01 and 0x10 are always delivered; 0x03 and 0x12 only when
                            // RelayAllowed.
                            if(cmd_id == TXVideo_H264_FULLIVOP || cmd_id == TXVideo_H265_FULLIVOP || ((cmd_id == TXVideo_H264_PVOP || cmd_id == TXVideo_H265_PVOP) && (RelayAllowed)))
                            {

                                // Frames are handed to gt with rate 0 and channel_mask, and the
                                // picture size comes from header byte 5.
                                gt.UpdatFrame_DK_P2P(orgBuffer, payload_size, FrameStart, isH265, getAvCodecContextWHForDK(progress), channel_mask, true, 0, crtTimeStr);
                                FrameStart = false;
                                if(gt.getIsRunning()){
                                    Message message = new Message();
                                    // Message 8 sends the packet time for the seek bar; message 5
                                    // is sent once that time reaches the end time.
                                    if(!Util.isPlayEnd(crtTimeStr[0], startAndEnd[1], false)){
                                        message.what = 8;// update seekbar
                                        message.obj = crtTimeStr;
                                        handler.sendMessage(message);
                                    }
                                    else{
                                        message.what = 5;//pb stop
                                        handler.sendMessage(message);
                                    }
                                }
                                if(lastFrameTime > 0 && framerate > 0){
                                    // Pacing with integer division: at 25 fps the slot is 40 ms,
                                    // so 10 ms since the last frame gives a 30 ms sleep. Any
                                    // shortfall carries over to later frames and is dropped once
                                    // it passes 1000 ms.
                                    time_delay += (Math.round(1000/framerate) - (new Date().getTime() - lastFrameTime));
                                    if(time_delay > 0) {
                                        Thread.sleep(time_delay);
                                        time_delay = 0;
                                    }
                                    else if(time_delay < -1000)
                                        time_delay = 0;
                                }

                                // Taken after the sleep, so the next interval is measured from
                                // this frame's delivery.
                                lastFrameTime = new Date().getTime();

                            }
                        }
                        /* back to sync for the next packet header */
                        state = 2;
                        break;
                    default:
                        CloseConnection();
                        try {
                            Thread.sleep(1000);
                        }catch (Exception e1){

                        }
                        break;
                }
            }catch(SocketException e) {
                try {
                    // On a socket error, playback stops only if a packet time was received and it
                    // has reached the end; reconnecting follows with no delay.
                    if (!isLiveVideo && gt.getIsRunning() && !crtTimeStr[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(crtTimeStr[0], startAndEnd[1], true)) {

                        Message message = new Message();
                        message.what = 5;/*pb stop*/
                        handler.sendMessage(message);
                    }
                }catch (Exception e1){

                }
                e.printStackTrace();
                CloseConnection();
                continue;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                }catch (Exception e1){

                }
            }
        }
        CloseConnection();
    }

    /**
     * Streams one channel's audio. Each connection sends InitRequest_VDVR in live mode, discards a
     * 16-byte reply, and then reads 36-byte headers followed by payloads. A header holds the
     * "3GTSV100" marker at 0..7, a frame size at 16..19, a kind byte at 24 that must be 'A', and a
     * format byte at 25; format 5 sets up G711UCodec and an 8 kHz AudioTrack once. The header is
     * read at a fixed position rather than by a sliding scan, and errors wait only 100 ms before
     * reconnecting.
     */
    public void runVDVRAudio(String ipnum, int port, String sn,String account_name, String account_pwd, int mCH) {
        AudioTrack audio_track = null;
        G711UCodec g711uCodec = null;
        is = null;
        os = null;
        byte[] byteBuffer = new byte[1];
        // index_finish is the current capacity of byteBuffer. It starts at 1 to match the initial
        // one-byte array.
        int i,iRet2 = -1, index_finish = 1, audio_format = 0, framesize = 0;
        boolean bAudioStarted = false;
        byte[] audio_buffer = new byte[960];
        byte[] mFrameHead = new byte[36];
        byte[] frame_byte = new byte[1];
        byte[] voice_byte = new byte[1];
        byte[] szTimeHead = new byte[8],szDataSize = new byte[4], fillHeadLen = new byte[4],
                videoFrameSize = new byte[4];

        while (gt.getIsRunning()) {
            try {
                if (clientSocket == null) {
                    state = 2;
                    clientSocket = new Socket(ipnum, port);
                    clientSocket.setSoTimeout(10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] sendbytes = InitRequest_VDVR(mCH, device_account,
                            device_password, sn, timestamp, true);

                    os.write(sendbytes);
                    byte[] replyBytes = new byte[16];
                    // The 16-byte reply to the request is read and not inspected.
                    iRet2 = is.read(replyBytes);
                }

                switch (this.state) {
                    case 2:
                        // A header read that returns fewer than 36 bytes, or does not start with
                        // the marker, sends the loop to state 100, which closes the connection and
                        // reconnects after 100 ms.
                        iRet2 = is.read(mFrameHead, 0, 36);

                        for (i = 0; i < 8; i++) {
                            szTimeHead[i] = mFrameHead[i + 0];
                        }
                        for (i = 0; i < 4; i++) {
                            szDataSize[i] = mFrameHead[i + 8];
                        }
                        for (i = 0; i < 4; i++) {
                            fillHeadLen[i] = mFrameHead[i + 12];
                        }
                        for (i = 0; i < 4; i++) {
                            videoFrameSize[i] = mFrameHead[i + 16];
                        }
                        Util.toInt2(szDataSize);
                        framesize = Util.toInt2(videoFrameSize);
                        frame_byte[0] = mFrameHead[24];
                        voice_byte[0] = mFrameHead[25];

                        if (iRet2 != 36) {
                            state = 100;
                            Log.i("TAG", "AAA103~~2 mCH =" + mCH);
                        } else if (new String(szTimeHead).equals("3GTSV100")) {
                            state = 101;
                            if (!bAudioStarted && voice_byte[0] == 5) {
                                audio_format = 5;
                                if (g711uCodec == null) {
                                    g711uCodec = new G711UCodec();
                                    Log.i("TAG", "002 init G711-Ulaw");
                                }
                                if (audio_track == null) {
                                    int audio_track_size = AudioTrack.
                                            getMinBufferSize(8000, 2, 2);
                                    audio_track = new AudioTrack(
                                            3, 8000, 2, 2, audio_track_size * 2, 1);
                                    audio_track.setStereoVolume(1.0f, 1.0f);
                                    audio_track.play();
                                    Log.i("TAG", "004 audio_track_size:" + audio_track_size);
                                }
                                bAudioStarted = true;
                            }
                        }
                        if (state != 101) {
                            state = 100;
                            break;
                        }
                        // header done, go on to read the frame payload
                    case 101:
                        try {
                            if (framesize > 0 && new String(frame_byte).equals("A")) {

                                // byteBuffer only grows: it is reallocated when a frame is larger
                                // than any before, and smaller frames reuse it.
                                if (index_finish < framesize) {
                                    index_finish = framesize;
                                    byteBuffer = new byte[index_finish];
                                }
                                m_out_bytes = new byte[framesize];
                                int remaining = framesize;
                                int offset = 0;
                                while (true) {
                                    // The read loop stops at end of stream. iRet2 is then
                                    // negative, and the frame leads to state 100 instead of being
                                    // played.
                                    if (remaining <= 0 || iRet2 < 0) {
                                        break;
                                    }
                                    iRet2 = is.read(byteBuffer, offset, remaining);
                                    remaining -= iRet2;
                                    offset += iRet2;
                                }
                                if (iRet2 >= 0) {
                                    if (bAudioStarted && offset > 0 && offset == framesize) {
                                        // A 996-byte frame is cut into 960 bytes of samples: 480
                                        // bytes from offset 4 and 480 bytes from offset 500.
                                        // Frames of any other size are decoded whole.
                                        if (framesize == 996) {
                                            if (audio_buffer.length != 960) {
                                                audio_buffer = new byte[960];
                                            }
                                            System.arraycopy(byteBuffer, 4, audio_buffer, 0, 480);
                                            System.arraycopy(byteBuffer, 500, audio_buffer, 480, 480);
                                        } else {
                                            audio_buffer = null;
                                            audio_buffer = new byte[framesize];
                                            System.arraycopy(byteBuffer, 0, audio_buffer, 0, framesize);
                                        }
                                        // Samples are played only after a format-5 header has set
                                        // up both the codec and the track. Frames that arrive
                                        // before that are read and dropped.
                                        if (!(audio_track == null || audio_format != 5 || g711uCodec == null)) {
                                            short[] audio_result = new short[audio_buffer.length];
                                            g711uCodec.decode(audio_result, audio_buffer, audio_buffer.length, 0);
                                            audio_track.write(audio_result, 0, audio_result.length);
                                        }
                                    }
                                    state = 2;
                                } else {
                                    state = 100;
                                }
                            } else {
                                state = 2;
                            }
                        } catch (Exception e) {
                            Log.d("TAG", String.valueOf(e.getMessage()));
                        }
                        framesize = 0;
                        break;
                    default:
                        CloseConnection();
                        try {
                            Thread.sleep(100);
                        } catch (Exception e3) {
                        }
                        break;
                }
            } catch (SocketException e4) {
                e4.printStackTrace();
                CloseConnection();
            } catch (Exception eeee) {
                eeee.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(100);
                } catch (Exception e5) {
                }
            }
        }
        // On exit the track is flushed, stopped and released, and the raw-file stream shared with
        // createFile is closed if it is open.
        CloseConnection();
        if (audio_track != null) {
            audio_track.flush();
            audio_track.stop();
            audio_track.release();
        }
        FileOutputStream fos = this.fos;
        if (fos != null) {
            try {
                fos.close();
                this.fos = null;
            } catch (Exception e6) {
            }
        }
    }

    /**
     * Video loop for channel chnNo. It connects to device_UID and nRemotePort, sends
     * InitRequest_VDVR, and alternates between the marker scan (state 2) and frame reading (state
     * 101), reconnecting from state 100. The request uses the instance fields device_account,
     * device_password and timestamp, not the device_password and timestamp parameters. With
     * bIsLive every accepted frame is delivered; without it only types 1 and 0x10 are.
     */
    public void runVDVR(String device_UID, int nRemotePort, String device_id, String device_password, String timestamp, final int chnNo, boolean bIsLive) {
        byte[] bytes = new byte[1024 * 128];
        byte[] rsp = new byte[8];
        byte[] tmp = new byte[1];
        byte[] len = new byte[4];
        byte[] headers = new byte[50];
        int seq = 0;
        int remain = 0;
        int recv = 0;
        is = null;
        os = null;
        boolean first = true;

        // state: 2 = waiting for the "3GTSV100" reply, 101 = reading a frame, 100 = close and reconnect
        while (gt.getIsRunning()) {
            try {
                if (clientSocket == null) {
                    state = 2;
                    clientSocket = new Socket(device_UID, nRemotePort);
                    // A read timeout throws SocketTimeoutException, which is not a
                    // SocketException. It therefore lands in the generic handler, which closes and
                    // pauses one second.
                    clientSocket.setSoTimeout(10 * 1000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte[] im_req = InitRequest_VDVR(chnNo, this.device_account, this.device_password, device_id, this.timestamp, false);
                    os.write(im_req);
                }
                if (state == 2) {
                    recv = is.read(tmp, 0, 1);
                    if (recv == 1) {
                        int i = 0;
                        // The last eight bytes received form a sliding window. Shifting left and
                        // appending the newest byte finds the "3GTSV100" marker at any byte
                        // offset, so the scan can resynchronise after stray or skipped payload
                        // bytes.
                        while (i < rsp.length - 1) {
                            rsp[i] = rsp[i + 1];
                            i++;
                        }
                        rsp[7] = tmp[0];
                        if (Arrays.equals(rsp, "3GTSV100".getBytes())) {
                            state = 101;
                        }
                    } else if (recv < 0) {
                        Log.i("TAG", "Relay 4 : CH = " + chnNo);
                        state = 100;
                    }
                } else if (state != 101) {
                    // Any state other than 2 and 101 closes the socket and waits 1 s, and the null
                    // socket then triggers a reconnect.
                    CloseConnection();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ee) {
                    }
                } else {
                    // After the marker come three 4-byte words. The first is the frame sequence,
                    // the second is read and ignored, and the third is the payload length.
                    if (Util.readFully(is, len, 0, 4) < 0) {
                        state = 100;
                    } else {
                        int len_seq = Util.toInt2(len);
                        if (Util.readFully(is, len, 0, 4) < 0) {
                            state = 100;
                        } else {
                            recv = Util.readFully(is, len, 0, 4);
                            if (recv < 0) {
                                state = 100;
                            } else {
                                int len2 = Util.toInt2(len);
                                recv = Util.readFully(is, headers, 0, 16); //receive 16bytes header

                                if (recv < 0) {
                                    state = 100;
                                } else {
                                    // Byte 5 of the 16-byte header selects the picture size, and
                                    // byte 13 is the media type.
                                    byte chIndex = headers[5]; // current ch num

                                    int mediatype = headers[13];

                                    // The switch to H.265 only happens before the first frame is
                                    // handed on. After that the codec flag never changes for this
                                    // session.
                                    if ((mediatype == TXVideo_H265_PVOP || mediatype == TXVideo_H265_FULLIVOP) && !this.isH265 && first) {
                                        this.gt.changeAV_265();
                                        this.isH265 = true;
                                    }

                                    // Types 3 and 18 are accepted only when their sequence is
                                    // exactly one past the last accepted frame. Otherwise the
                                    // payload is left unread and the marker scan skips over it.
                                    // The seq value is local to this call, so it carries over
                                    // reconnects and starts at 0.
                                    if ((mediatype == TXVideo_H264_PVOP || mediatype == TXVideo_H265_PVOP) && len_seq != (seq + 1)) {
                                        state = 2;
                                    } else if (len2 > bytes.length) {
                                        state = 100;
                                    } else {
                                        seq = len_seq;
                                        remain = len2;
                                        int offset = 0;
                                        // Read the payload of len2 bytes
                                        while (remain > 0 && recv >= 0) {
                                            recv = is.read(bytes, offset, remain);
                                            remain -= recv;
                                            offset += recv;
                                        }
                                        if (recv < 0) {
                                            state = 100;
                                        } else {
                                            if (offset > 0 && offset == len2) {
                                                String nIP;
                                                if (first) {
                                                    nIP = "IPCAM Run Relay device_id:" + device_id;
                                                    Log.i("CCC", nIP);
                                                }

                                                // Frames that are not delivered were still read in
                                                // full, which keeps the stream aligned for the next
                                                // marker. The first flag clears only after a frame
                                                // is actually delivered.
                                                if (mediatype == TXVideo_H264_FULLIVOP || mediatype == TXVideo_H265_FULLIVOP || bIsLive) {
                                                    String[] sizeWH = getAvCodecContextWHForDK(chIndex);
                                                    // Each delivered frame gets a fresh empty time array
                                                    // and a rate of 0, and it is tagged with chnNo
                                                    // rather than with a channel taken from the header.
                                                    gt.UpdatFrame_DK_P2P(bytes, offset, first, this.isH265, sizeWH, chnNo, true, 0, new String[3]);
                                                    first = false;
                                                }
                                            }
                                            // Every complete or discarded frame returns to the
                                            // marker scan, so each frame must be preceded by its
                                            // own marker.
                                            state = 2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SocketException e1) {
                e1.printStackTrace();
                CloseConnection();
            } catch (Exception e2) {
                e2.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                } catch (Exception ee) {
                }
            }
        }
        CloseConnection();
    }

    /**
     * Up to offset 112 this matches InitRequest_VDVR. Here the device id slot is only 32 bytes,
     * the seek field starts at 144, byte 176 stays zero, mode 1 is at 177, and a 4-byte channel is
     * at 178.
     */
    private byte[] InitRequest_VDVR_PB(int chid, String User, String Pass, String savedeviceId, String timestamp, String seekTime, String durataion){
        byte[] requestBuffer = new byte[500];
        for (int i = 0; i < 500; i++) {
            requestBuffer[i] = 0;
        }
        System.arraycopy(TXSERVICE_TAG.getBytes(), 0, requestBuffer, 0, TXSERVICE_TAG.getBytes().length);
        int pos = 0 + TXSERVICE_TAG.getBytes().length;
        System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, requestBuffer, pos, TXSERVICE_VERSION.getBytes().length);
        int pos2 = pos + TXSERVICE_VERSION.getBytes().length;
        System.arraycopy(toByteArray2(TXService_Type_AppLogin), 0, requestBuffer, pos2, 4);
        int pos3 = pos2 + 4;
        System.arraycopy(toByteArray2(164), 0, requestBuffer, pos3, 4);
        int pos4 = pos3 + 4;
        System.arraycopy(User.getBytes(), 0, requestBuffer, pos4, User.getBytes().length);
        int pos5 = pos4 + 32;
        System.arraycopy(Pass.getBytes(), 0, requestBuffer, pos5, Pass.getBytes().length);
        int pos6 = pos5 + 32;
        System.arraycopy(timestamp.getBytes(), 0, requestBuffer, pos6, timestamp.getBytes().length);
        int pos7 = pos6 + 32;
        System.arraycopy(savedeviceId.getBytes(), 0, requestBuffer, pos7, savedeviceId.getBytes().length);
        int pos8 = pos7 + 32;

        // The seek value is divided by 1000 and joined to the duration. A value of 5000 with
        // duration "60" gives "5_60".
        long tmpTime = (Util.dateToLon(seekTime)/1000);
        String st_time = tmpTime+"_"+durataion;
        System.arraycopy(st_time.getBytes(), 0, requestBuffer, pos8, st_time.getBytes().length);

        // pos8 + 33 skips the 32-byte seek field and leaves byte 176 zero. The channel is then
        // written unchanged as 4 little-endian bytes, unlike the one-based single byte in
        // InitRequest_VDVR; for example, chid 2 gives 02 00 00 00 at 178..181.
        int pos9 = pos8 + 32 + 1;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(), 0, requestBuffer, pos9, 1);
        pos9++;
        System.arraycopy(toByteArray2(chid), 0, requestBuffer, pos9, 4);
        return requestBuffer;
    }
    /**
     * The 500-byte request holds "3GTX" at 0, "V100" at 4, int 2 at 8, and int 164 at 12. User
     * sits at 16, password at 48 and timestamp at 80, each in 32 bytes. Device id sits at 112 in
     * 64 bytes, then byte 2 at 176, the mode at 177, the channel at 178 and 0 at 179. Strings
     * longer than their slot spill into the next field.
     */
    private byte[] InitRequest_VDVR(int chid, String User, String Pass, String savedeviceId, String timestamp, boolean bIsLive){
        byte[] requestBuffer = new byte[500];
        for (int i = 0; i < 500; i++) {
            requestBuffer[i] = 0;
        }
        System.arraycopy(TXSERVICE_TAG.getBytes(), 0, requestBuffer, 0, TXSERVICE_TAG.getBytes().length);
        int pos = 0 + TXSERVICE_TAG.getBytes().length;
        System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, requestBuffer, pos, TXSERVICE_VERSION.getBytes().length);
        int pos2 = pos + TXSERVICE_VERSION.getBytes().length;
        System.arraycopy(toByteArray2(TXService_Type_AppLogin), 0, requestBuffer, pos2, 4);
        int pos3 = pos2 + 4;
        System.arraycopy(toByteArray2(164), 0, requestBuffer, pos3, 4);
        int pos4 = pos3 + 4;
        System.arraycopy(User.getBytes(), 0, requestBuffer, pos4, User.getBytes().length);
        int pos5 = pos4 + 32;
        System.arraycopy(Pass.getBytes(), 0, requestBuffer, pos5, Pass.getBytes().length);
        int pos6 = pos5 + 32;
        System.arraycopy(timestamp.getBytes(), 0, requestBuffer, pos6, timestamp.getBytes().length);
        int pos7 = pos6 + 32;
        System.arraycopy(savedeviceId.getBytes(), 0, requestBuffer, pos7, savedeviceId.getBytes().length);
        int pos8 = pos7 + 64;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, requestBuffer, pos8, 1);
        int pos9 = pos8 + 1;
        // The mode byte is 2 for live and 1 otherwise. runVDVR always passes false here.
        if (bIsLive) {
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, requestBuffer, pos9, 1);
        }else{
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(), 0, requestBuffer, pos9, 1);
        }

        pos9++;
        // The channel is sent one-based in a single byte, so chid 0 goes out as 1.
        System.arraycopy(ByteBuffer.allocate(1).put((byte) (chid+1)).array(), 0, requestBuffer, pos9, 1);
        pos9++;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0).array(), 0, requestBuffer, pos9, 1);
        return requestBuffer;
    }
    /**
     * Maps the header's size code to width and height strings. Unknown codes fall back to 320x240,
     * and the initial 352x288 is always overwritten.
     */
    String[] getAvCodecContextWHForDK(int chnlIndex) {
        Exception e;
        String[] sizeWH = new String[]{"352", "288"};

        try {
            // The stream loops pass byte 5 of the frame header here. For example, 3 gives 640x480,
            // 5 gives 1280x720, and 0 or 6 falls back to 320x240.
            switch (chnlIndex) {
                case 1:
                    sizeWH[0] = "352";
                    sizeWH[1] = "240";
                    break;
                case 2:
                    sizeWH[0] = "352";
                    sizeWH[1] = "288";
                    break;
                case 3:
                    sizeWH[0] = "640";
                    sizeWH[1] = "480";
                    break;
                case 4:
                    sizeWH[0] = "720";
                    sizeWH[1] = "480";
                    break;
                case 5:
                    sizeWH[0] = "1280";
                    sizeWH[1] = "720";
                    break;
                case 13:
                    sizeWH[0] = "480";
                    sizeWH[1] = "270";
                    break;
                case 19:
                    sizeWH[0] = "640";
                    sizeWH[1] = "360";
                    break;
                default:
                    sizeWH[0] = "320";
                    sizeWH[1] = "240";
                    break;
            }

        } catch (Exception e3) {
            e = e3;
            e.getStackTrace();
            Log.i("Err", "SetAvCodecContextWHForVDVR err");
        }
        return sizeWH;
    }

    /**
     * Creates the videos directory if needed, closes any open raw stream, then opens
     * <saveFileNameLead>_ch<channelId + 1>_D.h264 for writing and stores the base name in
     * fileName. For example, lead "cam" with channelId 0 gives "cam_ch1_D.h264". An existing file
     * with that name is truncated, and if opening fails fos stays null, so wirteToFile drops the
     * data.
     */
    private void createFile(boolean is265, int channelId) {
        String mStorePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";

        // Above API 29 files go under DCIM. saveToMP4 must build the same directory or it will not
        // find the raw file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mStorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File dir = new File(mStorePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (fos != null) {
                fos.close();
                fos = null;

            }
        } catch (Exception e) {
        }

        // ⭐ 파일명 패턴: {saveFileNameLead}_ch{채널번호}_D.h264
        String baseFileName = saveFileNameLead + "_ch" + (channelId + 1) + "_D";

        File file = new File(dir, baseFileName + ".h264");

        if (fos == null) {
            fileName = baseFileName;
            Log.i("TAG", "Create H264 File:" + fileName + ".h264 265");
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                fos = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each write is flushed immediately. When no file is open the data is dropped without error.
     */
    private void wirteToFile(byte[] bytes, int len) {
        try {
            if (fos != null) {
                fos.write(bytes, 0, len);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "wirteToFile:" + e.getMessage());
        }
    }

    /**
     * Closes the raw video and audio streams, wraps fileName.h264 in an H264TrackImpl, builds an
     * MP4 with DefaultMp4Builder, and writes fileName.mp4 in the same directory. It returns true
     * only when the MP4 was written; a missing raw file or any exception gives false.
     */
    private boolean saveToMP4(boolean is265, int iFrameRate) {
        // ⭐ 중요: 정적 변수 파일명 사용하지 않음
        String mStorePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mStorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File dir = new File(mStorePath);
        // The raw file is looked up as fileName plus ".h264" for either codec, which is the name
        // createFile produced.
        File file = new File(dir, fileName + (is265 ? ".h264" : ".h264"));
        Log.i("TAG", "saveToMP4 002:" + fileName);
        Log.i("TAG", "saveToMP4 004:" + mStorePath);

        boolean result = false;
        try {
            if (fos != null) {
                fos.flush();
                fos.close();
                fos = null;
            }

            if (fos_Audio != null) {
                fos_Audio.flush();
                fos_Audio.close();
                fos_Audio = null;
            }

            if (file.exists()) {
                FileDataSourceImpl vDS = new FileDataSourceImpl(file);

                Log.i("TAG", "iVideoFrameRate:" + iVideoFrameRate);
                // Rates below 5 are replaced by 15. The timescale is fps times 1000 with a
                // 1000-tick frame duration, so 15 gives 15000/1000, which is 15 frames per second.
                if (iFrameRate < 5)
                    iFrameRate = 15;
                this.iVideoFrameRate = iFrameRate;
                // For example, iFrameRate 25 gives a timescale of 25000 with 1000 ticks per frame.
                long dTmpA1 = (long) (iVideoFrameRate * 1000f);
                Log.i("TAG", "dTmpA1:" + dTmpA1);


                H264TrackImpl h264Track;
                // Both branches parse the stream as H.264.
                if (is265) {
                    h264Track = new H264TrackImpl(vDS, "eng", dTmpA1, 1000);

                } else {
                    h264Track = new H264TrackImpl(vDS, "eng", dTmpA1, 1000);
                }
                String fileName1 = mStorePath + "/" + fileName + ".h264 265";

                Log.i("TAG", "fileName:" + fileName1);

                Movie m = new Movie();

                m.addTrack(h264Track);

                Container out = new DefaultMp4Builder().build(m);


                Log.i("TAG", "mp4FileName:" + (mStorePath + "/" + fileName + ".mp4"));
                // This local stream shadows the field, so the raw-file stream closed above is not
                // affected.
                FileOutputStream fos = new FileOutputStream(new File(mStorePath + "/" + fileName + ".mp4"));
                try {
                    out.writeContainer(fos.getChannel());
                } finally {
                    fos.close();
                    vDS.close();
                }
                file.delete();
                result = true;
                Log.i("TAG", "saveToMP4 Success!!");
            } else {
                Log.i("TAG", "saveToMP4 filename:" + fileName + ".264 265" + " Not Found!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "saveToMP4:" + e.getMessage());
            try {
                Thread.sleep(500);
            } catch (Exception ee) {
            }
        } finally {
            // The raw .h264 file is always deleted, whether or not the MP4 was written.
            file.delete();
        }
        return result;
    }

}
