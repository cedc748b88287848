package com.zk.adengine.lk_sdk.interfaces;

/** Handles one child tag while a scene element is parsed; runs on the parsing thread. */
public interface TagHandler<T, R> {
    R handle(T data);
}
