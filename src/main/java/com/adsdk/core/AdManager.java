package com.adsdk.core;

/**
 * The ad layer's manager that load tasks and touch listeners belong to. Its users' bodies are
 * native, so it declares no members.
 */
public class AdManager {
}
