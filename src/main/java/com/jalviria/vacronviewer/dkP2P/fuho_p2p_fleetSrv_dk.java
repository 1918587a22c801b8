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

public class fuho_p2p_fleetSrv_dk {

	/******private values of protocol ********/
	private static final String TXSERVICE_TAG = "3GTX"; //strsiz 4
	private static final String TXSERVICE_VERSION = "V100"; //strsiz 4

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
	static final int APP_Server_ReplyResult = 32769;
	static final int APP_Client_Relay_Auth = 30;
	static final int APP_Client_PB_List = 31;
	static final int APP_Start_VideoStream = 1;
	static final int APP_Client_PB_RecordSummary = 32;
	static final int APP_Client_Stop = 29;
	static final int APP_Client_QueryOnlineDeviceInfo = 130;

	static final int APP_Client_ControlDevice = 134;

	static final int APP_DevInfoInte = 284;

	//Video
	private static final int TXVideo_H264_FULLIVOP = 1;
	private static final int TXVideo_H264_PVOP = 3;
	private static final int TXVideo_H265_FULLIVOP = 0x10;
	private static final int TXVideo_H265_PVOP = 0x12;

	static String DeviceId = "", relayHost = "";
	static int relayPort = 8900;

	protected byte[] m_out_bytes;


	/******private values of connect ********/
	private Map<String,String[]> vGpsMAp = null, vGetGPS = null;
	private boolean m_running = true;
	private Socket clientSocket = null; //TCP socket
	private InputStream is = null;
	private OutputStream os = null;

	private List<Map<String, String>> vDvrList = null;

	String timestamp;

	int state = 0;
	final int FIND_HEADER = 201;
	final int RECONNECT = 100;

	final int FIND_DATA = 202;

	boolean mFlag = false;

	String DeviceID = "", VehicleID = "", Remote = "";
	boolean bGetDeviceListEnd = false;


	byte[] bAPP_CtrlItem_deviceid = new byte[64];
	byte[] bAPP_CtrlItem_ip = new byte[4];
	byte[] bAPP_CtrlItem_port = new byte[4];
	byte[] bAPP_CtrlItem_tokenid = new byte[4];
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
	private GetVideoThread_DKP2P gt = null;

	private boolean isH265 = false;


	byte[] bAPP_CtrlItem_List_Count = new byte[4];
	byte[] bAPP_CtrlItem_List_Length = new byte[4];

	private GetDKP2PList gList = null;
	boolean isGetPBList = false;
	private Handler handler = null;
	boolean isLiveVideo = true;
	private String saveFileNameLead = "";
	boolean isDownloadFinish = false;
	FileOutputStream fos = null;
	FileOutputStream fos_Audio = null;
	String fileName = "";
	String audioFileName = "";
	int iVideoFrameRate = 25;

	/******connection parameters ********/
	String ipaddress, port, account, password, device_account, device_password;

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

	public boolean runVDVR_GetDeviceList() {

		int i = 0, cnt = 0;
		// number of device entries announced by the server reply
		int accountDeviceCount = 0;

		byte bFindHeader[] = new byte[8];
		byte bFile[] = new byte[1];
		byte bCmdBuff[] = new byte[4];//int
		byte bLoginReturnCode[] = new byte[200];
		byte bGPSData[] = new byte[200];

		vGpsMAp = new HashMap<String,String[]>();
		vGetGPS = new HashMap<String,String[]>();

		while (m_running == true) {
			try {

				// (re)connect and send the device list request
				if (clientSocket == null) {
					vDvrList = new ArrayList<Map<String, String>>();
					state = FIND_HEADER;
					clientSocket = new Socket();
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
					if (tokenTime.length() > 8) {
						tokenTime = tokenTime.substring(tokenTime.length() - 8);
					}
					String tokenid = account + "-" + tokenTime;
					Thread.sleep(200);
					byte[] requestCmd = InitRequest_VDVR_GetDeviceList(account, password, tokenid);
					os.write(requestCmd);
					os.flush();
				}

				switch (state) {
					case FIND_HEADER:

						int readCode = 0;
						boolean isAppVer = false, isAppVer104 = false;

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
						isAppVer104 = Arrays.equals(bFindHeader, (APP_PACKET_TAG + "V104").getBytes());
						isAppVer = Arrays.equals(bFindHeader, (APP_PACKET_TAG + APP_PACKET_VERSION).getBytes());

						if ( !isAppVer && !isAppVer104 ) {
							break;
						}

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
						accountDeviceCount = Util.toInt2(bCmdBuff);
						state = FIND_DATA;
						break;

					case FIND_DATA:

						vDvrList.clear();
						vGpsMAp.clear();

						for(int j = 0; j<accountDeviceCount; j++)
						{
							DeviceID = "";
							VehicleID = "";
							Remote = "";

							Thread.sleep(30);

							int GetLen = is.available();
							if(GetLen < 4)
							{
								state = RECONNECT;
								break;
							}
							is.read(bCmdBuff, 0, 4);

							int nItemLen = Util.toInt2(bCmdBuff);

							for ( cnt =0 ; cnt < 200; cnt++ )
								bGPSData[cnt] = 0;

							if( is.read(bGPSData, 0, 64) < 64 )	{
								state = RECONNECT;
								break;
							}

							for ( cnt =0 ; cnt < 200 && bGPSData[cnt] != 0; cnt++ ) ;

							DeviceID = new String(bGPSData, 0, cnt, "UTF-8");
							for ( cnt =0 ; cnt < 200; cnt++ )
								bGPSData[cnt] = 0;

							if( is.read(bGPSData, 0, 32) < 32 )	{
								state = RECONNECT;
								break;
							}

							for ( cnt =0 ; cnt < 200 && bGPSData[cnt] != 0; cnt++ ) ;

							VehicleID = new String(bGPSData, 0, cnt, "UTF-8");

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
									if ( s3 == 5 )
									{
										MapLog = Double.parseDouble(forMapSet[1].substring(0, 3));
										MapLog += Double.parseDouble(forMapSet[1].substring(3)) / 60;

										forMapSet[1] = ""+MapLog;
									}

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

								Map<String, String> map = new HashMap<String, String>();
								map.put(VehicleID, DeviceID);
								vDvrList.add(map);
							}

						}

						if(mFlag)
						{
							state = RECONNECT;
							continue;
						}
						bGetDeviceListEnd = true;
						CloseConnection();
						return true;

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

		bGetDeviceListEnd = true;
		CloseConnection();
		return false;
	}

	public List<Map<String, String>> getvDvrList() {
		return this.vDvrList;
	}

	private byte[] toByteArray2(int iSource) {
		byte[] abyteResult = new byte[4];

		for (int i = abyteResult.length - 1; i >= 0; --i) {
			abyteResult[i] = (byte)(iSource >>> 24);
			iSource <<= 8;
		}

		return abyteResult;
	}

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

	public boolean isGetDeviceListEnd() {
		return bGetDeviceListEnd;
	}

	private String byteArrayToHexString(byte[] b) {
		char hexDigit[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F'
		};
		char[] out = new char[b.length*2];
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xFF;
			out[i*2] = (char) hexDigit[c >>> 4];
			out[i*2 + 1] = (char) hexDigit[c & 0x0F];
		}

		return new String(out);
	}

}
