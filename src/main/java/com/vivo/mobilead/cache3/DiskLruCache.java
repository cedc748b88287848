package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of files in one folder. Each entry has {@code valueCount} values, stored
 * as the files {@code key.0}, {@code key.1}, ...; an edit writes {@code .tmp} files that
 * {@link Editor#commit()} puts in place. When the values' total size passes the limit, the least
 * recently used entries go. The order of use survives a restart through the files' times.
 * The methods are synchronized on the cache.
 */
public final class DiskLruCache implements Closeable {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in the folder (made if missing), reading the entries already there. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readEntries();
        return cache;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Closes a snapshot, if any, ignoring errors. */
    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".tmp")) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot <= 0 || !"0".equals(name.substring(dot + 1))) {
                continue;
            }
            String key = name.substring(0, dot);
            if (complete(key)) {
                long length = lengthOf(key);
                entries.put(key, length);
                size += length;
            }
        }
    }

    private boolean complete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!valueFile(key, i).isFile()) {
                return false;
            }
        }
        return true;
    }

    private long lengthOf(String key) {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            length += valueFile(key, i).length();
        }
        return length;
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tempFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** The entry's values, or null when there is no such entry. */
    public synchronized Snapshot get(String key) throws IOException {
        if (!entries.containsKey(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File file = valueFile(key, i);
                lengths[i] = file.length();
                ins[i] = new FileInputStream(file);
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            remove(key);
            return null;
        }
        valueFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(ins, lengths);
    }

    /** The file of the entry's value, or null when there is no such entry. */
    public synchronized File getFile(String key, int index) {
        if (!entries.containsKey(key)) {
            return null;
        }
        entries.get(key);
        File file = valueFile(key, index);
        return file.isFile() ? file : null;
    }

    /** Starts writing the entry's values. */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** Removes the entry; true when there was one. */
    public synchronized boolean remove(String key) {
        Long length = entries.remove(key);
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).delete();
        }
        if (length != null) {
            size -= length;
            return true;
        }
        return false;
    }

    /** The values' total size in bytes. */
    public synchronized long size() {
        return size;
    }

    /** Drops the least recently used entries until the cache fits its limit. */
    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        List<String> evicted = new ArrayList<>();
        long remaining = size;
        while (remaining > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            evicted.add(eldest.getKey());
            remaining -= eldest.getValue();
        }
        for (String key : evicted) {
            remove(key);
        }
    }

    @Override
    public synchronized void close() {
        trimToSize();
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        String key = editor.key;
        for (int i = 0; i < valueCount; i++) {
            File temp = tempFile(key, i);
            if (!success) {
                temp.delete();
            } else if (!temp.isFile() && !valueFile(key, i).isFile()) {
                success = false;
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                tempFile(key, i).delete();
            }
            return;
        }
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        for (int i = 0; i < valueCount; i++) {
            File temp = tempFile(key, i);
            if (temp.isFile()) {
                File value = valueFile(key, i);
                value.delete();
                temp.renameTo(value);
            }
        }
        long length = lengthOf(key);
        entries.put(key, length);
        size += length;
        trimToSize();
    }

    /** The values of one entry, open for reading. */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes the values of one entry; {@link #commit()} or {@link #abort()} ends it. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** A stream that writes the value; it takes effect on commit. */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tempFile(key, index));
        }

        public void commit() {
            completeEdit(this, true);
        }

        public void abort() {
            completeEdit(this, false);
        }
    }
}
