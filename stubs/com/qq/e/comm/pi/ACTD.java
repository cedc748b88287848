package com.qq.e.comm.pi;

/**
 * Stand-in for the ad SDK's activity delegate type (the SDK is not part of the project): the
 * host activity hands its lifecycle to an implementation. Nothing is called on it here.
 */
public interface ACTD {
}
