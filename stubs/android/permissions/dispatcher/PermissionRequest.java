// Stand-in for PermissionsDispatcher (permissions.dispatcher), which no registry here serves:
// only the members the app and its hand-kept *PermissionsDispatcher classes call.
package permissions.dispatcher;

/** Handed to an {@link OnShowRationale} method: the user's answer to the rationale. */
public interface PermissionRequest {

    /** Ask for the permissions again. */
    void proceed();

    /** Give up: the request ends as a denial. */
    void cancel();
}
