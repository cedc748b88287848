/*
 * Reads text lines from an InputStream through its own byte buffer, splitting on LF and dropping a
 * CR right before it. pos and limit mark the unread part of buffer, and fill reloads it from the
 * source, throwing EOFException once the stream ends. readLine and close both lock on the source
 * stream. After close the buffer is null and readLine throws IOException.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

class LineReader implements Closeable {
    private static final byte CR = 13;
    private static final byte LF = 10;
    private final InputStream source;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException through throw null. A negative capacity
     * and any charset other than IoUtils.CHARSET are rejected.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if(in != null && charset != null) {
            if(capacity < 0) {
                throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 221));
            } else if(!charset.equals(IoUtils.CHARSET)) {
                throw new IllegalArgumentException(StringDecryptor.decode(new byte[]{}, 245));
            } else {
                this.source = in;
                this.charset = charset;
                this.buffer = new byte[capacity];
            }
        } else {
            throw null;
        }
    }

    /**
     * pos is reset to 0, so any unread bytes are dropped. Callers only refill after the window is
     * used up.
     */
    private void fill() throws IOException {
        int result = this.source.read(this.buffer, 0, this.buffer.length);
        if(result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.limit = result;
        }
    }

    /**
     * limit is -1 only when the slow path set it and the next fill threw EOFException, meaning the
     * stream ended inside an unterminated line.
     */
    public boolean isEof(){
        return this.limit == -1;
    }

    public String readLine() throws IOException {
        synchronized(this.source) {
            if(this.buffer == null) {
                throw new IOException(StringDecryptor.decode(new byte[]{}, 156));
            } else {
                if(this.pos >= this.limit) {
                    this.fill();
                }

                int i;
                // Fast path for a line that sits wholly in the buffer. Example: "ab\r\ncd" with
                // pos 0 finds LF at 3 and CR at 2, so lineEnd is 2. It returns "ab" and sets pos
                // to 4.
                for(i = this.pos; i != this.limit; ++i) {
                    if(this.buffer[i] == LF) {
                        int lineEnd = i != this.pos && this.buffer[i - 1] == CR?i - 1:i;
                        String res = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // Slow path for a line that spans refills. toString strips one trailing CR (13),
                // which covers a CR that ended one chunk with its LF starting the next.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.pos + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if(length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }

                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    // The remainder is saved before fill replaces the buffer. If fill throws
                    // EOFException, the partial line is lost and the exception propagates.
                    out.write(this.buffer, this.pos, this.limit - this.pos);
                    this.limit = -1;
                    this.fill();

                    for(i = this.pos; i != this.limit; ++i) {
                        if(this.buffer[i] == 10) {
                            // Nothing is written when the LF is the first byte of the new chunk.
                            if(i != this.pos) {
                                out.write(this.buffer, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // A second close sees the null buffer and does nothing.
        synchronized(this.source) {
            if(this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }

        }
    }
}
