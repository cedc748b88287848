package ad.render.io;

import java.util.Arrays;

/**
 * A reusable byte buffer that renderers write a frame's encoded data into before decoding it.
 */
public class ResourceUtil {
    private byte[] bytes = new byte[0];
    private int size;

    /** Empties the buffer and makes room for at least capacity bytes. */
    public void reset(int capacity) {
        if (bytes.length < capacity) {
            bytes = new byte[capacity];
        }
        size = 0;
    }

    public void write(byte[] data, int offset, int length) {
        if (size + length > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + length));
        }
        System.arraycopy(data, offset, bytes, size, length);
        size += length;
    }

    public byte[] data() {
        return bytes;
    }

    public int size() {
        return size;
    }
}
