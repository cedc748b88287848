package com.vivo.unionsdk.open.template;

import java.util.Map;

/**
 * Receives the answer to an {@link SdkCall}.
 */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
