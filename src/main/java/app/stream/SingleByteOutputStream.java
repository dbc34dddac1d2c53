/*
 * Turns each single-byte write into a one-byte array write through a reused buffer.
 */
package app.stream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SingleByteOutputStream extends OutputStream {

    public final byte[] buffer = new byte[1];
    public long byteCount = 0L;

    @Override
    public void write(int value) throws IOException {
        // Keeps the low eight bits, so 0x1FF stores 0xFF.
        buffer[0] = (byte) (value & 0xff);
        write(buffer, 0, 1);
    }
}
