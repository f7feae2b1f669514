/*
 * In bind, fills the six child views of a LiveChatOnlookersHeaderView: blur source image, blur
 * view, cover image, title, venue and date texts. In unbind, sets them all to null. The header's
 * init reads the blur view and the blur image right after binding, so both must be assigned here
 * before bind returns.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.BlurringView;

public class LiveChatOnlookersHeaderView$$ViewBinder<T extends LiveChatOnlookersHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if the inflated layout lacks an id, binding stops with an
        // error naming the quoted field.
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_blur_image, "field 'mViewLiveChatOnlookersHeaderBlurImage'");
        target.mViewLiveChatOnlookersHeaderBlurImage = (ImageView) finder.castView(view, R.id.view_live_chat_onlookers_header_blur_image, "field 'mViewLiveChatOnlookersHeaderBlurImage'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_blur_view, "field 'mViewLiveChatOnlookersHeaderBlurView'");
        // The blur view is cast to the project's BlurringView widget, so the layout must declare
        // that type at this id.
        target.mViewLiveChatOnlookersHeaderBlurView = (BlurringView) finder.castView(view, R.id.view_live_chat_onlookers_header_blur_view, "field 'mViewLiveChatOnlookersHeaderBlurView'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_image, "field 'mViewLiveChatOnlookersHeaderImage'");
        target.mViewLiveChatOnlookersHeaderImage = (ImageView) finder.castView(view, R.id.view_live_chat_onlookers_header_image, "field 'mViewLiveChatOnlookersHeaderImage'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_title, "field 'mViewLiveChatOnlookersHeaderTitle'");
        target.mViewLiveChatOnlookersHeaderTitle = (TextView) finder.castView(view, R.id.view_live_chat_onlookers_header_title, "field 'mViewLiveChatOnlookersHeaderTitle'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_stadium, "field 'mViewLiveChatOnlookersHeaderStadium'");
        // The venue and date texts are filled later by fillData through DisplayUtils.
        target.mViewLiveChatOnlookersHeaderStadium = (TextView) finder.castView(view, R.id.view_live_chat_onlookers_header_stadium, "field 'mViewLiveChatOnlookersHeaderStadium'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_header_date, "field 'mViewLiveChatOnlookersHeaderDate'");
        target.mViewLiveChatOnlookersHeaderDate = (TextView) finder.castView(view, R.id.view_live_chat_onlookers_header_date, "field 'mViewLiveChatOnlookersHeaderDate'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all six fields lets the header release its children, and fillData must not run
        // again until the view is rebound.
        target.mViewLiveChatOnlookersHeaderBlurImage = null;
        target.mViewLiveChatOnlookersHeaderBlurView = null;
        target.mViewLiveChatOnlookersHeaderImage = null;
        target.mViewLiveChatOnlookersHeaderTitle = null;
        target.mViewLiveChatOnlookersHeaderStadium = null;
        target.mViewLiveChatOnlookersHeaderDate = null;
    }
}
