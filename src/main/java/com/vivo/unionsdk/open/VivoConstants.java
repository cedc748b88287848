package com.vivo.unionsdk.open;

/**
 * Constants of the SDK's public API.
 */
public class VivoConstants {
    /** The service app's pages that a game can open. */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
