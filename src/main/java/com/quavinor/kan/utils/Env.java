/*
 * Keeps the build environment as a static code, set from a name matched against string resources,
 * and exposes one check for each code.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.TLog;

public class Env {

    private static int env = 0; // 1:product, 2:inner_dev, 3:outer_dev

    public static boolean isProduct() {
        return env == 1;
    }

    public static boolean isInnerDev() {
        return env == 2;
    }

    public static boolean isOuterDev() {
        return env == 3;
    }

    /**
     * Matches envName case-insensitively against the env string resources. Logging is turned on
     * for both dev values and off for product.
     */
    public static void setEnvironment(Context context, String envName) {
        if (!TextUtils.isEmpty(envName)) {
            if (envName.equalsIgnoreCase(context.getString(R.string.env_inner_dev))) {
                TLog.enableLog();
                env = 2;
            } else if (envName.equalsIgnoreCase(context.getString(R.string.env_outer_dev))) {
                TLog.enableLog();
                env = 3;
            } else if (envName.equalsIgnoreCase(context.getString(R.string.env_product))) {
                TLog.disableLog();
                env = 1;
            }
        }

        // A value still at 0 means no name ever matched; after a successful call, a later
        // unmatched name keeps the old value and does not throw.
        if (env == 0) {
            throw new IllegalArgumentException("env should be [env_product / env_inner_dev / env_outer_dev], please check the value in env_config.xml");
        }
    }
}
