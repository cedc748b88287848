package com.vivo.unionsdk.cmd;

/**
 * Hands the service app the game's channel.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public static final int KEY = 1019;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo) {
        putParam("channel", channelInfo);
    }
}
