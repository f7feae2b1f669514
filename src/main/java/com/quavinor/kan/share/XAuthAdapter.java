/*
 * Customizes the ShareSDK authorization page on creation by hiding its logo and title bar.
 */
package com.quavinor.kan.share;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class XAuthAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		hideShareSDKLogo();

		getTitleLayout().setVisibility(View.GONE);
	}

}
