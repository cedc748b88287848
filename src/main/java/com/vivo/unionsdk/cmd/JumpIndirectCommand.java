package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Asks the service app to open one of its panels.
 */
public class JumpIndirectCommand extends BaseCommand {
    public static final int KEY = 1010;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        putParam("jumpType", jumpType.name());
    }
}
