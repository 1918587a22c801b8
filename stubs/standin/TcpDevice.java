// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the TCP listener every stand-in device runs on 127.0.0.1: one thread per connection, all of
// them closed by stop().
package standin;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

abstract class TcpDevice {
    final StandInRecorder recorder;
    final String name;
    private ServerSocket server;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    volatile boolean running;
    /** How long a server on a port the app's code fixes waits for it while another run holds it. */
    static final long FIXED_PORT_WAIT_MILLIS = 30_000;
    /** How long start() waits for a fixed port that another run still holds; 0: not at all. */
    long bindWaitMillis;

    TcpDevice(StandInRecorder recorder, String name) {
        this.recorder = recorder;
        this.name = name;
    }

    /** Listens on host:port (port 0 picks a free one, see port()), waiting bindWaitMillis for it. */
    void start(String host, int port) throws IOException {
        long until = System.currentTimeMillis() + bindWaitMillis;
        while (true) {
            try {
                listen(host, port);
                return;
            } catch (BindException e) {
                stop();
                if (port == 0 || System.currentTimeMillis() >= until) {
                    throw e;
                }
                recorder.debug(name + ": port " + port + " busy, waiting");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private void listen(String host, int port) throws IOException {
        server = newServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port), 50);
        running = true;
        Thread t = new Thread(this::acceptLoop, "standin-" + name + "-" + port());
        t.setDaemon(true);
        t.start();
    }

    /** The unbound listening socket; a device that speaks TLS makes an SSL one. */
    ServerSocket newServerSocket() throws IOException {
        return new ServerSocket();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (running) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                break;
            }
            open.add(s);
            Thread t = new Thread(() -> {
                try {
                    s.setTcpNoDelay(true);
                    handle(s);
                } catch (Exception e) {
                    if (running) {
                        recorder.debug(name + ": connection ended: " + e);
                    }
                } finally {
                    Bytes.close(s);
                    open.remove(s);
                }
            }, "standin-" + name + "-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    /** Serves one connection; the socket is closed after it returns. */
    abstract void handle(Socket s) throws Exception;

    void stop() {
        running = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // closed
        }
        for (Socket s : open) {
            Bytes.close(s);
        }
        open.clear();
    }
}
