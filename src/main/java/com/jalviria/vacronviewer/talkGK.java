/*
 * Sends 16-bit mono PCM audio to a remote device named by sVehicleID, through a relay reached via
 * a login server. start() checks the credentials and asks the server, in a 500-byte request, for a
 * relay address. The reply parser fills relayHost and relayPort, or falls back to the server
 * address on port 8900. Each sendVoice call then encodes PCM with the FFmpeg encoder opened in the
 * constructor, logs in to the relay once, and sends the encoded bytes as 960-byte payloads,
 * keeping any remainder for the next call. Both phases share one socket, which the relay query
 * always closes before it returns, so start() must finish before any audio goes out.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Date;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;

public class talkGK {
    /**
     * Parser states held in state. The shown methods assign only FIND_HEADER, FIND_DATA and
     * RECONNECT, and any value other than the first two sends runVDVR_GetRelaySrvAddr into its
     * close-and-retry branch.
     */
    final int FIND_00dcH264_01dcH264=2;
    final int FIND_I_FRAME_LEN=3;
    final int FIND_P_FRAME_LEN=4;
    final int RECONNECT=100 ;
    final int FIND_FRAME_LEN=101 ;
    final int FIND_HEADER=201 ;
    final int FIND_DATA=202;
    int state=FIND_00dcH264_01dcH264;
    /**
     * Slot widths for the 180-byte talk login. Each text is copied at its own byte length into a
     * slot of this width, and the rest of the slot stays zero.
     */
    final int TXSERVICE_DOUBLELARGE_TXTSIZ = 128;
    final int TXSERVICE_SMALL_TXTSIZ = 32;			//小型字串長度
    final int TXSERVICE_LARGE_TXTSIZ = 64;			//大型字串長度

    final String TXSERVICE_TAG = "3GTX";		//Service用標記
    final String TXSERVICE_VERSION = "V100";
    final String TXSTREAM_TAG = "3GTS";		//VideoStream用標記
    final String TXSTREAM_VERSION = "V100";
    final String APP_PACKET_TAG = "3GAP";		//用戶App連接時用
    final String APP_PACKET_VERSION= "V104";
    /**
     * Slot widths for the text fields of the relay-address request built by
     * InitRequest_VDVR_GetRelaySrvAddr.
     */
    final int 	APP_SMALL_TXTSIZ = 32;				//小型字串長度
    final int	APP_LARGE_TXTSIZ = 64;				//大型字串長度

    final int TXService_Type_Unknown	= 0x00;
    final int TXService_Type_DevLogin	   = 0x01;
    final int TXService_Type_AppLogin	   = 0x02;
    final int TXVideo_H264_PVOP    		= 0x03;

    /**
     * Action and reply codes go on the wire as 4-byte little-endian ints through toByteArray2 and
     * are read back with toInt2.
     */
    final int APP_Client_QueryServerMainInfo	  = 0x0070;
    final int APP_Client_QueryOnlineDeviceInfo	  = 0x0082;
    final int APP_Client_ControlDevice  		  = 0x0086;
    final int APP_Server_ReplyResult			  = 0x8001;

    final int APP_Start_VideoStream				  = 0x0001;
    final int APP_Set_P_Action					  = 0x0016;
    final int APP_DevInfoInte                     = 0x011C;
    final int APP_Client_QueryAllRecInfoEx        = 0x0053;
    private String port = "";


    /**
     * Cleared by setStop. Both the start() loop and the relay query loop test it before each pass,
     * so clearing it ends both.
     */
    private volatile boolean m_running = true;
    /**
     * Shared by the relay query and the talk link. CloseConnection nulls all three, and both paths
     * treat a null clientSocket as the signal to open a new connection.
     */
    private Socket clientSocket = null;
    private InputStream inputStream=null;
    private OutputStream outputStream=null;
    /**
     * Stays empty until the first relay query, which sets it to IP_Address before contacting the
     * server. While it is empty, sendVoice_ffmpeg returns without sending.
     */
    private String relayHost = "";
    private int relayPort = 8900;
    /**
     * Set only when the talk login gets a full 16-byte reply. CloseConnection clears it, which
     * makes sendTalkToGK_960 refuse to send.
     */
    private boolean connect = false;
    /**
     * Sequence number stamped into each stream header by TXStream_Head. It is reset to 0 on every
     * new talk socket and on every close.
     */
    private int serialNo = 0;
    /**
     * Encoded bytes left over from the last call because they did not fill a whole 960-byte
     * payload. Only the first pcm_ReceiveSize bytes are valid.
     */
    private byte[] pcmData = null;
    private int pcm_ReceiveSize = 0;

    AVCodec codec =null;
    AVCodecContext encoderContext = null;
    AVPacket avpkt = null;
    AVFrame decoded_frame = null;

    /**
     * Left null, so avcodec_open2 is called without an options dictionary.
     */
    private PointerPointer point2 = null;

    private String sVehicleID;
    private String IP_Address;
    private String sServerAccount;
    private String sServerPassword;

    /**
     * The encoder is opened here, so an instance is ready to encode before start() is called. The
     * port is kept as a string and is only checked for emptiness in start().
     */
    public talkGK(String sID, String IP, int nPort, String Account, String Pass){
        sVehicleID = sID;
        IP_Address = IP;
        sServerAccount = Account;
        sServerPassword = Pass;
        port = String.valueOf(nPort);

        initAV();
    }

    private void initAV(){
        try {
            avpkt = new AVPacket();
            avcodec.avcodec_register_all();


            avcodec.av_init_packet(avpkt);
            avpkt.data(null);    // packet data will be allocated by the encoder
            avpkt.size(0);

            //步骤1，制定编解码器
            int codec_id = 69643;

            //寻找编码器
            codec = avcodec.avcodec_find_encoder(codec_id);
            // A missing encoder is only logged. The later steps still run, and any exception they
            // raise is caught and logged below, leaving encoderContext possibly unusable.
            if (codec == null) {
                Log.e("TAG01", "codec == null~~");
            }

            //步骤2 分配编解码器context
            encoderContext = avcodec.avcodec_alloc_context3(codec);

            // These settings describe the input as 8000 Hz mono signed 16-bit samples. That makes
            // each sample 2 bytes, which ffmpegEncodeG726 uses to turn a byte count into a sample
            // count.
            encoderContext.bits_per_coded_sample(2);
            encoderContext.bit_rate(32000);

            encoderContext.sample_rate(8000);
            encoderContext.channels(1);
            encoderContext.sample_fmt(avutil.AV_SAMPLE_FMT_S16);

            //编码器打开
            avcodec.avcodec_open2(encoderContext, codec, point2);
            Log.i("TAG01", "intiAV Success~~");
        }catch (Exception e){
            e.printStackTrace();
            Log.e("TAG01", "initAV:"+e.getMessage() );
        }
    }

    /**
     * Returns false at once if any of the five settings is null or empty. Otherwise it blocks
     * until relayHost is non-empty. Because runVDVR_GetRelaySrvAddr sets relayHost to IP_Address
     * before it does anything else, one call to it is enough for this method to return true.
     */
    public boolean start(){
        if ((IP_Address == null) ||( IP_Address.equals("")))
            return false;
        if ((port == null) ||( port.equals("")))
            return false;
        if ((sServerAccount == null) ||( sServerAccount.equals("")))
            return false;
        if ((sServerPassword == null) ||( sServerPassword.equals("")))
            return false;
        if ((sVehicleID == null) ||( sVehicleID.equals("")))
            return false;

        while(m_running == true){
            if (relayHost.equals(""))
                runVDVR_GetRelaySrvAddr();
            if (!relayHost.equals(""))
                return true;

            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        } // end while
        return false;
    }


    /**
     * Only flips the flag. Any loop already running notices it at its next check, after its
     * current blocking read, connect or sleep.
     */
    public void setStop(){
        m_running = false;
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first. For example, 0x3A becomes
     * "3a". A null array throws inside the try and yields "".
     */
    public String getHexString(byte[] b)  {
        try {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < b.length; ++i){
                sb.append(Character.forDigit((b[i]& 0xff) >>> 4, 0x10)).
                        append(Character.forDigit(b[i] & 0x0f, 0x10));
            }
            return sb.toString();
        }catch (Exception e){
            String sTmp= e.getMessage();
        }
        return "";
    }

    /**
     * Reuses a single AVFrame across calls and encodes one buffer per call. It returns the packet
     * bytes, or null if filling or encoding fails.
     */
    private  byte[] ffmpegEncodeG726(byte[] buffer){
        if (decoded_frame == null){
            decoded_frame = avutil.av_frame_alloc();
        }
        // Drops whatever the previous call left in the frame before it is refilled.
        avutil.av_frame_unref(decoded_frame);

        //设置帧的样本数，用pcm的数组长度除以声道数*样本格式所占字节
        int nb_samples = buffer.length / (encoderContext.channels() * avutil.av_get_bytes_per_sample(encoderContext.sample_fmt()));

        // For example, a 320-byte buffer with 1 channel and 2 bytes per sample gives 320 / (1*2) =
        // 160 samples.
        decoded_frame.nb_samples(nb_samples);
        // FFmpeg 4 copies a frame that owns no buffer, which needs its sample format and channels
        decoded_frame.format(encoderContext.sample_fmt());
        decoded_frame.channels(encoderContext.channels());

        //初始化AVframe，将缓冲区的数据填充到AVframe中。
        BytePointer samples = new BytePointer(buffer);
        int ret = avcodec.avcodec_fill_audio_frame(decoded_frame, encoderContext.channels(), encoderContext.sample_fmt(), samples, buffer.length, 1);
        if (ret < 0){
            Log.e("TAG01", "avcodec_fill_audio_frame ret < 0");
        }else {
            // Receives the encoder's got-packet flag. The returned length is taken from
            // avpkt.size() alone.
            int[] get_packet = {0};
            avcodec.av_packet_unref(avpkt);
            ret = avcodec.avcodec_encode_audio2(encoderContext, avpkt, decoded_frame, get_packet);
            samples.close();
            //编码成功
            if (ret >= 0) {
                // Copies the packet out of native memory, so the returned array stays valid after
                // the next encode.
                BytePointer pointer = new BytePointer(avpkt.data());
                byte[] data = new byte[avpkt.size()];
                pointer.get(data);
                return data;
            }else {
                Log.e("TAG01", "avcodec_encode_audio2 < 0");
            }
        }
        return null;
    }

    /**
     * Ignores null or empty input. A null or zero-length encoder result is also dropped rather
     * than sent.
     */
    public void sendVoice(byte[] buffer ){
        byte[] udpbuf = null;

        if (buffer == null)
            return;
        if (buffer.length <= 0)
            return;

        udpbuf = ffmpegEncodeG726(buffer);
        if ((udpbuf != null) && (udpbuf.length > 0)){
            sendVoice_ffmpeg(udpbuf);
        }
    }

    /**
     * Does nothing until start() has set relayHost. On the first call after a close, it opens the
     * talk link and logs in. It then sends as many whole 960-byte payloads as the carried and new
     * bytes allow.
     */
    public void sendVoice_ffmpeg(byte[] udpbuf){
        final int  SEND_PKT_LEN = 960;
        byte[] sendbuf = null;
        int total_size = 0;
        boolean sendOK = false;

        if (relayHost.equals("")){
            return;
        }

        try {
            // Login runs only when no socket exists. The link counts as usable only if a full
            // 16-byte reply arrives; otherwise it is closed so the next call logs in again.
            if (clientSocket == null ){
                connect = false;
                serialNo = 0;
                clientSocket = new Socket();
                clientSocket.setSendBufferSize(5120);
                SocketAddress remoteAddr = new InetSocketAddress(relayHost, relayPort);
                clientSocket.connect(remoteAddr, 5000);

                inputStream = clientSocket.getInputStream();
                outputStream =clientSocket.getOutputStream();
                // The token is the account, a dash and the last 8 digits of the current Unix
                // seconds. For example, a 10-digit value keeps only its final 8 digits.
                String ActionCode =  String.valueOf(System.currentTimeMillis() / 1000);
                if (ActionCode.length() > 8)
                    ActionCode = ActionCode.substring(ActionCode.length() - 8);
                ActionCode = sServerAccount + "-" + ActionCode;
                sendbuf = InitRequest_VDVR_Talk(sServerAccount, sServerPassword, sVehicleID, ActionCode);
                outputStream.write(sendbuf);

                byte[] dwBuffer = new byte[16];
                int nCount = Util.readFully(inputStream, dwBuffer, 0, 16);
                if (nCount == 16)
                    connect = true;
                else
                    CloseConnection();
            }

            if ((connect == true) && (clientSocket != null)){
                //組合recByte+udpByte, 送出剛好SEND_PKT_LEN, 剩下的為buffer
                total_size = pcm_ReceiveSize + udpbuf.length;
                sendbuf = new byte[total_size];
                if (pcm_ReceiveSize > 0)
                    System.arraycopy(pcmData, 0, sendbuf, 0, pcm_ReceiveSize);
                System.arraycopy(udpbuf, 0, sendbuf, pcm_ReceiveSize, udpbuf.length);
                int nSendIdx =0;
                while(total_size >= SEND_PKT_LEN){
                    byte[] sendbuf_960 = new byte[SEND_PKT_LEN];
                    System.arraycopy(sendbuf, nSendIdx, sendbuf_960, 0, SEND_PKT_LEN);
                    // A failed send has already closed the connection. The loop stops, and the
                    // unsent bytes from nSendIdx on are kept as leftover.
                    sendOK = this.sendTalkToGK_960(sendbuf_960);
                    if (sendOK ){
                        total_size -= SEND_PKT_LEN;
                        nSendIdx += SEND_PKT_LEN;
                    }else{
                        Log.i("TAG01", "sendVoice_ffmpeg A003-1 Break~~");
                        break;
                    }
                }

                //Record 多区域全局缓冲区 pcmData 大小 total_size
                if (total_size > 0 ){
                    // A fresh array sized to the remainder. When total_size is 0, the old array is
                    // left in place, but pcm_ReceiveSize = 0 means none of it is read.
                    pcmData = new byte[total_size];
                    System.arraycopy(sendbuf, nSendIdx, pcmData, 0, total_size);
                }
                pcm_ReceiveSize = total_size; //最後值
            }else{
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("TAG01", "sendVoice_ffmpeg A003 Fail 001:" + e.getMessage());

            // Closing resets clientSocket, so the next call logs in again.
            CloseConnection();
        }
    }

    /**
     * Packs shorts as little-endian byte pairs. For example, 0x1234 becomes 34 12.
     */
    private byte[] ShortToByte_ByteBuffer_Method(short [] input)
    {
        ByteBuffer bb = ByteBuffer.allocate(input.length * 2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.asShortBuffer().put(input);
        return bb.array();
    }

    /**
     * Builds one 1032-byte frame from exactly 960 payload bytes. The frame is a 36-byte header, 1
     * at byte 36, three zero bytes, then two 496-byte slots (40..535 and 536..1031). Each slot
     * holds 480 payload bytes followed by 16 zero bytes.
     */
    private boolean sendTalkToGK_960(byte[] sendbufs){
        boolean bReturn = false;
        final int SENDBUF_LEN =1032;

        try {
            if ((connect == false) || (clientSocket == null) || (outputStream == null))
                return false;

            //組成長度1032的封包
            byte[] sendbuf = new byte[SENDBUF_LEN];
            for (int i=0;i<SENDBUF_LEN;i++) {
                sendbuf[i] = 0;
            }

            // Each header call increments serialNo, so every frame gets the next sequence number.
            byte[] header = TXStream_Head();
            System.arraycopy(header, 0, sendbuf, 0, 36);
            sendbuf[36] = 0x01;
            //帧数量
            sendbuf[37] = 0x00;
            sendbuf[38] = 0x00;
            sendbuf[39] = 0x00;

            System.arraycopy(sendbufs, 0, sendbuf, 40, 480);
            System.arraycopy(sendbufs, 480, sendbuf, 536, 480);

            outputStream.write(sendbuf);
            outputStream.flush();

            bReturn = true;
        }catch (Exception e){
            e.printStackTrace();
            Log.e("TAG01", "sendTalkToGK_960 009 B002~~");
            CloseConnection();
        }

        return bReturn;
    }

    /**
     * Connects to IP_Address:port, sends the relay request, and parses the reply byte by byte with
     * the state machine. It sets relayHost and relayPort from the reply and returns true. It
     * returns false only when m_running is cleared. Every return path closes the socket first.
     */
    private boolean runVDVR_GetRelaySrvAddr() {
        int dwLen = 0;
        int dwSendTryCount = 0;
        byte[] tmpBuf = new byte[8];
        byte[] Dword = new byte[1];
        byte[] buffer4 = new byte[4];
        byte[] buffer200 = new byte[200];
        int dwReturnCode = 0;

        int dwRecvLen = 0;
        int dwCmd3GAPVer = 0;

        // These are the fallback values, kept if no reply is ever parsed.
        relayHost = IP_Address;
        relayPort = 8900;

        while(m_running == true){
            try {
                if (clientSocket == null ){
                    // Only SocketException failures add to dwSendTryCount. On the third such
                    // failure the method gives up and keeps the server address on port 8900.
                    if (dwSendTryCount >= 3){
                        relayHost = IP_Address;
                        relayPort = 8900;

                        CloseConnection();
                        return true;
                    }else{
                        state = FIND_HEADER;
                    }
                    Log.i("TAG01", "001 runVDVR_GetRelaySrvAddr:" + IP_Address + "," + port);

                    clientSocket = new Socket();
                    SocketAddress remoteAddr = new InetSocketAddress(IP_Address,
                            Integer.valueOf(port).intValue());
                    // The connect waits up to 30 seconds. A timeout lands in the
                    // SocketTimeoutException handler, which retries without counting the attempt.
                    clientSocket.connect(remoteAddr, 30000);
                    inputStream = clientSocket.getInputStream();

                    outputStream =clientSocket.getOutputStream();
                    String ActionCode =  String.valueOf(System.currentTimeMillis() / 1000);
                    if (ActionCode.length() > 8)
                        ActionCode = ActionCode.substring(ActionCode.length() - 8);
                    ActionCode = sServerAccount + "-" + ActionCode;
                    Log.i("TAG01", "002 runVDVR_GetRelaySrvAddr:" + IP_Address + "," + port);
                    Log.i("TAG01", "003 runVDVR_GetRelaySrvAddr:" + sVehicleID +"," + sServerAccount+
                            "," + "****" + ",0");
                    // The serial passed is 0, so the serial field in the request reads 1.
                    byte[] sendbuf = InitRequest_VDVR_GetRelaySrvAddr(0, sServerAccount, sServerPassword, sVehicleID, ActionCode);
                    outputStream.write(sendbuf);

                }

                if (state == FIND_HEADER){
                    //定位資料塊
                    //1.找8碼 3GAPV104    20个字节的头部，代号4字节(“3GAP”)+版本4字节+启始码4字节(0)+长度4字节+信息
                    dwLen = inputStream.read(Dword, 0, 1);
                    // A single-byte read slides an 8-byte window left by one. This lets the tag
                    // and version be found anywhere in the stream, whatever bytes come before
                    // them.
                    if(dwLen == 1){
                        //匹配版本
                        for (int i =0; i < 7; i++)
                            tmpBuf[i] = tmpBuf[i+1];
                        tmpBuf[7] = Dword[0];
                        dwCmd3GAPVer = 0x00;
                        // Versions V104, V105 and V103 are all accepted after the tag. Other bytes
                        // just keep the window sliding.
                        if (Arrays.equals(tmpBuf, (APP_PACKET_TAG + APP_PACKET_VERSION).getBytes())){
                            dwCmd3GAPVer = 1;
                        }else if (Arrays.equals(tmpBuf, "3GAPV105".getBytes())){
                            dwCmd3GAPVer = 1;
                        }else if (Arrays.equals(tmpBuf, "3GAPV103".getBytes())){
                            dwCmd3GAPVer = 1;
                        }

                        if (dwCmd3GAPVer == 1){

                            //2.确认4位资料起始(00 00 00 00)
                            dwLen = inputStream.read(buffer200, 0, 4);

                            // The four start-code bytes are only read, never compared.
                            if (4 > dwLen){
                                state = RECONNECT;
                                continue;
                            }


                            //3.确认4位代码类型(01 80 00 00)
                            dwLen = inputStream.read(buffer4, 0, 4);
                            if (4 > dwLen){
                                state = RECONNECT;
                                continue;
                            }

                            // The reply code must equal APP_Server_ReplyResult, or the connection
                            // is dropped and retried.
                            dwReturnCode = toInt2(buffer4);
                            if (dwReturnCode != APP_Server_ReplyResult){
                                state = RECONNECT;
                                continue;
                            }
                            //4.接下來有多少位元
                            dwLen = inputStream.read(buffer4, 0, 4);
                            if (4 > dwLen){
                                state = RECONNECT;
                                continue;
                            }
                            dwRecvLen = toInt2(buffer4);
                            // The length includes 8 bytes not read later. The check keeps the
                            // later read of dwRecvLen-8 bytes inside the 200-byte buffer. For
                            // example, 180 passes but 209 does not.
                            if ((dwRecvLen < 8) || ((dwRecvLen - 8) > buffer200.length)){
                                state = RECONNECT;
                                continue;
                            }
                            //5.再讀入104(標頭), 需要檢查是否有足夠104位元
                            dwLen = inputStream.read(buffer200, 0, 104);
                            // These 104 bytes are skipped. Only the data that follows is used.
                            if (104 > dwLen){
                                state = RECONNECT;
                                continue;
                            }

                            state = FIND_DATA;
                        } // end if (dwCmd3GAPVer==1)
                    }else if(dwLen < 0){
                        //測試讀到結尾
                        state = RECONNECT;
                    }
                }else if (state == FIND_DATA){
                    // Skips dwRecvLen-8 more bytes before the address fields begin.
                    dwLen = inputStream.read(buffer200, 0, dwRecvLen-8);
                    if ((dwRecvLen-8) > dwLen){
                        state = RECONNECT;
                        continue;
                    }

                    int ip_type = 0;
                    boolean bByteReadSuccess = true;
                    int[] number = new int[4];
                    // Reads the relay IPv4 address one unsigned byte at a time, first byte
                    // leftmost in the dotted string.
                    for (int i = 0; i < 4; i++) {
                        dwLen = inputStream.read(Dword, 0, 1);  //byte = 8 位元
                        if (1 > dwLen) {
                            state = RECONNECT;
                            bByteReadSuccess = false;
                            break;
                        }

                        ip_type = Dword[0] & 0xFF;
                        number[i] = ip_type;
                    }
                    if (bByteReadSuccess == false)
                        continue;

                    //IP_Address
                    relayHost = String.format("%d.%d.%d.%d", number[0],
                            number[1], number[2], number[3]);

                    // The port is 4 bytes little-endian. For example, C4 22 00 00 gives 0x22C4 =
                    // 8900. A read of fewer than 4 bytes counts as a failure here.
                    dwLen = inputStream.read(buffer4, 0, 4);
                    if (4 > dwLen){
                        state = RECONNECT;
                        continue;
                    }

                    //Port
                    relayPort = toInt2(buffer4);
                    CloseConnection();
                    return true;

                }else{
                    // Covers RECONNECT and any other state. The close makes the next pass
                    // reconnect and restart at FIND_HEADER.
                    CloseConnection();

                    try {
                        if (m_running == true){
                            Thread.sleep(1000);
                        }else{
                            Thread.sleep(3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch(java.net.SocketTimeoutException e1){
                // Timeouts close the socket and retry after a pause, without counting toward the
                // three tries.
                CloseConnection();

                try {
                    if (m_running == true){
                        Thread.sleep(1000);
                    }else{
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch(java.net.ConnectException e2){
                // ConnectException is a subclass of SocketException caught before it, so refused
                // connections retry for as long as m_running is set and are never counted.
                CloseConnection();

                try {
                    if (m_running == true){
                        Thread.sleep(2000);
                    }else{
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }catch(java.net.UnknownHostException e3){
                e3.printStackTrace();
                CloseConnection();

                try {
                    if (m_running == true){
                        Thread.sleep(2000);
                    }else{
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch(java.net.SocketException e4){
                CloseConnection();
                // Only here does the try counter grow, which the reconnect step checks against 3.
                dwSendTryCount++;
                try {
                    if (m_running == true){
                        Thread.sleep(2000);
                    }else{
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e7){
                e7.printStackTrace();
                CloseConnection();
                try {
                    if (m_running == true){
                        Thread.sleep(2000);
                    }else{
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after setStop. The address fields keep the fallback values set at entry.
        CloseConnection();
        return false;
    }

    /**
     * Builds a 500-byte request, zero except for its filled fields. The layout is: tag and version
     * (8), start code 1, action code, length 84, three 32-byte text slots, then 1, 84 and 1, a
     * 64-byte target slot, serial+1, and two zero ints. That ends at byte 204. Each string must
     * fit its slot, because it is copied at its own length.
     */
    public byte[ ] InitRequest_VDVR_GetRelaySrvAddr(int nSerialNo, String sAccount,
                                                    String sPassword, String sToID, String sAction){
        final int buflen = 500;
        byte[] buffers = new byte[buflen];
        int idx = 0;
        for (int i=0;i<buflen;i++)
            buffers[i] = 0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, buffers, 0, APP_PACKET_TAG.getBytes().length);
        idx = idx + APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, buffers, idx, APP_PACKET_VERSION.getBytes().length);
        idx = idx + APP_PACKET_VERSION.getBytes().length;
        //第1section
        System.arraycopy(toByteArray2(1), 0, buffers, idx, 4);  //儲存啟始碼(Index 0~3)
        idx = idx + 4;

        System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, buffers, idx, 4); //儲存動作代碼4byte
        idx = idx + 4;

        System.arraycopy(toByteArray2(0x54), 0, buffers, idx, 4); //資料長度 4byte
        idx = idx + 4;

        //第2section,96byte
        //帳號
        System.arraycopy(sAccount.getBytes(), 0, buffers, idx, sAccount.getBytes().length);
        idx = idx + APP_SMALL_TXTSIZ;
        //密碼
        System.arraycopy(sPassword.getBytes(), 0, buffers, idx, sPassword.getBytes().length);
        idx = idx + APP_SMALL_TXTSIZ;
        //動作代碼
        System.arraycopy(sAction.getBytes(), 0, buffers, idx, sAction.getBytes().length);
        idx = idx + APP_SMALL_TXTSIZ;

        //第3section(共8byte)
        System.arraycopy(toByteArray2(1), 0, buffers, idx, 4);
        idx = idx + 4;

        System.arraycopy(toByteArray2(0x54), 0, buffers, idx, 4);
        idx = idx + 4;

        //第4section
        System.arraycopy(toByteArray2(1), 0, buffers, idx, 4);
        idx = idx + 4;

        //第5section(共68byte)
        System.arraycopy(sToID.getBytes(), 0, buffers, idx, sToID.getBytes().length);
        idx = idx + 64;

        System.arraycopy(toByteArray2(nSerialNo+1), 0, buffers, idx, 4);
        idx = idx + 4;

        System.arraycopy(toByteArray2(0), 0, buffers, idx, 4);
        idx = idx + 4;

        System.arraycopy(toByteArray2(0), 0, buffers, idx, 4);
        idx = idx + 4;
        return buffers;
    }
    /**
     * Writes the int little-endian by taking the top byte into the highest index first. For
     * example, 0x11223344 gives 44 33 22 11.
     */
    private byte[] toByteArray2(int iSource) {
        byte[] bLocalArr = new byte[4];

        for (int i = 3; i >= 0; i--) {
            bLocalArr[i] = (Integer.valueOf(iSource >>> 24)).byteValue();
            iSource = iSource << 8;
        }
        return bLocalArr;
    }

    /**
     * The inverse of toByteArray2. b[3] becomes the top byte, so 01 80 00 00 reads as 0x8001. It
     * needs at least 4 bytes.
     */
    public int toInt2(byte[] b) {
        int value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (b[i] & 0xFF);
        }
        return value;
    }

    /**
     * Closes and nulls everything even if a close throws. It also clears connect and serialNo, so
     * both the relay query and the talk path start from scratch next time.
     */
    private void CloseConnection(){
        if (inputStream != null){
            try {
                inputStream.close();
            }catch (Exception e){
            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            }catch (Exception e){
            }
            outputStream = null;
        }
        if (clientSocket != null) {
            try {
                clientSocket.close();
            }catch (Exception e){
            }
            clientSocket = null;
        }
        connect = false;
        serialNo = 0;
    }

    /**
     * Builds the 180-byte talk login. It holds tag and version, type 2, and length 164 (180 minus
     * the 16 bytes before the account). Then come account, password and token in 32-byte slots and
     * the target in a 64-byte slot, ending at byte 176. After that are 01 21 00 and one padding
     * zero.
     */
    private byte[ ] InitRequest_VDVR_Talk(String sAccount, String sPassword, String sToID, String sAction){
        final int buflen = 180;
        byte[] buffers = new byte[buflen];
        int idx = 0;
        for (int i=0;i<buflen;i++)
            buffers[i] = 0;

        System.arraycopy(TXSERVICE_TAG.getBytes(), 0, buffers, 0,
                TXSERVICE_TAG.getBytes().length);
        idx = idx + TXSERVICE_TAG.getBytes().length;
        System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, buffers, idx,
                TXSERVICE_VERSION.getBytes().length);
        idx = idx + TXSERVICE_VERSION.getBytes().length;

        //第1section
        System.arraycopy(toByteArray2(TXService_Type_AppLogin), 0, buffers, idx, 4);
        idx = idx + 4;

        System.arraycopy(toByteArray2(TXSERVICE_SMALL_TXTSIZ*3+TXSERVICE_LARGE_TXTSIZ+4), 0,
                buffers, idx, 4);
        idx = idx + 4;

        //第2section帳號
        System.arraycopy(sAccount.getBytes(), 0, buffers, idx, sAccount.getBytes().length);
        idx = idx + TXSERVICE_SMALL_TXTSIZ;
        //第3section密碼
        System.arraycopy(sPassword.getBytes(), 0, buffers, idx, sPassword.getBytes().length);
        idx = idx + TXSERVICE_SMALL_TXTSIZ;
        //第4section Token
        System.arraycopy(sAction.getBytes(), 0, buffers, idx, sAction.getBytes().length);
        idx = idx + TXSERVICE_SMALL_TXTSIZ;
        //第5section儲存車輛ID
        System.arraycopy(sToID.getBytes(), 0, buffers, idx, sToID.getBytes().length);
        idx = idx + TXSERVICE_LARGE_TXTSIZ;
        //第6section預設傳送每幀 + 封包流程碼
        System.arraycopy(new byte[]{0x01}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x21}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x00}, 0, buffers, idx, 1);
        return buffers;
    }

    /**
     * Builds the 36-byte header that opens every stream frame: tag, version, sequence number, Unix
     * seconds, and data size. Six fixed bytes start at byte 20, and the rest is zero.
     */
    private byte[] TXStream_Head(){
        byte[] buffers = new byte[36];
        int idx = 0;
        for (int i=0;i<36;i++)
            buffers[i] = 0;

        serialNo = serialNo + 1;
        System.arraycopy(TXSTREAM_TAG.getBytes(), 0, buffers, 0, TXSTREAM_TAG.getBytes().length);
        idx = idx + TXSTREAM_TAG.getBytes().length;
        System.arraycopy(TXSTREAM_VERSION.getBytes(), 0, buffers, idx, TXSTREAM_VERSION.getBytes().length);
        idx = idx + TXSTREAM_VERSION.getBytes().length;

        System.arraycopy(toByteArray2(serialNo), 0, buffers, idx, 4);
        idx = idx + 4;

        System.arraycopy(toByteArray2((int) (new Date().getTime() / 1000)), 0, buffers, idx, 4); //Unix Time
        idx = idx + 4;

        // 996 is the 1032-byte frame from sendTalkToGK_960 minus this 36-byte header.
        System.arraycopy(toByteArray2(996), 0, buffers, idx, 4); //Data Size
        idx = idx + 4;

        System.arraycopy(new byte[]{0x01}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x21}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x00}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x00}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x41}, 0, buffers, idx, 1);
        idx = idx + 1;
        System.arraycopy(new byte[]{0x03}, 0, buffers, idx, 1);

        return buffers;
    }
}
