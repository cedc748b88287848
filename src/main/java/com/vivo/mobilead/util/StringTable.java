/*
 * Builds a shared lookup table of string keys to string values once, when the class is first
 * initialized. Each entry's key and value come from StringDecoderB.decryptString or
 * StringDecryptor.decryptString, each called with a byte array and an int, and the two methods are
 * mixed freely from entry to entry. There are no lookup methods, so callers read the public static
 * map directly. Because entries are added in order, a later entry replaces any earlier one whose
 * key compares equal.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

/**
 * Holds only static state, so every user shares the single map filled in the static block below.
 */
public class StringTable {
    /**
     * The field is public, non-final and holds a plain HashMap, so any code can read, add to,
     * remove from or reassign it. The JVM runs the static block once, before code outside the
     * class can reach this field, and class initialization makes those puts visible to any thread
     * that reads the field afterwards. Writes made later by other code get no such guarantee.
     */
    public static HashMap<String, String> table = new HashMap<String, String>();

    static {
        // Each put takes the key from the first call and the value from the second. The int
        // argument differs between calls, so the same method can be called twice in one entry with
        // different numbers.
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 44), StringDecoderB.decryptString(new byte[]{
        }, 252));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 59), StringDecoderB.decryptString(new byte[]{
        }, 75));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 248), StringDecryptor.decryptString(new byte[]{
        }, 233));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 75), StringDecryptor.decryptString(new byte[]{
        }, 137));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 57), StringDecoderB.decryptString(new byte[]{
        }, 206));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 248), StringDecoderB.decryptString(new byte[]{
        }, 112));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 235), StringDecryptor.decryptString(new byte[]{
        }, 117));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 93), StringDecoderB.decryptString(new byte[]{
        }, 109));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 69), StringDecoderB.decryptString(new byte[]{
        }, 16));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 99), StringDecoderB.decryptString(new byte[]{
        }, 74));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 110), StringDecryptor.decryptString(new byte[]{
        }, 128));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 25), StringDecryptor.decryptString(new byte[]{
        }, 179));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 160), StringDecryptor.decryptString(new byte[]{
        }, 90));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 95), StringDecryptor.decryptString(new byte[]{
        }, 110));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 229), StringDecoderB.decryptString(new byte[]{
        }, 236));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 68), StringDecoderB.decryptString(new byte[]{
        }, 149));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 125), StringDecoderB.decryptString(new byte[]{
        }, 98));
        // The key is produced by the same method with the same arguments as the key in the first
        // entry (StringDecoderB with 44). If that call returns equal strings both times, this put
        // replaces that entry's value, and the map keeps this entry's value.
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 44), StringDecryptor.decryptString(new byte[]{
        }, 52));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 63), StringDecryptor.decryptString(new byte[]{
        }, 46));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 245), StringDecryptor.decryptString(new byte[]{
        }, 41));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 116), StringDecryptor.decryptString(new byte[]{
        }, 82));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 14), StringDecryptor.decryptString(new byte[]{
        }, 88));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 213), StringDecoderB.decryptString(new byte[]{
        }, 50));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 224), StringDecryptor.decryptString(new byte[]{
        }, 218));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 230), StringDecoderB.decryptString(new byte[]{
        }, 78));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 102), StringDecryptor.decryptString(new byte[]{
        }, 19));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 186), StringDecoderB.decryptString(new byte[]{
        }, 100));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 212), StringDecryptor.decryptString(new byte[]{
        }, 44));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 116), StringDecryptor.decryptString(new byte[]{
        }, 219));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 158), StringDecoderB.decryptString(new byte[]{
        }, 173));
        // The key repeats the call used for the key three entries earlier (StringDecoderB with
        // 212), so the same overwrite rule applies: the later value wins if the keys are equal.
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 212), StringDecoderB.decryptString(new byte[]{
        }, 89));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 249), StringDecryptor.decryptString(new byte[]{
        }, 119));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 165), StringDecryptor.decryptString(new byte[]{
        }, 49));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 197), StringDecoderB.decryptString(new byte[]{
        }, 231));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 209), StringDecoderB.decryptString(new byte[]{
        }, 30));
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 122), StringDecoderB.decryptString(new byte[]{
        }, 131));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 159), StringDecryptor.decryptString(new byte[]{
        }, 50));
        table.put(StringDecryptor.decryptString(new byte[]{
        }, 8), StringDecryptor.decryptString(new byte[]{
        }, 48));
        // This is the last of 39 puts. The map can hold fewer than 39 entries because repeated
        // keys collapse into one. The value here uses the same call as the value of the entry
        // built with StringDecryptor and 248 (StringDecoderB with 112).
        table.put(StringDecoderB.decryptString(new byte[]{
        }, 74), StringDecoderB.decryptString(new byte[]{
        }, 112));
    }
}
