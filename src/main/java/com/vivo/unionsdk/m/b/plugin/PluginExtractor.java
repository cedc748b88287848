/*
 * Copies library entries out of a plugin APK into one flat directory, choosing the ABI from what
 * the host app's own APK ships. extract first builds an ABI list: the ABIs found in the host APK
 * that the device also supports, in device preference order. extractFromZip then opens the plugin
 * APK and tries those ABIs one by one with extractLibrary, stopping at the first that reports
 * success. If none succeeds, it returns without error and nothing is copied.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

class PluginExtractor {

    /**
     * Extract the entries of the apk that match the device abis
     * @param context the context
     * @param apkFilePath the apk file path
     * @param extractDir the extract directory
     * @throws IOException the exception
     */
    public static void extract(Context context, String apkFilePath, String extractDir)
            throws IOException {
        // Creates the target directory and its parents before anything is written there.
        File extractFile = new File(extractDir);
        extractFile.mkdirs();
        // The ABI list comes from the running app's APK, while the files are taken from
        // apkFilePath, so both archives shape the result.
        extractFromZip(apkFilePath, extractFile, findMatchingAbis(context));
    }

    /**
     * Extract the library file from the zip file
     * @param apk the apk file
     * @param extractDir the extract directory
     * @param matchingAbis the matching abis
     * @throws IOException the exception
     */
    private static void extractFromZip(String apk, File extractDir,
                                       ArrayList<String> matchingAbis) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            // Order matters: the first ABI in the list whose extraction returns true wins, and
            // later ones are not tried.
            for (String abi : matchingAbis) {
                if (extractLibrary(zip, abi, extractDir)) {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 72),
                            StringDecryptor.decode(new byte[]{}, 108) + abi);
                    return;
                }
            }
        }
    }

    /**
     * Find matching abis
     * @param context the context
     * @return the matching abis
     * @throws IOException the exception
     */
    private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
        ArrayList<String> apkAbis = new ArrayList<String>();
        // Scans the host application's installed APK, not the plugin.
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                String name = e.getName();
                if (name.startsWith(StringDecryptor.decode(new byte[]{}, 1))
                        && name.endsWith(StringDecoderB.decode(new byte[]{}, 140))) {
                    // Only names that split into exactly three segments count, and the middle
                    // segment is kept as an ABI; the contains check drops duplicates.
                    String[] path = name.split(StringDecoderB.decode(new byte[]{}, 243));
                    if (path.length != 3) {
                        continue;
                    }
                    if (!apkAbis.contains(path[1])) {
                        apkAbis.add(path[1]);
                    }
                }
            }
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 76),
                StringDecoderB.decode(new byte[]{}, 166) + apkAbis);
        ArrayList<String> deviceAbis = new ArrayList<String>();
        deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(StringDecryptor.decode(new byte[]{}, 98),
                StringDecryptor.decode(new byte[]{}, 8) + deviceAbis);

        ArrayList<String> result = new ArrayList<String>();
        // Iterating the device list keeps its preference order; for example, device [arm64-v8a,
        // armeabi-v7a] with APK ABIs [armeabi-v7a, arm64-v8a] gives [arm64-v8a, armeabi-v7a].
        for (String deviceAbi : deviceAbis) {
            if (apkAbis.contains(deviceAbi)) {
                result.add(deviceAbi);
            }
        }
        // A single decoded default is added when nothing matches, so the caller always receives at
        // least one ABI.
        if (result.isEmpty()) {
            result.add(StringDecryptor.decode(new byte[]{}, 95));
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 217),
                StringDecoderB.decode(new byte[]{}, 249) + result);
        return result;
    }

    /**
     * Extract the library file
     * @param zipFile the zip file
     * @param abi the abi
     * @param extractFile the extract file
     * @return true if the library file is extracted
     * @throws IOException the exception
     */
    private static boolean extractLibrary(ZipFile zipFile, String abi, File extractFile)
            throws IOException {
        LOG.d(StringDecryptor.decode(new byte[]{}, 229),
                StringDecoderB.decode(new byte[]{}, 139) + abi);
        // entryFound records whether any entry with the decoded prefix exists; copyBuff records
        // whether at least one file was copied for this ABI.
        boolean entryFound = false;
        boolean copyBuff = false;
        byte[] buff = null;
        String abiLibPath = StringDecoderB.decode(new byte[]{}, 155) + abi
                + StringDecoderB.decode(new byte[]{}, 230);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String entryName = zipEntry.getName();
            // Entries whose name does not begin with 'l' are skipped cheaply before any string
            // comparison.
            char firstChar = entryName.charAt(0);
            if (firstChar < 'l') {
                continue;
            }
            if (firstChar > 'l') {
                continue;
            }
            // Once one prefixed entry has been seen, entryFound stays true and later entries skip
            // this prefix test.
            if (!entryFound && !entryName.startsWith(StringDecoderB.decode(new byte[]{}, 55))) {
                continue;
            }
            entryFound = true;
            if (entryName.endsWith(StringDecryptor.decode(new byte[]{}, 91)) && entryName.startsWith(abiLibPath)) {
                if (!copyBuff) {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 120),
                            StringDecryptor.decode(new byte[]{}, 131) + abi);
                    copyBuff = true;
                    buff = new byte[8192];
                }
                // Only the part after the last slash is kept as the output file name inside
                // extractFile.
                String libName = entryName.substring(entryName.lastIndexOf('/') + 1);
                File libFile = new File(extractFile, libName);
                LOG.d(StringDecryptor.decode(new byte[]{}, 141),
                        StringDecoderB.decode(new byte[]{}, 22) + zipEntry.getName()
                        + StringDecoderB.decode(new byte[]{}, 74) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(zipEntry), libFile, true);
            }
        }
        // With no prefixed entry at all, true is returned so extractFromZip stops, since the
        // plugin has no such entries to extract. Otherwise, false means nothing matched this ABI
        // and the next one is tried.
        if (!entryFound) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 180),
                    StringDecryptor.decode(new byte[]{}, 236));
            return true;
        } else {
            return copyBuff;
        }
    }
}
