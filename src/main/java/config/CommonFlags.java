/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package config;

public final class CommonFlags {}
