/*
 * Routes a received private-message broadcast to the message list when the app is running, and
 * otherwise to the splash screen with PRIVATE_MSG_KEY set to true. The received intent is reused,
 * so its extras are carried along.
 */
package com.quavinor.kan.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.app.ui.activity.MineMessageListActivity;
import com.quavinor.kan.app.ui.activity.SplashActivity;
import com.quavinor.kan.push.JPushUtil;

public class PrivateMsgReceiver extends BroadcastReceiver {
	private static final String TAG = PrivateMsgReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushUtil.isAppRunning(context)) {
			intent.setClass(NiceLookApplication.getInstance(), MineMessageListActivity.class);
		} else {
			intent.putExtra("PRIVATE_MSG_KEY", true);
			intent.setClass(NiceLookApplication.getInstance(), SplashActivity.class);
		}

		// NEW_TASK is required to start an activity from a receiver's non-activity context;
		// setFlags replaces any flags the intent already had.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
