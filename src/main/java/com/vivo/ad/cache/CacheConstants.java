/*
 * A final class that declares no constants, fields or methods.
 */
package com.vivo.ad.cache;

public final class CacheConstants {}
