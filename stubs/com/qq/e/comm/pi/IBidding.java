package com.qq.e.comm.pi;

/** Stand-in for the ad SDK's bidding handle: an ad object that took part in a bid. */
public interface IBidding {
}
