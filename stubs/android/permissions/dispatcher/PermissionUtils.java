// Stand-in for PermissionsDispatcher's runtime PermissionUtils: the served one is built on androidx
// and lacks getTargetSdkVersion. Only the members the first commit's *PermissionsDispatcher classes call.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** The permission checks the dispatchers make. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether every result is {@link PackageManager#PERMISSION_GRANTED}. An empty result (a
     * request the system interrupted) grants nothing.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the app holds every one of these permissions. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether Android says a rationale is due for at least one of these permissions. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                               String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** The targetSdkVersion of the app the context belongs to. */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
