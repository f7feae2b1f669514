/*
 * Builds a header with a looping horizontal pager of recommended items above a row of up to three
 * category buttons. When there are more categories, it adds a fixed-height pager of category pages
 * with one indicator dot per page. initView inflates and binds the layout and sizes the dots.
 * setTopEntities feeds TopPagerAdapter, whose holders show an image, texts and counts and open a
 * project screen on click. setCategories splits the category list, rebuilds the dots and feeds
 * CategoryPageFragmentAdapter, which gives each page its eight-entry slice; the adapters, the
 * current top page and the page listener persist between calls.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.FindCategoryFilterActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.ui.fragments.HomeFindLiveCategoryFragment;
import com.quavinor.kan.library.pager.adapter.IDFragmentStatePagerAdapter;
import com.quavinor.kan.library.recyclerpage.LoopRecyclerViewPager;
import com.quavinor.kan.library.recyclerpage.LoopRecyclerViewPagerAdapter;
import com.quavinor.kan.library.recyclerpage.RecyclerViewPager;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.model.RecommendTopEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FindListTopView extends RelativeLayout {
    @Bind(R.id.view_find_list_top_pager)
    LoopRecyclerViewPager mViewFindListTopPager;
    @Bind(R.id.view_find_list_top_category_container)
    LinearLayout mViewFindListTopCategoryContainer;
    @Bind(R.id.view_find_list_bottom_pager)
    XViewPager mViewFindListBottomPager;
    @Bind(R.id.view_find_list_top_indicator)
    LinearLayout mViewFindListTopIndicator;

    /**
     * Built once in initView; the same instance is shared by every dot of its kind.
     */
    private LinearLayout.LayoutParams mSelectedIndicatorParams = null;
    private LinearLayout.LayoutParams mUnselectedIndicatorParams = null;
    /**
     * Stays null until the first setTopEntities call, which is how that method tells first-time
     * setup from a later data swap.
     */
    private TopPagerAdapter mTopPagerAdapter = null;
    /**
     * Page index last reported by the top pager's page-change listener; starts at 0.
     */
    int mCurrentPage = 0;
    /**
     * Monitor held only while bindItem reads the entity list and fills a holder.
     */
    private Object mLock = new Object();
    /**
     * Created by the first setCategories call with more than three entries and reused by later
     * calls.
     */
    private CategoryPageFragmentAdapter mCategoryPagerAdapter = null;
    /**
     * Kept so the next setCategories call can remove the previous listener before adding a new
     * one.
     */
    private ViewPager.OnPageChangeListener mCategoryPageListener = null;

    public FindListTopView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public FindListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation and binding come first, because the bottom pager's layout params exist only once
     * it is bound. The pager's height is fixed at 120 dp, and each dot is a 5 dp square with 2 dp
     * on either side, so neighbouring dots sit 4 dp apart.
     */
    public void initView(Context context) {
        inflate(getContext(), R.layout.view_find_list_top, this);
        ButterKnife.bind(this, this);
        ViewGroup.LayoutParams params = mViewFindListBottomPager.getLayoutParams();
        params.height = DensityUtils.dip2px(context, 120.0f);
        mViewFindListBottomPager.setLayoutParams(params);
        mSelectedIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 5.0f), DensityUtils.dip2px(context, 5.0f));
        mUnselectedIndicatorParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 5.0f), DensityUtils.dip2px(context, 5.0f));
        mSelectedIndicatorParams.leftMargin = DensityUtils.dip2px(context, 2.0f);
        mSelectedIndicatorParams.rightMargin = DensityUtils.dip2px(context, 2.0f);
        mUnselectedIndicatorParams.leftMargin = DensityUtils.dip2px(context, 2.0f);
        mUnselectedIndicatorParams.rightMargin = DensityUtils.dip2px(context, 2.0f);
    }

    /**
     * The first call sets a horizontal layout manager, wraps TopPagerAdapter in
     * LoopRecyclerViewPagerAdapter, enables single-page fling and registers the listener that
     * tracks mCurrentPage. Later calls only swap the list, so that listener is added once; a null
     * or empty list gives zero items.
     */
    public void setTopEntities(List<RecommendTopEntity> entities) {
        if (mTopPagerAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mViewFindListTopPager.setLayoutManager(mLayoutManager);
            mTopPagerAdapter = new TopPagerAdapter();
            mViewFindListTopPager.setAdapter(new LoopRecyclerViewPagerAdapter<TopPagerViewHolder>(mViewFindListTopPager, mTopPagerAdapter));
            mViewFindListTopPager.setHasFixedSize(true);
            mViewFindListTopPager.setSinglePageFling(true);
            mViewFindListTopPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

                @Override
                public void OnPageChanged(int oldPosition, int newPosition) {
                    mCurrentPage = newPosition;
                }
            });
            mTopPagerAdapter.setEntities(entities);
        } else {
            mTopPagerAdapter.setEntities(entities);
        }
    }

    /**
     * The null check covers a pager cleared by unbind; the move is an animated scroll rather than
     * a jump.
     */
    public void setCurrentPageItem(int pageIndex) {
        if (mViewFindListTopPager != null) {
            mViewFindListTopPager.smoothScrollToPosition(pageIndex);
        }
    }

    /**
     * Returns the index last stored by the OnPageChanged listener; it stays 0 until setTopEntities
     * has run and a page change is reported.
     */
    public int getCurrentPageItem() {
        return mCurrentPage;
    }

    /**
     * The first three categories go into the fixed row, and any beyond that go eight per page into
     * the bottom pager with one dot per page. With three or fewer, all go into the row and the
     * pager is hidden. categoryEntities must not be null.
     */
    public void setCategories(FragmentManager fm, final List<DialogListEntity> categoryEntities, boolean resetPage) {
        if (categoryEntities.size() > 3) {
            mViewFindListTopCategoryContainer.removeAllViews();
            for (int i = 0; i < 3; i++) {
                addCategoryView(categoryEntities.get(i));
            }
            mViewFindListTopIndicator.removeAllViews();
            List<DialogListEntity> sub = categoryEntities.subList(3, categoryEntities.size());
            // Ceiling division by eight: 17 extra entries give 17 / 8 + 1 = 3 pages, while 16 give
            // exactly 2.
            final int pageCount;
            if (sub.size() % 8 != 0) {
                pageCount = sub.size() / 8 + 1;
            } else {
                pageCount = sub.size() / 8;
            }
            // Dot 0 starts selected, matching page 0.
            for (int i = 0; i < pageCount; i++) {
                ImageView indicatorIv = new ImageView(getContext());
                if (i == 0) {
                    indicatorIv.setBackgroundResource(R.drawable.shape_indicator_find_category_selected);
                    indicatorIv.setLayoutParams(mSelectedIndicatorParams);
                } else {
                    indicatorIv.setBackgroundResource(R.drawable.shape_indicator_find_category_unselected);
                    indicatorIv.setLayoutParams(mUnselectedIndicatorParams);
                }
                mViewFindListTopIndicator.addView(indicatorIv);
            }
            // Removing the old listener first leaves only one listener on the pager, since each
            // call builds a new one closed over its own pageCount.
            if (mCategoryPageListener != null) {
                mViewFindListBottomPager.removeOnPageChangeListener(mCategoryPageListener);
            }
            mCategoryPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int newPosition) {
                    // Walks pageCount dots and selects only the one whose index equals the new
                    // page, using the pageCount captured when this listener was made.
                    for (int i = 0; i < pageCount; i++) {
                        ImageView indicatorIv = (ImageView) mViewFindListTopIndicator.getChildAt(i);
                        if (i == newPosition) {
                            indicatorIv.setBackgroundResource(R.drawable.shape_indicator_find_category_selected);
                        } else {
                            indicatorIv.setBackgroundResource(R.drawable.shape_indicator_find_category_unselected);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewFindListBottomPager.addOnPageChangeListener(mCategoryPageListener);
            // fm is used only when the adapter is first created; later calls ignore it and give
            // the new sublist to the existing adapter, whose setEntities calls
            // notifyDataSetChanged.
            if (mCategoryPagerAdapter == null) {
                mCategoryPagerAdapter = new CategoryPageFragmentAdapter(fm, categoryEntities.subList(3, categoryEntities.size()));
                mViewFindListBottomPager.setAdapter(mCategoryPagerAdapter);
            } else {
                mCategoryPagerAdapter.setEntities(categoryEntities.subList(3, categoryEntities.size()));
            }
            if(resetPage) {
                mViewFindListBottomPager.setCurrentItem(0);
            }
            mViewFindListBottomPager.setVisibility(VISIBLE);
        } else {
            // An empty list lands here too, leaving the row empty, the dots removed and the pager
            // hidden.
            mViewFindListTopCategoryContainer.removeAllViews();
            for (int i = 0; i < categoryEntities.size(); i++) {
                addCategoryView(categoryEntities.get(i));
            }
            mViewFindListTopIndicator.removeAllViews();
            mViewFindListBottomPager.setVisibility(GONE);
        }
    }

    /**
     * Each view gets zero width and weight 1, so the views in the row share its width equally. A
     * click starts FindCategoryFilterActivity with the entity id under KEY_BUNDLE_CATEGORY_ID.
     */
    private void addCategoryView(final DialogListEntity entity) {
        FindTopCategoryView view = new FindTopCategoryView(getContext());
        view.bindEntity(entity);
        view.setOnCategoryClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_BUNDLE_CATEGORY_ID", entity.getId());
                getContext().startActivity(new Intent(getContext(), FindCategoryFilterActivity.class).putExtras(bundle));
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        mViewFindListTopCategoryContainer.addView(view, params);
    }

    /**
     * Returns the bound top pager itself, which is null after unbind.
     */
    public LoopRecyclerViewPager getViewFindListTopPager() {
        return mViewFindListTopPager;
    }

    /**
     * Pages the categories after the first three, eight per page, each page being a
     * HomeFindLiveCategoryFragment whose arguments hold its slice of entities. Item ids come from
     * entity ids, and getPositionOf maps an id back to a list index, returning -2 when none
     * matches.
     */
    private class CategoryPageFragmentAdapter extends IDFragmentStatePagerAdapter {
        private List<DialogListEntity> mEntities;
        /**
         * Cached entity count, kept in step with mEntities by the constructor and setEntities;
         * getCount derives the number of pages from it.
         */
        private int mCount;

        public CategoryPageFragmentAdapter(FragmentManager fm, List<DialogListEntity> entities) {
            super(fm);
            mEntities = entities;
            mCount = entities.size();
        }

        public void setEntities(List<DialogListEntity> entities) {
            mEntities = entities;
            mCount = entities.size();
            notifyDataSetChanged();
        }

        @Override
        protected int getItemId(int position) {
            return mEntities.get(position).getId();
        }

        /**
         * Finds the entity whose id equals the argument, then slices from that entity's index
         * times eight, capped at the list end. In a 20-entry list, index 1 gives 8 to 16 and index
         * 2 gives 16 to 20. With no matching id it throws AssertionError.
         */
        @Override
        public Fragment getItem(int position) {
            for (int i = 0; i < mEntities.size(); i++) {
                if (mEntities.get(i).getId() == position) {
                    HomeFindLiveCategoryFragment fragment = new HomeFindLiveCategoryFragment();
                    Bundle bundle = new Bundle();
                    List<DialogListEntity> subList = new ArrayList<DialogListEntity>();
                    if(mEntities != null && !mEntities.isEmpty()) {
                        int fromIndex = getPositionOf(position) * 8;
                        int toIndex = (getPositionOf(position) + 1) * 8;
                        if (toIndex >= mEntities.size()) {
                            toIndex = mEntities.size();
                        }
                        subList.addAll(mEntities.subList(fromIndex, toIndex));
                    }
                    // The cast holds because subList here is the ArrayList created just above.
                    bundle.putParcelableArrayList("KEY_BUNDLE_PAGE_PARCEL", (ArrayList<DialogListEntity>) subList);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
            throw new AssertionError();
        }

        @Override
        protected int getPositionOf(int id) {
            for (int i = 0; i < mEntities.size(); i++) {
                if (mEntities.get(i).getId() == id) {
                    return i;
                }
            }
            return -2;
        }

        /**
         * Same ceiling division as setCategories, so the page count matches the dots built there:
         * 9 entries give 2 pages.
         */
        @Override
        public int getCount() {
            if (mCount % 8 != 0) {
                return mCount / 8 + 1;
            }
            return mCount / 8;
        }
    }

    /**
     * Supplies RecommendTopEntity items to the looping top pager through the
     * LoopRecyclerViewPagerAdapter wrapper; holders come from the recommend item layout and are
     * filled by bindItem.
     */
    class TopPagerAdapter extends RecyclerView.Adapter<TopPagerViewHolder> {
        private List<RecommendTopEntity> mEntities;
        private LayoutInflater mInflater = LayoutInflater.from(getContext());

        @Override
        public void onBindViewHolder(TopPagerViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public TopPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        public TopPagerAdapter() {
        }

        public void setEntities(List<RecommendTopEntity> entities) {
            mEntities = entities;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Handles null so the adapter reports zero items before setEntities runs or after it
            // receives null.
            return mEntities == null || mEntities.isEmpty() ? 0 : mEntities.size();
        }

        /**
         * Under mLock, loads the banner sized to screen width by 200 dp and sets the type, word
         * and subtitle through setTextOrEmpty. It formats the follow and browse counts and makes
         * the image open ProjectDetailActivity with the project id. A null entity leaves the
         * holder's previous content in place.
         */
        public void bindItem(TopPagerViewHolder holder, int position) {
            synchronized (mLock) {
                final RecommendTopEntity entity = mEntities.get(position);
                if (entity != null) {
                    ImageLoaderProxy.getInstance().loadImageSized(getContext(), holder.mHomeFindRecommendShowImage,
                            ImageLoaderProxy.getInstance().bannerUrl(entity.getImgPath(), DensityUtils.getScreenWidth(getContext())),
                            DensityUtils.getScreenWidth(getContext()), DensityUtils.dip2px(getContext(), 200.0f));
                    DisplayUtils.setTextOrEmpty(holder.mHomeFindRecommendShowTypeContent, entity.getType());
                    DisplayUtils.setTextOrEmpty(holder.mHomeFindRecommendShowDesc, entity.getWord());
                    DisplayUtils.setTextOrEmpty(holder.mHomeFindRecommendShowName, entity.getSubTitle());
                    // The pattern groups digits by three, so 1234567 becomes "1,234,567".
                    DecimalFormat myFmt = new DecimalFormat(",###,###");
                    String praiseCount = myFmt.format(new BigDecimal(entity.getFollowNum().intValue()));
                    holder.mHomeFindRecommendShowPraiseCount.setText(praiseCount);

                    String playCount = myFmt.format(new BigDecimal(entity.getBrowseNum().intValue()));
                    holder.mHomeFindRecommendShowPlayCount.setText(playCount);
                    // A new listener replaces the previous one each time a non-null entity is
                    // bound, so a click uses the entity most recently bound to this holder.
                    holder.mHomeFindRecommendShowImage.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                            getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                        }
                    });
                }
            }
        }

        /**
         * Passes false so the item is not attached here, since RecyclerView adds it; parent still
         * supplies the layout params.
         */
        public TopPagerViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
            return new TopPagerViewHolder(mInflater.inflate(R.layout.fragment_home_find_live_recommend, parent, false));
        }
    }

    /**
     * Holder for one top-pager item; its constructor binds all seven fields through ButterKnife,
     * so they are set before bindItem uses them.
     */
    class TopPagerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.home_find_live_recommend_show_image)
        ImageView mHomeFindRecommendShowImage;
        @Bind(R.id.home_find_live_recommend_show_type_logo)
        ImageView mHomeFindRecommendShowTypeLogo;
        @Bind(R.id.home_find_live_recommend_show_type_content)
        TextView mHomeFindRecommendShowTypeContent;
        @Bind(R.id.home_find_live_recommend_show_praise_count)
        TextView mHomeFindRecommendShowPraiseCount;
        @Bind(R.id.home_find_live_recommend_show_play_count)
        TextView mHomeFindRecommendShowPlayCount;
        @Bind(R.id.home_find_live_recommend_show_desc)
        TextView mHomeFindRecommendShowDesc;
        @Bind(R.id.home_find_live_recommend_show_name)
        TextView mHomeFindRecommendShowName;

        public TopPagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
