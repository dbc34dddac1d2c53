package app.toast;

import java.io.UnsupportedEncodingException;

/**
 * Frame codec of the device protocol: F1F2F3 | CMD | LEN | DATA | CS | F4F5F6, where
 * CS = (CMD + LEN + sum(DATA)) & 0x7F, and the hex helpers the frames are built with.
 * Hex text is written in lower case; received frames are handled as arrays of two-character
 * fields.
 */
public final class HexUtils {
    public static final String HEADER = "F1F2F3";
    public static final String END = "F4F5F6";

    private HexUtils() {
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexToBytes(String hexString) {
        return hexStringToBytes(hexString);
    }

    public static byte[] toBytes(String hexString) {
        return hexStringToBytes(hexString);
    }

    public static byte[] encode(String hexString) {
        return hexStringToBytes(hexString);
    }

    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            stringBuilder.append(String.format("%02x", b & 0xFF));
        }
        return stringBuilder.toString();
    }

    /**
     * Hex text with marker (hex) replaced by value where it stands on whole bytes only: the same
     * digits across byte boundaries (e.g. "22222", 3232323232, holding 23232323) are left alone.
     */
    public static String replaceBytes(String hex, String marker, String value) {
        return hex.replaceAll("\\G((?:..)*?)" + marker, "$1" + value);
    }

    public static int hexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /** Two fields read as one big-endian 16-bit value. */
    public static int hexPairToInt(String high, String low) {
        return hexToInt(high) * 256 + hexToInt(low);
    }

    /** The byte whose top bit is bit {@code bits}: 16 gives the high byte of a 16-bit value, 8 the low one. */
    public static int extractByte(int value, int bits) {
        return (value >> (bits - 8)) & 0xFF;
    }

    public static int extractBits(int value, int bits) {
        return extractByte(value, bits);
    }

    public static int getByte(int value, int bits) {
        return extractByte(value, bits);
    }

    public static String byteToHex(int value, int bits) {
        return String.format("%02x", extractByte(value, bits));
    }

    /** Four bytes, big-endian. */
    public static String longToHex(long value) {
        return String.format("%08x", value & 0xFFFFFFFFL);
    }

    /** Four bytes, little-endian. */
    public static String intToLittleEndianHex(int value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(String.format("%02x", (value >> (8 * i)) & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return concatBytes(first, second);
    }

    public static byte[] concatThreeBytes(byte[] first, byte[] second, byte[] third) {
        return concatBytes(concatBytes(first, second), third);
    }

    private static String checksumOf(int sum) {
        return String.format("%02x", sum & 0x7F);
    }

    /** Checksum of the given bytes (command, length and data already in the array). */
    public static String checksumBytes(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return checksumOf(sum);
    }

    public static String checksumHexOfBytes(int cmd, int length, byte[] data) {
        int sum = cmd + length;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return checksumOf(sum);
    }

    public static String checksumHexOfInts(int cmd, int length, int[] data) {
        int sum = cmd + length;
        for (int d : data) {
            sum += d;
        }
        return checksumOf(sum);
    }

    public static String checksum(int cmd, int length, byte[] data) {
        return checksumHexOfBytes(cmd, length, data);
    }

    public static String checksumHex(int cmd, int length, byte[] data) {
        return checksumHexOfBytes(cmd, length, data);
    }

    public static String checkCode(int cmd, int length, byte[] data) {
        return checksumHexOfBytes(cmd, length, data);
    }

    /** The data of a frame as hex text (the 0x22 frame carries it without a length byte). */
    public static String encodeLength(byte[] data) {
        return bytesToHex(data);
    }

    /** The checksum of a frame's command, length and data, as hex text. */
    public static String encodePayload(int cmd, int length, byte[] data) {
        return checksumHexOfBytes(cmd, length, data);
    }

    /** A whole frame as hex text: header, command, length, one byte per value, checksum, end. */
    public static String buildFrame(int cmd, int length, int[] data) {
        StringBuilder sb = new StringBuilder(HEADER);
        sb.append(String.format("%02x", cmd));
        sb.append(String.format("%02x", length));
        for (int d : data) {
            sb.append(String.format("%02x", d));
        }
        sb.append(checksumHexOfInts(cmd, length, data));
        sb.append(END);
        return sb.toString();
    }

    public static String buildCommand(int cmd, int length, int[] data) {
        return buildFrame(cmd, length, data);
    }

    /**
     * A received frame split into fields: header and end markers in place, and the checksum at
     * [n-4] equal to that of every field from the command to the last data byte. Commands 00 and
     * 02 are taken without the checksum.
     */
    public static boolean isValidFrame(String[] fields) {
        if (fields.length <= 7) {
            return false;
        }
        int n = fields.length;
        if (!HEADER.equalsIgnoreCase(fields[0] + fields[1] + fields[2])
                || !END.equalsIgnoreCase(fields[n - 3] + fields[n - 2] + fields[n - 1])) {
            return false;
        }
        if (fields[3].equals("00") || fields[3].equals("02")) {
            return true;
        }
        int sum = 0;
        for (int i = 3; i <= n - 5; i++) {
            sum += hexToInt(fields[i]);
        }
        return checksumOf(sum).equalsIgnoreCase(fields[n - 4]);
    }

    /** UTF-8 text of the {@code length} fields from {@code start}. */
    public static String decodeHexRange(int start, int length, String[] fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + length; i++) {
            sb.append(fields[i]);
        }
        byte[] bytes = hexStringToBytes(sb.toString());
        return bytes == null ? "" : new String(bytes, "UTF-8");
    }

    public static String decodeHexSegment(int offset, int start, int length, String[] fields) throws UnsupportedEncodingException {
        return decodeHexRange(offset + start, length, fields);
    }
}
