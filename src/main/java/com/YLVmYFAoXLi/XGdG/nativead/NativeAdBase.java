package com.YLVmYFAoXLi.XGdG.nativead;

/**
 * A native ad module of the ad SDK, as a material callback reports it. Its users' bodies are
 * native, so it declares no members.
 */
public class NativeAdBase {
}
