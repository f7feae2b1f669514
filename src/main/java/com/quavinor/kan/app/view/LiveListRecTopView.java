/*
 * Lays out a horizontal, white recommendation header whose main image height follows the screen
 * width, then fills it from a RecommendEntity. Type 2 entities show a round logo and a VIP badge
 * and drop the centring rule on the name. Other types hide both and add that rule. init must run
 * before fillData, because it inflates and binds every child.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.RecommendEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class LiveListRecTopView extends LinearLayout {

    public LiveListRecTopView(Context context) {
        super(context);
        init(context);
        // The code-only path calls onFinishInflate by hand, because the framework does not call it
        // there.
        onFinishInflate();
    }

    public LiveListRecTopView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        init(context);
    }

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

    //初始化界面布局
    public void init(Context context) {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        inflate(getContext(), R.layout.live_recommend_top_view, this);
        ButterKnife.bind(this, this);

        // The cast requires headImg's parent in live_recommend_top_view to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImg.getLayoutParams();
        layoutParams.height = calcImageHeight(DensityUtils.getScreenWidth(getContext()));
        headImg.setLayoutParams(layoutParams);

    }

    //绑定头部信息
    public void fillData(RecommendEntity entity)
    {
        if(entity!=null)
        {
            if(entity.getType()==2)
        {
            headLogo.setVisibility(View.VISIBLE);
            headVip.setVisibility(View.VISIBLE);


            ImageLoaderProxy.getInstance().loadCircleImage(getContext(),headLogo, entity.getHomeImgPath());

            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) headName.getLayoutParams();
            // Passing 0 as the subject removes the CENTER_IN_PARENT rule from the name's params.
            nameParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            headName.setLayoutParams(nameParams);
        }else
        {
            headLogo.setVisibility(View.GONE);
            headVip.setVisibility(View.GONE);

            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) headName.getLayoutParams();
            nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // The main image, name and caption are set for every non-null entity, whatever its type.
        ImageLoaderProxy.getInstance().loadImage(getContext(), headImg, entity.getImgPath());
        DisplayUtils.setTextOrEmpty(headName, entity.getName());
        DisplayUtils.setTextOrEmpty(belowText, entity.getWord());



    }

    }

    private int calcImageHeight(int screenWidth ){

        // Multiplying before dividing keeps precision in integer math: a 1080-pixel width gives
        // 378000 / 695 = 543.
        return screenWidth * 350/695;
    }

}
