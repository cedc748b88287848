/*
 * Stand-in for the SDK's channel library (com.vivounion.ic, not part of the project): the channel
 * read from an APK, or why none was read.
 */
package com.vivounion.ic.channelunit.item;

/** Channel-library stand-in. */
public class ChannalInfo {
    private final String channel;
    public final Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** Whether a channel was read. */
    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
