package app.source;

import java.io.IOException;

/**
 * The bytes of an animation, read from the start on; {@link #reset} goes back to the start.
 */
public interface DataSource {
    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The number of bytes read so far. */
    long position();

    void reset() throws IOException;

    void close() throws IOException;
}
