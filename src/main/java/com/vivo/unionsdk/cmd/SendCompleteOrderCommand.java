package com.vivo.unionsdk.cmd;

/**
 * Tells the service app which orders the game delivered.
 */
public class SendCompleteOrderCommand extends BaseCommand {
    public static final int KEY = 1020;

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String orderIds) {
        putParam("orders", orderIds);
    }
}
