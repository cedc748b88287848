package com.vivo.unionsdk.open;

/**
 * Receives the outcome of a payment: 0 paid, anything else not paid.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
