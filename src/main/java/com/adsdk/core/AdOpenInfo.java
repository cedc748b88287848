package com.adsdk.core;

/**
 * What an ad's open returned. Its users' bodies are native, so it declares no members.
 */
public class AdOpenInfo {
}
