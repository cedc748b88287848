/*
 * Package-private file helpers: a charset constant that LineReader insists on, quiet closing of
 * several resources, and emptying a directory tree.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

/**
 * 针对 {@link File} 文件的工具类
 */
final class IoUtils {
    /**
     * LineReader's constructor rejects any charset not equal to this one. The static block below
     * also resolves a charset name when the class loads.
     */
    static final Charset CHARSET = Charset.forName(StringDecoderB.decode(new byte[]{}, 130));

    static {
        Charset.forName(StringDecryptor.decode(new byte[]{}, 198));
    }

    /**
     * Checked exceptions are swallowed. A RuntimeException is rethrown and skips the remaining
     * closeables.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Empties dir but keeps dir itself. It throws when listFiles returns null and at the first
     * file it can't delete, leaving the rest in place.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoderB.decode(new byte[]{}, 77) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecryptor.decode(new byte[]{}, 111) + file);
            }
        }
    }
}
