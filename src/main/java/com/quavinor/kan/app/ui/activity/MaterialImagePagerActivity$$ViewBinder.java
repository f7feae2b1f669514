/*
 * Attaches the activity's five view fields to their layout views and detaches them again. bind
 * looks up each id through the finder, which requires the view to exist, then casts it to the
 * field's declared type. The quoted field name is passed along for the finder's error messages.
 * unbind nulls the same fields so the target stops holding views. bind must run after the layout
 * is inflated, and each id-to-field pair must match a field declared on the activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.HackyViewPager;

public class MaterialImagePagerActivity$$ViewBinder<T extends MaterialImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material_image_pager, "field 'mMaterialImagePager'");
    target.mMaterialImagePager = (HackyViewPager) finder.castView(view, R.id.material_image_pager, "field 'mMaterialImagePager'");
    view = finder.findRequiredView(source, R.id.material_image_pager_indicator, "field 'mMaterialImagePagerIndicator'");
    target.mMaterialImagePagerIndicator = (LinearLayout) finder.castView(view, R.id.material_image_pager_indicator, "field 'mMaterialImagePagerIndicator'");
    view = finder.findRequiredView(source, R.id.material_image_pager_favor_btn, "field 'mMaterialImagePagerFavorBtn'");
    target.mMaterialImagePagerFavorBtn = (ImageButton) finder.castView(view, R.id.material_image_pager_favor_btn, "field 'mMaterialImagePagerFavorBtn'");
    view = finder.findRequiredView(source, R.id.material_image_pager_download_btn, "field 'mMaterialImagePagerDownloadBtn'");
    target.mMaterialImagePagerDownloadBtn = (ImageButton) finder.castView(view, R.id.material_image_pager_download_btn, "field 'mMaterialImagePagerDownloadBtn'");
    view = finder.findRequiredView(source, R.id.material_image_pager_share_btn, "field 'mMaterialImagePagerShareBtn'");
    target.mMaterialImagePagerShareBtn = (ImageButton) finder.castView(view, R.id.material_image_pager_share_btn, "field 'mMaterialImagePagerShareBtn'");
  }

  /**
   * Clears exactly the fields that bind assigned, so a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.mMaterialImagePager = null;
    target.mMaterialImagePagerIndicator = null;
    target.mMaterialImagePagerFavorBtn = null;
    target.mMaterialImagePagerDownloadBtn = null;
    target.mMaterialImagePagerShareBtn = null;
  }
}
