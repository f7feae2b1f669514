// Stand-in for ShareSDK's AuthorizeAdapter (a share service that can't be had here): the hook an
// app registers to dress the SDK's sign-in page. The stand-in shows no sign-in page (a sign-in
// gives the account set on ShareAccount at once), so it never creates an adapter.
package cn.sharesdk.framework.authorize;

import android.view.View;

public class AuthorizeAdapter {

    private View titleLayout;

    /** called when the sign-in page is created */
    public void onCreate() {
    }

    public void hideShareSDKLogo() {
    }

    /** the title bar of the sign-in page */
    public View getTitleLayout() {
        return titleLayout;
    }
}
