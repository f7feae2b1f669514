/*
 * Binds each of the fragment's seven view fields to the view found under its layout id in the
 * given source, and clears them again on unbind. bind has to run after the fragment's layout has
 * been inflated, because each lookup is for a required view. unbind nulls exactly the fields that
 * bind set, so the fragment keeps no view references once its views are gone.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeFindLiveRecommendFragment$$ViewBinder<T extends HomeFindLiveRecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with a message naming the field if the id
   * is absent from the source. castView then converts the found view to the field's declared type,
   * such as ImageView or TextView, and also uses the quoted name if that conversion fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_image, "field 'mHomeFindRecommendShowImage'");
    target.mHomeFindRecommendShowImage = finder.castView(view, R.id.home_find_live_recommend_show_image, "field 'mHomeFindRecommendShowImage'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_type_logo, "field 'mHomeFindRecommendShowTypeLogo'");
    target.mHomeFindRecommendShowTypeLogo = finder.castView(view, R.id.home_find_live_recommend_show_type_logo, "field 'mHomeFindRecommendShowTypeLogo'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_type_content, "field 'mHomeFindRecommendShowTypeContent'");
    target.mHomeFindRecommendShowTypeContent = finder.castView(view, R.id.home_find_live_recommend_show_type_content, "field 'mHomeFindRecommendShowTypeContent'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_praise_count, "field 'mHomeFindRecommendShowPraiseCount'");
    target.mHomeFindRecommendShowPraiseCount = finder.castView(view, R.id.home_find_live_recommend_show_praise_count, "field 'mHomeFindRecommendShowPraiseCount'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_play_count, "field 'mHomeFindRecommendShowPlayCount'");
    target.mHomeFindRecommendShowPlayCount = finder.castView(view, R.id.home_find_live_recommend_show_play_count, "field 'mHomeFindRecommendShowPlayCount'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_desc, "field 'mHomeFindRecommendShowDesc'");
    target.mHomeFindRecommendShowDesc = finder.castView(view, R.id.home_find_live_recommend_show_desc, "field 'mHomeFindRecommendShowDesc'");
    view = finder.findRequiredView(source, R.id.home_find_live_recommend_show_name, "field 'mHomeFindRecommendShowName'");
    target.mHomeFindRecommendShowName = finder.castView(view, R.id.home_find_live_recommend_show_name, "field 'mHomeFindRecommendShowName'");
  }

  /**
   * Any field added to bind must also be set to null here, or the fragment will keep holding that
   * view after unbind.
   */
  @Override public void unbind(T target) {
    target.mHomeFindRecommendShowImage = null;
    target.mHomeFindRecommendShowTypeLogo = null;
    target.mHomeFindRecommendShowTypeContent = null;
    target.mHomeFindRecommendShowPraiseCount = null;
    target.mHomeFindRecommendShowPlayCount = null;
    target.mHomeFindRecommendShowDesc = null;
    target.mHomeFindRecommendShowName = null;
  }
}
