package com.adsdk.core;

/**
 * The ad session that ActivityLifecycleHook and AdContainer3 serve. Its users' bodies are native,
 * so it declares no members.
 */
public class AdSession {
}
