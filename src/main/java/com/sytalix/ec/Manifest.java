/*
 * Holds the custom permission name for receiving JPush messages.
 */
package com.sytalix.ec;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sytalix.ec.permission.JPUSH_MESSAGE";
    }
}
