// Stand-in for PermissionsDispatcher (permissions.dispatcher), which no registry here serves:
// only the members the app and its hand-kept *PermissionsDispatcher classes call.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment whose permission-gated methods go through a
 * {@code <Class>PermissionsDispatcher} (kept by hand in this tree; no processor runs).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
