package com.YLVmYFAoXLi.XGdG.nativead;

/**
 * The ad SDK's native ad: the ad host screen's controller and the material and video listeners'
 * ad. Its users' bodies are native, so it declares no members.
 */
public class NativeAdImpl extends NativeAdBase {
}
