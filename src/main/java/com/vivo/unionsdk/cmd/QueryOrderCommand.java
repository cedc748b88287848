package com.vivo.unionsdk.cmd;

/**
 * Asks the service app for the orders paid but not delivered.
 */
public class QueryOrderCommand extends BaseCommand {
    public static final int KEY = 1012;

    public QueryOrderCommand() {
        super(KEY);
    }
}
