/*
 * Builds Netty byte buffers from byte arrays with the unpooled allocator, returning one shared
 * empty buffer for empty input.
 */
package app.util.bytes;

import java.nio.ByteOrder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.buffer.UnpooledByteBufAllocator;

public final class ByteStrings {
    public static final ByteBufAllocator factory = UnpooledByteBufAllocator.DEFAULT;
    public static final ByteBuf EMPTY;

    static {
        ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        ByteOrder byteOrder2 = ByteOrder.LITTLE_ENDIAN;
        // Capacity and max capacity are both 0, so EMPTY can hold no data.
        EMPTY = factory.buffer(0, 0);
    }

    public static ByteBuf of(byte[] source) {
        if (source.length == 0) {
            return EMPTY;
        }
        // Cloning keeps later writes to source out of the returned buffer, which wraps the copy
        // without copying again.
        byte[] clone = (byte[]) source.clone();
        return clone.length == 0 ? EMPTY : Unpooled.wrappedBuffer(clone);
    }
}
