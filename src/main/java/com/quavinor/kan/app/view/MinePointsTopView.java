/*
 * Shows a header for either a points total or a wallet balance, made of a logo, a title, a styled
 * amount and an action button. setPointsInfo picks the mode from countType, swaps the logo, title,
 * tip and button behavior, then styles the amount. In points mode the button opens a web guide. In
 * balance mode the button state comes from setWithdrawEnabled, which attaches the listener stored
 * by setOnWolletBtnClickListener.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.app.ui.activity.WebActivity;
import com.quavinor.kan.library.utils.NoneFastClickListener;

public class MinePointsTopView extends LinearLayout {

    /**
     * Only stored here. It reaches the button when setWithdrawEnabled(true) runs, so it must be
     * set before that call to take effect.
     */
    private NoneFastClickListener walletClickListener;

    @Bind(R.id.view_mine_points_tips)
    TextView mViewMinePointsTips;

    @Bind(R.id.view_mine_points_count)
    TextView mViewMinePointsCount;

    @Bind(R.id.view_mine_points_logo)
    ImageView mViewMinePointsLogo;

    @Bind(R.id.view_mine_points_title)
    TextView mViewMinePointsTitle;

    @Bind(R.id.view_mine_points_button)
    TextView mViewMinePointsButton;

    public MinePointsTopView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public MinePointsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        inflate(getContext(), R.layout.view_mine_points_top, this);
        ButterKnife.bind(this, this);
    }

    /**
     * A countType of 0 means points with the unit " 点". Any other value means a balance in " 元",
     * with the withdrawal tip and button state. count is used as given, and its length marks where
     * the amount ends.
     */
    public void setPointsInfo(String count, int countType, boolean withdraw, double minimum) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(count);
        if (countType == 0) {
            stringBuilder.append(" 点");
            mViewMinePointsLogo.setImageResource(R.drawable.mine_points_top);
            mViewMinePointsTips.setVisibility(View.GONE);
            mViewMinePointsTitle.setText("好看点总数");
            mViewMinePointsButton.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_BUNDLE_TITLE", getContext().getString(R.string.title_points_use));
                    bundle.putString("KEY_BUNDLE_URL", ApiConstants.getDianGuide());

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the view's context is
                    // not an Activity.
                    getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        } else {
            stringBuilder.append(" 元");
            mViewMinePointsLogo.setImageResource(R.drawable.ic_mine_wallet_top);
            mViewMinePointsTips.setVisibility(View.VISIBLE);
            mViewMinePointsTitle.setText("账户余额");
            // minimum is shown with two decimals, so 10 gives 提现最低10.00元起.
            mViewMinePointsTips.setText("提现最低"+String.format("%.2f",minimum)+ "元起");
            setWithdrawEnabled(withdraw);
        }

        String points = stringBuilder.toString().trim();
        SpannableStringBuilder styledCount = new SpannableStringBuilder(points);
        // The number span covers [0, count.length()) and the unit span covers the rest. With count
        // "35" in points mode the text is "35 点": [0,2) is super large, and [2,4), the space and
        // the unit, is small. Only balance mode also colors the number.
        styledCount.setSpan(new TextAppearanceSpan(getContext(), R.style.TextStyleSuperLarge), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(countType != 0){
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorNewPrimary));
            styledCount.setSpan(colorSpan, 0,count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        styledCount.setSpan(new TextAppearanceSpan(getContext(), R.style.TextStyleSmall), count.length(), points.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewMinePointsCount.setText(styledCount);
    }

    public void setOnWolletBtnClickListener(NoneFastClickListener clickListener)
    {
        walletClickListener=clickListener;
    }

    /**
     * false shows the pending label and detaches any listener. true restores the apply label and
     * reattaches walletClickListener only if one was set; otherwise the button keeps whatever
     * listener it already had.
     */
    public void setWithdrawEnabled(boolean withdraw) {
        if (!withdraw) {
            mViewMinePointsButton.setText("提现申请中");
            mViewMinePointsButton.setClickable(false);
            mViewMinePointsButton.setEnabled(false);
            mViewMinePointsButton.setOnClickListener(null);
        } else {
            mViewMinePointsButton.setText("申请提现");
            mViewMinePointsButton.setClickable(true);
            mViewMinePointsButton.setEnabled(true);
            if(walletClickListener!=null) {
                mViewMinePointsButton.setOnClickListener(walletClickListener);
            }
        }
    }
}
