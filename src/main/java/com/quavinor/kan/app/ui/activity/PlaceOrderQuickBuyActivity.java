/*
 * Shows a quick-buy order form. The user picks one show time from a list that collapses and
 * expands, chooses one ticket price from a grid, and a pay button leads on to the result screen.
 * initData does all the setup: it wires the bound views, builds the price and time adapters, fills
 * both with generated entries, and shows the first time in the header. The time list is opened and
 * closed only by animateShow and animateHide. These share the isTimeListShow flag and two animator
 * sets, and each one cancels the other's running set before it starts its own.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.tagview.TagContainerLayout;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.NoneScrollGridView;
import com.quavinor.kan.library.widgets.ScrollViewWrapList;
import com.quavinor.kan.model.ProjectShowTimeEntity;
import com.quavinor.kan.model.TicketPriceEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;

public class PlaceOrderQuickBuyActivity extends BaseSwipeBackActivity
{
    /**
     * These fields are filled by the generated view binder before initData uses them. They are
     * left package-private so the binder can assign them.
     */
    @Bind(R.id.place_order_quick_buy_project_image)
    ImageView mPlaceOrderQuickBuyProjectImage;
    @Bind(R.id.place_order_quick_buy_project_name)
    TextView mPlaceOrderQuickBuyProjectName;
    @Bind(R.id.place_order_quick_buy_stadium_name)
    TextView mPlaceOrderQuickBuyStadiumName;
    @Bind(R.id.place_order_quick_buy_time_content)
    TextView mPlaceOrderQuickBuyTimeContent;
    @Bind(R.id.place_order_quick_buy_time_icon)
    ImageView mPlaceOrderQuickBuyTimeIcon;
    @Bind(R.id.place_order_quick_buy_time_container)
    LinearLayout mPlaceOrderQuickBuyTimeContainer;
    @Bind(R.id.place_order_quick_buy_prices_grid)
    NoneScrollGridView mPlaceOrderQuickBuyPricesGrid;
    @Bind(R.id.place_order_quick_buy_bottom_people_count_label)
    TextView mPlaceOrderQuickBuyBottomPeopleCountLabel;
    @Bind(R.id.place_order_quick_buy_bottom_people_count_minus_btn)
    ImageButton mPlaceOrderQuickBuyBottomPeopleCountMinusBtn;
    @Bind(R.id.place_order_quick_buy_bottom_people_count_plus_btn)
    ImageButton mPlaceOrderQuickBuyBottomPeopleCountPlusBtn;
    @Bind(R.id.place_order_quick_buy_bottom_pay_total_price)
    TextView mPlaceOrderQuickBuyBottomPayTotalPrice;
    @Bind(R.id.place_order_quick_buy_bottom_pay_btn)
    Button mPlaceOrderQuickBuyBottomPayBtn;
    @Bind(R.id.place_order_quick_buy_bottom_people_count_container)
    LinearLayout mPlaceOrderQuickBuyBottomPeopleCountContainer;
    @Bind(R.id.place_order_quick_buy_bottom_add_people_label)
    TextView mPlaceOrderQuickBuyBottomAddPeopleLabel;
    @Bind(R.id.place_order_quick_buy_bottom_add_people_container)
    LinearLayout mPlaceOrderQuickBuyBottomAddPeopleContainer;
    @Bind(R.id.place_order_quick_buy_bottom_add_people_tag_view)
    TagContainerLayout mPlaceOrderQuickBuyBottomAddPeopleTagView;
    @Bind(R.id.place_order_quick_buy_collapse_list)
    ListView mPlaceOrderQuickBuyCollapseList;
    @Bind(R.id.place_order_quick_buy_scroll_view)
    ScrollViewWrapList mPlaceOrderQuickBuyScrollView;

    /**
     * Records the state the list is heading toward, not its finished state. It is flipped at the
     * start of each animation, so a tap in the middle of an animation reverses the direction.
     */
    private boolean isTimeListShow = false;

    private AbsListViewAdapterBase<ProjectShowTimeEntity> mTimeListAdapter;
    private AbsListViewAdapterBase<TicketPriceEntity> mPriceGridAdapter;
    /**
     * Both sets are kept in fields so that each animate method can cancel the other's set while it
     * is still running.
     */
    private AnimatorSet mHideAnimatorSet;
    private AnimatorSet mShowAnimatorSet;


    /**
     * Returning false here and in isBackHidden keeps the base activity's standard layout and back
     * behaviour.
     */
    @Override
    protected boolean hasCustomLayout()
    {
        return false;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.btn_place_order_quick_buy);
    }

    @Override
    protected boolean isBackHidden()
    {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled()
    {
        return false;
    }

    protected void onBackEvent()
    {

    }

    @Override
    protected void readArguments(Bundle extras)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_place_order_quick_buy;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter)
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Hands the collapsible list to the scroll view wrapper before the list gets its adapter
        // or data.
        mPlaceOrderQuickBuyScrollView.setViewGroup(mPlaceOrderQuickBuyCollapseList);

        mPlaceOrderQuickBuyBottomPayBtn.setOnClickListener(new NoneFastClickListener()
        {
            @Override
            public void OnNoneFastClick(View view)
            {
                openActivity(PlaceOrderResultActivity.class);
            }
        });

        // Swaps the label for the tag view and removes every tag from it, then posts work 100 ms
        // later to the tag view's queue.
        mPlaceOrderQuickBuyBottomAddPeopleLabel.setOnClickListener(new NoneFastClickListener()
        {
            @Override
            public void OnNoneFastClick(View view)
            {
                mPlaceOrderQuickBuyBottomAddPeopleLabel.setVisibility(View.GONE);
                mPlaceOrderQuickBuyBottomAddPeopleTagView.setVisibility(View.VISIBLE);
                mPlaceOrderQuickBuyBottomAddPeopleTagView.removeAllTags();
                mPlaceOrderQuickBuyBottomAddPeopleTagView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (int i = 0; i < 3; i++)
                        {
                        }
                    }
                }, 100);
            }
        });


        mPriceGridAdapter = new AbsListViewAdapterBase<TicketPriceEntity>(this)
        {
            @Override
            public int getLayoutId()
            {
                return R.layout.item_grid_ticket_price;
            }

            // Fills one price cell. The colour swatch alternates by position: positions 0 and 2
            // get the video colour, and 1 and 3 get the image colour. The checked entry gets the
            // rounded primary background, and every other entry gets a transparent one. A null
            // entry leaves the recycled cell as it was.
            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position)
            {
                RelativeLayout container = holder.findView(convertView, R.id.item_grid_ticket_price_container);
                ImageView color = holder.findView(convertView, R.id.item_grid_ticket_price_color);
                TextView content = holder.findView(convertView, R.id.item_grid_ticket_price_content);
                TicketPriceEntity itemData = getData().get(position);
                if (itemData != null)
                {
                    if (position % 2 == 0)
                    {
                        color.setBackgroundResource(R.color.fab_video_bg_color);
                    }
                    else
                    {
                        color.setBackgroundResource(R.color.fab_image_bg_color);
                    }

                    // Appends the yuan sign to the number, so a price of 1002 reads "1002元".
                    DisplayUtils.setTextOrEmpty(content, itemData.getPrice() + "元");

                    if (itemData.isChecked())
                    {
                        container.setBackgroundResource(R.drawable.shape_round_primary_bg);
                    }
                    else
                    {
                        container.setBackgroundResource(R.drawable.transparent);
                    }
                }
            }
        };
        mPlaceOrderQuickBuyPricesGrid.setAdapter(mPriceGridAdapter);

        // Single selection: the tapped cell is checked and every other entry is unchecked. Then
        // the whole grid is redrawn. The count guard ignores taps while the adapter is empty.
        mPlaceOrderQuickBuyPricesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mPriceGridAdapter != null && mPriceGridAdapter.getCount() != 0)
                {
                    for (int i = 0; i < mPriceGridAdapter.getCount(); i++)
                    {
                        if (i == position)
                        {
                            mPriceGridAdapter.getItem(i).setIsChecked(true);
                        }
                        else
                        {
                            mPriceGridAdapter.getItem(i).setIsChecked(false);
                        }
                    }
                    mPriceGridAdapter.notifyDataSetChanged();
                }
            }
        });

        // Eleven prices from 1002 to 1012 (1002 + i for i from 0 to 10). Only the first is
        // checked, which matches the single selection kept by the grid's click handler.
        for (int i = 0; i < 11; i++)
        {
            TicketPriceEntity ticketPriceEntity = new TicketPriceEntity();
            ticketPriceEntity.setPrice(i + 1002);
            if (i == 0)
            {
                ticketPriceEntity.setIsChecked(true);
            }
            else
            {
                ticketPriceEntity.setIsChecked(false);
            }
            mPriceGridAdapter.addItem(ticketPriceEntity);
        }


        mTimeListAdapter = new AbsListViewAdapterBase<ProjectShowTimeEntity>(this)
        {
            @Override
            public int getLayoutId()
            {
                return R.layout.item_list_project_time;
            }

            // Fills one time row. The check mark is shown only for the checked entry. The time
            // text uses the same format pattern as the header, so a row and the header show a
            // selected time identically.
            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position)
            {
                TextView status = holder.findView(convertView, R.id.item_list_project_time_status);
                ImageView checked = holder.findView(convertView, R.id.item_list_project_time_checked);
                TextView content = holder.findView(convertView, R.id.item_list_project_time_content);
                ProjectShowTimeEntity itemData = getData().get(position);
                if (itemData != null)
                {
                    if (itemData.isChecked())
                    {
                        checked.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        checked.setVisibility(View.GONE);
                    }
                    DisplayUtils.setTextOrEmpty(content, DateUtils.getInstance(DateUtils.MillisType.UNIX)
                            .formatTime(itemData.getProjectShowTime(), "MM月dd日 EEEE HH:mm"));

                    // Codes 1 to 4, 100 and 200 have labels. Any other code clears the status text.
                    switch (itemData.getProjectStatus())
                    {
                        case 1:
                            status.setText("未支付");
                            break;
                        case 2:
                            status.setText("已支付");
                            break;
                        case 3:
                            status.setText("已发货");
                            break;
                        case 4:
                            status.setText("已完成");
                            break;
                        case 100:
                            status.setText("已取消");
                            break;
                        case 200:
                            status.setText("已删除");
                            break;
                        default:
                            status.setText("");
                            break;
                    }
                }
            }
        };
        mPlaceOrderQuickBuyCollapseList.setAdapter(mTimeListAdapter);

        // Choosing a time copies it to the header, moves the single check mark to that row,
        // redraws the list and then collapses it. The list therefore closes through animateHide,
        // which also resets isTimeListShow.
        mPlaceOrderQuickBuyCollapseList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mTimeListAdapter != null && mTimeListAdapter.getCount() > 0)
                {
                    DisplayUtils.setTextOrEmpty(mPlaceOrderQuickBuyTimeContent, DateUtils.getInstance(DateUtils.MillisType.UNIX)
                            .formatTime(mTimeListAdapter.getItem(position).getProjectShowTime(), "MM月dd日 EEEE HH:mm"));
                    for (int i = 0; i < mTimeListAdapter.getCount(); i++)
                    {
                        if (i == position)
                        {
                            mTimeListAdapter.getItem(i).setIsChecked(true);
                        }
                        else
                        {
                            mTimeListAdapter.getItem(i).setIsChecked(false);
                        }
                    }
                    mTimeListAdapter.notifyDataSetChanged();

                    animateHide();
                }
            }
        });

        // Nine entries whose status equals their index, from 0 to 8. Only indexes 1 to 4 match a
        // status label, so rows 0 and 5 to 8 show empty status text. Entry 0 starts out checked.
        for (int i = 0; i < 9; i++)
        {
            ProjectShowTimeEntity projectShowTimeEntity = new ProjectShowTimeEntity();
            projectShowTimeEntity.setProjectStatus(i);
            // Each entry's show time is ten greater than the one before it.
            projectShowTimeEntity.setProjectShowTime(1454398181 + i * 10);
            if (i == 0)
            {
                projectShowTimeEntity.setIsChecked(true);
            }
            else
            {
                projectShowTimeEntity.setIsChecked(false);
            }
            mTimeListAdapter.addItem(projectShowTimeEntity);
        }

        // Must run after the fill loop above: getItem(0) needs at least one entry, and the header
        // starts on entry 0 because that entry is the one checked.
        DisplayUtils.setTextOrEmpty(mPlaceOrderQuickBuyTimeContent, DateUtils.getInstance(DateUtils.MillisType.UNIX)
                .formatTime(mTimeListAdapter.getItem(0).getProjectShowTime(), "MM月dd日 EEEE HH:mm"));

        // Toggles the list according to the flag rather than the list's visibility. A second tap
        // during an expand therefore starts a collapse straight away.
        mPlaceOrderQuickBuyTimeContainer.setOnClickListener(new NoneFastClickListener()
        {
            @Override
            public void OnNoneFastClick(View view)
            {
                if (isTimeListShow)
                {
                    animateHide();
                }
                else
                {
                    animateShow();
                }
            }
        });
    }

    @Override
    protected void loadData()
    {

    }

    /**
     * Sets the flag first, then cancels any running collapse so that the two sets never drive the
     * list height at the same time. A new show set is built only when none is already running, so
     * repeated taps during an expand do not restart it.
     */
    private void animateShow()
    {
        isTimeListShow = true;
        if (mHideAnimatorSet != null && mHideAnimatorSet.isRunning())
        {
            mHideAnimatorSet.cancel();
        }

        if (mShowAnimatorSet == null || !mShowAnimatorSet.isRunning())
        {
            mShowAnimatorSet = new AnimatorSet();
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mPlaceOrderQuickBuyTimeIcon, "rotation", 0, 180);
            // Height runs from 0 to 182 dp converted to pixels, with an accelerating curve. The
            // icon turns from 0 to 180 degrees over the same span.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dip2px(this, 182))
                    .setDuration(200);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            // On each frame the list gets fresh layout params with width MATCH_PARENT and the
            // animated height. Nothing else in the class sets the list's size.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    int height = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    mPlaceOrderQuickBuyCollapseList.setLayoutParams(layoutParams);
                }
            });
            // The list is made visible at the start rather than the end, so it is on screen while
            // its height grows from 0.
            mShowAnimatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    mPlaceOrderQuickBuyCollapseList.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {

                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            // The set's 200 ms duration applies to both children, which also covers the rotation
            // animator that sets no duration of its own.
            mShowAnimatorSet.setDuration(200);
            mShowAnimatorSet.playTogether(rotationAnimator, valueAnimator);
            mShowAnimatorSet.start();
        }
    }

    /**
     * The mirror of animateShow: it clears the flag, cancels a running expand, and builds a
     * collapse only when none is already running. Unlike the expand, the height change here uses
     * the default interpolator.
     */
    private void animateHide()
    {
        isTimeListShow = false;

        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning())
        {
            mShowAnimatorSet.cancel();
        }

        if (mHideAnimatorSet == null || !mHideAnimatorSet.isRunning())
        {
            mHideAnimatorSet = new AnimatorSet();

            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mPlaceOrderQuickBuyTimeIcon, "rotation", 180, 0);
            // Height runs from 182 dp in pixels back down to 0, and the icon turns from 180
            // degrees back to 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(this, 182), 0)
                    .setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    int height = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    mPlaceOrderQuickBuyCollapseList.setLayoutParams(layoutParams);
                }
            });
            mHideAnimatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                // Hiding at the end means the list still takes up space while it shrinks, and is
                // removed from layout only once it reaches height 0.
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    mPlaceOrderQuickBuyCollapseList.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            mHideAnimatorSet.setDuration(200);
            mHideAnimatorSet.playTogether(rotationAnimator, valueAnimator);
            mHideAnimatorSet.start();

        }
    }
}
