package app.util.bytes;

import java.nio.ByteOrder;

public final class ByteStrings {
    public static final ByteStringFactory factory = ByteStringFactories.DEFAULT;
    public static final ByteString EMPTY;

    static {
        ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        ByteOrder byteOrder2 = ByteOrder.LITTLE_ENDIAN;
        EMPTY = factory.create(0, 0);
    }

    /**
     * Empty input returns the shared EMPTY. Otherwise source is cloned, so later writes to it
     * don't change the result. A null source throws.
     */
    public static ByteString of(byte[] source) {
        if (source.length == 0) {
            return EMPTY;
        }
        byte[] clone = (byte[]) source.clone();
        return clone.length == 0 ? EMPTY : new SegmentedByteString(factory, clone, clone.length);
    }
}
