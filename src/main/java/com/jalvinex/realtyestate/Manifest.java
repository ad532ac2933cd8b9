/*
 * Exposes the C2D messaging permission name as a string constant under a nested permission class.
 */
package com.jalvinex.realtyestate;

public final class Manifest {
    public static final class permission {
        /**
         * The Permission for C2D Messaging
         */
        public static final String C2D_MESSAGE = "com.world.travelapp.permission.C2D_MESSAGE";
    }
}
