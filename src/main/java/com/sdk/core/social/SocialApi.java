package com.sdk.core.social;

/**
 * One social platform's agent, as com.torletor's SocialManager keeps and picks them. The bodies
 * that call it are native, so it declares no methods.
 */
public interface SocialApi {
}
