/*
 * Stand-in for the SDK's channel library (com.vivounion.ic, not part of the project). Scheme 1 here
 * keeps the channel as the text of the APK entry META-INF/vivounion_channel.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Channel-library stand-in: reads the channel entry. */
public class V1ChannelReader {
    static final String ENTRY = "META-INF/vivounion_channel";

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, new IllegalStateException("no channel entry"));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8));
            String line = reader.readLine();
            return new ChannalInfo(line == null ? "" : line.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
