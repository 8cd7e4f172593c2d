/*
 * Holds one permission name constant as a static string field.
 */
package com.ellelin.share;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
    }
}
