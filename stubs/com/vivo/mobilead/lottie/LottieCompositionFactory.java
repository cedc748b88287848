/*
 * Stand-in for the SDK's repackaged Lottie (an AAR that Maven cannot put on the class path).
 */
package com.vivo.mobilead.lottie;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Loads an animation's frame range from its JSON ("ip" and "op", its first and end frames). */
public final class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    /** Reads the animation JSON from the stream. */
    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream stream, String cacheKey) {
        try {
            return new LottieTask<>(parse(readAll(stream)), null);
        } catch (Exception e) {
            return new LottieTask<>(null, e);
        } finally {
            closeQuietly(stream);
        }
    }

    /** Reads the first JSON entry of the zip. */
    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream stream, String cacheKey) {
        try {
            ZipEntry entry;
            while ((entry = stream.getNextEntry()) != null) {
                if (entry.getName().endsWith(".json")) {
                    return new LottieTask<>(parse(readAll(stream)), null);
                }
            }
            return new LottieTask<>(null, new IllegalArgumentException("no animation in the zip"));
        } catch (Exception e) {
            return new LottieTask<>(null, e);
        } finally {
            closeQuietly(stream);
        }
    }

    private static LottieComposition parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        return new LottieComposition((float) root.getDouble("ip"), (float) root.getDouble("op"),
                (float) root.optDouble("fr", 0));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void closeQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
    }
}
