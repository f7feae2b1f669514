// Stand-in for PermissionsDispatcher (permissions.dispatcher), which no registry here serves:
// only the members the app and its hand-kept *PermissionsDispatcher classes call.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that explains why these permissions are needed, given a {@link PermissionRequest}. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {

    /** The permissions, e.g. {@code Manifest.permission.ACCESS_FINE_LOCATION}. */
    String[] value();
}
