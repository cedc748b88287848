/*
 * Holds the permission names that ManifestChecker.verifyManifest checks, in array order.
 */
package com.vivo.mobilead.util.check;

public class RequiredPermissions {
    public static final String[] requiredPermissions = {};
}
