/*
 * Sends one pan/tilt/zoom command over raw TCP as a TimerTask, so a Timer can run it. Each run
 * opens a socket to the given host and port and builds a fixed 500-byte request. The request holds
 * a big-endian header followed by a little-endian payload with the channel bit mask, the command,
 * the parameter and the speed. The socket is closed right after writing, and no reply is read.
 */
package com.jalviria.vacronviewer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimerTask;

public class PTZControlThread  extends TimerTask {

    VacronViewerLive m_MainActivity;
    int mCH;
    int mCmd;
    int mPoint;
    int mSpeed;
    String strServer;
    String strDisplayPort;
    @Override
    public void run() {

        try {

            if (clientSocket == null) {
                // The port string is parsed here. A bad number or a failed connect lands in the
                // catch below, and nothing is sent.
                clientSocket = new Socket(strServer, Integer.valueOf(strDisplayPort));
                is = clientSocket.getInputStream();
                os = clientSocket.getOutputStream();

                byte[] buffer = InitRequest(mCH, mCmd, mPoint, mSpeed);
                // All 500 bytes are written, including the zero padding after the 36 bytes that
                // are filled.
                os.write(buffer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The connection is closed on every path, whether or not the write worked.
        CloseConnection();

    }



    /**
     * The connection state is kept in fields. The null check in run means that a run on an
     * instance whose socket is still open sends nothing.
     */
    Socket clientSocket = null;
    InputStream is = null;
    OutputStream os = null;

    public  PTZControlThread(VacronViewerLive m_MainActivity, int ch, int cmd, int point, int speed, String mstrIp, String mstrPort) {
        this.m_MainActivity = m_MainActivity;
        this.mCH = ch;
        this.mCmd = cmd;
        this.mPoint = point;
        this.mSpeed = speed;
        this.strDisplayPort = mstrPort;
        this.strServer = mstrIp;
    }

    final static private int ProtocolVersion = 1;
    final static private int VMS_PTZ = 24;
    /**
     * This counter is static, so all instances share it. It rises by one for each InitRequest
     * call.
     */
    static private int TransactionNo = 0;

    /**
     * Gives the same byte order as the shift-based helper below, built with a ByteBuffer set to
     * little-endian.
     */
    public static byte[] toByteArrayLittleEndian0(int value) {
        ByteBuffer bbuf = ByteBuffer.allocate(4);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        bbuf.putInt(value);

        byte[] buffer = new byte[bbuf.capacity()];
        bbuf.rewind();
        bbuf.get(buffer);

        return buffer;
    }

    private static byte[] toByteArrayLittleEndian(int value) {
        byte[] buffer = new byte[4];

        // Each pass stores the top byte and then shifts left, filling from index 3 down to index
        // 0. For example, 0x01020304 becomes {04,03,02,01}.
        for(int i = 3;i >= 0;i--) {
            buffer[i] = Integer.valueOf(value >>> 24).byteValue();
            value = value << 8;
        }
        return buffer;
    }

    /**
     * Builds the layout of the request. Bytes 0 to 19 hold five big-endian ints: the version (1),
     * the type (24), the transaction number, 0 and 0x70. Bytes 20 to 35 hold four little-endian
     * ints, and the rest stays zero.
     */
    public static byte[] InitRequest(int nCh, int nPtzCommand, int nPtzCtrlParam, int nPtzCtrlSpeed)
    {
        int nBufIdx = 0;
        byte[] pbyBuf = new byte[500];
        int nSize = 0;

        for (int i = 0; i < 500; i++)
            pbyBuf[i] = 0;

        // Header fields are big-endian
        System.arraycopy(ByteBuffer.allocate(4).putInt(ProtocolVersion).array(), 0, pbyBuf, nBufIdx, 4);
        nBufIdx = nBufIdx + 4;

        System.arraycopy(ByteBuffer.allocate(4).putInt(VMS_PTZ).array(), 0, pbyBuf, nBufIdx, 4);
        nBufIdx = nBufIdx + 4;

        // The number is written before it is increased, so the first request carries 0, the next
        // one 1, and so on.
        System.arraycopy(ByteBuffer.allocate(4).putInt(TransactionNo).array(), 0, pbyBuf, nBufIdx, 4);
        nBufIdx = nBufIdx + 4;

        System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, pbyBuf, nBufIdx, 4);
        nBufIdx = nBufIdx + 4;

        System.arraycopy(ByteBuffer.allocate(4).putInt(0x70).array(), 0, pbyBuf, nBufIdx, 4);//nbytes
        nBufIdx = nBufIdx + 4;
        TransactionNo++;

        // Payload fields are little-endian
        nSize = toByteArrayLittleEndian(1 << nCh).length;
        System.arraycopy(toByteArrayLittleEndian(1 << nCh), 0, pbyBuf, nBufIdx, nSize);
        nBufIdx = nBufIdx + nSize;
        nSize = toByteArrayLittleEndian(nPtzCommand).length;
        System.arraycopy(toByteArrayLittleEndian(nPtzCommand), 0, pbyBuf, nBufIdx, nSize);
        nBufIdx = nBufIdx + nSize;

        nSize = toByteArrayLittleEndian(nPtzCtrlParam).length;
        System.arraycopy(toByteArrayLittleEndian(nPtzCtrlParam), 0, pbyBuf, nBufIdx, nSize);
        nBufIdx = nBufIdx + nSize;

        nSize = toByteArrayLittleEndian(nPtzCtrlSpeed).length;
        System.arraycopy(toByteArrayLittleEndian(nPtzCtrlSpeed), 0, pbyBuf, nBufIdx, nSize);
        nBufIdx = nBufIdx + nSize;

        return pbyBuf;
    }



    /**
     * Errors from the shutdown calls are logged and close is still tried. Setting the socket to
     * null lets a later run connect again.
     */
    void CloseConnection(){
        try {
            if(clientSocket != null) {
                try {
                    clientSocket.shutdownOutput();
                    clientSocket.shutdownInput();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clientSocket.close();
                is = null;
                clientSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
