/*
 * Connects to a camera or recorder through the IOTC/AV peer-to-peer API on a worker thread, and
 * then either pulls video frames into a shared buffer or asks the device once for its device-info
 * block. start() stores the connection parameters and launches TUTKThread. That thread resolves
 * the device UID, either from a shared cache in Util or through an HTTP lookup whose server name
 * is cached in SQLite. It then opens or reuses an IOTC session and an AV client channel, and loops
 * until setThreadStop() or the global Util.bLiveIsRunningForTUTK flag ends it. Frames are handed
 * over through the sGetStreamData flag: with "S" the thread overwrites videoBuffer with one frame
 * and sets "F", and getStreamData() exposes the buffer and its size. The public NVR_PlayBack_*
 * methods are separate blocking calls that send fixed-size query structs over avIndex and read
 * fixed-size replies; session ids and AV indexes are shared with other clients through static Util
 * tables.
 */
package com.jalviria.vacronviewer;

import android.database.Cursor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviria.vacronviewer.util.DBService;
import com.jalviria.vacronviewer.util.Util;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TUTKClient
{
  /**
   * IO control type codes passed to avSendIOCtrl; each _RESP value is the type that avRecvIOCtrl
   * waits for after the matching request.
   */
  private final int IOTYPE_USER_IPCAM_STOP = 0x2FF;
  private final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x326;
  private final int IOTYPE_USER_IPCAM_START  = 0x1FF;
  private final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x330;
  private final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x331;
  private final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ = 0x316;
  private final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP = 0x317;
  private final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x312;
  private final int IOTYPE_USER_IPCAM_GETRECORD_RESP = 0x313;
  // TUTK Video Path (NVR)
  // ==============================================
  private final String STORAGE_QUERY_PACKET_TAG = "STOR";
  /**
   * Written together with the tag above as the first 8 ASCII bytes ("STOR" then "V100") of the
   * 32-byte storage query block built by PB_GET_SEGMENTS.
   */
  private final String STORAGE_QUERY_PACKET_VERSION = "V100";
  
  // Query types
  private final int QUERY_PB_GET_SEGMENTS = 3;
  /**
   * Query types passed as F_F_number into proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct; any value
   * above 0 makes it attach a storage query block carrying that value at offset 8.
   */
  private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
  private final int QUERY_PB_GET_CHANNEL_START_END = 11;
  // ==============================================
  private final long lDiffTime = 8000;
  private final long lDiffTimePlayback = 15000;
  /**
   * Credentials for avClientStart2 when sRunType is not "1", and for NVR_PlayBack_Connect; with
   * firmware version "002" the password is sent with ";" plus the last 5 characters of the MAC
   * address appended.
   */
  private final String sMAC_Acc = "camuser";
  private final String sMAC_Pass = "YOUR_DEVICE_PASSWORD";
  /**
   * 512 * 1024 = 524288 bytes, the largest frame avRecvFrameData2 may write into videoBuffer; a
   * larger frame returns AV_ER_BUFPARA_MAXSIZE_INSUFF, which VideoStream only logs.
   */
  final int VIDEO_BUF_SIZE            = 512 * 1024;
  /**
   * 2 * 16 = 32 bytes of per-frame info received alongside each frame into frameInfo.
   */
  final int FRAME_INFO_SIZE           = 2 * 16;
  /**
   * Size of bMACInfo and the receive limit for the device-info reply.
   */
  final int MAC_INFO_SIZE             = 128;
  private String       MAC_Address = "";
  /**
   * IOTC session id; values of 99900 and above come from the shared Util connect table and are
   * treated as not usable for avClientStart2.
   */
  private int          sid            = -1;
  /**
   * AV channel index returned by avClientStart2 or reused from the Util run-channel table; every
   * send and receive in this class goes through it.
   */
  private int          avIndex        = -1;
  /**
   * Zero-based slot index into the Util run-channel table, also used as the AV channel when
   * sRunType is not "1"; NVR_PlayBack_Connect overwrites it with 0.
   */
  private int          ThreadID    = 0;
  /**
   * Handshake flag with the frame reader: VideoStream only receives while it equals "S"
   * (case-insensitive) and sets it to "F" after each frame.
   */
  private String       sGetStreamData = "";
  /**
   * Set to "F" by recvMACAddressThread once the device-info reply arrives or its wait fails.
   */
  private String       sGetMACData = "";
  private byte[]       frameInfo = new byte[FRAME_INFO_SIZE];
  private byte[]       videoBuffer  = new byte[VIDEO_BUF_SIZE];
  /**
   * One-element arrays act as out-parameters for avRecvFrameData2; ActualFrameSize[0] is what
   * getStreamData reports as the data size.
   */
  private int[]        frameNumber     = new int[1];
  private int[]        ActualFrameSize     = new int[1];
  private int[]        ExpectedFrameSize     = new int[1];
  private int[]        ActualFrameInfoSize   = new int[1]; 
  private Thread       tutkThread           = null;
  private Thread       tutkGetMACThread  = null;
	/**
	 * True once an AV channel is up in the current worker iteration; reset to false at the start
	 * of every iteration.
	 */
	private boolean      isRunVideoThread      = false;
  private int          iChannel      = 0;
  /**
   * Volatile because setThreadStop sets it from another thread while the worker loops and
   * getDevice_UID poll it.
   */
  private volatile boolean      bThreadStop      = false;
  /**
   * Selects recordType 1 (big stream) instead of 0 at offset 8 of the request header.
   */
  private boolean      isBigStreamData     = false;
  /**
   * bIsGetSID and bIsGetAVIndex mark that the worker is inside a session connect or
   * avClientStart2, so setThreadStop knows which blocking call to abort.
   */
  private boolean      bIsGetSID     = false;
  private boolean      bIsGetAVIndex = false;
  /**
   * Session id from IOTC_Get_SessionID for the connect in progress; setThreadStop passes it to
   * IOTC_Connect_Stop_BySID.
   */
  private volatile int iConnectSID = -1;
  private String       sAccount = "";
  private String       sPassword = "";
  /**
   * "1" streams video through VideoStream; any other value fetches the device-info block once and
   * then ends the worker thread.
   */
  private String       sRunType = "1";
  /**
   * Filled by recvMACAddressThread; set to null with size 0 when that receive fails, and
   * getMACData then returns null as DATA.
   */
  private byte[]       bMACInfo = new byte[MAC_INFO_SIZE];
  private int          iRecvMAC_DATA_SIZE = MAC_INFO_SIZE;
  private boolean      bIsGetStreamDataTimeout = false;
  /**
   * Incremented after every VideoStream return and reset to 0 on each received frame and when the
   * worker starts.
   */
  private int          iIsGetAvClientStartFailCoount = 0;
  /**
   * When non-empty, the start request becomes GETRECORD_REQ and the first 19 bytes of this string
   * go into the header time field.
   */
  private String       playBack_StartTime = "";
  private boolean      bIsIPCam = false;
  private VacronViewerLive m_MainActivity = null;
  /**
   * View index used to look up the image view in setStatusText.
   */
  private int mViewIdx = 0;
  private TextView     crrTextView = null;
  /**
   * Set by resetBigStreamToSmallStream to end the VideoStream loop; the worker clears it after
   * VideoStream returns.
   */
  private boolean      bReset = false;

  /**
   * Empty until getDevice_UID resolves it; the worker loop runs only while it is non-empty.
   */
  private String       sUID = "";
  /**
   * Firmware version from the UID lookup or the shared cache; "002" selects the
   * password-with-MAC-suffix form for avClientStart2.
   */
  private String       sFWVersion = "";
  /**
   * "1" selects the fixed admin/admin credentials in avClientStart2 when the firmware version is
   * not "002".
   */
  private String       sDeviceType = "";

  public TUTKClient() {
  }

  /**
   * Copies the parameters into fields and starts a new TUTKThread; every later step of that thread
   * reads these fields, so they must be set before the thread starts.
   */
  public void start( String sDevice_MacAddress, int iChannel , boolean bBigStreamData, String accout, String sPassword,
      String sRunType, int ThreadID, String sPlayBack_StartTime, boolean bIsIPCam,
      VacronViewerLive m_MainActivity, int viewIdx, TextView sTextView, String sDeviceType) 
  {
    this.MAC_Address = sDevice_MacAddress;
    this.iChannel = iChannel;
    this.isBigStreamData = bBigStreamData;
    this.sAccount = accout;
    this.sPassword = sPassword;
    this.sDeviceType = sDeviceType;
    this.sRunType = sRunType;
    // Stored zero-based, so a caller value of 1 becomes slot 0; a value outside 1..16 is only
    // logged, not rejected.
    this.ThreadID = ThreadID - 1;
    this.playBack_StartTime = sPlayBack_StartTime;
    this.bIsIPCam = bIsIPCam;
    this.m_MainActivity = m_MainActivity;
    this.mViewIdx = viewIdx;
    this.crrTextView = sTextView;
    if( this.ThreadID < 0 || this.ThreadID >= 16 )
        Log.e("TAG", "ThreadID:" + this.ThreadID );
    
    tutkThread = new TUTKThread();
    tutkThread.start();
  }

	/**
	 * Looks up the image view on the calling thread, then posts the text change to the UI thread;
	 * when the text equals the no-network or unresolved-host status, the image is switched to the
	 * black highlight background.
	 */
	public void setStatusText( final String str, final TextView sTextView ) {
      final ImageView        currImageView = m_MainActivity.getCrrImageView( mViewIdx );
      m_MainActivity.runOnUiThread( new Runnable() {
          // Field initializers of the anonymous Runnable run when it is constructed, so both
          // resource strings are read on the calling thread, not on the UI thread.
          private String strNoNetWork = m_MainActivity.getResources().getString( R.string.Status_Network_no_connect );
          private String strUnknownHost = m_MainActivity.getResources().getString( R.string.Status_hostIsUnresolved );
        @Override
        public void run() {
          sTextView.setText( str );
          if( str.equals( strNoNetWork ) || str.equals( strUnknownHost ) )
            currImageView.setImageDrawable( m_MainActivity.getResources().getDrawable( R.drawable.imageview_background_highlight_surface_black ) );
        }
      });
    }
  
  /**
   * Takes effect at the next startIpcamStream and at the stop request sent from VideoStream's
   * finally block.
   */
  public void setplayBack_StartTime( String sTime ){
    playBack_StartTime = sTime;
  }
  
  /**
   * Ends the current VideoStream loop through bReset; the worker then reconnects and restarts the
   * stream with recordType 0 in the request header.
   */
  public void resetBigStreamToSmallStream(){
    isBigStreamData = false;
    bReset = true;
  }
  
  /**
   * Sends the start request. With a playback time, the header carries query value 9999 and the
   * start time and goes out as GETRECORD_REQ. Without one, it carries a zero query block and goes
   * out as START. CH fills header offset 12 and iChannel fills offset 0. Returns false only when
   * avSendIOCtrl returns a negative code.
   */
  private boolean startIpcamStream(int avIndex, int CH ) 
  {
    int ret;
    
    int req = IOTYPE_USER_IPCAM_START;
    // Placeholder only; the branch below always reassigns it.
    int pktCount = 9999;
    
    byte[] bIOCtrlData;

    if( playBack_StartTime != null && !playBack_StartTime.equals("") )
        pktCount = 9999;
    else
        pktCount = 0;
    // F/F Number
    bIOCtrlData = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(pktCount, playBack_StartTime, CH, iChannel );
    if( playBack_StartTime != null && !playBack_StartTime.equals("") ){
    	req = IOTYPE_USER_IPCAM_GETRECORD_REQ;
    	ret = AVAPIs.avSendIOCtrl( avIndex, req, bIOCtrlData, 
           bIOCtrlData.length );
     }
     else
        ret = AVAPIs.avSendIOCtrl( avIndex, req, bIOCtrlData, bIOCtrlData.length );
    
    // On failure VideoStream skips its receive loop, but its finally block still sends the stop
    // request.
    if( ret < 0 )
    {
      Log.i("TAG", "008 start_ipcam_stream failed(IOTYPE_USER_IPCAM_START):" + ret 
          + " ,channel:" + iChannel + "ThreadID:" + ThreadID );
      return false;
    }
    
    return true;
  }

  /**
   * Builds the 72-byte request header: R_ChID at 0, the flag for an attached query block at 4,
   * recordType at 8, CH at 12, constant 1 at 16, a 20-byte time field at 20 and a 32-byte query
   * block at 40. Example: NVR_PlayBack_PB_GET_SEGMENTS with ch 2 passes (3, "", 0, 2), giving 2 at
   * 0, 1 at 4, 0 at 12, a zero time field, and "STOR" "V100" then 3 at offsets 40 to 51.
   */
  private byte[] proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( int F_F_number, String spbStartTime,
      int CH, int R_ChID ){
    byte[] buf = new byte[20];
    byte[] b_NVR_PlayBackHead = new byte[72];
    for( int a = 0; a < b_NVR_PlayBackHead.length; a++ )
        b_NVR_PlayBackHead[a] = 0;
    
    for( int a = 0; a < buf.length; a++ )
        buf[a] = 0;

    int recordType = 0;

    if( isBigStreamData )
        recordType = 1;

    int iNVR_PlayBack_STYPE = 0;

    byte[] b_Segments_Data = null;
    
    // Any positive F_F_number attaches a storage query block whose query type is that number; 0
    // attaches 32 zero bytes and sets the flag at offset 4 to 0.
    if( F_F_number > 0 ){
    	b_Segments_Data = PB_GET_SEGMENTS( F_F_number );
    	if( spbStartTime != null && !spbStartTime.equals("") ){
    		// The start time must encode to at least 19 bytes or arraycopy throws; byte 19 of buf
    		// stays 0, so the 20-byte field ends with a zero byte.
    		System.arraycopy( spbStartTime.getBytes(), 0, buf, 0, 19 );
    	   Log.i("TAG", "spbStartTime:" + spbStartTime );
    	}
    	iNVR_PlayBack_STYPE = 1;
    }else{
    	b_Segments_Data = new byte[32];
    	for( int a = 0; a < b_Segments_Data.length; a++ )
    		b_Segments_Data[a] = 0;
    	iNVR_PlayBack_STYPE = 0;
    	}
  
    // Util.toByteArray2 must return at least 4 bytes; only the first 4 are copied, in whatever
    // byte order Util produces.
    System.arraycopy( Util.toByteArray2( R_ChID ), 0, b_NVR_PlayBackHead, 0, 4 );   //Channel number
    System.arraycopy( Util.toByteArray2( iNVR_PlayBack_STYPE ), 0, b_NVR_PlayBackHead, 4, 4 );  // 1 when a segment query is attached
    System.arraycopy( Util.toByteArray2( recordType ), 0, b_NVR_PlayBackHead, 8, 4 );   //Big Stream : 1 , Small Stream : 0
    System.arraycopy( Util.toByteArray2( CH ), 0, b_NVR_PlayBackHead, 12, 4 );
    
    // Offset 16 always holds the value 1, whatever the request type.
    System.arraycopy( Util.toByteArray2( 1 ), 0, b_NVR_PlayBackHead, 16, 4 );
    
    System.arraycopy( buf, 0, b_NVR_PlayBackHead, 20, buf.length );
    // The segment block is always 32 bytes, filling offsets 40 to 71 exactly.
    System.arraycopy( b_Segments_Data, 0, b_NVR_PlayBackHead, 40, b_Segments_Data.length );
    
    return b_NVR_PlayBackHead;
  }
   
  /**
   * Builds a 32-byte storage query: "STOR" at 0-3, "V100" at 4-7, the query type at 8-11 and zeros
   * after it. Despite the parameter name, callers pass the query type (3, 10, 11, 9999 or 1).
   */
  private byte[] PB_GET_SEGMENTS( int iNVR_PlayBack_STYPE ){
    int iret = 0;
    byte[] buf = new byte[32];

    for( int a = 0; a < buf.length; a++ )
        buf[a] = 0;

    System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, buf, iret, STORAGE_QUERY_PACKET_TAG.getBytes().length);
    iret += STORAGE_QUERY_PACKET_TAG.getBytes().length;
    System.arraycopy(STORAGE_QUERY_PACKET_VERSION.getBytes(), 0, buf, iret, STORAGE_QUERY_PACKET_VERSION.getBytes().length);
    iret += STORAGE_QUERY_PACKET_VERSION.getBytes().length;
    System.arraycopy(Util.toByteArray2( iNVR_PlayBack_STYPE ), 0, buf, iret, 4 );   //Query type

    return buf;
  }
  /**
   * Builds a 32-byte block from the first 4 bytes of the passed array followed by the int at 4-7;
   * callers pass the channel as the int, and the array must hold at least 4 bytes.
   */
  private byte[] PB_SEND_GET_CHANNEL_START_END_T( int iNVR_PlayBack_STYPE, byte[] STORAGE_QUERY_PACKET_TAG_CH_ID ){
    int iret = 0;
    byte[] buf = new byte[32];
    for( int a = 0; a < buf.length; a++ )
        buf[a] = 0;
    System.arraycopy( STORAGE_QUERY_PACKET_TAG_CH_ID, 0, buf, iret, 4 );
    iret += 4;
    System.arraycopy(Util.toByteArray2( iNVR_PlayBack_STYPE ), 0, buf, iret, 4 );   //Channel number
   
    return buf;
  }
  /**
   * Builds a 64-byte block: a 4-byte prefix from the passed array, the int at 4-7, the start time
   * from offset 8 and the end time from offset 28. A start time of up to 20 bytes fits before the
   * end time; a longer one is partly overwritten by it.
   */
  private byte[] PB_GET_MAIN_INDEX_BY_TIME_T( int iNVR_PlayBack_STYPE, byte[] STORAGE_QUERY_PACKET_TAG_CH_ID,
                             String sStartTime, String sEndTime ){
    int iret = 0;
    byte[] buf = new byte[64];
    
    for( int a = 0; a < buf.length; a++ )
        buf[a] = 0;
   
    System.arraycopy( STORAGE_QUERY_PACKET_TAG_CH_ID, 0, buf, iret, 4 );
    iret += 4;
    System.arraycopy( Util.toByteArray2( iNVR_PlayBack_STYPE ), 0, buf, iret, 4 );   //Channel number
    iret += 4;
    
    // Uses the character count as the byte count, so it matches the encoded length only for
    // single-byte text.
    System.arraycopy(sStartTime.getBytes(), 0, buf, iret, sStartTime.length() );
    // the end time always starts at offset 28
    System.arraycopy(sEndTime.getBytes(), 0, buf, 28, sEndTime.length());
    
    return buf;

  }
  
  /**
   * Resolves sUID for a device id while the live flag is on and the thread is not stopped. If the
   * shared Util table has no entry, or an entry with an empty UID claimed by this thread id, this
   * call claims it and asks the lookup service. If another client already stored a UID, that UID
   * is copied. An empty entry claimed by another thread id is left alone, and the loop waits for
   * it on the next pass. Returns true only when sUID was set during this call.
   */
  private boolean getDevice_UID( String sDeviceID, String sThreadID ){
      boolean bret = false;

      while( Util.bLiveIsRunningForTUTK && !bThreadStop && sDeviceID != null && !sDeviceID.equals("") ){
          // only resolve while the UID is still unknown
          if( sUID == null || !sUID.equals("") )
              break;
          try{
             // Staggered wait per thread id: thread "3" sleeps 3 * 50 + 50 = 200 ms, so parallel
             // clients reach the shared table at different times.
             Thread.sleep( ( Integer.valueOf( sThreadID ).intValue() * 50 ) + 50 );
             String[] sRetUIDs = Util.get_p2pDynamic_UID( sDeviceID );
             // Index 1 of the cached entry is the UID, index 2 the claiming thread id and index 3
             // the firmware version.
             if( sRetUIDs == null || ( sRetUIDs != null && sRetUIDs[1].equals("") && sRetUIDs[2].equals( String.valueOf( sThreadID ) ) ) ) {
                 // Stores an empty-UID entry under this thread id, so other threads see the lookup
                 // is taken and wait for it.
                 Util.Add_p2pDynamic( sDeviceID, "", sThreadID, "" );
    		 
                 // A cached server name younger than 12 hours skips the lookup request; otherwise
                 // a fresh name is fetched and written back to SQLite.
                 String sServname = getServerNameFromSQLite();
                 
                 if( sServname.equals("") ){
                     String url = "http://" + Util.serverHost("p2p01.cloud.example") + "/cloudWeb/p2pAction.do?method=cliegetservname";
                     String sJsonData = getServerData( url );
                     if( sJsonData != null && !sJsonData.equals("") ) {
                         JSONObject jsonServerName;
                         jsonServerName = new JSONObject( sJsonData );
                         sServname = jsonServerName.getString("servname");
                         if( sServname != null && !sServname.equals("") ){
                             insertServerNameToSQLite( sServname );
                         }        
                     }else
                         Log.i("TAG", "TT06 , ThreadID:" + ThreadID );
                 }else
                     Log.i("TAG", "TT05 , ThreadID:" + ThreadID );

                 String[] sRetUID = Util.get_p2pDynamic_UID( sDeviceID );
                 // Repeats the connect request every 3.5 s until a UID decodes, or until the live
                 // flag or bThreadStop ends it; it is skipped while no server name is known, and
                 // the outer loop tries again.
                 while( !sServname.equals("") && Util.bLiveIsRunningForTUTK && !bThreadStop &&
                     sRetUID != null && sRetUID[1].equals("") ){
                     String url = "http://" + sServname + "/cloudWeb/p2pAction.do?method=clieconnreq&version=001&deviceid=" + URLEncoder.encode( sDeviceID, "UTF-8" );
                     String sJsonData = getServerData( url );
                     if( sJsonData != null && !sJsonData.equals("") ) {
                         JSONObject jsonServerName;
                         jsonServerName = new JSONObject( sJsonData );
                         // getString throws if the key is missing; the catch below logs it and the
                         // outer loop runs again.
                         String uid = jsonServerName.getString("uid");
                       
                         sFWVersion = jsonServerName.getString("version");
                         
                         if( uid != null && !uid.equals("") ) {
                             Log.i("TAG", "UID:" + uid + "," + Util.UIDDecpty( uid ) + ",sFWVersion:" + sFWVersion );
                             String tempUID = Util.UIDDecpty( uid );
                             if( tempUID != null && !tempUID.equals("") ){
                                // Stores the decoded UID and firmware version in the shared table,
                                // so other clients for the same device take the branch at the
                                // else-if below.
                                Util.Add_p2pDynamic( sDeviceID, new String( tempUID ), sThreadID, sFWVersion );
                                sUID = new String( tempUID );
                                Log.i("TAG", "001 UID:" + sUID );
                                bret = true;
                                break;
                             }else
                                Log.i("TAG", "TT13 , ThreadID:" + ThreadID );
                         }else
                             Log.i("TAG", "TT12 , ThreadID:" + ThreadID );
                     }else
                         Log.i("TAG", "TT10 , ThreadID:" + ThreadID );
                    
                     Thread.sleep(3500);
                 }
             }else if( sRetUIDs != null && !sRetUIDs[1].equals("") ){
            	 bret = true;
            	 sUID = sRetUIDs[1];
            	 sFWVersion =  sRetUIDs[3];
            	 break;
             }
                            
          }catch( Exception e ) {
              Log.e("TAG", "TUTKClient B01:" + e.getMessage() );
              e.printStackTrace();
          }
      }
      
      return bret;
  }
  
  /**
   * Posts an empty form body to the URL and returns the URL-decoded response body on HTTP 200; any
   * other status or exception yields "". A new client is created per call, and its connection
   * manager is shut down in finally.
   */
  private String getServerData( String url ){
    String result = "";
    HttpPost request = new HttpPost( url );
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    DefaultHttpClient client = new DefaultHttpClient();
    
    try {
        request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        HttpResponse response = client.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        if( statusCode == HttpURLConnection.HTTP_OK ){
            result = EntityUtils.toString( response.getEntity() );      
            if( !result.equals("") )
              result = URLDecoder.decode( result, "utf-8");
        }
    } catch (Exception e) {
      Log.e("TAG", "TUTKClient getServerData():"+ e.toString() );
    } finally {
      client.getConnectionManager().shutdown();
    }

    return result;
  }
  
  /**
   * Returns the cached server name from the first row of server_data, or "" when there is no
   * activity, no row, no timestamp, any exception, or an entry older than 12 * 60 * 60 * 1000 =
   * 43,200,000 ms.
   */
  private String getServerNameFromSQLite(){
      
      Cursor mCursor = null;
      DBService mDbService = null;
      String sServername = ""; 
      try {
          
         if( m_MainActivity != null ) {
             long currTime = (new Date()).getTime();
             mDbService = new DBService( m_MainActivity );
             mCursor = mDbService.executeQuery( " select servername, servertime from server_data ", new String[]{});
             if( ( mCursor.getCount() > 0 ) ) {
                 mCursor.moveToFirst();
                 String strtSrvtime = mCursor.getString( mCursor.getColumnIndex("servertime") );
                 if( strtSrvtime != null && !strtSrvtime.equals("") ){
                     long lSrvtime = Long.parseLong( strtSrvtime );
                     // cached server name is valid for 12 hours
                     if( ( currTime - lSrvtime ) < ( 12 * 60 * 60 * 1000 ) )
                         sServername = mCursor.getString( mCursor.getColumnIndex("servername") );
                         
                 }
             }
         }
      }catch( Exception e ){
          Log.e("TAG", "TUTKClient getServerName:" + e.getMessage() );
          e.printStackTrace();
      }finally{
         if( mCursor != null )
             mCursor.close();
         if( mDbService != null )
             mDbService.close();
      }
     
      return sServername; 
  }
  
  /**
   * Deletes every row before inserting, so server_data holds one row afterwards; the time is
   * stored as a millisecond string, which getServerNameFromSQLite reads back with Long.parseLong.
   */
  private void insertServerNameToSQLite( String sServerName ){
      DBService mDbService = null;
      long currTime = (new Date()).getTime();
      try {
          if( m_MainActivity != null ) {
              mDbService = new DBService( m_MainActivity );
              mDbService.executeUpdate( " delete from server_data ", new Object[]{} );
              mDbService.executeUpdate( " insert into server_data(servername, servertime) values(?, ?)", new Object[]{ sServerName, String.valueOf( currTime ) } );
          }
      }catch( Exception e ){
          Log.e("TAG", "TUTKClient getServerName:" + e.getMessage() );
          e.printStackTrace();
      }finally{
         if( mDbService != null )
             mDbService.close();
      }
  }
  
  //=======================================================
  //  NVR playback queries
  // -------------------------------------------------------
  public byte[] NVR_PlayBack_PB_GET_SEGMENTS( String sGUID, int ch ){
      
      byte[] b_NVR_PlayBack_DATA = new byte[64];
      int errorCount = 0;
      
      while( errorCount < 2 ) 
      {
          try {
      
              boolean bConnectSuccess = NVR_PlayBack_Connect( sGUID );
              if( bConnectSuccess == true ) {
                      
                  byte[] bGetSegments = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( QUERY_PB_GET_SEGMENTS, "", 0, ch );
                  int ret = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, bGetSegments, bGetSegments.length );
                  if( ret < 0 ) {
                      Log.i("TAG", "P008 avRecvIOCtrl Fail ret:" + ret );
                      Thread.sleep( 200 );
                  }else {
                      
                      byte[] bIOCtrlData = new byte[32];
                      int[] nIOCtrlType = { IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP };
                      // Waits up to 5000 ms for a reply of type GETRCD_DURATION_RESP.
                      ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData, bIOCtrlData.length, 5000 );
                      if( ret < 0 ) {
                          Log.i("TAG", "P009 avRecvIOCtrl Fail ret:" + ret );
                          Thread.sleep( 200 );
                      }else {
                         System.arraycopy( bIOCtrlData, 0, b_NVR_PlayBack_DATA, 0, bIOCtrlData.length );  //Save first 32Bytes
                         
                         byte[] bIOCtrlData2 = new byte[32];
                         ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData2, bIOCtrlData2.length, 5000 );
                         if( ret < 0 ) {
                             Log.i("TAG", "P019 avRecvIOCtrl Fail ret:" + ret );
                             Thread.sleep( 200 );
                         }else {
                             System.arraycopy( bIOCtrlData2, 0, b_NVR_PlayBack_DATA, 32, bIOCtrlData2.length );  
                             Log.i("TAG", "P015 avRecvIOCtrl Success ret:" + ret );
                             
                             return b_NVR_PlayBack_DATA;
                         }
                      } 
                  }
              }else {
                  
                  Log.i("TAG", "Can not connect to Device !!" );
                  // A failed connect resets the shared run-channel and connect tables for all
                  // clients before the next attempt.
                  Util.initTUTK_Run_Channel();
                  Util.clearALL_alTUTK_Connect_Data();
                  Thread.sleep( 100 );
              }
          }catch( Exception e ) {
              e.printStackTrace();
              Log.e("TAG", "P010 " + e.getMessage() );
              break;
          }finally {
              // Counts every pass, so errorCount < 2 allows exactly two passes.
              errorCount++;   
          }
      }
      
      return b_NVR_PlayBack_DATA;
  }
  
  /**
   * Sends no connect of its own and relies on avIndex from an earlier NVR_PlayBack_Connect. Sends
   * the header with query 11, then a 32-byte channel block, and reads 32 + 64 bytes into a 96-byte
   * result. Makes up to 3 attempts, and on failure returns the same array, zero or partly filled.
   */
  public byte[] NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time( int ch, byte[] b_FW_Version ){

      byte[] b_NVR_PlayBack_DATA = new byte[96];
      int errorCount = 0;
      
      while( errorCount < 3 ) 
      {
          try {
              
              byte[] bGetSegments = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( QUERY_PB_GET_CHANNEL_START_END, "", 0, ch );
              int ret = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, bGetSegments, bGetSegments.length );
              if( ret < 0 ) {
                  Log.i("TAG", "P020 avRecvIOCtrl Fail ret:" + ret );
                  Thread.sleep( 200 );
              }else {
                  
                  // Places the first 4 bytes of b_FW_Version at the start of the block and the
                  // channel at 4-7.
                  byte[] bRespDuration = PB_SEND_GET_CHANNEL_START_END_T( ch, b_FW_Version);   //32
                  ret = AVAPIs.avSendIOCtrl( avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, bRespDuration, bRespDuration.length );   
                  if( ret < 0 ) {
                      Log.i("TAG", "P026 avRecvIOCtrl Fail ret:" + ret );
                      Thread.sleep( 200 );
                  }else {
                      
                      byte[] bIOCtrlData = new byte[32];
                      int[] nIOCtrlType = { IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP };
                      ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData, bIOCtrlData.length, 5000 );
                      if( ret < 0 ) {
                          Log.i("TAG", "P021 avRecvIOCtrl Fail ret:" + ret );
                          Thread.sleep( 200 );
                      }else {
                         System.arraycopy( bIOCtrlData, 0, b_NVR_PlayBack_DATA, 0, bIOCtrlData.length );  //Save first 32Bytes
                         
                         byte[] bIOCtrlData2 = new byte[64];
                         ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData2, bIOCtrlData2.length, 5000 );
                         if( ret < 0 ) {
                             Log.i("TAG", "P025 avRecvIOCtrl Fail ret:" + ret );
                             Thread.sleep( 200 );
                         }else {
                             System.arraycopy( bIOCtrlData2, 0, b_NVR_PlayBack_DATA, 32, bIOCtrlData2.length );  
                             Log.i("TAG", "P022 avRecvIOCtrl Success ret:" + ret );
                            
                             return b_NVR_PlayBack_DATA;
                         }
                      } 
                  }
              }
          }catch( Exception e ) {
              e.printStackTrace();
              Log.e("TAG", "P023 " + e.getMessage() );
              break;
          }finally {
              errorCount++;   
          }
      }
      
      return b_NVR_PlayBack_DATA;
  }
  
  /**
   * Sends the header with query 10, then the 64-byte time-range block, and reads 32 + 32 + 68 =
   * 132 bytes. Makes up to 3 attempts, with no connect of its own. If the second read fails on the
   * last attempt, null is returned; a failed third read leaves the partly filled array.
   */
  public byte[] NVR_PlayBack_PB_GET_MAIN_INDEX(  int ch, byte[] b_FW_Version, String sStartTime, String sEndTime ){
    
      byte[] b_NVR_PlayBack_DATA = new byte[132];
      int errorCount = 0;
      
      while( errorCount < 3 ) 
      {
          try {
              
              byte[] bGetSegments = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( QUERY_PB_GET_MAIN_INDEX_BY_TIME, "", 0, ch );
              int ret = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, bGetSegments, bGetSegments.length );
              if( ret < 0 ) {
                  Log.i("TAG", "P030 avRecvIOCtrl Fail ret:" + ret );
                  Thread.sleep( 200 );
              }else {
                  
                  byte[] bRespDuration = PB_GET_MAIN_INDEX_BY_TIME_T( ch, b_FW_Version, sStartTime, sEndTime );   //64
                  ret = AVAPIs.avSendIOCtrl( avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, bRespDuration, bRespDuration.length );   
                  if( ret < 0 ) {
                      Log.i("TAG", "P037 avRecvIOCtrl Fail ret:" + ret );
                      Thread.sleep( 200 );
                  }else {
                      
                      byte[] bIOCtrlData = new byte[32];
                      int[] nIOCtrlType = { IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP };
                      ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData, bIOCtrlData.length, 5000 );
                      if( ret < 0 ) {
                          Log.i("TAG", "P031 avRecvIOCtrl Fail ret:" + ret );
                          Thread.sleep( 200 );
                      }else {
                         // Reallocates after an earlier pass nulled the result because its second
                         // read failed.
                         if( b_NVR_PlayBack_DATA == null )
                             b_NVR_PlayBack_DATA = new byte[132];
                         System.arraycopy( bIOCtrlData, 0, b_NVR_PlayBack_DATA, 0, bIOCtrlData.length );  //Save first 32Bytes
                         
                         byte[] bIOCtrlData2 = new byte[32];
                         ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData2, bIOCtrlData2.length, 5000 );
                         if( ret < 0 ) {
                             // Marks the result as invalid; only the next pass, if any, restores
                             // an array.
                             b_NVR_PlayBack_DATA = null;
                             Log.i("TAG", "P035 avRecvIOCtrl Fail ret:" + ret );
                             Thread.sleep( 200 );
                         }else {
                             System.arraycopy( bIOCtrlData2, 0, b_NVR_PlayBack_DATA, 32, bIOCtrlData2.length );  
                             
                             byte[] bIOCtrlData3 = new byte[68];
                             ret = AVAPIs.avRecvIOCtrl( avIndex, nIOCtrlType, bIOCtrlData3, bIOCtrlData3.length, 5000 );
                             if( ret < 0 ) {
                                 Log.i("TAG", "P036 avRecvIOCtrl Fail ret:" + ret );
                                 Thread.sleep( 200 );
                             }else {
                                 System.arraycopy( bIOCtrlData3, 0, b_NVR_PlayBack_DATA, 64, bIOCtrlData3.length ); 
                                 
                                 Log.i("TAG", "P032 avRecvIOCtrl Success ret:" + ret );
                                 return b_NVR_PlayBack_DATA;
                             }
                         }
                      }
                  }
              }
          }catch( Exception e ) {
              e.printStackTrace();
              Log.e("TAG", "P033 " + e.getMessage() );
              break;
          }finally {
              errorCount++;   
          }
      }
      
      return b_NVR_PlayBack_DATA;
  }
  
  /**
   * Opens or reuses a session for playback queries on run-channel slot 0, with thread id "0" for
   * the UID lookup. It follows the same shared-table steps as TUTKThread: 99900 means open a new
   * session, 99901 means a connect is in progress, and values below 99900 are live session ids. It
   * then reuses slot 0's avIndex or starts a new client. Returns true only when both sid and
   * avIndex are usable.
   */
  private boolean NVR_PlayBack_Connect( String sGUID ){
        boolean bConnectSuccess = false;
        int RemoteIpcamThID = 0;
        ThreadID = 0;

        try {
            if( !Util.getTUTK_Initialize() )
                Util.TUTK_Initialize();
            
            int[]       nResend = { -1 };
            int[]       pnIOType = new int[1];

            if( Util.getTUTK_Initialize() ) {
                if( getDevice_UID( sGUID, String.valueOf( RemoteIpcamThID ) ) )
                        Thread.sleep( 1000 );

                if( !bThreadStop ){

                    if( sUID != null && !sUID.equals("") ) {
                      sid = Util.get_alTUTK_Connect_Data_SID( sUID );
                      
                      // This caller opens the session itself, first writing 99901 so other clients
                      // see the connect in progress.
                      if( sid == 99900 ) {
                        Log.i("TAG", "P001-1 sid == 99900" );
                        // 99901 marks the UID as being connected
                        Util.Add_alTUTK_Connect_Data( sUID, 99901 );
                        
                        bIsGetSID = true;
                        Log.i("TAG", "P001-2 sid == 99900" );
                        int ipcamThId = IOTCAPIs.IOTC_Get_SessionID();
                        Log.i("TAG", "P001-3 sid == 99900:" + ipcamThId +","+ sUID );
                        iConnectSID = ipcamThId;
                        if( ipcamThId >= 0) {
                            // Connects in parallel mode on the session id reserved just above.
                            sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel( sUID, ipcamThId );
                            Log.i("TAG", "P001-4" );
                            
                        }else
                            Log.i("TAG", "P001 IOTCAPIs.IOTC_Get_SessionID(): SID" + ipcamThId );
                        Log.i("TAG", "P001-5" );
                        
                        bIsGetSID = false;
                        Log.i("TAG", "P002 call IOTC_Connect_ByUID(), sid:" + sid );
                        if( sid >= 0) {
                          Util.Add_alTUTK_Connect_Data( sUID, sid);
                        }else {
                          if( Util.get_alTUTK_Connect_Data_SID( sUID ) == 99901 ) {
                             St_SInfo pStSInfo = new St_SInfo(); 
                             boolean bFoundOneSession = false;
                             for(int i = 0; i < 6; i++ ) {
                                 int check_session_ret = -1;
                                 try {
                                     check_session_ret = IOTCAPIs.IOTC_Session_Check( i,  pStSInfo );
                                 }catch( Exception e ) {};
                                 if( check_session_ret == 0 )
                                 {
                                     String sSessionUID = new String( pStSInfo.UID );
                                     if( sSessionUID.startsWith( sUID ) )
                                     {
                                         sid = i;
                                         bFoundOneSession = true;
                                         break;
                                     }
                                 }
                             }
                             if( bFoundOneSession == false )
                                 Util.clear_alTUTK_Connect_Data( sUID );
                             else{
                                 if( sid >= 0 )
                                     Util.Add_alTUTK_Connect_Data( sUID, sid );
                             }
                          }
                          else if( ( Util.get_alTUTK_Connect_Data_SID( sUID ) >=0 ) && ( Util.get_alTUTK_Connect_Data_SID( sUID ) < 99900 ) ){
                      	      sid = Util.get_alTUTK_Connect_Data_SID( sUID );
                          }
                        }
                      }
                    }
                }
            }

            // Any id outside 0..99899 is unusable; the short wait just precedes the avIndex step,
            // which then cannot succeed.
            if( sid < 0 || sid >= 99900 ) {
              Thread.sleep(100);
            }else{
                Log.i("TAG", "P005 sid:" + sid );
                Log.i("TAG", "P006 sid:" + Util.get_alTUTK_Connect_Data_SID( sUID ) );
            }
            
            // Slot 0 of the run-channel table may already hold an AV index from an earlier
            // connect; if it does and sid is usable, no new client is started.
            avIndex = Util.getTUTK_Run_ChannelAvIndex( 0 );
            Log.i("TAG", "P0061 avIndex:" + avIndex );
            if( avIndex >= 0 && sid >= 0 && sid < 99900 )
                bConnectSuccess = true;
            else{
                // Up to 10 tries, each doing work only when sid is usable; failed starts wait 200
                // ms before the next try.
                for( int i = 0; i < 10; i++ ) {
                    if( sid >= 0 && sid < 99900 ) { 
                        bIsGetAVIndex = true;
                        // Clears AV buffers on channel 0 before starting the client.
                        AVAPIs.avClientCleanBuf( 0 );
                        if( Util.getTUTK_Run_Channel( 0 ).equals("Y") ){
                            if( Util.getTUTK_Run_ChannelAvIndex( 0 ) >= 0 )
                                avIndex = Util.getTUTK_Run_ChannelAvIndex( 0 ); 
                            else
                                avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass, 5, pnIOType, 0, nResend );
                        }else
                            avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass, 5, pnIOType, 0, nResend );
                        
                        bIsGetAVIndex = false;
                        Log.i("TAG", "P003 call avClientStart2(" + avIndex + "), sid:" + sid +", channel:" + iChannel +",ThreadID:" + 0 );
                        if( !bThreadStop && avIndex >= 0 ) {
                            Log.i("TAG", "reSend[0]:" + nResend[0] );
                            // Records avIndex in slot 0, so later calls reuse it instead of
                            // starting another client.
                            Util.lockTUTK_Run_Channel( 0, avIndex );
                            bConnectSuccess = true;
                            break;
                        }else{
                            Log.i("TAG", "P004 avClientStart failed(" + avIndex + ") , channel:" + iChannel +",ThreadID:" + 0 );
                            Thread.sleep(200);
                        }
                    }
                }
            }

        }catch( Exception e ){
            e.printStackTrace();
        }finally {
       	   // Cleared on every exit path, so a later setThreadStop does not abort a call that has
       	   // already finished.
       	   bIsGetAVIndex = false;
           bIsGetSID = false;
        }

        return bConnectSuccess;
    }
  
  //---------------------------------------------------
  public HashMap<String, Object> getMACData() {
    HashMap<String, Object> result = new HashMap<String, Object>();

    result.put("DATA", bMACInfo );
    result.put("DATASIZE", iRecvMAC_DATA_SIZE);

    return result;
  }
  
  public String getsGetMACData() {
      return sGetMACData;
  }

  public void setsGetMACData( String sGetMACData ) {
      this.sGetMACData = sGetMACData;
  }
  
  /**
   * Setting "S" makes VideoStream receive the next frame into videoBuffer; it sets the flag to "F"
   * when one arrives.
   */
  public void setStreamDataFlag(String sFlag) {
      this.sGetStreamData = sFlag;
  }

  public String getStreamDataFlag() {
    return  sGetStreamData;
  }
  
  public boolean getIsRunVideoThread() {
      return isRunVideoThread;
  }

  /**
   * Stops the worker and aborts a blocking call in progress. A pending avClientStart2 is exited on
   * the same channel it was started with: 0 for an IP camera or iChannel when sRunType is "1",
   * otherwise ThreadID. A pending connect is stopped by its session id, and the in-progress marker
   * is cleared so another client can connect.
   */
  public void setThreadStop() {
      bThreadStop = true;

      // abort a pending avClientStart2 / connect of the worker thread
      if( bIsGetAVIndex && sid >= 0 ){
          Log.i("TAG", "call avClientExit now!!" );
          AVAPIs.avClientExit( sid, sRunType.equals("1") ? ( bIsIPCam ? 0 : iChannel ) : ThreadID );
		      bIsGetAVIndex = false;
      }
      if( bIsGetSID ){
          Log.i("TAG", "call IOTC_Connect_Stop now 2!!" );
          if( iConnectSID >= 0 )
              IOTCAPIs.IOTC_Connect_Stop_BySID( iConnectSID );
        bIsGetSID = false;

        // Clears the entry only if it still holds the in-progress marker, leaving a session id
        // written meanwhile in place.
        if( Util.get_alTUTK_Connect_Data_SID( sUID ) == 99901 )
            Util.clear_alTUTK_Connect_Data( sUID );
      }
  }
  
  /**
   * Returns the videoBuffer reference itself, which the worker overwrites with each new frame,
   * plus the size from the last avRecvFrameData2 call.
   */
  public HashMap<String, Object> getStreamData() {
    HashMap<String, Object> result = new HashMap<String, Object>();
    result.put("DATA", videoBuffer);
    result.put("DATASIZE", ActualFrameSize[0]);
    return result;
  }
 
  /**
   * Reads the first 4 bytes as a little-endian int, so {0x01, 0x02, 0x00, 0x00} gives 0x0201 =
   * 513; the array needs at least 4 bytes.
   */
  private int toInt2( byte[] b) {
    int value= 0;
    for (int i = 3; i >= 0; i--) {
        value = ( value << 8 ) | ( b[i] & 0xFF );
    }
    return value;
  }
  
  /**
   * Worker that resolves the UID, then repeats connect-and-stream until stopped. With sRunType "1"
   * it reconnects after each VideoStream return; otherwise it requests device info once and exits.
   */
  private class TUTKThread extends Thread {
    public TUTKThread(){}
    
    @Override
    public void run(){
	      iIsGetAvClientStartFailCoount = 0;
	      // A freshly resolved UID is followed by a 500 ms pause before connecting.
	      if( getDevice_UID( MAC_Address, String.valueOf( ThreadID ) ) )
	        try {
				Thread.sleep( 500 );
			} catch (Exception e) {
			}
     	 while( Util.bLiveIsRunningForTUTK && !bThreadStop && 
     	     sUID != null && !sUID.equals("") ) {
               isRunVideoThread = false;
               bIsGetStreamDataTimeout = false;
               
	        // Cleared each pass, so a failed connect never reuses the previous session or channel.
	        sid = -1;
	        avIndex = -1;
	        try {
	               if( !Util.getTUTK_Initialize() )
	            	   Util.TUTK_Initialize();
	               // continue goes back to the loop condition; while running with a failed library
	               // init this repeats without any wait.
	               if( !Util.bLiveIsRunningForTUTK || bThreadStop || !Util.getTUTK_Initialize() ){
	            	   Log.i("TAG", "Util.bLiveIsRunningForTUTK:" + Util.bLiveIsRunningForTUTK + " ,bThreadStop:" + bThreadStop +", Util.getTUTK_Initialize():" + Util.getTUTK_Initialize() );
	            	   continue;
	               }
               // Staggered wait of (ThreadID + 1) * 10 ms, for example 30 ms for slot 2, to spread
               // concurrent clients.
               for( int i = 0; i < ( ThreadID + 1 ) && Util.bLiveIsRunningForTUTK && !bThreadStop; i++ )
                   Thread.sleep(10);
               if( Util.bLiveIsRunningForTUTK && !bThreadStop ){
	           sid = Util.get_alTUTK_Connect_Data_SID( sUID );
	
	           // Same shared-table steps as NVR_PlayBack_Connect: 99900 means open a new session,
	           // and the 99901 marker is written first.
	           if( sid == 99900 ){
	             // 99901 marks the UID as being connected
	             Util.Add_alTUTK_Connect_Data( sUID, 99901 );
	             bIsGetSID = true;
	             if( Util.bLiveIsRunningForTUTK && !bThreadStop ){
	                int ipcamThId = IOTCAPIs.IOTC_Get_SessionID(); 
	                iConnectSID = ipcamThId;
	                if( ipcamThId >= 0)
	                    sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel( sUID, ipcamThId );
	                else
	                    Log.i("TAG", "IOTCAPIs.IOTC_Get_SessionID(): SID" + ipcamThId );
	             }else{
	            	 Log.i("TAG", "A32" );
	            	 sid = -1;
	             }
	             
	             bIsGetSID = false;
               Log.i("TAG", "002 call IOTC_Connect_ByUID(), sid:" + sid +", channel:" + iChannel +",ThreadID:" + ThreadID );
	
	             if( sid >= 0)  
	               Util.Add_alTUTK_Connect_Data( sUID, sid );
	             else
	             {
	                  // look for an already open session of this UID
	                  if( Util.get_alTUTK_Connect_Data_SID( sUID ) == 99901 )
	                  {
	                     St_SInfo pStSInfo = new St_SInfo(); 
	                     boolean bFoundOneSession = false;
	                     for(int i = 0; i < 6; i++ ) {
	                         int check_session_ret = -1;
	                         try {
	                             check_session_ret = IOTCAPIs.IOTC_Session_Check( i,  pStSInfo );
	                         }catch( Exception e ) {};
	                         if( check_session_ret == 0 )
	                         {
	                             String sGUID = new String( pStSInfo.UID );
	                             if( sGUID.startsWith( sUID ) )
	                             {
	                                 sid = i;
	                                 bFoundOneSession = true;
	                                 break;
	                             }
	                         }
	                     }
	                     if( bFoundOneSession == false )
	                     {
	                         Util.clear_alTUTK_Connect_Data( sUID );
	                         Log.i("TAG", "ABC101" );
	                     }
	                     else
	                     {
	                         if( sid >= 0 )
	                           Util.Add_alTUTK_Connect_Data( sUID, sid);
	                     }
	                  }else if( ( Util.get_alTUTK_Connect_Data_SID( sUID ) >=0 ) && ( Util.get_alTUTK_Connect_Data_SID( sUID ) < 99900 ) ){
	                	  sid = Util.get_alTUTK_Connect_Data_SID( sUID );
	                  }
	             }
	           }else if( sid >=0 && sid < 99900  ){
	        	   // Marks the existing session entry with true while this thread uses it; the
	        	   // finally block sets it back to false.
	        	   Util.update_alTUTK_Connect_Data( sUID, sid, true );
	           }else
                     Thread.sleep(20);
               }else
            	   Log.i("TAG", "A27" );
	
               // Any id outside 0..99899 means no usable session; unless stopping, it waits 800
               // ms, shows the reconnecting status and starts the next pass.
               if( sid < 0 || sid >= 99900 || bThreadStop || !Util.bLiveIsRunningForTUTK )
               {
                 if( !bThreadStop && Util.bLiveIsRunningForTUTK ){
                	 Thread.sleep(800);
                	 if( m_MainActivity != null )
                	    setStatusText( m_MainActivity.getResources().getString( R.string.Status_reconnection ), crrTextView );
                 }
                 continue;
               }
               
               int[]       pnIOType = new int[1];
               int[]       nResend  = { -1 };

               bIsGetAVIndex = true;
               // Last 5 characters of the MAC address; a MAC address shorter than 5 characters
               // throws, which the catch below logs before the loop runs again.
               String sRecph = MAC_Address.substring( MAC_Address.length() - 5, MAC_Address.length() );
               // If the slot is marked "Y", its recorded avIndex is reused; with no recorded index
               // the slot is released and a new client is started.
               if( Util.getTUTK_Run_Channel( ThreadID ).equals("Y") ){
                   if( Util.getTUTK_Run_ChannelAvIndex( ThreadID ) >= 0 )
                       avIndex = Util.getTUTK_Run_ChannelAvIndex( ThreadID );
                   else{ 
                       Util.releaseTUTK_Run_Channel( ThreadID );
                       // Credential choice for sRunType "1": firmware "002" uses sAccount with
                       // sPassword plus ";" and the MAC suffix, device type "1" uses admin/admin,
                       // and anything else uses sAccount/sPassword. The channel is 0 for an IP
                       // camera, else iChannel, with an 8-second timeout.
                       if( sRunType.equals("1") ) {     
                           if( sFWVersion != null && sFWVersion.equals("002") )
                               avIndex = AVAPIs.avClientStart2( sid, sAccount , sPassword + ";" + sRecph, 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
                           else{
        		               if( sDeviceType.equals("1") )
        		                   avIndex = AVAPIs.avClientStart2( sid, "admin" , "admin", 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
        		               else
        		                   avIndex = AVAPIs.avClientStart2( sid, sAccount , sPassword, 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
                           }
                       }else{
                           // The other run types use the same choice with the fixed class
                           // credentials on channel ThreadID.
                           if( sFWVersion != null && sFWVersion.equals("002") )         
                               avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass + ";" + sRecph, 8, pnIOType, ThreadID, nResend );
                           else{
        		               if( sDeviceType.equals("1") )
            		               avIndex = AVAPIs.avClientStart2( sid, "admin", "admin", 8, pnIOType, ThreadID, nResend );
            		           else
            		               avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass, 8, pnIOType, ThreadID, nResend );
                           }
                       }
                   }
               } 
               else{
                 // Same credential and channel choice as above, for a slot not yet marked in use.
                 if( sRunType.equals("1") ) {
                     if( sFWVersion != null && sFWVersion.equals("002") )
                         avIndex = AVAPIs.avClientStart2( sid, sAccount , sPassword + ";" + sRecph, 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
                     else{
                       if( sDeviceType.equals("1") )
		                   avIndex = AVAPIs.avClientStart2( sid, "admin" , "admin", 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
                       else
                           avIndex = AVAPIs.avClientStart2( sid, sAccount , sPassword, 8, pnIOType, bIsIPCam ? 0 : iChannel, nResend );
                     }
                 }else{
                     if( sFWVersion != null && sFWVersion.equals("002") )         
                       avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass + ";" + sRecph, 8, pnIOType, ThreadID, nResend );
                     else{
                       if( sDeviceType.equals("1") )
          		           avIndex = AVAPIs.avClientStart2( sid, "admin", "admin", 8, pnIOType, ThreadID, nResend );
          		       else
          		           avIndex = AVAPIs.avClientStart2( sid, sMAC_Acc , sMAC_Pass, 8, pnIOType, ThreadID, nResend );
                     }
                 }
               }
               
               bIsGetAVIndex = false;
               Log.i("TAG", "003 call avClientStart2(" + avIndex + "), sid:" + sid +", channel:" + iChannel +",ThreadID:" + ThreadID );
               // Success only counts when no stop was requested during the start; the slot is then
               // locked to this avIndex for reuse.
               if( !bThreadStop && avIndex >= 0) {
                 Log.i("TAG", "reSend[0]:" + nResend[0] );
                 Util.lockTUTK_Run_Channel( ThreadID, avIndex ); 
                 isRunVideoThread = true;
                 if( sRunType.equals("1") ) {
                     // Blocks until stop, reset or a session error, then the loop reconnects for
                     // the next stream.
                     VideoStream();
                     bReset = false;
                     iIsGetAvClientStartFailCoount++;
                     bIsGetStreamDataTimeout = false;
                 }else {
                     // The receive thread is started before the request is sent, so its wait for
                     // the reply is already running when the device answers.
                     tutkGetMACThread = new recvMACAddressThread();
                     tutkGetMACThread.start();
                     getMACAddress();
                     Thread.sleep(100);
                     break;
                 }
                 
               }else {
                 Log.i("TAG", "004 avClientStart failed(" + avIndex + ") , channel:" + iChannel +",ThreadID:" + ThreadID );
                 // A failed start clears this slot, so the next pass starts a new client instead
                 // of reusing a stale index.
                 Util.clearTUTK_Run_Channel( ThreadID );
                 if( !bThreadStop )
                     Thread.sleep(100);
                 
               }                 
           } catch ( Exception e ) {
             e.printStackTrace();              
           }finally {
        	// Clears the abort flags and releases the in-use mark on a usable session, on every
        	// exit from the pass.
        	bIsGetAVIndex = false;
                bIsGetSID = false;
                if( sid >= 0 && sid < 99900 )
                    Util.update_alTUTK_Connect_Data( sUID, sid, false );
           }
 	     }
     	 Log.i("TAG", "TUTKThread Close ," + "channel:" + iChannel +",ThreadID:" + ThreadID );
    }
    
    /**
     * Sends the start request, then receives frames whenever the flag is "S" until a stop, the
     * live flag turning off, a reset, or a fatal session error. It always ends by sending a stop
     * or record request for the current mode.
     */
    public void VideoStream(){

        Log.i( "TAG", "VideoStream Start sid:" + sid + ", channel:" + iChannel +",ThreadID:" + ThreadID );
        long lVideotime = System.currentTimeMillis();
        
        // TUTK startIPCAMStream
        try {
            if( playBack_StartTime != null && !playBack_StartTime.equals("") )
                lVideotime = System.currentTimeMillis();
            
            // A failed start skips the receive loop, but the finally block below still runs.
            if( !startIpcamStream( avIndex, 0 ) ){
                
            }else{

                while( !bThreadStop && Util.bLiveIsRunningForTUTK && !bReset ){
                    // Receives only while the flag is "S"; otherwise it polls every 3 ms, so an
                    // unread frame in videoBuffer is not overwritten.
                    if( sGetStreamData.equalsIgnoreCase("S") ) {
                        int ret = AVAPIs.avRecvFrameData2( avIndex, videoBuffer, VIDEO_BUF_SIZE, ActualFrameSize, ExpectedFrameSize, frameInfo, FRAME_INFO_SIZE, ActualFrameInfoSize, frameNumber );
                        // No frame is ready yet, so it retries after 3 ms.
                        if( ret == AVAPIs.AV_ER_DATA_NOREADY ){
                            Thread.sleep( 3 );
                        }else if( ret == AVAPIs.AV_ER_LOSED_THIS_FRAME ){
                            Log.i( "TAG", "Lost video frame number:" + frameNumber[0] + ", channel:" + iChannel );
                        }else if( ret == AVAPIs.AV_ER_INCOMPLETE_FRAME ){
                            Log.i( "TAG", "Incomplete video frame number:" + frameNumber[0] + ", channel:" + iChannel );
                        }else if( ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE ){
                            Log.i( "TAG", "AV_ER_SESSION_CLOSE_BY_REMOTE!, channel:" + iChannel );
                            break;
                        }else if( ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT){
                            Log.i( "TAG", "AV_ER_REMOTE_TIMEOUT_DISCONNECT!, channel:" + iChannel );
                            break;
                        }else if( ret == AVAPIs.AV_ER_INVALID_SID){
                            Log.i( "TAG", "Session cant be used anymore!, channel:" + iChannel );
                            break;
                        }else if( ret == AVAPIs.AV_ER_INVALID_ARG){
                            Log.i( "TAG", "The AV channel ID is not valid or frame data is null, channel:" + iChannel );
                            break;
                        }else if( ret == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF ){
                            Log.i( "TAG", "The frame to be received exceeds the size of abFrameData, i.e. nFrameDataMaxSize, channel:" + iChannel );
                        }else if( ret == AVAPIs.AV_ER_MEM_INSUFF ){
                            Log.i( "TAG", "Insufficient memory for allocation, channel:" + iChannel );
                        }else if( ret == -20023 ){
                            Log.i( "TAG", "the AV module does not support Lite UID, channel:"+ iChannel );
                            break;
                        }else{
                             // Any other return is a received frame, so videoBuffer and
                             // ActualFrameSize now hold it; "F" tells the reader it is ready.
                             sGetStreamData = "F";
                             lVideotime = System.currentTimeMillis();
                             iIsGetAvClientStartFailCoount = 0;
                             Thread.sleep(3);
                        }
                    }else
                      Thread.sleep(3);
                }
                Log.i( "TAG", "Exit Channel:" + iChannel + ",ThreadID:" + ThreadID );
             }
          } catch ( Exception e ) {
             e.printStackTrace();              
          }finally {
              // In playback mode the closing request is GETRECORD_REQ with query value 1 and CH 1
              // in the header; in live mode it is STOP with a zero query block.
              if( playBack_StartTime != null && !playBack_StartTime.equals("") ) {
                  int req = IOTYPE_USER_IPCAM_GETRECORD_REQ;
                  byte[] bIOCtrlData;
                  bIOCtrlData = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( 1, playBack_StartTime, 1, iChannel );
                  AVAPIs.avSendIOCtrl( avIndex, req, bIOCtrlData,  bIOCtrlData.length );
              }else{
                  int req = IOTYPE_USER_IPCAM_STOP;
                  byte[] bIOCtrlData;
                  bIOCtrlData = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct( 0, "", 0, iChannel );
                  AVAPIs.avSendIOCtrl( avIndex, req, bIOCtrlData,  bIOCtrlData.length );
              }
          }
    }
    
    /**
     * Sends DEVINFO_REQ with 16 zero bytes; recvMACAddressThread reads the reply, and a send
     * failure is only logged.
     */
    public void getMACAddress()
    {

      int req = IOTYPE_USER_IPCAM_DEVINFO_REQ;
      int ret;
      byte[] bIOCtrlData = new byte[16];
      
      try {
      
              ret = AVAPIs.avSendIOCtrl( avIndex, req, bIOCtrlData, bIOCtrlData.length );
              if( ret < 0 )
              {
                  Log.i("TAG", "A02 start_ipcam_stream failed(IOTYPE_USER_IPCAM_DEVINFO_REQ):" + ret + " ,channel:" + iChannel  );
              }
          
      }catch( Exception e ) {
          e.printStackTrace();
      }
    }
  }

  /**
   * Waits for the device-info reply and then, whatever the outcome, sets sGetMACData to "F" and
   * resets the shared run-channel and connect tables.
   */
  private class recvMACAddressThread extends Thread {
    public recvMACAddressThread(){}
    
    @Override
    public void run() {

        int       tutkRet = -1;
        int[]       pnIOType = { IOTYPE_USER_IPCAM_DEVINFO_RESP };
          // Waits up to 5000 ms for a DEVINFO_RESP of at most iRecvMAC_DATA_SIZE (128) bytes.
          tutkRet = AVAPIs.avRecvIOCtrl( avIndex, pnIOType, bMACInfo, iRecvMAC_DATA_SIZE, 5000 );
          if( tutkRet < 0 ) {
              // On failure the buffer is dropped, so later reads of getMACData see null with size
              // 0.
              bMACInfo = null;
              iRecvMAC_DATA_SIZE = 0;
          }
          sGetMACData = "F";
          Util.initTUTK_Run_Channel();
          Util.clearALL_alTUTK_Connect_Data();
    }
  }

  /**
   * Turns each byte into two lowercase hex digits, high nibble first, so {0x0A, 0xFF} gives
   * "0aff".
   */
  private String getHexString(byte[] b) {
    try {
      char chs[] = new char[b.length * 2];
      
      int i = 0;
      for( byte element : b ) {
        chs[i++] = Character.forDigit( (element & 0xF0 ) >>> 4, 16 );
        chs[i++] = Character.forDigit( element & 0x0F, 16 );
      }
      return new String( chs );
      
    }catch( Exception e ) {
      // Any exception, such as a null array, leads to an empty result.
      e.getMessage();
    }
    return "";
  }
  
}
