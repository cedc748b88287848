package com.adsdk.core;

/**
 * Which ad source an event came from. Its users' bodies are native, so it declares no members.
 */
public class AdSourceInfo {
}
