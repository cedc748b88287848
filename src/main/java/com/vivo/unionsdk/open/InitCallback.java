package com.vivo.unionsdk.open;

/**
 * The game's own start callback, handed on to the client that the SDK loads.
 */
public interface InitCallback {

}
