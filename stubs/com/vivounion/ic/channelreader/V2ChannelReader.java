/*
 * Stand-in for the SDK's channel library (com.vivounion.ic, not part of the project). Scheme 2 here
 * keeps the channel as the APK's ZIP comment.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/** Channel-library stand-in: reads the ZIP comment. */
public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            if (comment == null || comment.trim().isEmpty()) {
                return new ChannalInfo(null, new IllegalStateException("no channel comment"));
            }
            return new ChannalInfo(comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
