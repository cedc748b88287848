/*
 * Stand-in for the ad SDK's bridge interface (the SDK is not served by any registry). A bridge takes
 * a call ID and a ValueSet of arguments and answers with a value of the asked type.
 */
package com.bykv.vk.openvk.api.proto;

/** One side of the SDK bridge: calls by integer ID, arguments placed by index. */
public interface Bridge {
    /** Runs call {@code id} with {@code args}; the answer is of {@code type} or null. */
    <T> T call(int id, ValueSet args, Class<T> type);
}
