package com.adsdk.core;

/**
 * One ad's state as the ad callbacks pass it on. Its users' bodies are native, so it declares no
 * members.
 */
public class AdSession2 {
}
