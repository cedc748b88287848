package com.zk.adengine.bitmap;

import java.io.File;
import java.util.HashMap;

/** Remembers where each image path lies on disk; used from the main and the loader thread. */
public class DiskCache {
    private final HashMap<String, String> files = new HashMap<>();

    /** The absolute file of {@code path}, or null when no such file exists. */
    public synchronized String getPath(String path) {
        if (path == null) {
            return null;
        }
        String file = files.get(path);
        if (file == null) {
            File candidate = new File(path);
            if (!candidate.isFile()) {
                return null;
            }
            file = candidate.getAbsolutePath();
            files.put(path, file);
        }
        return file;
    }

    public synchronized void clear() {
        files.clear();
    }
}
