/*
 * Binds the six views that LiveChatActivity marks with @Bind: each is looked up by resource id in
 * the source, cast to its field's type, and stored on the target. unbind sets the same six fields
 * back to null, so bind must run before the activity reads them.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.widgets.XViewPager;

public class LiveChatActivity$$ViewBinder<T extends LiveChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. findRequiredView fails with the quoted field
    // text when an id is missing from the layout, and castView reports the same text when the view
    // has an unexpected type.
    View view;
    view = finder.findRequiredView(source, R.id.live_chat_back, "field 'mBackBtn'");
    target.mBackBtn = (ImageButton) finder.castView(view, R.id.live_chat_back, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_upload, "field 'mUploadBtn'");
    target.mUploadBtn = (BGABadgeImageView) finder.castView(view, R.id.live_chat_upload, "field 'mUploadBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_share, "field 'mShareBtn'");
    target.mShareBtn = (ImageButton) finder.castView(view, R.id.live_chat_share, "field 'mShareBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = (SmartTabLayout) finder.castView(view, R.id.live_chat_pager_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.live_chat_pager, "field 'mPager'");
    target.mPager = (XViewPager) finder.castView(view, R.id.live_chat_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'mTitleBar'");
    target.mTitleBar = (RelativeLayout) finder.castView(view, R.id.rl_titleBar, "field 'mTitleBar'");
  }

  /**
   * Clearing the fields drops the activity's references to the inflated views. Any later use of
   * them sees null.
   */
  @Override
  public void unbind(T target) {
    target.mBackBtn = null;
    target.mUploadBtn = null;
    target.mShareBtn = null;
    target.mPagerIndicator = null;
    target.mPager = null;
    target.mTitleBar = null;
  }
}
