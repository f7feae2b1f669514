/*
 * Shows an organization's header, filling its background, logo and VIP images and its name and
 * introduction texts from the live_recommend_top_view layout. initView sizes the background to the
 * screen width at a fixed ratio before any data arrives. setOrganInfo then loads the images
 * through ImageLoaderProxy and fills the texts.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.OrganEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * 名称：OrganDetailTopView
 * <p>
 * 描述：用于显示机构的主页ui
 */
public class OrganDetailTopView extends LinearLayout {

    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.head_logo)
    ImageView headLogo;
    @Bind(R.id.head_vip)
    ImageView headVip;
    @Bind(R.id.head_name)
    TextView headName;
    @Bind(R.id.below_text)
    TextView belowText;

    public OrganDetailTopView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public OrganDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        inflate(getContext(), R.layout.live_recommend_top_view, this);
        ButterKnife.bind(this, this);
        // The cast requires headImg's parent in the inflated layout to be a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImg.getLayoutParams();
        // Only the height changes and the width comes from the layout; on a 1080 px wide screen
        // the height is 1080*350/695 = 543 px.
        layoutParams.height = toImageHeight(DensityUtils.getScreenWidth(getContext()));
        headImg.setLayoutParams(layoutParams);
    }

    /**
     * 添加数据
     */
    public void setOrganInfo(OrganEntity organInfo) {
        // Returns early once unbind has nulled these fields, so a late call does nothing.
        if (headLogo == null || belowText == null || headName == null) {
            return;
        }
        headLogo.setVisibility(VISIBLE);
        headVip.setVisibility(VISIBLE);
        // The logo and VIP views are shown even when organInfo is null, which leaves the images
        // and texts as they were.
        if (organInfo != null) {
            ImageLoaderProxy.getInstance().loadCircleImage(getContext(), headLogo, organInfo.getLogo());
            // The background URL goes through carouselUrl with the screen width, the same width
            // used to size the view's height.
            ImageLoaderProxy.getInstance().loadImage(getContext(), headImg, ImageLoaderProxy.getInstance().carouselUrl(organInfo.getBackground(), DensityUtils.getScreenWidth(getContext())));
            DisplayUtils.setTextOrEmpty(headName, organInfo.getOrganName());
            DisplayUtils.setTextOrEmpty(belowText, organInfo.getIntroduce());
        }
    }

    // header image keeps a 695:350 width to height ratio
    private int toImageHeight(final int screenWidth) {
        // Multiplying first means the division truncates only once; a 720 px width gives
        // 252000/695 = 362.
        return screenWidth * 350 / 695;
    }
}
