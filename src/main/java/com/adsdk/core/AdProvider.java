package com.adsdk.core;

/**
 * The source that an AdLoadTask2 loads an ad from. Its users' bodies are native, so it declares
 * no members.
 */
public interface AdProvider {
}
