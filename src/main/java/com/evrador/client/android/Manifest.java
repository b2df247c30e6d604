/*
 * Holds the app's custom permission name as one reusable string constant.
 */
package com.evrador.client.android;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evrador.client.android.permission.JPUSH_MESSAGE";
    }
}
