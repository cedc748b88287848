package com.vivo.unionsdk.open;

/**
 * Receives the orders that were paid but not delivered to the game.
 */
public interface MissOrderEventHandler {
    void process(java.util.List<OrderResultInfo> orders);
}
