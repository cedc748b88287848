package com.vivo.unionsdk.cmd;

/**
 * Hands the service app an account that the game signed in itself.
 */
public class RegisterLoginCommand extends BaseCommand {
    public static final int KEY = 1014;

    public RegisterLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String openId, String userName, String authToken, String extra) {
        putParam("openId", openId);
        putParam("userName", userName);
        putParam("authToken", authToken);
        putParam("extra", extra);
    }
}
