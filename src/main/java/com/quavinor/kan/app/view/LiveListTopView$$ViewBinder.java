/*
 * Looks up six required child views by id in the source and casts each into the matching field of
 * the target: the show name, description and count-down TextViews, the show ImageView, and the
 * browser and favor count DrawableText fields. A missing id makes findRequiredView fail with the
 * quoted field name in its message. unbind sets the same six fields back to null, so the target
 * must not touch them after unbinding until it is bound again.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.DrawableText;

public class LiveListTopView$$ViewBinder<T extends LiveListTopView> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts each found view to its field's declared type, so a layout whose view at one of
   * these ids has another class fails here, while binding, rather than later in display.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_name, "field 'mViewLiveListTopShowName'");
    target.mViewLiveListTopShowName = finder.castView(view, R.id.view_live_list_top_show_name, "field 'mViewLiveListTopShowName'");
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_image, "field 'mViewLiveListTopShowImage'");
    target.mViewLiveListTopShowImage = finder.castView(view, R.id.view_live_list_top_show_image, "field 'mViewLiveListTopShowImage'");
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_count_down_time, "field 'mViewLiveListTopShowCountDownTime'");
    target.mViewLiveListTopShowCountDownTime = finder.castView(view, R.id.view_live_list_top_show_count_down_time, "field 'mViewLiveListTopShowCountDownTime'");
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_desc, "field 'mViewLiveListTopShowDesc'");
    target.mViewLiveListTopShowDesc = finder.castView(view, R.id.view_live_list_top_show_desc, "field 'mViewLiveListTopShowDesc'");
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_browser_count, "field 'mViewLiveListTopShowBrowserCount'");
    target.mViewLiveListTopShowBrowserCount = finder.castView(view, R.id.view_live_list_top_show_browser_count, "field 'mViewLiveListTopShowBrowserCount'");
    view = finder.findRequiredView(source, R.id.view_live_list_top_show_favor_count, "field 'mViewLiveListTopShowFavorCount'");
    target.mViewLiveListTopShowFavorCount = finder.castView(view, R.id.view_live_list_top_show_favor_count, "field 'mViewLiveListTopShowFavorCount'");
  }

  /**
   * Clears exactly the set of fields that bind filled, so the target keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewLiveListTopShowName = null;
    target.mViewLiveListTopShowImage = null;
    target.mViewLiveListTopShowCountDownTime = null;
    target.mViewLiveListTopShowDesc = null;
    target.mViewLiveListTopShowBrowserCount = null;
    target.mViewLiveListTopShowFavorCount = null;
  }
}
