package device.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for a WLDY holographic fan display on this machine: the device that the app reaches on
 * its own Wi-Fi at 192.168.4.1, TCP 8900. It binds a given address (127.0.0.1, 127.0.0.2 ...) and
 * speaks the WLDY frames {@code AA | length (4 bytes, little-endian, = 1 + data) | CMD | DATA | A5}
 * both ways. It keeps a file list (names in GBK) and its settings, and answers from them:
 * auto-play 0x00/0x01/0x21, pause 0x02, play 0x03, current file 0x07, speed 0x08, level 0x09,
 * query 0x0A, play by name 0x20, breath light 0x22, auto start 0x23, volume 0x24, play mode 0x25
 * (these four take {action, value}: action 1 sets, 0 reads), reorder 0x26 {from, to}, list entry
 * 0x30 {index} (total, index, name), upload 0x31 {length, name} followed by raw blocks of the size
 * its model gives, delete 0x32 {name} and hello 0xF0 (its model).
 * Upload statuses: 01 send the next block, 02 done; refused: 80 empty file, 81 no room, 82 name in
 * the list already, 83 (mid-way) a block that falls where its store can't be written (see wornFrom).
 * Run: {@code java -cp target/classes device.standin.WldyDeviceStandIn [address] [model] [name ...]},
 * by default 127.0.0.1, model 20, and two files.
 */
public final class WldyDeviceStandIn {
    public static final int COMMAND_PORT = 8900;
    public static final Charset GBK = Charset.forName("GBK");
    /** Room for files, in bytes. */
    public static final int CAPACITY = 64 * 1024 * 1024;

    public final String address;
    public final int model;
    private final List<String> names = new ArrayList<>();
    private final List<byte[]> contents = new ArrayList<>();
    private boolean autoPlay = true;
    private boolean paused;
    private int current;
    private int speed = 5;
    private int level = 300;
    private int breathLight = 1;
    private int autoStart;
    private int volume = 8;
    private int playMode;
    /** The first byte of its store that can't be written (a worn flash); past the store by default. */
    public volatile int wornFrom = CAPACITY;
    private ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    private volatile boolean running = true;

    public WldyDeviceStandIn(String address, int model) {
        this.address = address;
        this.model = model;
    }

    /** Starts a stand-in of the given model holding the given files (each named, a few bytes). */
    public static WldyDeviceStandIn start(String address, int model, String... files) throws IOException {
        WldyDeviceStandIn standIn = new WldyDeviceStandIn(address, model);
        for (String name : files) {
            standIn.names.add(name);
            standIn.contents.add(name.getBytes(GBK));
        }
        standIn.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        int model = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        String[] files = args.length > 2 ? Arrays.copyOfRange(args, 2, args.length) : new String[]{"welcome.bin", "风扇.bin"};
        start(address, model, files);
        System.out.println("WLDY stand-in, model " + model + ", on " + address + ":" + COMMAND_PORT);
    }

    public void start() throws IOException {
        server = new ServerSocket(COMMAND_PORT, 50, InetAddress.getByName(address));
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    socket.setTcpNoDelay(true);
                    synchronized (clients) {
                        clients.add(socket);
                    }
                    Thread client = new Thread(() -> serve(socket), "wldy-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    if (running) {
                        System.err.println("accept: " + e);
                    }
                }
            }
        }, "wldy-accept");
        t.start();
    }

    /** Switched off: it stops listening and its open links drop. */
    public void stop() {
        running = false;
        try {
            server.close();
            synchronized (clients) {
                for (Socket client : clients) {
                    client.close();
                }
            }
        } catch (IOException ignored) {
        }
    }

    public synchronized List<String> names() {
        return new ArrayList<>(names);
    }

    /** The length of the file of that name it holds, -1 when it holds none. */
    public synchronized int length(String name) {
        int i = names.indexOf(name);
        return i < 0 ? -1 : contents.get(i).length;
    }

    /** What it plays: the index of the current file, whether it is paused, whether it plays on by itself. */
    public synchronized int current() {
        return current;
    }

    public synchronized boolean paused() {
        return paused;
    }

    public synchronized boolean autoPlay() {
        return autoPlay;
    }

    /** Its settings as {speed, level, breath light, auto start, volume, play mode}. */
    public synchronized int[] settings() {
        return new int[]{speed, level, breathLight, autoStart, volume, playMode};
    }

    /** Block size of an upload for this model, as the app's block code gives it. */
    public int blockSize() {
        switch (model) {
            case 15:
                return 29400;
            case 32:
                return 46000;
            case 50:
                return 96000;
            default:
                return 35700;
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                int head = in.read();
                if (head < 0) {
                    return;
                }
                if (head != 0xAA) {
                    continue;
                }
                byte[] len = new byte[4];
                in.readFully(len);
                int n = (len[0] & 0xFF) | (len[1] & 0xFF) << 8 | (len[2] & 0xFF) << 16 | (len[3] & 0xFF) << 24;
                byte[] body = new byte[n];
                in.readFully(body);
                if (in.read() != 0xA5) {
                    continue;
                }
                int cmd = body[0] & 0xFF;
                byte[] data = Arrays.copyOfRange(body, 1, body.length);
                if (cmd == 0x31) {
                    upload(data, in, out);
                } else {
                    byte[] reply = answer(cmd, data);
                    if (reply != null) {
                        send(out, cmd, reply);
                    }
                }
            }
        } catch (EOFException e) {
            // the app closed the link
        } catch (IOException e) {
            if (running) {
                System.err.println("serve: " + e);
            }
        }
    }

    /** The reply data for a command, from what it carries and what is kept; null for no reply. */
    synchronized byte[] answer(int cmd, byte[] data) {
        int v = data.length > 0 ? data[0] & 0xFF : 0;
        switch (cmd) {
            case 0x00:
                autoPlay = true;
                return new byte[]{(byte) (autoPlay ? 1 : 0)};
            case 0x01:
                autoPlay = false;
                return new byte[]{(byte) (autoPlay ? 0 : 1)};
            case 0x21:
                return new byte[]{(byte) (autoPlay ? 1 : 0)};
            case 0x02:
                paused = true;
                return new byte[]{1};
            case 0x03:
                paused = false;
                return new byte[]{1};
            case 0x07:
                return new byte[]{(byte) current};
            case 0x08:
                speed = v;
                return new byte[]{(byte) speed};
            case 0x09:
                level = (v << 8) | (data[1] & 0xFF);
                return new byte[]{(byte) (level >> 8), (byte) level};
            case 0x0A:
                return new byte[]{(byte) speed, (byte) (level >> 8), (byte) level};
            case 0x20: {
                int i = names.indexOf(new String(data, GBK));
                if (i < 0) {
                    return new byte[]{0};
                }
                current = i;
                paused = false;
                return new byte[]{1};
            }
            case 0x22:
                if (v == 1) {
                    breathLight = data[1];
                }
                return new byte[]{(byte) breathLight};
            case 0x23:
                if (v == 1) {
                    autoStart = data[1];
                }
                return new byte[]{(byte) autoStart};
            case 0x24:
                if (v == 1) {
                    volume = data[1];
                }
                return new byte[]{(byte) volume};
            case 0x25:
                if (v == 1) {
                    playMode = data[1];
                }
                return new byte[]{(byte) playMode};
            case 0x26: {
                int to = data[1] & 0xFF;
                if (v >= names.size() || to >= names.size()) {
                    return new byte[]{0};
                }
                names.add(to, names.remove(v));
                contents.add(to, contents.remove(v));
                return new byte[]{1};
            }
            case 0x30: {
                // An index past the end has no entry, so it gets no answer.
                if (v >= names.size()) {
                    return null;
                }
                byte[] name = names.get(v).getBytes(GBK);
                byte[] reply = new byte[2 + name.length];
                reply[0] = (byte) names.size();
                reply[1] = (byte) v;
                System.arraycopy(name, 0, reply, 2, name.length);
                return reply;
            }
            case 0x32: {
                int i = names.indexOf(new String(data, GBK));
                if (i < 0) {
                    return new byte[]{2};
                }
                names.remove(i);
                contents.remove(i);
                if (current >= names.size()) {
                    current = 0;
                }
                return new byte[]{1};
            }
            case 0xF0:
                return new byte[]{(byte) model};
            default:
                return null;
        }
    }

    /** 0x31 {length 4 bytes LE, GBK name}: checks it, then pulls raw blocks until length bytes came. */
    private void upload(byte[] data, DataInputStream in, OutputStream out) throws IOException {
        int length = (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
        String name = new String(data, 4, data.length - 4, GBK);
        int status;
        int used = 0;
        synchronized (this) {
            for (byte[] c : contents) {
                used += c.length;
            }
            status = length == 0 ? 0x80 : used + length > CAPACITY ? 0x81 : names.contains(name) ? 0x82 : 0x01;
        }
        send(out, 0x31, new byte[]{(byte) status});
        if (status != 0x01) {
            return;
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        byte[] block = new byte[blockSize()];
        while (file.size() < length) {
            in.readFully(block);
            // The last block goes out whole; only the file's own bytes are kept.
            int n = Math.min(block.length, length - file.size());
            if (used + file.size() + n > wornFrom) {
                // The block can't be written: the upload is refused and nothing of it is kept.
                send(out, 0x31, new byte[]{(byte) 0x83});
                return;
            }
            file.write(block, 0, n);
            if (file.size() < length) {
                send(out, 0x31, new byte[]{1});
            }
        }
        synchronized (this) {
            names.add(name);
            contents.add(file.toByteArray());
        }
        send(out, 0x31, new byte[]{2});
    }

    private static void send(OutputStream out, int cmd, byte[] data) throws IOException {
        int n = 1 + data.length;
        byte[] frame = new byte[n + 6];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) n;
        frame[2] = (byte) (n >> 8);
        frame[3] = (byte) (n >> 16);
        frame[4] = (byte) (n >> 24);
        frame[5] = (byte) cmd;
        System.arraycopy(data, 0, frame, 6, data.length);
        frame[frame.length - 1] = (byte) 0xA5;
        synchronized (out) {
            out.write(frame);
            out.flush();
            // The app takes each read as one reply: a pause keeps two replies out of one read.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
