/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.quavinor.kan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quavinor.kan.permission.JPUSH_MESSAGE";
    }
}
