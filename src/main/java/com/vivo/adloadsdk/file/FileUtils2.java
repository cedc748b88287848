/*
 * Unpacks the files under one folder of a zip archive into a flat output folder, and offers a
 * recursive delete and a file existence check. extractZipFolder walks the entries and passes each
 * match to extractZipEntry, which opens the entry stream and hands it to writeStreamToFile for
 * copying. Each method closes the stream or archive it opened itself.
 */
package com.vivo.adloadsdk.file;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class FileUtils2 {
    /* 解压zip文件中指定文件夹到存储路径 */
    public static String extractZipFolder(File file, String source, String target) throws IOException {
        // mkdir creates only one level, so the parent of target must already exist or the later
        // writes fail.
        File targetFile = new File(target);
        if (!targetFile.exists()) {
            targetFile.mkdir();
        }
        File outputDir = new File(target, source);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }
        ZipFile zipFile = null;
        String path;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // An entry is taken only when its name starts with a prefix from StringDecryptor
                // followed by source.
                if (entry.getName().startsWith(StringDecryptor.decryptString(new byte[]{}, 198) + source)) {
                    // index > 0 skips names with no separator (-1) or one at the very start.
                    int index = entry.getName().lastIndexOf(StringDecoderB.decryptString(new byte[]{}, 170));
                    if (index > 0 && !entry.isDirectory()) {
                        // Only the text after the last separator is kept, so nested subfolders are
                        // flattened into outputDir and same-named files write to one path.
                        extractZipEntry(zipFile, entry, outputDir, entry.getName().substring(index + 1, entry.getName().length()));
                    }
                }
            }
            path = outputDir.getPath();
        } catch (Throwable e) {
            // On any failure the archive is closed before the original error is rethrown.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    AdLog.warn(StringDecoderB.decryptString(new byte[]{}, 240), StringDecryptor.decryptString(new byte[]{}, 114), e1);
                }
            }
            throw e;
        }
        // The success path closes the archive here; a close failure is only logged and the path is
        // still returned.
        try {
            zipFile.close();
        } catch (IOException e) {
            AdLog.warn(StringDecryptor.decryptString(new byte[]{}, 52), StringDecryptor.decryptString(new byte[]{}, 88), e);
        }
        return path;
    }

    /* 解压ZipEntry条目 */
    public static void extractZipEntry(ZipFile zipFile, ZipEntry entry, File outputDir, String fileName) throws IOException {
        InputStream in = null;
        try {
            in = zipFile.getInputStream(entry);
            writeStreamToFile(outputDir, fileName, in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /* 将输入流写入指定文件 */
    public static void writeStreamToFile(File outputDir, String fileName, InputStream in) throws IOException {
        BufferedInputStream bi;
        BufferedOutputStream bo = null;
        try {
            bo = new BufferedOutputStream(new FileOutputStream(new File(outputDir, fileName)));
            bi = new BufferedInputStream(in);
            // Copies in 8192-byte chunks until read returns -1; the input stream is closed by the
            // caller, this method closes only the output.
            byte[] bytes = new byte[8192];
            int value;
            while ((value = bi.read(bytes, 0, 8192)) >= 0) {
                bo.write(bytes, 0, value);
            }
        } finally {
            if (bo != null) {
                bo.close();
            }
        }
    }

    /* 删除文件 */
    public static void deleteRecursively(File file) {
        // Null or missing files are ignored; a directory's children are deleted depth first, since
        // File.delete cannot remove a non-empty directory.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (int i = 0; i < children.length; i++) {
                        deleteRecursively(children[i]);
                    }
                }
            } else if (!file.exists()) {
                return;
            }
            file.delete();
        }
    }

    /* 判断文件是否存在 */
    public static boolean isFileExists(AdInfo info) {
        // Treats info.url as a local file path rather than a remote address.
        return new File(info.url).exists();
    }
}
