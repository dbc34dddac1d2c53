package device.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for a holographic fan display on this machine: the device that the app reaches on its
 * own Wi-Fi at 192.168.4.1. It binds a given address (127.0.0.1, 127.0.0.2 ...) and serves
 * <ul>
 * <li>TCP 8900: the command link (Coeus F1F2F3 | CMD | LEN | DATA | CS | F4F5F6 frames, see
 * {@link CoeusDevice}; a WLDY device would be another {@link DeviceProtocol});</li>
 * <li>TCP 8902: the developer log (every frame handled is written there as text; frames sent
 * there are handled too, the replies going back on 8902);</li>
 * <li>TCP 8903: the old-firmware upload (stop-and-wait frames, each acknowledged);</li>
 * <li>UDP: every second it announces "deviceNo,ip" to port 7788 of the phone, so that several
 * stand-ins on 127.0.0.x form a matrix.</li>
 * </ul>
 * Run: {@code java -cp target/classes device.standin.DeviceStandIn [address] [deviceNo] [phone]},
 * by default 127.0.0.1, X50_202300001 (the 13-character device number the 0x51 reply carries), and
 * 127.0.0.1 as the phone.
 */
public final class DeviceStandIn {
    public static final int COMMAND_PORT = 8900;
    public static final int LOG_PORT = 8902;
    public static final int UPGRADE_PORT = 8903;
    public static final int DISCOVERY_PORT = 7788;

    public final String address;
    public final String phone;
    public final DeviceProtocol protocol;
    private final List<ServerSocket> servers = new CopyOnWriteArrayList<>();
    private final List<OutputStream> logClients = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private DatagramSocket announcer;
    private volatile boolean running = true;

    public DeviceStandIn(String address, String phone, DeviceProtocol protocol) {
        this.address = address;
        this.phone = phone;
        this.protocol = protocol;
    }

    /** Starts a Coeus stand-in: listens on the three ports of the address and starts announcing. */
    public static DeviceStandIn start(String address, String deviceNo, String phone) throws IOException {
        DeviceStandIn standIn = new DeviceStandIn(address, phone, new CoeusDevice(deviceNo, address, phone));
        standIn.start();
        return standIn;
    }

    public void start() throws IOException {
        protocol.setLog(this::log);
        listen(COMMAND_PORT, socket -> protocol.serve(socket.getInputStream(), socket.getOutputStream()));
        listen(LOG_PORT, socket -> {
            OutputStream out = socket.getOutputStream();
            logClients.add(out);
            try {
                protocol.serve(socket.getInputStream(), out);
            } finally {
                logClients.remove(out);
            }
        });
        listen(UPGRADE_PORT, socket -> protocol.serveUpgrade(socket.getInputStream(), socket.getOutputStream()));
        announcer = new DatagramSocket(new InetSocketAddress(address, 0));
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    byte[] data = protocol.announcement().getBytes("UTF-8");
                    announcer.send(new DatagramPacket(data, data.length, InetAddress.getByName(phone), DISCOVERY_PORT));
                    Thread.sleep(1000);
                } catch (IOException | InterruptedException e) {
                    if (running) {
                        System.err.println("announce: " + e);
                    }
                    return;
                }
            }
        }, "announce " + address);
        t.setDaemon(true);
        t.start();
    }

    private interface Connection {
        void run(Socket socket) throws IOException;
    }

    private void listen(int port, Connection connection) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        servers.add(server);
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    clients.add(socket);
                    Thread worker = new Thread(() -> {
                        try (Socket s = socket) {
                            connection.run(s);
                        } catch (IOException e) {
                            if (running) {
                                log("port " + port + ": " + e);
                            }
                        } finally {
                            clients.remove(socket);
                        }
                    }, "stand-in " + address + ":" + port + " client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in " + address + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    /** Writes a line to the console and to every client of the log port. */
    public void log(String line) {
        System.out.println("[" + address + "] " + line);
        byte[] data = (line + "\n").getBytes();
        for (OutputStream out : logClients) {
            try {
                synchronized (out) {
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                logClients.remove(out);
            }
        }
    }

    public void stop() {
        running = false;
        for (ServerSocket server : servers) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        if (announcer != null) {
            announcer.close();
        }
        // a device switched off: the links the phone holds to it end too
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** What a device speaks on its ports; Coeus now, WLDY to be added as another implementation. */
    public interface DeviceProtocol {
        void setLog(java.util.function.Consumer<String> log);

        /** Reads requests from the stream until it ends, writing replies (and pushes) to out. */
        void serve(InputStream in, OutputStream out) throws IOException;

        /** The old-firmware upload link. */
        void serveUpgrade(InputStream in, OutputStream out) throws IOException;

        /** The discovery text, "deviceNo,ip". */
        String announcement();
    }

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        String deviceNo = args.length > 1 ? args[1] : "X50_202300001";
        String phone = args.length > 2 ? args[2] : "127.0.0.1";
        DeviceStandIn standIn = start(address, deviceNo, phone);
        standIn.log("Coeus stand-in " + deviceNo + " on " + address + " (ports 8900, 8902, 8903), announcing to " + phone + ":7788");
        Thread.currentThread().join();
    }
}
