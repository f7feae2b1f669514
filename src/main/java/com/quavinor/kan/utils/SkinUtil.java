/*
 * Recolors and re-images app chrome from the current AppSkin held by SkinGetHelper. A toolbar gets
 * a solid background color. A four-button RadioGroup gets a bar image, a text-color state list and
 * a top icon for each tab. Images load asynchronously through ImageLoaderProxy, and each tab's
 * check and uncheck icons land in one shared TabIconDrawableHolder. The matching set...TabIcon
 * method builds an icon only once both halves are present. A missing skin or status 0 changes
 * nothing, and a malformed color string skips only that color step.
 */
package com.quavinor.kan.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.AppSkin;

public class SkinUtil {
	/**
	 * Sets a solid background color on the given view, and returns without touching it when there
	 * is no skin or its status is 0.
	 */
	public static void applyTopBackground(View toolbar) {
		AppSkin appSkin = SkinGetHelper.getInstance().getAppSkin();
		if (appSkin == null || appSkin.getStatus() == 0)
			return;
		try {
			// Colors arrive as hex text without '#'. A six-digit value such as 3F51B5 parses to
			// 0x003F51B5. Eight-digit values are read as ARGB. A malformed value throws, and the
			// catch leaves the background unchanged.
			int topBackColor = (int) Long.parseLong(appSkin.getTopBackColor(), 16);
			// An alpha byte of zero is forced to opaque, so 3F51B5 becomes 0xFF3F51B5. An
			// eight-digit value with alpha 00 is made opaque the same way, while any nonzero alpha
			// is kept as given.
			topBackColor = topBackColor >>> 24 == 0 ? topBackColor | 0xFF000000 : topBackColor;
			toolbar.setBackgroundColor(topBackColor);
		} 
		catch (Exception e) {
		}
	}
	
	/**
	 * Expects the group's first four children to be RadioButtons, in home, find, chat, me order,
	 * because getChildAt(0..3) is cast without checks. The text-color step catches its own errors,
	 * so a failure there does not stop the icon loads that follow it.
	 */
	public static void applyBottomTabSkin(final Context context, final RadioGroup group) {
		final AppSkin appSkin = SkinGetHelper.getInstance().getAppSkin();
		
		if (appSkin == null || appSkin.getStatus() == 0)
			return;
		
		// apply tab background
		ImageLoaderProxy.getInstance().loadBitmap(context, appSkin.getBottomImgUrl(), new ImageLoaderProxy.ImageLoadedCallBack() {
			@TargetApi(16)
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				// setBackground(Drawable) exists only from API 16, hence the TargetApi(16)
				// annotation. On API 15 and below the bar keeps its current background.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					if (isValidBitmap(bitmap)) {
						// calc bitmap size, scale to fixed size;
						int viewWidth = DensityUtils.getScreenWidth(context);
						// The bar image is fitted to the full screen width by 50dp of height.
						int viewHeight = DensityUtils.dip2px(context, 50);
						Bitmap result = DrawableUtil.scaleBitmap(bitmap, viewWidth, viewHeight);
						group.setBackground(new BitmapDrawable(context.getResources(), result));
					}
				}
			}
		});
		
		// apply textColor transformation
		final int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed, android.R.attr.state_checked },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_checked },
				new int[] {}
		};
		
		final RadioButton homeButton = (RadioButton) group.getChildAt(0);
		final RadioButton findButton = (RadioButton) group.getChildAt(1);
		final RadioButton chatButton = (RadioButton) group.getChildAt(2);
		final RadioButton meButton = (RadioButton) group.getChildAt(3);
		
		// A null child from getChildAt or an unparsable color ends this step silently. Buttons
		// already given the new list before the failure keep it.
		try {
			int checkColor = (int) Long.parseLong(appSkin.getBottomCheckColor(), 16);
			int uncheckColor = (int) Long.parseLong(appSkin.getBottomUncheckColor(), 16);
			checkColor = checkColor >>> 24 == 0 ? checkColor | 0xFF000000 : checkColor;
			uncheckColor = uncheckColor >>> 24 == 0 ? uncheckColor | 0xFF000000 : uncheckColor;
			// Colors pair by index with states. Both ColorStateList and StateListDrawable use the
			// first entry whose states all match, so the empty set must stay last as the fallback.
			// Pressed-and-checked, pressed alone and checked alone all resolve to checkColor, and
			// only a button that is neither pressed nor checked shows uncheckColor.
			int[] colors = new int[] { checkColor, checkColor, checkColor, uncheckColor };
			ColorStateList colorList = new ColorStateList(states, colors);
			homeButton.setTextColor(colorList);
			findButton.setTextColor(colorList);
			chatButton.setTextColor(colorList);
			meButton.setTextColor(colorList);
		} 
		catch (NullPointerException e) {} 
		catch (NumberFormatException e) {}
		
		// apply tab icons
		final TabIconDrawableHolder holder = new TabIconDrawableHolder();
		// Every tab icon is scaled into a 20dp square. The holder is shared by all eight callbacks
		// below, which fill its fields as images arrive, in any order.
		final int width = DensityUtils.dip2px(context, 20);
		final int height = DensityUtils.dip2px(context, 20);
		String imgUrl;
		
		imgUrl = appSkin.getCheckHomeIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.checkHomeIcon = new BitmapDrawable(context.getResources(), result);
					// Whichever image of the home pair loads second finds both fields set and
					// builds the icon. The call from the first one returns early.
					setHomeTabIcon(homeButton, states, holder);
				}
			}
		});
		
		imgUrl = appSkin.getUncheckHomeIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.uncheckHomeIcon = new BitmapDrawable(context.getResources(), result);
					setHomeTabIcon(homeButton, states, holder);
				}
			}
		});

		imgUrl = appSkin.getCheckFindIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.checkFindIcon = new BitmapDrawable(context.getResources(), result);
					setFindTabIcon(findButton, states, holder);
				}
			}
		});
		
		imgUrl = appSkin.getUncheckFindIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.uncheckFindIcon = new BitmapDrawable(context.getResources(), result);
					setFindTabIcon(findButton, states, holder);
				}
			}
		});
		
		imgUrl = appSkin.getCheckBackIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.checkBackIcon = new BitmapDrawable(context.getResources(), result);
					// The back icon pair is applied to the third button, chatButton.
					setBackTabIcon(chatButton, states, holder);
				}
			}
		});
		
		imgUrl = appSkin.getUncheckBackIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.uncheckBackIcon = new BitmapDrawable(context.getResources(), result);
					setBackTabIcon(chatButton, states, holder);
				}
			}
		});

		imgUrl = appSkin.getCheckMeIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.checkMeIcon = new BitmapDrawable(context.getResources(), result);
					setMeTabIcon(meButton, states, holder);
				}
			}
		});
		
		imgUrl = appSkin.getUncheckMeIconUrl();
		ImageLoaderProxy.getInstance().loadBitmap(context, imgUrl, new ImageLoaderProxy.ImageLoadedCallBack() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				if (isValidBitmap(bitmap)) {
					Bitmap result = DrawableUtil.scaleBitmap(bitmap, width, height);
					holder.uncheckMeIcon = new BitmapDrawable(context.getResources(), result);
					setMeTabIcon(meButton, states, holder);
				}
			}
		});
	}

	/**
	 * Rejects null bitmaps and bitmaps with zero width or height. A rejected load leaves that
	 * holder field null, so the tab keeps its current icon.
	 */
	static boolean isValidBitmap(Bitmap bitmap) {
		return bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
	}
	
	/**
	 * Builds a StateListDrawable from the home pair, using the same state order as the text
	 * colors. It sets that drawable as the top compound drawable at its intrinsic size, which
	 * clears any left, right or bottom drawable. Does nothing until both drawables are present.
	 */
	static void setHomeTabIcon(RadioButton radioButton, int[][] states, TabIconDrawableHolder holder) {
		if (holder.uncheckHomeIcon == null || holder.checkHomeIcon == null) return;
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(states[0], holder.checkHomeIcon);
		drawable.addState(states[1], holder.checkHomeIcon);
		drawable.addState(states[2], holder.checkHomeIcon);
		drawable.addState(states[3], holder.uncheckHomeIcon);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
	
	/**
	 * Same as setHomeTabIcon, using the find pair.
	 */
	static void setFindTabIcon(RadioButton radioButton, int[][] states, TabIconDrawableHolder holder) {
		if (holder.uncheckFindIcon == null || holder.checkFindIcon == null) return;
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(states[0], holder.checkFindIcon);
		drawable.addState(states[1], holder.checkFindIcon);
		drawable.addState(states[2], holder.checkFindIcon);
		drawable.addState(states[3], holder.uncheckFindIcon);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
	
	/**
	 * Same as setHomeTabIcon, using the back pair.
	 */
	static void setBackTabIcon(RadioButton radioButton, int[][] states, TabIconDrawableHolder holder) {
		if (holder.uncheckBackIcon == null || holder.checkBackIcon == null) return;
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(states[0], holder.checkBackIcon);
		drawable.addState(states[1], holder.checkBackIcon);
		drawable.addState(states[2], holder.checkBackIcon);
		drawable.addState(states[3], holder.uncheckBackIcon);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
	
	/**
	 * Same as setHomeTabIcon, using the me pair.
	 */
	static void setMeTabIcon(RadioButton radioButton, int[][] states, TabIconDrawableHolder holder) {
		if (holder.uncheckMeIcon == null || holder.checkMeIcon == null) return;
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(states[0], holder.checkMeIcon);
		drawable.addState(states[1], holder.checkMeIcon);
		drawable.addState(states[2], holder.checkMeIcon);
		drawable.addState(states[3], holder.uncheckMeIcon);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}

	/**
	 * Collects the eight drawables for one applyBottomTabSkin call. A null field means that image
	 * has not loaded yet or was rejected.
	 */
	static class TabIconDrawableHolder {
		Drawable checkHomeIcon;
		Drawable uncheckHomeIcon;
		Drawable checkFindIcon;
		Drawable uncheckFindIcon;
		Drawable checkBackIcon;
		Drawable uncheckBackIcon;
		Drawable checkMeIcon;
		Drawable uncheckMeIcon;

		private TabIconDrawableHolder() {
		}
	}
}
