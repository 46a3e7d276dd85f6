/*
 * Holds permission name strings as constants in a nested permission class.
 */
package com.syretro.androidphone;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.tutk.P2PCamLive.permission.C2D_MESSAGE";
        public static final java.lang.String GetuiService="getui.permission.GetuiService";
    }
}
