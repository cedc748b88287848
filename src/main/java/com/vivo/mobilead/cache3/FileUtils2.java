/*
 * Static helpers that create, unpack and delete files on local storage. unzip reads a zip stream
 * one entry at a time. For each file entry it builds any missing parent directories through
 * createFile and mkdirs, then copies the bytes through one shared buffer. It returns false on any
 * exception, or as soon as an entry name contains a marker substring. deleteAsync runs
 * deleteRecursively on a background executor, and deleteRecursively removes children before their
 * parent.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class FileUtils2 {

    /**
     * Swallows every Throwable from close, so cleanup in finally blocks can never replace the
     * method's real result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if(closeable != null){
            try {
                closeable.close();
            }catch (Throwable e){

            }
        }
    }

    /**
     * 异步删除文件
     * @param path 文件路径
     */
    public static void deleteAsync(final String path) {
        // The path is checked on the worker thread, so a null or empty path makes the task do
        // nothing. Failures are logged there and never reach the caller.
        AdExecutor.execute(new SafeRunnable() {

            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Locking the class object stops two queued deletions from walking a tree
                        // at the same time. Direct calls to deleteRecursively do not take this
                        // lock.
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(StringDecoderB.decode(new byte[]{}, 59), e.getMessage());
                }
            }
        });
    }

    /**
     * Parents are created first because createNewFile throws IOException when the parent directory
     * is missing. The result is false if the file already exists.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if(parent != null && !parent.exists()) {
            mkdirs(parent);
        }

        return file.createNewFile();
    }

    public static boolean unzip(String destPath, InputStream inputStream) {
        File targetDir = new File(destPath);
        ZipInputStream inputStream1 = null;
        OutputStream outputStream = null;
        try{
            if(!targetDir.exists()){
                mkdirs(targetDir);
            }
            // Each output path is this prefix joined directly with the entry's name.
            String decompressDestPath = targetDir.getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 13);
            // The ZipInputStream constructor that takes a charset only exists from API 24 (N).
            // Older releases use the one-argument constructor, which decodes entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset chset = Charset.forName(StringDecoderB.decode(new byte[]{}, 145));
                inputStream1 = new ZipInputStream(inputStream, chset);
            } else {
                inputStream1 = new ZipInputStream(inputStream);
            }
            ZipEntry entry;
            // The buffer holds 20480 bytes, but each read below asks for at most 4096 of them.
            byte[] buffer = new byte[20480];
            while ((entry = inputStream1.getNextEntry()) != null) {
                String strEntry = decompressDestPath + entry.getName();
                File desFile = new File(strEntry);
                // If an entry name contains the marker, the whole extraction ends with false.
                // Files already written stay on disk.
                if (entry.getName().contains(StringDecoderB.decode(new byte[]{}, 236))) {
                    return false;
                } else {
                    if (entry.isDirectory()) {
                        mkdirs(desFile);
                        continue;
                    } else {
                        try {
                            // The old file is removed so createNewFile starts from nothing. A
                            // failed delete is ignored, and FileOutputStream truncates the file
                            // anyway.
                            if (desFile.exists()) {
                                desFile.delete();
                            }
                        } catch (Exception ignored) {
                            //ignored
                        }
                        createFile(desFile);

                    }

                    outputStream = new FileOutputStream(desFile);

                    // A read of 0 is retried once, and -1 ends the entry. A second 0 closes the
                    // stream and throws, which the outer catch turns into false. Example: reads of
                    // 4096, 4096, 1200 and then -1 write 9392 bytes.
                    while (true) {
                        int readCount = inputStream1.read(buffer, 0, 4096);
                        if (readCount == 0) {
                            readCount = inputStream1.read(buffer, 0, 4096);
                        }
                        if (readCount < 0) {
                            break;
                        }
                        if (readCount == 0) {
                            closeQuietly(outputStream);
                            throw new IOException(StringDecoderB.decode(new byte[]{}, 132));
                        }
                        outputStream.write(buffer, 0, readCount);
                    }
                    // outputStream still points at this closed stream, so the finally block
                    // flushes and closes it again; errors from both are ignored.
                    closeQuietly(outputStream);
                }
            }
            // true is returned only after getNextEntry reports no more entries.
            return true;
        }catch (Exception e){
            VADLog.e(StringDecryptor.decode(new byte[]{}, 104), e.getMessage());
            return false;
        }finally {
            if(null != outputStream){
                try {
                    outputStream.flush();
                }catch (Exception ignore){
                    //ignore
                }
                closeQuietly(outputStream);
            }
            if(inputStream1 != null){
                closeQuietly(inputStream1);
            }
        }
    }

    /**
     * The walk is depth-first so each directory is already empty when its own delete runs. Results
     * of delete are ignored. If listFiles returns null, the directory is still tried directly.
     */
    public static void deleteRecursively(File file) {
        if(file != null && file.exists()) {
            if(file.isDirectory()) {
                File[] files = file.listFiles();
                if(files != null && files.length > 0) {
                    File[] children = files;
                    int count = files.length;

                    for(int index = 0; index < count; ++index) {
                        File file2 = children[index];
                        deleteRecursively(file2);
                    }
                }
            }

            file.delete();
        }
    }

    /**
     * Missing ancestors are pushed from the deepest upward, then popped and created from the
     * outermost down. Example: with /a present, /a/b/c pushes c and then b, and creates b before
     * c. The first failed mkdir stops the loop and gives false. A path that already exists gives
     * true, and an exception gives false.
     */
    private static boolean mkdirs(File file) {
        boolean result = false;
        try {
            Stack<File> paths = new Stack<File>();
            while (null != file && !file.exists()) {
                paths.push(file);
                file = file.getParentFile();
            }
            boolean flag = true;
            while (paths.size() > 0) {
                File pathTemp = paths.pop();
                if (flag)
                    flag = pathTemp.mkdir();
                else
                    break;
            }
            result = flag;
        }catch (Exception ex){
            ;
        }

        return result;
    }

}
