package device.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Coeus command set, answered from the state this device keeps: its playlist, its settings
 * bytes, firmware versions, Wi-Fi and cloud settings, its Bluetooth speakers and its matrix
 * configuration. Every request is a frame F1F2F3 | CMD | LEN | DATA | CS | F4F5F6 with
 * CS = (every byte from CMD to the last DATA byte) &amp; 0x7F; a frame whose checksum does not
 * match is dropped. Replies carry the request's CMD.
 */
public final class CoeusDevice implements DeviceStandIn.DeviceProtocol {
    /** The model types in order, 0 to 12. */
    private static final List<String> MODELS = java.util.Arrays.asList("X50", "X65", "P65", "X56", "P80", "G65", "G80", "A80", "P100", "C65", "M80", "G50", "C80");
    /** Commands that the app sends with a two-byte length. */
    private static final String TWO_BYTE_LENGTH_IN = "17 1B 1C 27 28 2D 3D";

    public static final class Entry {
        public String name;
        public long sizeMs;
        public int count = 1;
        public int status;

        Entry(String name, long sizeMs) {
            this.name = name;
            this.sizeMs = sizeMs;
        }
    }

    public final String deviceNo;
    public final String ip;
    public final String phone;
    public final List<Entry> playlist = new ArrayList<>();
    /** The 18 settings bytes of the 0x0C reply, see {@link #settingsReply()}. */
    public final int[] settings = new int[18];
    public int power = 1;
    /** The programme playing, and whether it plays (0x04, 0x05, pushed as 0x0D). */
    public int current;
    public int playing;
    public int motorSpeed = 1;
    public int mode;
    public int fastStop;
    public int allControl;
    public int longConnectCloud;
    public String arm = "X50_1_4_2";
    public String mcu = "MCU_1_0_3";
    public String fpga = "FPGA_2_1";
    public String apSsid = "";
    public String apPassword = "";
    public String routerSsid = "";
    public String routerKey = "";
    public String cloudDomain = "";
    public String cloudPort = "";
    public String cloudWifi = "";
    public String cloudWifiPassword = "";
    public final List<String[]> cloudAccounts = new ArrayList<>();
    public String warmColor = "{\"color\":\"1\"},{\"r\":\"35\",\"g\":\"13\",\"b\":\"25\",\"l\":\"50\"}";
    public boolean bluetoothOn;
    public boolean scanning;
    public final Map<String, String> speakers = new LinkedHashMap<>();
    public String connectedSpeaker = "";
    public final int[] config = new int[9];
    public final List<String> angleFiles = new ArrayList<>();
    public int upgradeBytes;
    private Consumer<String> log = System.out::println;

    public CoeusDevice(String deviceNo, String ip, String phone) {
        this.deviceNo = deviceNo;
        this.ip = ip;
        this.phone = phone;
        factoryReset();
    }

    /** The state the device ships with. */
    public synchronized void factoryReset() {
        playlist.clear();
        playlist.add(new Entry("welcome.mp4", 125000));
        playlist.add(new Entry("logo.mp4", 30000));
        java.util.Arrays.fill(settings, 0);
        // the model type, by the number's model part, the one before its serial: X50_202300001,
        // CS_G50_036001 (X50 when not listed)
        String[] parts = deviceNo.split("_");
        settings[8] = Math.max(0, MODELS.indexOf(parts[Math.max(0, parts.length - 2)]));
        settings[1] = 50;
        settings[10] = 1;
        settings[11] = 5;
        speakers.clear();
        speakers.put("11:22:33:44:55:66", "Speaker A");
        speakers.put("66:55:44:33:22:11", "Speaker B");
        java.util.Arrays.fill(config, 0);
        config[5] = 1;
        config[6] = 1;
        cloudAccounts.clear();
    }

    @Override
    public void setLog(Consumer<String> log) {
        this.log = log;
    }

    @Override
    public String announcement() {
        return deviceNo + "," + ip;
    }

    @Override
    public void serve(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            pending.write(buf, 0, n);
            byte[] data = pending.toByteArray();
            int consumed = 0;
            while (true) {
                int start = indexOf(data, consumed, 0xF1, 0xF2, 0xF3);
                if (start < 0) {
                    break;
                }
                int end = indexOf(data, start + 3, 0xF4, 0xF5, 0xF6);
                if (end < 0) {
                    consumed = start;
                    break;
                }
                handleFrame(java.util.Arrays.copyOfRange(data, start + 3, end), out);
                consumed = end + 3;
            }
            pending.reset();
            pending.write(data, consumed, data.length - consumed);
        }
    }

    private static int indexOf(byte[] data, int from, int a, int b, int c) {
        for (int i = from; i + 2 < data.length; i++) {
            if ((data[i] & 0xFF) == a && (data[i + 1] & 0xFF) == b && (data[i + 2] & 0xFF) == c) {
                return i;
            }
        }
        return -1;
    }

    /** body = CMD .. CS, without the markers. */
    void handleFrame(byte[] body, OutputStream out) throws IOException {
        if (body.length < 2) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < body.length - 1; i++) {
            sum += body[i] & 0xFF;
        }
        int cmd = body[0] & 0xFF;
        if ((sum & 0x7F) != (body[body.length - 1] & 0xFF)) {
            log.accept(String.format("dropped %02X: bad checksum", cmd));
            return;
        }
        // 0x22 (connect a speaker) comes without a length byte
        int lengthBytes = cmd == 0x22 ? 0 : TWO_BYTE_LENGTH_IN.contains(String.format("%02X", cmd)) ? 2 : 1;
        byte[] data = java.util.Arrays.copyOfRange(body, Math.min(1 + lengthBytes, body.length - 1), body.length - 1);
        log.accept(String.format("request %02X %s", cmd, hex(data)));
        synchronized (this) {
            answer(cmd, data, out);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"?" + key + "\"?\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private void answer(int cmd, byte[] data, OutputStream out) throws IOException {
        int first = data.length > 0 ? data[0] & 0xFF : 0;
        switch (cmd) {
            case 0x00:
                send(out, cmd, playlistText().getBytes(StandardCharsets.UTF_8), true);
                break;
            case 0x1E:
                sendPlaylistChunks(out);
                break;
            case 0x01: {
                List<Entry> removed = new ArrayList<>();
                for (byte b : data) {
                    int index = b & 0xFF;
                    if (index < playlist.size()) {
                        removed.add(playlist.get(index));
                    }
                }
                playlist.removeAll(removed);
                status(out, cmd, removed.isEmpty() ? 0 : 1);
                break;
            }
            case 0x02: {
                String name = field(text(java.util.Arrays.copyOfRange(data, 1, data.length)), "name");
                if (first < playlist.size() && !name.isEmpty()) {
                    // the app sends the name without the file's extension: the entry keeps its kind
                    String old = playlist.get(first).name;
                    String kind = old.lastIndexOf('.') < 0 ? "" : old.substring(old.lastIndexOf('.'));
                    playlist.get(first).name = name.endsWith(kind) ? name : name + kind;
                    send(out, cmd, new byte[]{(byte) first, 1}, false);
                } else {
                    status(out, cmd, 0);
                }
                break;
            }
            case 0x03: {
                int to = data.length > 1 ? data[1] & 0xFF : -1;
                if (first < playlist.size() && to >= 0 && to < playlist.size()) {
                    playlist.add(to, playlist.remove(first));
                    status(out, cmd, 1);
                } else {
                    status(out, cmd, 0);
                }
                break;
            }
            case 0x04:
                if (first < playlist.size()) {
                    current = first;
                    playing = 1;
                } else {
                    playing = 0;
                }
                // 01: the programme plays; 00 (no such programme) is read as failure
                status(out, cmd, playing);
                pushCurrentSong(out);
                break;
            case 0x05:
                if (first < playlist.size()) {
                    current = first;
                    playing = playing == 1 ? 0 : 1;
                    status(out, cmd, 1);
                    pushCurrentSong(out);
                } else {
                    status(out, cmd, 0);
                }
                break;
            case 0x06:
                power = first;
                status(out, cmd, 1);
                break;
            case 0x07:
                settings[11] = first;
                status(out, cmd, 1);
                break;
            case 0x08:
                settings[1] = first;
                status(out, cmd, 1);
                break;
            case 0x09:
                if (data.length >= 2) {
                    settings[2] = data[0] & 0xFF;
                    settings[3] = data[1] & 0xFF;
                }
                status(out, cmd, data.length >= 2 ? 1 : 0);
                break;
            case 0x0A:
                settings[4] = first;
                status(out, cmd, 1);
                break;
            case 0x0B:
                settings[5] = first;
                status(out, cmd, 1);
                break;
            case 0x0C:
                // the settings, then the current-song report that the app reads with them
                send(out, cmd, settingsReply(), false);
                pushCurrentSong(out);
                break;
            case 0x0E:
                settings[6] = first;
                status(out, cmd, 1);
                break;
            case 0x0F:
                factoryReset();
                status(out, cmd, 1);
                break;
            case 0x10:
                // the Wi-Fi the device joins to reach the cloud: {wifi:".."},{pw:".."}
                cloudWifi = field(text(data), "wifi");
                cloudWifiPassword = field(text(data), "pw");
                status(out, cmd, cloudWifi.isEmpty() ? 0 : 1);
                break;
            case 0x11:
                // The chip test reports one result byte per chip: the FPGA, ARM and MCU answer.
                send(out, cmd, new byte[]{1, (byte) (fpga.isEmpty() ? 0 : 1), (byte) (arm.isEmpty() ? 0 : 1), (byte) (mcu.isEmpty() ? 0 : 1)}, false);
                break;
            case 0x12:
                send(out, cmd, ("{\"FPGA\":\"" + fpga + "\",\"ARM\":\"" + arm + "\",\"MCU\":\"" + mcu + "\"}").getBytes(StandardCharsets.UTF_8), false);
                break;
            case 0x13:
                if (cloudAccounts.isEmpty()) {
                    status(out, cmd, 0);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String[] a : cloudAccounts) {
                        sb.append(sb.length() == 0 ? "" : ",").append("{\"account\":\"").append(a[0]).append("\",\"pwd\":\"").append(a[1]).append("\"}");
                    }
                    send(out, cmd, sb.toString().getBytes(StandardCharsets.UTF_8), false);
                }
                break;
            case 0x17:
                download(first, java.util.Arrays.copyOfRange(data, 1, data.length), out);
                break;
            case 0x18:
                apSsid = field(text(data), "ssid");
                status(out, cmd, apSsid.isEmpty() ? 0 : 1);
                break;
            case 0x1A:
                apSsid = field(text(data), "ssid");
                apPassword = field(text(data), "pwd");
                status(out, cmd, apSsid.isEmpty() ? 0 : 1);
                break;
            case 0x1B: {
                Matcher m = Pattern.compile("\"(\\d+)\"\\s*:\\s*\"(\\d+)\"").matcher(text(data));
                boolean ok = false;
                while (m.find()) {
                    int pos = Integer.parseInt(m.group(1));
                    if (pos < playlist.size()) {
                        playlist.get(pos).count = Integer.parseInt(m.group(2));
                        ok = true;
                    }
                }
                status(out, cmd, ok ? 1 : 0);
                break;
            }
            case 0x1C:
                routerSsid = field(text(data), "ssid");
                routerKey = field(text(data), "key");
                status(out, cmd, routerSsid.isEmpty() ? 0 : 1);
                break;
            case 0x1D:
                longConnectCloud = first;
                status(out, cmd, 1);
                break;
            case 0x20:
                bluetoothOn = first == 1;
                status(out, cmd, 1);
                break;
            case 0x21:
                scanning = first == 1;
                if (scanning && bluetoothOn) {
                    StringBuilder sb = new StringBuilder();
                    // The connected speaker is listed first, marked by the state byte.
                    List<String> macs = new ArrayList<>(speakers.keySet());
                    if (macs.remove(connectedSpeaker)) {
                        macs.add(0, connectedSpeaker);
                    }
                    for (String mac : macs) {
                        sb.append(sb.length() == 0 ? "" : ",").append("{\"name\":\"").append(speakers.get(mac)).append("\",\"mac\":\"").append(mac).append("\"}");
                    }
                    byte[] list = sb.toString().getBytes(StandardCharsets.UTF_8);
                    byte[] reply = new byte[list.length + 1];
                    reply[0] = (byte) (connectedSpeaker.isEmpty() ? 0 : 1);
                    System.arraycopy(list, 0, reply, 1, list.length);
                    send(out, cmd, reply, true);
                } else if (scanning) {
                    // Bluetooth off: an empty list; the stop (0x21 00) is not answered.
                    send(out, cmd, new byte[]{0}, true);
                }
                break;
            case 0x22: {
                String content = text(data);
                String found = "";
                for (Map.Entry<String, String> e : speakers.entrySet()) {
                    if (content.contains(e.getKey()) || content.contains(e.getValue())) {
                        found = e.getKey();
                    }
                }
                connectedSpeaker = found;
                status(out, cmd, found.isEmpty() ? 0 : 1);
                break;
            }
            case 0x23:
                if (first > 0) {
                    motorSpeed = first;
                }
                send(out, cmd, new byte[]{(byte) motorSpeed}, false);
                break;
            case 0x27:
                cloudDomain = field(text(data), "domain");
                cloudPort = field(text(data), "port");
                status(out, cmd, cloudDomain.isEmpty() ? 0 : 1);
                break;
            case 0x28: {
                String account = field(text(data), "uname");
                if (!account.isEmpty()) {
                    cloudAccounts.add(new String[]{account, field(text(data), "upwd")});
                }
                status(out, cmd, account.isEmpty() ? 0 : 1);
                break;
            }
            case 0x29:
                fastStop = first;
                status(out, cmd, 1);
                break;
            case 0x2B:
                textReply(out, cmd, cloudDomain.isEmpty() ? "" : "{\"domain\":\"" + cloudDomain + "\"}");
                break;
            case 0x2C:
                send(out, cmd, ("{\"ssid\":\"" + routerSsid + "\",\"key\":\"" + routerKey + "\"}").getBytes(StandardCharsets.UTF_8), false);
                break;
            case 0x2D: {
                // communication test: the MCU reports how many of the requested exchanges it saw
                String cnt = field(text(data), "cnt");
                send(out, cmd, ("{\"mcu\":\"" + mcu + "\",\"cnt\":\"" + cnt + "\",\"recv\":\"" + cnt + "\"}").getBytes(StandardCharsets.UTF_8), true);
                break;
            }
            case 0x2E:
                status(out, cmd, power);
                break;
            case 0x33:
                allControl = first;
                send(out, cmd, new byte[]{(byte) allControl}, false);
                break;
            case 0x37:
                // the app's acknowledgement of a finished download: nothing to answer
                break;
            case 0x39:
                power = 1;
                status(out, cmd, 1);
                break;
            case 0x3B:
                // debug data: the device reports what it received
                send(out, cmd, ("received " + hex(data)).getBytes(StandardCharsets.UTF_8), false);
                break;
            case 0x3D:
                warmColor = text(data);
                send(out, cmd, new byte[]{1}, true);
                break;
            case 0x3E:
                send(out, cmd, warmColor.getBytes(StandardCharsets.UTF_8), true);
                break;
            case 0x49: {
                Matcher m = Pattern.compile("\"(\\d+)\"\\s*:\\s*\"(\\d+)\"").matcher(text(data));
                while (m.find()) {
                    int sn = Integer.parseInt(m.group(1));
                    if (sn < playlist.size()) {
                        playlist.get(sn).status = Integer.parseInt(m.group(2));
                    }
                }
                status(out, cmd, 1);
                break;
            }
            case 0x50:
                for (int i = 0; i < config.length && i < data.length; i++) {
                    config[i] = data[i] & 0xFF;
                }
                status(out, cmd, data.length == config.length ? 1 : 0);
                break;
            case 0x51: {
                byte[] no = String.format("%-13.13s", deviceNo).getBytes(StandardCharsets.UTF_8);
                byte[] reply = new byte[config.length + no.length];
                for (int i = 0; i < config.length; i++) {
                    reply[i] = (byte) config[i];
                }
                System.arraycopy(no, 0, reply, config.length, no.length);
                send(out, cmd, reply, false);
                break;
            }
            case 0x52:
                mode = first;
                status(out, cmd, 1);
                break;
            case 0x53:
                power = 0;
                status(out, cmd, 0);
                break;
            case 0x54:
                status(out, cmd, 1);
                break;
            case 0x55:
                send(out, cmd, new byte[]{(byte) mode}, false);
                break;
            default:
                log.accept(String.format("no answer to %02X", cmd));
                break;
        }
    }

    /** Comma-separated JSON objects, one per programme, in playlist order. */
    public synchronized String playlistText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < playlist.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(entryText(i));
        }
        return sb.toString();
    }

    private String entryText(int i) {
        Entry e = playlist.get(i);
        return "{\"name\":\"" + e.name + "\",\"size\":\"" + e.sizeMs + "\",\"sort\":\"" + i + "\",\"count\":" + e.count + ",\"status\":" + e.status + "}";
    }

    /** 0x1E: one programme per frame, the frame number before the text, "ff" on the last. */
    private void sendPlaylistChunks(OutputStream out) throws IOException {
        if (playlist.isEmpty()) {
            send(out, 0x1E, new byte[]{0}, false);
            return;
        }
        for (int i = 0; i < playlist.size(); i++) {
            byte[] text = entryText(i).getBytes(StandardCharsets.UTF_8);
            byte[] chunk = new byte[text.length + 1];
            chunk[0] = (byte) (i == playlist.size() - 1 ? 0xFF : i);
            System.arraycopy(text, 0, chunk, 1, text.length);
            send(out, 0x1E, chunk, true);
        }
    }

    /**
     * 0x0C: a filler byte, then S[1] brightness (0x08), S[2..3] angle delay (0x09), S[4] auto
     * open (0x0A), S[5] play mode (0x0B), S[6] breath light (0x0E), S[7] running, S[8] model type,
     * S[10] active, S[11] speed (0x07), S[14..15] duration (s) of the programme playing,
     * S[16..17] count of programmes: the places the settings screen reads them from.
     */
    public byte[] settingsReply() {
        int seconds = current < playlist.size() ? (int) (playlist.get(current).sizeMs / 1000) : 0;
        settings[7] = power; // the app reads byte 7 as running (MediaInfo.isChecked)
        settings[14] = (seconds >> 8) & 0xFF;
        settings[15] = seconds & 0xFF;
        settings[16] = (playlist.size() >> 8) & 0xFF;
        settings[17] = playlist.size() & 0xFF;
        byte[] reply = new byte[19];
        for (int i = 0; i < settings.length; i++) {
            reply[i + 1] = (byte) settings[i];
        }
        return reply;
    }

    private void pushCurrentSong(OutputStream out) throws IOException {
        send(out, 0x0D, new byte[]{(byte) current, (byte) playing}, false);
    }

    private void textReply(OutputStream out, int cmd, String value) throws IOException {
        if (value.isEmpty()) {
            status(out, cmd, 0);
        } else {
            send(out, cmd, value.getBytes(StandardCharsets.UTF_8), false);
        }
    }

    /**
     * 0x17: payload {http://phone:8905/uploadFile?url=path}{size:&lt;4 bytes&gt;,name:"..",time:&lt;4 bytes&gt;,...}.
     * The file is fetched from the phone; progress goes out as 0x19, and then the file (a zip
     * unpacked, see {@link #unpacked}) is in the playlist (mode 01, angle data, is kept apart).
     */
    private void download(int fileMode, byte[] raw, OutputStream out) throws IOException {
        // size and time are raw bytes: the layout is read byte for byte, the name as UTF-8
        String payload = new String(raw, StandardCharsets.ISO_8859_1);
        int open = payload.indexOf('{');
        int close = payload.indexOf('}');
        String url = open >= 0 && close > open ? payload.substring(open + 1, close) : "";
        if (url.startsWith("http:/") && !url.startsWith("http://")) {
            url = "http://" + url.substring("http:/".length());
        }
        String name = field(text(raw), "name");
        if (url.isEmpty() || name.isEmpty()) {
            status(out, 0x17, 0);
            return;
        }
        long time = 0;
        int t = payload.indexOf("time:");
        if (t >= 0 && t + 9 <= payload.length()) {
            for (int i = t + 5; i < t + 9; i++) {
                time = (time << 8) | (raw[i] & 0xFF);
            }
        }
        status(out, 0x17, 1);
        final String from = url;
        final long duration = time;
        Thread fetch = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(from).openConnection(Proxy.NO_PROXY); // straight to the phone, as a device on its network
                long total = c.getContentLengthLong();
                long got = 0;
                int lastPerc = -1;
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        got += n;
                        file.write(buf, 0, n);
                        int perc = total > 0 ? (int) (got * 99 / total) : 50;
                        if (perc / 25 != lastPerc / 25) {
                            lastPerc = perc;
                            progress(out, fileMode, String.valueOf(perc));
                        }
                    }
                }
                log.accept("fetched " + got + " bytes: " + name);
                synchronized (CoeusDevice.this) {
                    if (fileMode == 1) {
                        angleFiles.add(name);
                    } else {
                        for (String entry : unpacked(name, file.toByteArray())) {
                            playlist.add(new Entry(entry, duration));
                        }
                    }
                }
                progress(out, fileMode, "100");
            } catch (IOException e) {
                log.accept("fetch failed: " + e);
                try {
                    progress(out, fileMode, "101");
                } catch (IOException ignored) {
                }
            }
        }, "fetch " + name);
        fetch.setDaemon(true);
        fetch.start();
    }

    /**
     * The programmes a fetched file gives: a zip is unpacked, and each clip in it (a .wav beside
     * it is the clip's sound) is listed under the clip's own name, as the app named it
     * (name.mp4); any other file is listed under the name it was sent by.
     */
    private static List<String> unpacked(String name, byte[] file) throws IOException {
        List<String> clips = new ArrayList<>();
        if (name.endsWith(".zip")) {
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(file))) {
                for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    if (e.getName().endsWith(".mp4")) {
                        clips.add(new java.io.File(e.getName()).getName());
                    }
                }
            }
        }
        if (clips.isEmpty()) {
            clips.add(name);
        }
        return clips;
    }

    private void progress(OutputStream out, int type, String perc) throws IOException {
        send(out, 0x19, ("{\"type\":" + type + ",\"perc\":\"" + perc + "\",\"deviceNo\":\"" + deviceNo + "\"}").getBytes(StandardCharsets.UTF_8), false);
    }

    private void status(OutputStream out, int cmd, int value) throws IOException {
        send(out, cmd, new byte[]{(byte) value}, false);
    }

    /** Writes F1F2F3 CMD LEN DATA CS F4F5F6, the length in one byte or two (high first). */
    static void send(OutputStream out, int cmd, byte[] data, boolean twoByteLength) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xF1);
        frame.write(0xF2);
        frame.write(0xF3);
        frame.write(cmd);
        int sum = cmd;
        if (twoByteLength) {
            frame.write(data.length >> 8);
            frame.write(data.length & 0xFF);
            sum += (data.length >> 8) + (data.length & 0xFF);
        } else {
            frame.write(data.length);
            sum += data.length;
        }
        for (byte b : data) {
            frame.write(b);
            sum += b & 0xFF;
        }
        frame.write(sum & 0x7F);
        frame.write(0xF4);
        frame.write(0xF5);
        frame.write(0xF6);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /**
     * Port 8903: [2-byte count] F1F2F3 FF [4-byte length] [version] identifier body [2-byte count of
     * packages] [2-byte package number] F4F5F6. Each package's length is counted and acknowledged
     * with F1F2F3 FF 01.
     */
    @Override
    public void serveUpgrade(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            pending.write(buf, 0, n);
            byte[] data = pending.toByteArray();
            int consumed = 0;
            while (data.length - consumed >= 2) {
                int count = ((data[consumed] & 0xFF) << 8) | (data[consumed + 1] & 0xFF);
                if (data.length - consumed - 2 < count) {
                    break;
                }
                // the 4-byte length after F1F2F3 FF: the bytes of the package that the body carries
                int bodyLength = count >= 8 ? java.nio.ByteBuffer.wrap(data, consumed + 6, 4).getInt() : 0;
                synchronized (this) {
                    upgradeBytes += bodyLength;
                }
                log.accept("upgrade package " + count + " bytes, " + upgradeBytes + " body bytes so far");
                send(out, 0xFF, new byte[]{1}, false);
                consumed += 2 + count;
            }
            pending.reset();
            pending.write(data, consumed, data.length - consumed);
        }
    }
}
