/*
 * A vertical panel showing a three-column grid of menu entries, plus a tappable line of text above
 * or below it for the wallet balance. init inflates the layout and binds the fields, and display
 * then builds the entry list, dividers, layout manager and adapter. updateCashAudit and
 * updateMessageNew change what is shown later. updateMessageNew does nothing until display has
 * created the adapter. Taps on grid cells go to the registered listener as the entry's drawable
 * id. Taps on the balance text open login or the wallet, depending on whether a user entity
 * exists.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MineWalletActivity;
import com.quavinor.kan.library.recyclerview.WrappableGridLayoutManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.UserDataHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineMenuViewNew extends LinearLayout implements IBaseView {

    @Bind(R.id.view_mine_menu_recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.view_mine_menu_tips_content)
    TextView mTipsContent;

    private Context mContext;

    private List<PreferenceEntity> mListData = new ArrayList<>();
    private PreferenceEntity mEntity = null;

    private MenuRecyclerAdapter mAdapter = null;
    private onMineMenuClickListener mListener = null;

    /**
     * A view created in code is not XML-inflated, so onFinishInflate is called here to run the
     * callback that inflation would normally trigger.
     */
    public MineMenuViewNew(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public MineMenuViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Appends the entries in display order, reusing mEntity for each new entity. The message entry
     * must come first because updateMessageNew always reads and updates index 0. Each id holds a
     * drawable resource that serves as both the cell icon and the value passed to the click
     * listener.
     */
    private void initListData(){
        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_msg);
        mEntity.setName(getResources().getString(R.string.home_mine_msg));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_comment);
        mEntity.setName(getResources().getString(R.string.home_mine_comment));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_points);
        mEntity.setName(getResources().getString(R.string.home_mine_points));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_history);
        mEntity.setName(getResources().getString(R.string.home_mine_history));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_focus);
        mEntity.setName(getResources().getString(R.string.home_mine_focus));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_favor);
        mEntity.setName(getResources().getString(R.string.home_mine_favor));
        mListData.add(mEntity);

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_order);
        mEntity.setName(getResources().getString(R.string.home_mine_order));

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_bullet);
        mEntity.setName(getResources().getString(R.string.home_mine_bullet));

        mEntity = new PreferenceEntity();
        mEntity.setId(R.drawable.ic_mine_tickets);
        mEntity.setName(getResources().getString(R.string.home_mine_tickets));
    }

    @Override
    public void init(Context context) {
        // The application context is what display and the adapter use for dividers, the layout
        // manager and the inflater.
        mContext = context.getApplicationContext();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.drawableWindowBackground);

        inflate(getContext(), R.layout.view_mine_menu_new, this);
        // Binding must come before the listener setup below, because mTipsContent is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, this);

        mTipsContent.setOnClickListener(new NoneFastClickListener(800) {
            @Override
            public void OnNoneFastClick(View view) {
                // A missing user entity means no one is logged in, so the tap goes to login
                // instead of the wallet.
                if (UserDataHelper.getInstance().getUserEntity() == null) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), MineWalletActivity.class));
                }
            }
        });
    }

    @Override
    public void display(Object data) {
        initListData();

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorDivider))
                .sizeResId(R.dimen.base_one_px)
                .build());
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorDivider))
                .sizeResId(R.dimen.base_one_px)
                .build());
        // With three columns, the six entries fill two rows.
        mRecyclerView.setLayoutManager(new WrappableGridLayoutManager(mContext, 3));
        mAdapter = new MenuRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnMineMenuClickListener(onMineMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * A negative balance shows the plain wallet tip string instead of an amount.
     */
    public void updateCashAudit(double balance) {
        if (balance >= 0) {
            StringBuffer sb = new StringBuffer();
            // Two decimals are always used. For example, 12.5 becomes "12.50" and the text becomes
            // "账户余额：12.50元", which is 11 characters long.
            String balanceStr = String.format("%.2f", balance);
            sb.append("账户余额：").append(balanceStr).append("元");
            String result = sb.toString().trim();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);
            // The label prefix is exactly 5 characters, so indexes 0 to 5 cover it. In the
            // example, the amount covers 5 to 10 and is coloured and bolded, and 10 to 11 covers
            // the trailing unit character.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_mine_text_color)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 5, balanceStr.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 5, balanceStr.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_mine_text_color)), balanceStr.length() + 5, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipsContent.setText(spannableStringBuilder);
        } else {
            mTipsContent.setText(getContext().getString(R.string.tips_mine_wallet));
        }
    }

    // The first menu entry is the message item.
    public void updateMessageNew(boolean isNew) {
        // Before display runs, mAdapter is null and the list may be empty, so the call is skipped.
        if (mAdapter != null) {
            int hasNewTips = mListData.get(0).getIsNew();
            // The flag is stored as 0 or 1. The item is redrawn only when the requested state
            // differs from the stored one, so repeated calls with the same value cause no refresh.
            if (hasNewTips == 0) {
                if (isNew) {
                    mListData.get(0).setIsNew(1);
                    mAdapter.notifyItemChanged(0);
                }
            } else {
                if (!isNew) {
                    mListData.get(0).setIsNew(0);
                    mAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    class MenuDataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_mine_menu_container)
        LinearLayout container;

        @Bind(R.id.item_home_mine_menu_icon)
        ImageView icon;

        @Bind(R.id.item_home_mine_menu_is_new)
        ImageView tips;

        @Bind(R.id.item_home_mine_menu_content)
        TextView text;

        public MenuDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplies one cell per list entry and reads mListData and mListener from the enclosing view,
     * so any change to the list needs a notify call to appear.
     */
    private class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuDataViewHolder> {
        private LayoutInflater inflater = null;

        public MenuRecyclerAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public MenuDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuDataViewHolder(inflater.inflate(R.layout.item_home_mine_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuDataViewHolder holder, final int position) {
            // The position is captured when the cell is bound. A click therefore reports the entry
            // that was at that index when the cell was last bound.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that CommonUtils reports as a fast repeat within the 1000 value are
                    // dropped before reaching the listener.
                    if(CommonUtils.isFastRepeatClick(1000)) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onClick((mListData.get(position)).getId());
                    }
                }
            });
            holder.text.setText((mListData.get(position)).getName());
            holder.icon.setImageResource((mListData.get(position)).getId());

            // The marker must be set to GONE explicitly as well as VISIBLE. Otherwise a recycled
            // holder could keep the marker from an earlier entry.
            if((mListData.get(position)).getIsNew() == 1){
                holder.tips.setVisibility(VISIBLE);
            }else {
                holder.tips.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return (mListData == null || mListData.isEmpty()) ? 0 : mListData.size();
        }
    }

    /**
     * Receives the clicked entry's drawable resource id, which is the only thing that tells
     * entries apart.
     */
    public interface onMineMenuClickListener {
        void onClick(int id);
    }

}
