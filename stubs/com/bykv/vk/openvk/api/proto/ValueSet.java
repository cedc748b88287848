/*
 * Stand-in for the ad SDK's value set (the SDK is not served by any registry): a read-only map from
 * integer IDs to values, with typed getters.
 */
package com.bykv.vk.openvk.api.proto;

import java.util.Set;

/** Read-only values by integer ID; a missing ID reads as 0, false or null. */
public interface ValueSet {
    int intValue(int id);

    boolean booleanValue(int id);

    float floatValue(int id);

    double doubleValue(int id);

    /** The value under {@code id} when it is a {@code type}, else null. */
    <T> T objectValue(int id, Class<T> type);

    /** The IDs that hold a value. */
    Set<Integer> keys();
}
