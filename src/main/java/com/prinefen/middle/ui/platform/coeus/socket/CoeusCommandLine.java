/*
 * Builds command frames for the Coeus device as hex text and writes them, converted to bytes, to
 * the channel held by CoeusSocketHandler. Simple commands go through PacketUtils.buildCommand as a
 * code, a value count and the values. Commands that carry JSON are assembled by hand: the F1F2F3
 * header, a code byte, usually a length field, the payload, a PacketUtils checksum and the F4F5F6
 * trailer. Some senders queue a follow-up frame on a java.util.Timer thread. queryDevice runs on
 * lifecycle start and after each new connection, and reads the version and device info cached in
 * the handler.
 */
package com.prinefen.middle.ui.platform.coeus.socket;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinefen.middle.ui.base.CommonUtils;

import coeus.device.core.config.ProtocolConstants;
import coeus.device.core.model.ChannelItem;
import coeus.device.core.model.CoeusSettingsMessage;
import coeus.device.core.model.DeviceInfo;
import coeus.device.core.util.packet.PacketUtils;

import i.a.c.l_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CoeusCommandLine implements LifecycleObserver {

    public static void sendCode15(int data) {
        String sendContent = PacketUtils.buildCommand(15, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends a code 0x1C frame laid out as header, code, a four-digit hex length, the JSON as hex,
     * the packetChecksum result and the trailer, so a 40-byte payload gets the length 0028. A null
     * argument becomes the text null inside the quotes through string concatenation.
     */
    public static void sendWifiCredentials(String ssid, String pwd) {
        String json = "{\"ssid\":\"" + escapeJson(ssid) + "\",\"key\":\"" + escapeJson(pwd) + "\"}";
        // getBytes() uses the platform default charset, so len counts encoded bytes, not
        // characters.
        byte[] jsonBytes = json.getBytes();
        int len = jsonBytes.length;
        String lenHex = String.format("%04x", len);
        String content = PacketUtils.packetChecksum(0x1C, len, jsonBytes);
        String checkSum = PacketUtils.bytesToHex(jsonBytes);
        String sendContent = "F1F2F3" + "1C" + lenHex + checkSum + content + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped: for a"b the result is a\"b, while the
        // reverse order would give a\\"b, and that quote would close the string.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Writes only when a channel exists and its b() reports active; otherwise the bytes are
     * dropped with no error and no retry. A null channel is read from the handler once more before
     * giving up.
     */
    public static void sendBytes(byte[] sendBytes) {
        l_2 channel = CoeusSocketHandler.getInstance().getChannel();
        if (channel != null) {
            if (channel.b().isActive()) {
                channel.u(sendBytes);
            }
        } else {
            channel = CoeusSocketHandler.getInstance().getChannel();
            if (channel != null) {
                if (channel.b().isActive()) {
                    channel.u(sendBytes);
                }
            }
        }
        String msg = "send: ==========>>" + Arrays.toString(sendBytes);
    }

    /**
     * Builds a code 0x17 frame whose payload is the title in braces followed by a second object
     * with size, name, time, a zero logId and uid, and the song path. The checksum covers the
     * code, the two length fields, the size byte and the payload, but not the header or trailer.
     */
    public static void sendWgetRequest(String songName, int size, String title, long queryNum, long totalPages, String path) {
        String json = "{" + title + "}{size:####,name:\"" + songName + "\",time:&&&&,\"logId\":0 ,\"uid\":0,\"song\":\"" + path + "\"}";
        String hexStr = PacketUtils.longToHex(totalPages);
        String timeVal = PacketUtils.longToHex(queryNum);
        String hex = null;
        String pageByte = null;
        String numByte = null;
        try {
            hex = PacketUtils.bytesToHex(json.getBytes("utf-8"));
            // The swap works on hex text, where "####" is 23232323 and "&&&&" is 26262626 in
            // UTF-8, so totalPages and queryNum go in as the raw bytes from longToHex, not as
            // decimal digits. len is measured after the swap.
            pageByte = PacketUtils.bytesToHex("####".getBytes("utf-8"));
            numByte = PacketUtils.bytesToHex("&&&&".getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String hexJson = "sendWgetRequest: ==》" + json;
        hexJson = "sendWgetRequest: ==》" + hex;
        // the "####" and "&&&&" placeholders are replaced by the encoded numbers
        hex = hex.replace(pageByte, hexStr).replace(numByte, timeVal);
        byte[] jsonBytes = PacketUtils.hexToBytes(hex);
        int len = jsonBytes.length;
        String lenHex = String.format("%02x", PacketUtils.shiftRight(len, 0x10));
        String lenLowHex = String.format("%02x", PacketUtils.shiftRight(len, 0x08));
        String mainHex = "17";
        String sizeHex = String.format("%02x", size);
        String checkSumData = mainHex + lenHex + lenLowHex + sizeHex + hex;
        String check = PacketUtils.checksum(PacketUtils.hexToBytes(checkSumData));
        String crcPacketData = "F1F2F3" + mainHex + lenHex + lenLowHex + sizeHex + hex + check + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(crcPacketData));
    }

    public static void sendCode10(int data) {
        String sendContent = PacketUtils.buildCommand(10, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode14(int data) {
        String sendContent = PacketUtils.buildCommand(14, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends code 0x27 with two length fields from shiftRightHex, and the port is written as a
     * quoted string. For example, domain a.b and port 80 give {domain:"a.b",port:"80"}, which is
     * 24 bytes.
     */
    public static void sendDomainPort(String domain, int port) {
        String json = "{domain:\"" + domain + "\",port:\"" + port + "\"}";
        byte[] jsonBytes = json.getBytes();
        int len = jsonBytes.length;
        String lenHex = PacketUtils.shiftRightHex(len, 16);
        String lenLowHex = PacketUtils.shiftRightHex(len, 8);
        String checkSum = PacketUtils.bytesToHex(jsonBytes);
        String content = PacketUtils.packetChecksum(0x27, len, jsonBytes);
        String sendContent = "F1F2F3" + "27" + lenHex + lenLowHex + checkSum + content + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends code 9 with position as the high byte and angle as the low byte. Only models in
     * SCALED_MODELS get the combined value rescaled by ROTATION_RANGES[getLevelIndex()]/360 and
     * split again; a null model, V50 and all other models send the inputs unchanged. For position
     * 1 and angle 44 (sum 300), a range entry of 720 gives 600, which is sent as 2 and 88.
     */
    public static void sendCalibratedPosition(int position, int angle) {
        String level = null;
        CoeusSettingsMessage versionInfo = CoeusSocketHandler.getInstance().getVersionInfo();
        if (versionInfo != null) {
            level = versionInfo.getModel();
        }
        if (level != null && !level.equals("V50")) {
            int sum = position * 256 + angle;
            if (Arrays.asList(ProtocolConstants.SCALED_MODELS).contains(level)) {
                // scale the two-byte value by the model's range per 360 degrees
                float times = ProtocolConstants.ROTATION_RANGES[versionInfo.getLevelIndex()] * 1.0f / 360;
                float pos = times * sum;
                int rounded = Math.round(pos);
                position = rounded / 256;
                angle = rounded % 256;
            }
            String sendContent = PacketUtils.buildCommand(9, 2, new int[]{position, angle});
            sendBytes(PacketUtils.hexToBytes(sendContent));
            return;
        }
        String sendContent = PacketUtils.buildCommand(9, 2, new int[]{position, angle});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode35(int data) {
        String sendContent = PacketUtils.buildCommand(35, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode41(int data) {
        String sendContent = PacketUtils.buildCommand(41, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode8(int data) {
        String sendContent = PacketUtils.buildCommand(8, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends code 0x1B with one JSON entry whose key and value are decimal strings, so key 3 and
     * value 7 give {"3":"7"}, which is 9 bytes. The loop pads the hex length to four digits,
     * giving 0009, and a length above 0xFFFF keeps all its digits.
     */
    public static void sendJsonPair(int key, int value) {
        String json = "{\"" + key + "\":\"" + value + "\"}";
        byte[] jsonBytes = json.getBytes();
        int len = jsonBytes.length;
        String lenHex = Integer.toHexString(len);
        if (lenHex.length() < 4) {
            int lenHexLen = lenHex.length();
            for (int i = 0; i < (4 - lenHexLen); i++) {
                lenHex = "0" + lenHex;
            }
        }
        String content = PacketUtils.packetChecksum(0x1B, len, jsonBytes);
        String checkSum = PacketUtils.bytesToHex(jsonBytes);
        String sendContent = "F1F2F3" + "1B" + lenHex + checkSum + content + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode11(int data) {
        String sendContent = PacketUtils.buildCommand(11, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode7(int data) {
        String sendContent = PacketUtils.buildCommand(7, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends code 0x1A with the SSID and a fixed password. The %02x length stays two digits only
     * while the payload is at most 255 bytes.
     */
    public static void sendWifiDefaultPassword(String ssid) {
        String json = "{\"ssid\":\"" + ssid + "\",\"pwd\":\"CS123456\"}";
        byte[] jsonBytes = json.getBytes();
        int len = jsonBytes.length;
        String lenHex = String.format("%02x", len);
        String content = PacketUtils.packetChecksum(0x1A, len, jsonBytes);
        String checkSum = PacketUtils.bytesToHex(jsonBytes);
        String sendContent = "F1F2F3" + "1A" + lenHex + checkSum + content + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Both code 6 senders send one frame at once; no delayed code 13 follows.
     */
    public static void sendCode6Off() {
        sendWithReset(6, 0);
    }

    public static void sendCode6On() {
        sendWithReset(6, 1);
    }

    /**
     * Wraps the caller's text in braces and sends it as code 0x18 (24) with a one-byte length.
     * Nothing is escaped, so content must already be valid JSON members, such as "a":1.
     */
    public static void sendJson24(String content) {
        byte[] jsonBytes = ("{" + content + "}").getBytes();
        int len = jsonBytes.length;
        String lenHex = String.format("%02x", len);
        String checkSum = PacketUtils.packetChecksum(0x18, len, jsonBytes);
        String sendContent = "F1F2F3" + "18" + lenHex + PacketUtils.bytesToHex(jsonBytes) + checkSum + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode32Off() {
        String sendContent = PacketUtils.buildCommand(32, 1, new int[]{0});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode33Off() {
        String sendContent = PacketUtils.buildCommand(33, 1, new int[]{0});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendJson34(String content) {
        byte[] jsonBytes = ("{" + content + "}").getBytes();
        // this frame carries no length field
        String checkSum = PacketUtils.packetChecksum(0x22, 0, jsonBytes);
        String sendContent = "F1F2F3" + "22" + PacketUtils.bytesToHex(jsonBytes) + checkSum + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * content must be a complete frame in hex, with its header, checksum and trailer, because it
     * is written as given.
     */
    public static void sendRaw(String content) {
        sendBytes(PacketUtils.hexToBytes(content));
    }

    /**
     * Sends code 1 with the ids of the selected items. If every item is selected, the ids go out
     * at once in list order. Otherwise they are sorted, and when the current selected item's
     * getCurrentId is among them, a code 4 frame first names the id after the largest one,
     * wrapping to 0 at the item count; the list follows 1 second later. With 5 items, ids 0, 2 and
     * 3 with home id 2 give 4, and ids 1 and 4 with home id 4 give 0.
     */
    public static void sendSelectedIds(List<ChannelItem> channelItems) {
        List<Integer> ids = new ArrayList<>();
        int homeId = -1;
        for (ChannelItem mProfileInfo : channelItems) {
            if (mProfileInfo.isSelected()) {
                ids.add(mProfileInfo.getId());
                if (mProfileInfo.isCurrent()) {
                    homeId = mProfileInfo.getCurrentId();
                }
            }
        }
        int[] intIds = new int[ids.size()];
        for (int j = 0; j < ids.size(); j++) {
            intIds[j] = ids.get(j);
        }
        if (channelItems.size() == ids.size()) {
            String content = PacketUtils.buildCommand(1, intIds.length, intIds);
            sendBytes(PacketUtils.hexToBytes(content));
        } else {
            Arrays.sort(intIds);
            int index = Arrays.binarySearch(intIds, homeId);
            if (index >= 0) {
                int selectIndex = intIds[intIds.length - 1] + 1;
                int targetId = selectIndex < channelItems.size() ? selectIndex : 0;
                sendWithReset(4, targetId);
            }
            // Cancelling inside run ends the Timer thread after its single send.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String content = PacketUtils.buildCommand(1, intIds.length, intIds);
                    sendBytes(PacketUtils.hexToBytes(content));
                    timer.cancel();
                }
            }, 1000);
        }
    }

    public static void sendPair3(int key, int value) {
        String sendContent = PacketUtils.buildCommand(3, 2, new int[]{key, value});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends code 5 with data, then code 13 with 0 after 300 ms. sendWithDelayedReset takes the
     * value before the code.
     */
    public static void sendWithReset5(int data) {
        sendWithDelayedReset(data, 5);
    }

    public static void sendWithReset4(int targetId) {
        sendWithDelayedReset(targetId, 4);
    }

    public static void sendCode18Off() {
        sendWithReset(18, 0);
    }

    public static void sendCode33On() {
        String sendContent = PacketUtils.buildCommand(33, 1, new int[]{1});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Codes 19 and 12 carry no data, so buildCommand gets a count of 0 and an empty array.
     */
    public static void sendCode19() {
        String sendContent = PacketUtils.buildCommand(19, 0, new int[]{});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode43On() {
        String sendContent = PacketUtils.buildCommand(43, 1, new int[]{1});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode35Off() {
        String sendContent = PacketUtils.buildCommand(35, 1, new int[]{0});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * With no cached device info, devId is empty, the prefix stays empty and the number stays 0.
     */
    public static void queryDeviceInfo() {
        String devId;
        int iNumber = 0;
        DeviceInfo deviceInfo = CoeusSocketHandler.getInstance().getDeviceInfo();
        if (deviceInfo == null) {
            devId = "";
        } else {
            devId = deviceInfo.getVersion();
        }
        String[] devIdSplits = devId.split("_");
        String prefix = "";
        if (!"".equals(devId)) {
            prefix = devIdSplits[0];
            // The three parts after the prefix are joined as digits, so "V65_1_4_1" gives 141.
            // Fewer than four parts or non-numeric parts leave it at 0.
            if (devIdSplits.length >= 4) {
                try {
                    iNumber = Integer.parseInt(devIdSplits[1] + devIdSplits[2] + devIdSplits[3]);
                } catch (NumberFormatException e) {
                    iNumber = 0;
                }
            }
        }
        boolean showUpgrade = false;
        // The value is false only for the prefix V65 or X50 with a number under 142, so every
        // other prefix, the empty one included, leads to sending 30. X50_1_4_2 gives 142, and
        // V65_1_10_0 gives 1100, not a small value.
        if (("V65".equals(prefix) || "X50".equals(prefix)) && iNumber < 142) {
            showUpgrade = false;
        } else {
            showUpgrade = true;
        }
        // 30 is 1e in hex, so the frame is F1F2F31E001EF4F5F6 or F1F2F3000000F4F5F6.
        String dataLength = String.format("%02x", showUpgrade ? 30 : 0);
        String content = "F1F2F3" + dataLength + "00" + dataLength + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(content));

        // without device info, request it again with code 18
        if (deviceInfo == null || CommonUtils.isEmpty(deviceInfo.getVersion())) {
            Timer deviceInfoTimer = new Timer();
            deviceInfoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendCode18Off();
                }
            }, 300);
        }
    }

    public static void sendCode44On() {
        String sendContent = PacketUtils.buildCommand(44, 1, new int[]{1});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode12() {
        String sendContent = PacketUtils.buildCommand(12, 0, new int[]{});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * With no cached version info, code 12 goes out first and queryDeviceInfo follows 1 second
     * later on a Timer thread; otherwise it runs at once. queryDeviceInfo reads only deviceInfo,
     * not versionInfo.
     */
    public static void queryDevice() {
        CoeusSettingsMessage versionInfo = CoeusSocketHandler.getInstance().getVersionInfo();
        if (versionInfo == null) {
            sendCode12();
            Timer timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    queryDeviceInfo();
                }
            }, 1000);
        } else {
            queryDeviceInfo();
        }
    }

    /**
     * Builds the same code 0x17 frame as sendWgetRequest, but with only the size placeholder,
     * filled from totalPages, and only a name after it.
     */
    public static void sendShortWgetRequest(int size, String title, long totalPages, String songName) {
        String json = "{" + title + "}{size:####,name:\"" + songName + "\"}";
        String hexStr = PacketUtils.longToHex(totalPages);
        String pageByte = null;
        String hex = null;
        try {
            pageByte = PacketUtils.bytesToHex("####".getBytes("utf-8"));
            hex = PacketUtils.bytesToHex(json.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hex = hex.replace(pageByte, hexStr);
        byte[] jsonBytes = PacketUtils.hexToBytes(hex);
        int len = jsonBytes.length;
        String lenHex = String.format("%02x", PacketUtils.shiftRight(len, 0x10));
        String lenLowHex = String.format("%02x", PacketUtils.shiftRight(len, 0x08));
        String mainHex = "17";
        String sizeHex = String.format("%02x", size);
        String checkSumData = mainHex + lenHex + lenLowHex + sizeHex + hex;
        String check = PacketUtils.checksum(PacketUtils.hexToBytes(checkSumData));
        String crcPacketData = "F1F2F3" + mainHex + lenHex + lenLowHex + sizeHex + hex + check + "F4F5F6";
        sendBytes(PacketUtils.hexToBytes(crcPacketData));
    }

    public static void sendCode29(int data) {
        String sendContent = PacketUtils.buildCommand(29, 1, new int[]{data});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    public static void sendCode32On() {
        String sendContent = PacketUtils.buildCommand(32, 1, new int[]{1});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * Sends one frame with a count of 1 and no follow-up.
     */
    private static void sendWithReset(int code, int value) {
        String sendContent = PacketUtils.buildCommand(code, 1, new int[]{value});
        sendBytes(PacketUtils.hexToBytes(sendContent));
    }

    /**
     * The arguments are value first, then code, the reverse of sendWithReset. After the frame, a
     * Timer sends code 13 with 0 after 300 ms.
     */
    private static void sendWithDelayedReset(int value, int code) {
        String sendContent = PacketUtils.buildCommand(code, 1, new int[]{value});
        sendBytes(PacketUtils.hexToBytes(sendContent));
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendWithReset(13, 0);
            }
        }, 300);
    }

    /**
     * Only an instance registered with a lifecycle gets this call, which runs queryDevice on each
     * ON_START.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
        queryDevice();
    }
}
