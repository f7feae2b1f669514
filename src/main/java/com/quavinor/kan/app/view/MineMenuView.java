/*
 * Builds a personal menu panel from three count labels and a grid of six fixed entries, inflated
 * into this vertical LinearLayout. initView inflates and binds the views, makes each label open
 * either login or its matching list activity, and installs the grid adapter. reloadMenu then fills
 * menuItems, which the adapter renders. Each grid entry carries a drawable id that serves both as
 * its icon and as the value handed to the onMineMenuClickListener. setMessageBadge toggles the
 * new-flag on the first entry, and setCounts rewrites the three labels as styled two-line text.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MineCollectionsActivity;
import com.quavinor.kan.app.ui.activity.MineFollowsPeopleActivity;
import com.quavinor.kan.app.ui.activity.MineFollowsProjectActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

public class MineMenuView extends LinearLayout {

    /**
     * Width of each grid cell: a third of DensityUtils.getScreenWidth, rounded down by integer
     * division. A width of 1080 gives 360, and 1081 also gives 360.
     */
    int itemWidth;

    /**
     * Receives grid taps. It may stay null, and then taps are ignored.
     */
    onMineMenuClickListener menuClickListener;

    @Bind(R.id.view_mine_menu_grid_view)
    GridView mGridView;

    @Bind(R.id.view_mine_menu_favor)
    TextView mFavor; // 喜欢

    @Bind(R.id.view_mine_menu_focus)
    TextView mFocus; // 关注

    @Bind(R.id.view_mine_menu_collect)
    TextView mCollect; // 收藏

    /**
     * Backing list handed to the adapter. It stays empty until reloadMenu runs, and entry 0 is the
     * message item that setMessageBadge flags.
     */
    private List<PreferenceEntity> menuItems = new ArrayList<>();
    /**
     * Scratch reference reused while building entries; after loading it points at the last entry
     * added.
     */
    private PreferenceEntity currentItem = null; // menu项目
    private AbsListViewAdapterBase<PreferenceEntity> menuAdapter = null; // menu适配器

    public MineMenuView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public MineMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 加载menu菜单数据
     */
    private void loadMenuItems() {
        // The order is fixed: the message entry must stay at index 0, because setMessageBadge
        // addresses it by position. Each id is a drawable resource, used both as the icon and as
        // the value passed to the click listener. menuItems is cleared first, so every call
        // leaves exactly six entries.
        menuItems.clear();
        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_msg);
        currentItem.setName(getResources().getString(R.string.home_mine_message));
        menuItems.add(currentItem);

        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_order);
        currentItem.setName(getResources().getString(R.string.home_mine_order));
        menuItems.add(currentItem);


        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_comment);
        currentItem.setName(getResources().getString(R.string.home_mine_comment));
        menuItems.add(currentItem);

        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_wallet);
        currentItem.setName(getResources().getString(R.string.home_mine_wallet));
        menuItems.add(currentItem);

        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_points);
        currentItem.setName(getResources().getString(R.string.home_mine_points));
        menuItems.add(currentItem);

        currentItem = new PreferenceEntity();
        currentItem.setId(R.drawable.ic_mine_history);
        currentItem.setName(getResources().getString(R.string.home_mine_history));
        menuItems.add(currentItem);

        menuAdapter.setData(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    public void initView(Context context) {
        itemWidth = DensityUtils.getScreenWidth(context) / 3;

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.drawableWindowBackground);

        // Inflating and binding must come before setCounts and the listener setup, because both
        // dereference the bound views.
        inflate(getContext(), R.layout.view_mine_menu, this);
        ButterKnife.bind(this, this);

        // Starts every label at zero, so each shows 0 with its caption before any data arrives.
        setCounts(0, 0, 0);

        mFavor.setOnClickListener(new NoneFastClickListener(800) {
            @Override
            public void OnNoneFastClick(View v) {
                // With no signed-in user the tap opens the login screen instead of the list; the
                // same check guards all three labels.
                if (UserDataHelper.getInstance().getUser() == null) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), MineFollowsProjectActivity.class));
                }
            }
        });

        mFocus.setOnClickListener(new NoneFastClickListener(800) {
            @Override
            public void OnNoneFastClick(View v) {
                if (UserDataHelper.getInstance().getUser() == null) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), MineFollowsPeopleActivity.class));
                }
            }
        });

        mCollect.setOnClickListener(new NoneFastClickListener(800) {
            @Override
            public void OnNoneFastClick(View v) {
                if (UserDataHelper.getInstance().getUser() == null) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), MineCollectionsActivity.class));
                }
            }
        });

        // 初始化menu适配器
        menuAdapter = new AbsListViewAdapterBase<PreferenceEntity>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_mine_menu;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                // Runs for each cell: it fetches the four child views through the holder, then
                // sizes the container to itemWidth with wrapped height.
                LinearLayout view = (LinearLayout) holder.findView(convertView, R.id.item_home_mine_menu_container);
                ImageView menuIcon = (ImageView) holder.findView(convertView, R.id.item_home_mine_menu_icon);
                ImageView menuIsNew = (ImageView) holder.findView(convertView, R.id.item_home_mine_menu_is_new);
                TextView menuContent = (TextView) holder.findView(convertView, R.id.item_home_mine_menu_content);
                view.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                // A null item leaves the cell's listener, text, icon and badge untouched.
                final PreferenceEntity item = getItem(position);
                if (item != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap is dropped when CommonUtils.isFastDoubleClick(1000L) reports a
                            // fast repeat or when no listener is set. Otherwise the entry's
                            // drawable id identifies the item.
                            if (!CommonUtils.isFastDoubleClick(1000L) && menuClickListener != null)
                                menuClickListener.onMenuItemClick(item.getId());
                        }
                    });
                    menuContent.setText(item.getName());
                    menuIcon.setImageResource(item.getId());
                    // Only an isNew of 1 shows the badge; 0 or any other value hides it with GONE.
                    if (item.getIsNew() == 1) {
                        menuIsNew.setVisibility(View.VISIBLE);
                    } else {
                        menuIsNew.setVisibility(View.GONE);
                    }

                }
            }

        };

        // The adapter starts empty, so nothing appears until reloadMenu supplies the entries.
        mGridView.setAdapter(menuAdapter);
    }

    /**
     * The argument is not used; every call rebuilds the menu entries.
     */
    public void reloadMenu(Object obj) {
        loadMenuItems();
    }

    public void setOnMineMenuClickListener(onMineMenuClickListener clickListener) {
        menuClickListener = clickListener;
    }

    /**
     * Expects reloadMenu to have run, since it reads menuItems index 0. It writes the flag and
     * refreshes the grid only when the requested state differs from the current one. With isNew 0
     * and true it sets 1; with isNew 1 and false it sets 0; the other two cases do nothing.
     */
    public void setMessageBadge(boolean hasNewMessage) {
        if (menuAdapter != null) {
            if (menuItems.get(0).getIsNew() == 0) {
                if (hasNewMessage) {
                    menuItems.get(0).setIsNew(1);
                    menuAdapter.notifyDataSetChanged();
                }
            } else {
                if (!hasNewMessage) {
                    menuItems.get(0).setIsNew(0);
                    menuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The parameter order (collect, focus, favor) differs from the caption index used by
     * buildCountText, where favor is 0, collect is 1 and focus is 2. For example, setCounts(5, 3,
     * 7) shows 7 on the favor label, 5 on collect and 3 on focus.
     */
    public void setCounts(int collect, int focus, int favor) {
        mFavor.setText(buildCountText(favor, 0));
        mCollect.setText(buildCountText(collect, 1));
        mFocus.setText(buildCountText(focus, 2));
    }

    /**
     * index must be 0, 1 or 2. Otherwise trim strips the lone newline, indexOf returns -1 and
     * setSpan throws. For example, count 12 with index 0 gives "12\n喜欢": newlineIndex is 2, so
     * [0,2) gets the large bold black style and [3,6) gets the small gray style.
     */
    private SpannableStringBuilder buildCountText(int count, final int index) {
        StringBuffer countText = new StringBuffer();
        countText.append(count);
        countText.append("\n");
        switch (index) {
            case 0:
                countText.append("喜欢");
                break;
            case 1:
                countText.append("收藏");
                break;
            case 2:
                countText.append("关注");
                break;
        }
        String text = countText.toString().trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.app_gray_primary));
        int newlineIndex = text.indexOf("\n");
        // Each half gets two spans, a color and a text appearance. The digits before the newline
        // get black with large bold, the caption after it gets gray with small, and the newline
        // itself is left unstyled.
        builder.setSpan(blackSpan, 0, newlineIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(graySpan, newlineIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(getContext(), R.style.TextStyleLargeBold), 0, newlineIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(getContext(), R.style.TextStyleSmall), newlineIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Implemented by the host to react to grid taps. The id is the entry's drawable resource, for
     * example R.drawable.ic_mine_msg for the message entry.
     */
    public interface onMineMenuClickListener {
        void onMenuItemClick(int id);
    }
}
