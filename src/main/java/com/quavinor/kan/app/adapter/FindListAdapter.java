/*
 * Binds LiveShowEntity rows into the item_home_find_list layout, showing a cover thumbnail, texts,
 * counts and a ticket button only for shows that sell tickets. Two optional listeners from the
 * constructor handle button and row clicks; when either is null, bindView attaches a built-in
 * handler instead. The built-in button handler checks login and a bound phone number before
 * opening BuyTicketListActivity. The built-in row handler opens ProjectDetailActivity and raises
 * the item's browse count. All navigation goes through hostContext via the two start helpers.
 */
package com.quavinor.kan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.app.ui.activity.BuyTicketListActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.ui.activity.VerifyPhoneActivity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

public class FindListAdapter extends AbsListViewAdapterBase<LiveShowEntity> {
    Context hostContext;
    /**
     * Either listener may be null; a null one makes bindView attach its own default handler for
     * that view.
     */
    public FindListAdapter(Context context, NoneFastClickListener rightButtonListener, NoneFastClickListener itemClickListener) {
        super(context);
        // A null context is rejected here because every image load and activity start goes through
        // hostContext.
        if (context == null)
            throw new IllegalArgumentException("Context can not be null");
        hostContext = context;
        this.rightButtonListener = rightButtonListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_find_list;
    }

    @Override
    public void bindView(View view, AbsListViewAdapterViewHolder holder, final int position) {
        RelativeLayout container = holder.findView(view, R.id.item_home_find_list_container);
        ImageView imageView = holder.findView(view, R.id.item_home_find_list_image);
        TextView titleView = holder.findView(view, R.id.item_home_find_list_title);
        TextView recWordView = holder.findView(view, R.id.item_home_find_list_rec_word);
        TextView startTimeView = holder.findView(view, R.id.item_home_find_list_start_time);
        TextView browseCountView = holder.findView(view, R.id.item_home_find_list_browser_count);
        TextView praiseCountView = holder.findView(view, R.id.item_home_find_list_praise_count);
        TextView rightButtonView = holder.findView(view, R.id.item_home_find_list_right_btn);

        // Reads the entity at this position from the base class's data list. A null entry returns
        // before any view is filled or any listener is attached.
        final LiveShowEntity entity = data.get(position);
        if (entity == null)
            return;
        // The thumbnail width is 85dp converted to pixels for this context and passed with the
        // cover path to smallThumbUrl, so the requested size follows screen density.
        ImageLoaderProxy.getInstance().loadImage(hostContext, imageView
                , ImageLoaderProxy.getInstance().smallThumbUrl(entity.getCoverPath(), DensityUtils.dip2px(hostContext, 85.0F)));
        DisplayUtils.setTextOrEmpty(titleView, entity.getSubtitle());
        DisplayUtils.setTextOrEmpty(recWordView, entity.getRecWord());
        DisplayUtils.setCountText(browseCountView, entity.getBrowseNum());
        DisplayUtils.setCountText(praiseCountView, entity.getFollowNum());
        DisplayUtils.setTextOrEmpty(startTimeView, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(entity.getLiveTime(), "yyyy.MM.dd 起"));
        // Only an isSellTicket value of exactly 1 shows the button. Any other value hides it with
        // GONE, so it takes no space.
        if (entity.getIsSellTicket() == 1) {
            rightButtonView.setVisibility(View.VISIBLE);
            // The label is the minimum price followed by 元起购票, so a minPrice of 80 gives 80元起购票.
            rightButtonView.setText(entity.getMinPrice() + "元起购票");
            // The entity is stored in the button's tag under R.id.tag_item_data so that one shared
            // outside listener can tell which row was clicked.
            if (rightButtonListener != null) {
                rightButtonView.setTag(R.id.tag_item_data, entity);
                rightButtonView.setOnClickListener(rightButtonListener);
            } else {
                rightButtonView.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                        // The user is read from UserDataHelper at click time rather than bind
                        // time, so logging in after the list is shown takes effect without
                        // rebinding. When no user is stored, the click goes to LoginActivity.
                        if (UserDataHelper.getInstance().getUser() == null){
                            startActivity(LoginActivity.class);
                        } else if (CommonUtils.isEmpty(UserDataHelper.getInstance().getUser().getPhoneNumber())) {
                            HaokanDlgUtil.createOperationDialog(hostContext,
                                    "提示",
                                    "请先绑定手机号",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title",hostContext.getResources().getString(R.string.title_bindphone));
                                            startActivityWithExtras(VerifyPhoneActivity.class, bundle);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                        } else {
                            // Only a user with a phone number reaches BuyTicketListActivity, which
                            // receives the project id, name and cover path.
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                            bundle.putString("KEY_BUNDLE_PROJECT_TITLE", entity.getProjectName());
                            bundle.putString("KEY_BUNDLE_PROJECT_COVER", entity.getCoverPath());
                            startActivityWithExtras(BuyTicketListActivity.class, bundle);
                        }
                    }
                });
            }
        } else {
            rightButtonView.setVisibility(View.GONE);
        }
        // Row clicks follow the same rule as the button: a supplied listener gets the entity
        // through the container's tag; otherwise a default handler captures it.
        if (itemClickListener != null) {
            container.setTag(R.id.tag_item_data, entity);
            container.setOnClickListener(itemClickListener);
        } else {
            container.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());
                    bundle.putInt("KEY_BUNDLE_SEARCH_POS", position);
                    startActivityWithExtras(ProjectDetailActivity.class, bundle);
                    // After the detail screen starts, the adapter's own item gets one more browse,
                    // for example 12 becomes 13. This changes only the held entity, on every
                    // click.
                    getItem(position).setBrowseNum(getItem(position).getBrowseNum()+1);
                }
            });
        }
    }

    /**
     * Starts the given activity with a plain Intent built from hostContext; the login redirect
     * uses it.
     */
    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(hostContext, cls);
        hostContext.startActivity(intent);

    }

    /**
     * Copies a non-null bundle into the Intent's extras; a null bundle starts the activity with no
     * extras.
     */
    protected void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(hostContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        hostContext.startActivity(intent);
    }

    /**
     * When null, bindView supplies its own ticket handler, which checks login and phone number
     * before buying.
     */
    private NoneFastClickListener rightButtonListener;
    private NoneFastClickListener itemClickListener;

}
