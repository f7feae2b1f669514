/*
 * Fills the seven view fields of a top-pager item holder from its inflated item layout and clears
 * them on unbind. The TopPagerViewHolder constructor triggers bind with the item view as source,
 * and TopPagerAdapter.bindItem then writes the image, type text, description, name and the two
 * formatted counts into these fields. Every lookup is required, so an item layout lacking any of
 * the seven ids fails when the holder is created rather than when a row is bound.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindListTopView$TopPagerViewHolder$$ViewBinder<T extends com.quavinor.kan.app.view.FindListTopView.TopPagerViewHolder> implements ButterKnife.ViewBinder<T>{

    /**
     * Each pair of calls finds the view under source by id and casts it to the field's declared
     * type: an ImageView for the image and the logo, and a TextView for the five text fields.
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
     * Nulls all seven fields, so bindItem would meet null references if it ran on this holder
     * afterwards.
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
