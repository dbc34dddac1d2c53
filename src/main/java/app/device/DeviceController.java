package app.device;

import app.databinding.IntArrayDispatcher;
import app.di.component.AppConfig;
import app.server.FileUploadServer;
import app.session.DeviceBinding;
import concurrency.ConnectionHelper;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.toast.JsonUtils;
import app.upload.MediaInfo;
import com.prinefen.middle.model.PlayerListModel;
import io.netty.channel.ChannelHandlerContext;
import state.AppContainer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/**
 * Builds device command frames and writes them to the held session; sendFrame drops that session
 * after any failed write.
 */
public class DeviceController {
    public ChannelHandlerContext session;
    public final ConnectionHelper scheduler;

    public DeviceController(ChannelHandlerContext context) {
        this.scheduler = ConnectionHelper.INSTANCE;
        this.session = context;
    }

    /**
     * Frame: F1F2F3, command 49, 1-byte length, JSON of sn to value, checksum, F4F5F6. Only the
     * low 8 bits of the length are sent, so payloads over 255 bytes carry a wrapped length.
     */
    public void sendPlayerList(List<PlayerListModel> playerListModels) {
        HashMap hashMap = new HashMap();
        for (PlayerListModel playerListModel : playerListModels) {
            hashMap.put(playerListModel.index + "", playerListModel.hidden + "");
        }
        byte[] ds = JsonUtils.toJson(hashMap).getBytes();
        String signature = "F1F2F3";
        String command = "49";
        String payLoadLength =  String.format("%02x", ds.length & 0xff);
        String payLoadData = HexUtils.bytesToHex(ds);
        String text = command + payLoadLength + payLoadData;

        // 校验和只计算命令、长度和数据
        byte[] data = HexUtils.hexStringToBytes(text);
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xff;
        }

        // Checksum is the sum of command, length and data bytes kept to 7 bits. For bytes 49 02 7b
        // 7d the sum is 0x143, sent as 43.
        String stringBuilder = signature + text +
                String.format("%02x", sum & 0x7f) +
                "F4F5F6";
        sendFrame(HexUtils.hexStringToBytes(stringBuilder));
    }

    /**
     * currentSn comes from the last selected entry that is playing. With every entry selected the
     * sns go out at once under code 1, unsorted.
     */
    public void sendSyncList(List<PlayerListModel> list) {
        List<Integer> models = new ArrayList<>();
        int currentSn = -1;
        for (PlayerListModel deviceModelInfo : list) {
            if (deviceModelInfo.checked) {
                models.add(deviceModelInfo.index);
                if (deviceModelInfo.playing) {
                    currentSn = deviceModelInfo.currentIndex;
                }
            }
        }
        int[] data = new int[models.size()];
        for (int i = 0; i < models.size(); i++) {
            data[i] = models.get(i);
        }
        if (list.size() == models.size()) {
            IntArrayDispatcher.deliverArray(1, data.length, data, this);
        } else {
            // Sorting is required by binarySearch. If the playing sn is selected, command 4 first
            // moves to the sn after the highest selected one, wrapping to 0: five entries with 2
            // and 4 selected give 5, sent as 0.
            Arrays.sort(data);
            if (Arrays.binarySearch(data, currentSn) >= 0) {
                int nextSn = data[data.length - 1] + 1;
                sendCommand(4, nextSn < list.size() ? nextSn : 0);
            }
            // The selection list follows 1 second later. An empty selection skips command 4, since
            // binarySearch on an empty array is negative.
            scheduler.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendFrame(HexUtils.hexStringToBytes(HexUtils.buildFrame(1, data.length, data)));
                }
            }, 1000);
        }
    }

    public String encodeText(String text) {
        // Each char is written with %02x, so chars above 0xFF give 3 or 4 hex digits and break the
        // frame; only one-byte chars keep the layout.
        char[] chars = text.toCharArray();
        int[] decimalArr = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            decimalArr[i] = chars[i];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < decimalArr.length; i++) {
            String hex = String.format("%02x", decimalArr[i]);
            sb.append(hex);
        }

        String types = String.format("%02x", 61);//61 即 0x3d
        int high = HexUtils.extractByte(decimalArr.length,16);
        int low = HexUtils.extractByte(decimalArr.length,8);
        String lowS = String.format("%02x", low);
        String highS = String.format("%02x", high);

        String checkSum = HexUtils.checksumHexOfInts(61, high + low, decimalArr);
        // Frame: marker, type 0x3d, length high byte then low byte, text, checksum, end marker.
        return "F1F2F3" + types + highS + lowS + sb + checkSum+ "F4F5F6";
    }

    public void sendVersionCheck() {
        DeviceBinding bluetoothSession = AppContainer.AppHolder.INSTANCE.deviceBinding;
        int version = 0;
        String model = "";
        String info = bluetoothSession == null ? "" : bluetoothSession.arm;
        if (info == null) {
            info = "";
        }
        // info must look like model_a_b_c. The three parts are joined as decimal text, so
        // V65_1_4_2 gives 142. With fewer parts the model and version stay unset, and non-digits
        // throw NumberFormatException.
        String[] device = info.split("_");
        if (device.length > 3) {
            model = device[0];
            version = Integer.parseInt(device[1] + device[2] + device[3]);
        }

        boolean equals = "V65".equals(model);
        boolean equals2 = "X50".equals(model);
        int[] iArr = {30};
        if ("V65".equals(model) || equals2) {
            // V65 and X50 below 142 send 0, everything else sends 30; the value fills both content
            // slots.
            iArr[0] = version < 142 ? 0 : 30;
        }
        final String content1 = String.format("%02x", iArr[0]);
        StringBuilder version1 = new StringBuilder(("F1F2F3" + content1 + "00" + content1 + "F4F5F6"));
        sendFrame(HexUtils.hexStringToBytes(version1.toString()));

        // Without session info a reset follows 300 ms after the version frame.
        if (bluetoothSession == null || AppUtils.isEmpty(bluetoothSession.arm)) {
            scheduler.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                sendReset();
                            }
                        }
                    , 300);
        }
    }

    /**
     * delay1 and delay2 are the high and low bytes of one 16-bit delay. A null path or V50 sends
     * them unscaled.
     */
    public void sendDelayAdjust(int delay1, int delay2) {
        String str = null;
        MediaInfo localEncode = AppContainer.AppHolder.INSTANCE.mediaInfo;
        if (localEncode != null) {
            str = localEncode.thumbnailPath;
        }
        if (str == null || str.equals("V50")) {
            IntArrayDispatcher.deliverArray(9, 2, new int[]{delay1,delay2},this);
            return;
        }
        int delay =   (delay1 << 8) + delay2 ;
        if (!AppConfig.modelNamesX50Group.contains(str)) {
            // Other models outside the X50 group scale by angleRange/360 and split again: 1,44 is
            // 300; with a range of 180 that becomes 150, sent as 0,150. The path must be a key of
            // modelTypeByName.
            delay = Math.round(((float) AppConfig.modelTypeByName.get(str).angleScale * 1.0f / 360.0f) * delay);
            delay1 = delay / 256;
            delay2 = delay % 256;
        }

        IntArrayDispatcher.deliverArray(9, 2, new int[]{delay1,delay2},this);
    }

    public static void sendConfig(Integer code, Integer namespace, Integer id, Integer longitude, Integer latitude, Integer height, Integer gmt, Integer speed,ChannelHandlerContext conn) {
        // Arguments are unboxed, so any null Integer throws NullPointerException. id takes two of
        // the nine bytes.
        int[] params = new int[]{code, namespace, HexUtils.extractByte(id, 16), HexUtils.extractByte(id, 8), longitude, latitude, height, gmt, speed};
        sendPacket(HexUtils.hexStringToBytes(HexUtils.buildFrame(0X50,9,params)),conn);
    }

    public static void sendQuery(ChannelHandlerContext conn) {
        sendPacket(HexUtils.hexStringToBytes(HexUtils.buildFrame(0X51,1,new int[]{1})),conn);
    }

    public static void sendPacket(byte[] packet,ChannelHandlerContext conn) {
        // A null connection drops the packet without notice.
        if(conn !=null ) {
            conn.writeAndFlush(packet);
            conn.channel().remoteAddress().toString();
        }
        Arrays.toString(packet);
    }

    public void sendMode(Integer type) {
        IntArrayDispatcher.deliverArray(82, 1, new int[]{type.intValue()}, this);
    }

    public void sendLevel(int level) {
        IntArrayDispatcher.deliverArray(7, 1, new int[]{level},  this);
    }

    public void sendWifiCredentials(String ssid) {
        //设置wifi
        String context = "{\"ssid\":\"" + ssid + "\",\"pwd\":\"<WIFI_PASSWORD>\"}";
        byte[] data = context.getBytes();
        int content = data.length;
        // One length byte, formatted unbounded: data over 255 bytes widens the field and shifts
        // the frame.
        String textLen = String.format("%02x", content);
        String checkSum = HexUtils.checksumHexOfBytes(26, content, data);
        StringBuilder st = new StringBuilder(("F1F2F3"));
        st.append(String.format("%02x", 26));
        st.append(textLen);
        st.append(HexUtils.bytesToHex(data));
        st.append(checkSum);
        st.append("F4F5F6");
        sendFrame(HexUtils.hexStringToBytes(st.toString()));
    }

    public void sendStop() {
        sendCommand(6, 0);
    }

    public void sendStart() {
        sendCommand(6, 1);
    }

    public void sendStandby() {
        IntArrayDispatcher.deliverArray(83, 1, new int[]{0},this);
    }

    public void sendWake() {
        IntArrayDispatcher.deliverArray(57, 1, new int[]{1},this);
    }

    public void sendReset() {
        sendCommand(18, 0);
    }

    public void sendPause() {
        IntArrayDispatcher.deliverArray(33, 1, new int[]{1},this);
    }

    public void sendResume() {
        IntArrayDispatcher.deliverArray(19, 0, new int[0],this);
    }

    public void sendLoop() {
        IntArrayDispatcher.deliverArray(43, 1, new int[]{1},this);
    }

    public void sendShuffle() {
        IntArrayDispatcher.deliverArray(62, 1, new int[]{0},this);
    }

    public void sendRepeat() {
        IntArrayDispatcher.deliverArray(35, 1, new int[]{0},this);
    }

    public void sendEqualizer() {
        IntArrayDispatcher.deliverArray(85, 1, new int[]{0},this);
    }

    public void sendRefresh() {
        IntArrayDispatcher.deliverArray(12, 0, new int[0],this);
    }

    public void sendVolumeLevel(int level, int amplifier) {
        IntArrayDispatcher.deliverArray(46, 3, new int[]{level, HexUtils.extractByte(amplifier, 16), HexUtils.extractByte(amplifier, 8)},this);
    }

    public void sendSourceSelect(int index) {
        IntArrayDispatcher.deliverArray(29, 1, new int[]{index},this);
    }

    public void sendVolume(int volume) {
        IntArrayDispatcher.deliverArray(10,1,new int[]{volume},this);
    }

    public final void sendCommand(int code, int status) {
        IntArrayDispatcher.deliverArray(code,1,new int[]{status},this);
    }

    public final void sendDelayed(int delay, int code) {
        IntArrayDispatcher.deliverArray(code, 1, new int[]{delay},this);
        // 800 ms after the code is sent the device state is read again.
        scheduler.schedule(this::sendRefresh, 800);
    }

    public final void sendFrame(byte[] data) {
        ChannelHandlerContext session = this.session;
        if (session != null) {
            // Locks the session captured above. Shutdown of its event loop or a failed write
            // clears this.session, so every later send is dropped until a new session is assigned.
            synchronized (session) {
                try {
                    if (this.session.channel().eventLoop().isShutdown() || this.session.channel().eventLoop().isTerminated()) {
                        throw new RuntimeException("eventLoop shutdown");
                    }
                    this.session.writeAndFlush(data);
                    this.session.channel().remoteAddress().toString();
                    Arrays.toString(data);
                } catch (Exception e2) {
                    this.session = null;
                    e2.printStackTrace();
                }
            }
        } else {
            Arrays.toString(data);
        }
    }

    public void sendServerAddress(String str, int port) {

        String sb = "{domain:\"" +
                str +
                "\",port:\"" +
                port +
                "\"}";
        byte[] bytes = sb.getBytes();
        // Length goes as two bytes, high then low, before the data and checksum.
        String sb2 = "F1F2F3" +
                String.format("%02x", 39) +
                HexUtils.byteToHex(bytes.length, 16) +
                HexUtils.byteToHex(bytes.length, 8) +
                HexUtils.bytesToHex(bytes) +
                HexUtils.checksumHexOfBytes(39, bytes.length, bytes) +
                "F4F5F6";
        sendFrame(HexUtils.hexStringToBytes(sb2));
    }

    public void sendInput(int i) {
        IntArrayDispatcher.deliverArray(41, 1, new int[]{i},this);
    }

    public void sendEffect(int i) {
        IntArrayDispatcher.deliverArray(8, 1, new int[]{i},this);
    }

    public void sendTimer(int time) {
        IntArrayDispatcher.deliverArray(11, 1, new int[]{time},this);
    }

    // 0x39 control-match query (AdvancedOptionFragment answers 57)
    public void queryState() {
        IntArrayDispatcher.deliverArray(57, 1, new int[]{1}, this);
    }

    // 0x29 fast stop on (1) / off (0); the reply 20068 refreshes the settings
    public void setPowerState(int state) {
        IntArrayDispatcher.deliverArray(41, 1, new int[]{state}, this);
    }

    // 0x27 cloud server: the spinner's host (AppConfig.hosts) on the fixed port 4126
    public void sendHostSet(int index) {
        sendServerAddress(AppConfig.hosts.get(index), 4126);
    }

    // 0x17 download request (CommonUploadFragment's frame): the device fetches path from the phone's file server in the given mode
    public void sendWgetRequest(String path, String name, long duration, int mode) {
        String json = "{" + FileUploadServer.instance.buildUploadUrl(path) + "}{size:####,name:\"" + name + "\",time:&&&&,\"logId\":0 ,\"uid\":0,\"song\":\"" + name + "\"}";
        String payload = HexUtils.replaceBytes(HexUtils.replaceBytes(HexUtils.bytesToHex(json.getBytes(StandardCharsets.UTF_8)),
                HexUtils.bytesToHex("####".getBytes()), HexUtils.longToHex(new File(path).length())),
                HexUtils.bytesToHex("&&&&".getBytes()), HexUtils.longToHex(duration));
        int length = payload.length() / 2;
        String body = "17" + HexUtils.byteToHex(length, 16) + HexUtils.byteToHex(length, 8) + String.format("%02x", mode) + payload;
        sendFrame(HexUtils.hexStringToBytes("F1F2F3" + body + HexUtils.checksumBytes(HexUtils.hexStringToBytes(body)) + "F4F5F6"));
    }
}
