package com.vivo.mobilead.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** Makes the ids of requests and sessions, and stable keys for URLs. */
public class AdIdGenerator {

    /** A fresh random id. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A fresh id for one ad request. */
    public static String generateRequestId() {
        return generate();
    }

    /** A fresh id for one ad session (a load and its show). */
    public static String generateSessionId() {
        return generate();
    }

    /** A stable key for the text: the hex of its MD5 digest. */
    public static String generateId(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
