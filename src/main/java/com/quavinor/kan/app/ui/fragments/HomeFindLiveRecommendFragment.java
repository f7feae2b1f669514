/*
 * Shows one recommended item, taken from a RecommendTopEntity in the fragment's arguments, as an
 * image, text fields and two formatted counts. readArguments stores the entity. initViews makes
 * the image open the project detail screen for that entity's project id. loadData fills in the
 * image, texts and counts. Every step checks that the entity is not null, so with no argument the
 * views keep their layout defaults and clicks on the image do nothing.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.library.base.fragment.FragmentBase;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.RecommendTopEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeFindLiveRecommendFragment extends FragmentBase {
    /**
     * Stays null if the arguments are missing or hold nothing under the parcel key.
     */
    RecommendTopEntity recommendEntity;

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            // The key must match the one used by whoever builds this fragment's arguments, or the
            // entity stays null.
            recommendEntity = (RecommendTopEntity) extras.getParcelable("KEY_BUNDLE_PAGE_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_find_live_recommend;
    }

    @Bind(R.id.home_find_live_recommend_show_image)
    ImageView mHomeFindRecommendShowImage;
    @Bind(R.id.home_find_live_recommend_show_type_logo)
    ImageView mHomeFindRecommendShowTypeLogo;
    @Bind(R.id.home_find_live_recommend_show_type_content)
    TextView mHomeFindRecommendShowTypeContent;
    @Bind(R.id.home_find_live_recommend_show_desc)
    TextView mHomeFindRecommendShowDesc;
    @Bind(R.id.home_find_live_recommend_show_name)
    TextView mHomeFindRecommendShowName;
    @Bind(R.id.home_find_live_recommend_show_praise_count)
    TextView mHomeFindRecommendShowPraiseCount;
    @Bind(R.id.home_find_live_recommend_show_play_count)
    TextView mHomeFindRecommendShowPlayCount;

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mHomeFindRecommendShowImage.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // The entity is read when the click happens, not when the listener is set up.
                if (recommendEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", recommendEntity.getProjectId());
                    openActivity(ProjectDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (recommendEntity != null) {
            // The image is requested at the full screen width and a height of 200 dp, converted to
            // pixels for the current device.
            ImageLoaderProxy.getInstance().loadImageSized(getActivity(), mHomeFindRecommendShowImage,
                    recommendEntity.getImgPath(), DensityUtils.getScreenWidth(getActivity()), DensityUtils.dip2px(getActivity(), 200.0F));

            DisplayUtils.setTextOrEmpty(mHomeFindRecommendShowTypeContent, recommendEntity.getType());
            DisplayUtils.setTextOrEmpty(mHomeFindRecommendShowDesc, recommendEntity.getWord());
            DisplayUtils.setTextOrEmpty(mHomeFindRecommendShowName, recommendEntity.getSubTitle());
            // The pattern groups digits in threes; for example, a count of 1234567 prints as
            // "1,234,567" where the default locale's grouping separator is a comma.
            DecimalFormat formatter = new DecimalFormat(",###,###");
            // Unlike the text fields above, the counts are set directly, so whatever the entity
            // returns has to be something BigDecimal can be built from.
            mHomeFindRecommendShowPraiseCount.setText(formatter.format(new BigDecimal(recommendEntity.getFollowNum())));
            mHomeFindRecommendShowPlayCount.setText(formatter.format(new BigDecimal(recommendEntity.getBrowseNum())));
        }
    }

    /**
     * Returns false, and onEventReceived below ignores any event it is given.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }
}
