// Stand-in for the JPush client SDK (a push service, not served and not rebuilt here): the member
// the app calls. No push service runs, so the device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** @return the id the push service gave this device: empty, as before any registration */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
