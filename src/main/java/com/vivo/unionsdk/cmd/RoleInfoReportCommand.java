package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/**
 * Reports the player's game role.
 */
public class RoleInfoReportCommand extends BaseCommand {
    public static final int KEY = 1018;

    public RoleInfoReportCommand() {
        super(KEY);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        if (roleInfo != null) {
            putParams(roleInfo.toMapParams());
        }
    }
}
