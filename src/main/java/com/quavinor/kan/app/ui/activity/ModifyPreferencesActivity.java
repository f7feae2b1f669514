/*
 * Lets the user move preference items between two grids, the available choices and the chosen
 * ones, and saves the chosen set. loadData splits all stored preferences into the two grids using
 * the comma-separated id string on the current user, and keeps the initially chosen items in
 * savedPreferences as the baseline for change detection. A click on either grid appends the item
 * to the other grid with its name hidden and flies a bitmap snapshot of the clicked cell across a
 * temporary overlay. Only when that animation ends is the item removed from its source grid and
 * its name revealed; isAnimating blocks further clicks in between. The save button sends the
 * chosen list to the server, and on success it rewrites the baseline, stores the new id string on
 * the local user and closes the screen.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.NoneScrollGridView;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Both grids use the same cell layout and binding. An entity's selected flag here only controls
 * whether its name is shown; which grid it belongs to is decided by which adapter holds it.
 */
public class ModifyPreferencesActivity
        extends BaseSwipeBackActivity
        implements AdapterView.OnItemClickListener {

    //region ui variables
    @Bind(R.id.gv_choice)
    NoneScrollGridView mChoiceGridView;

    @Bind(R.id.gv_chosen)
    NoneScrollGridView mChosenGridView;
    //endregion

    //region data variables
    List<PreferenceEntity> savedPreferences;
    /**
     * Each adapter holds the entities of one grid. A moved entity is briefly in both, from the
     * click until its animation ends.
     */
    AbsListViewAdapterBase<PreferenceEntity> choiceAdapter, chosenAdapter;
    //endregion

    //region animation variable
    boolean isAnimating = false;
    /**
     * Used both to delay the end-location lookup and to defer removal of the overlay.
     */
    private Handler mainHandler = null;
    //endregion

    //region animation variables
    int[] startLocation = new int[2];
    /**
     * startLocation and endLocation are filled in place by getLocationInWindow with window x and y
     * in pixels, and are reused for every move.
     */
    int[] endLocation = new int[2];
    /**
     * clickedPreference and dragImage hold the single move in progress and are read later by the
     * delayed runnable. isAnimating keeps a second click from overwriting them before that
     * runnable runs.
     */
    PreferenceEntity clickedPreference = null;
    ImageView dragImage = null;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any click, since onItemClick posts through it.
        mainHandler = new Handler(getMainLooper());
    }

    //region Abstract methods
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_preferences;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * loadData fills these adapters and appends to savedPreferences, so it relies on both being
     * created here first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // init data
        savedPreferences = new ArrayList<>();

        // choice list
        choiceAdapter = new AbsListViewAdapterBase<PreferenceEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_preferece_modify;
            }

            @Override
            public void bindView(
                    View convertView,
                    AbsListViewAdapterViewHolder holder,
                    int position
            ) {
                TextView tvName = (TextView) holder.findView(convertView, R.id.tv_name);
                PreferenceEntity entity = getItem(position);
                if (entity != null) {
                    DisplayUtils.setTextOrEmpty(tvName, entity.getName());
                    // An unselected entity keeps its cell's space but hides the name, so a
                    // just-added target cell stays blank until its flying snapshot arrives.
                    if (entity.isSelected())
                        tvName.setVisibility(View.VISIBLE);
                    else
                        tvName.setVisibility(View.INVISIBLE);
                }
            }
        };
        mChoiceGridView.setAdapter(choiceAdapter);

        // chosen list
        chosenAdapter = new AbsListViewAdapterBase<PreferenceEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_preferece_modify;
            }

            @Override
            public void bindView(
                    View convertView,
                    AbsListViewAdapterViewHolder holder,
                    int position
            ) {
                TextView tvName = (TextView) holder.findView(convertView, R.id.tv_name);
                PreferenceEntity entity = getItem(position);
                if (entity != null) {
                    DisplayUtils.setTextOrEmpty(tvName, entity.getName());
                    if (entity.isSelected())
                        tvName.setVisibility(View.VISIBLE);
                    else
                        tvName.setVisibility(View.INVISIBLE);
                }
            }
        };
        mChosenGridView.setAdapter(chosenAdapter);

        // right text
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.save);

        setListeners();
    }

    /**
     * Both grids share this activity as click listener; onItemClick tells them apart by the
     * parent's id.
     */
    private void setListeners() {
        mChosenGridView.setOnItemClickListener(this);
        mChoiceGridView.setOnItemClickListener(this);
        rightButton.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // There is nothing to save when no item is chosen, so a toast says none was added.
                if (chosenAdapter == null || chosenAdapter.isEmpty())
                    showToast("未添加任何喜好");
                else {
                    // Mutual containsAll treats the lists as equal sets by equals, ignoring order.
                    // For example, saved [A, B] and chosen [B, A] count as unchanged, and no
                    // request is sent.
                    if (chosenAdapter.getData().containsAll(savedPreferences)
                            && savedPreferences.containsAll(chosenAdapter.getData())) {
                        showToast("未做任何修改");
                    } else {
                        // The baseline is replaced only after the server accepts the new list.
                        final List<PreferenceEntity> newPreferences = new ArrayList<>(chosenAdapter.getData());
                        // The snapshot is copied so that moves made while the request runs do not
                        // change what becomes the baseline on success.
                        getApiAction().updateUserPreferences(className, newPreferences, new ApiCallBackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                // The baseline must be replaced before handleSaveResponse, because
                                // getSelectedPreferenceIds builds the stored id string from
                                // savedPreferences.
                                savedPreferences.clear();
                                savedPreferences.addAll(newPreferences);
                                handleSaveResponse((ApiResponse) data);
                            }

                            @Override
                            public void onFailure(int httpCode, String msg) {
                                // On failure nothing is changed and the screen stays open.
                                showToast(getString(R.string.save_fail));
                            }

                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs only from the success callback. It writes the saved ids onto the current user, persists
     * that user and closes the screen.
     */
    public void handleSaveResponse(ApiResponse data) {
        // if successfully saved preference on server, also save on the client side
        showToast(getString(R.string.save_success));
        UserEntity user = UserDataHelper.getInstance().getUser();
        if (user != null) {
            user.setPreference(getSelectedPreferenceIds());
        }
        UserDataHelper.getInstance().saveUser(user);
        ModifyPreferencesActivity.this.finish();
    }

    /**
     * Example: a user preference of "3,7" with stored pids 1 to 9 yields chosen [3, 7] in that
     * order and the other seven as choices. A null user or an empty string leaves everything in
     * the choice grid.
     */
    @Override
    protected void loadData() {

        // all
        List<PreferenceEntity> allList = DataSupport.findAll(PreferenceEntity.class);
        // selected preferences
        List<PreferenceEntity> selectedList = new ArrayList<>();
        // not selected preferences
        List<PreferenceEntity> notSelectedList = new ArrayList<>();
        UserEntity curUser = UserDataHelper.getInstance().getUser();
        List<String> preferenceIds = new ArrayList<>();
        if (curUser != null) {
            String preString = curUser.getPreference();
            logDebug("preference before --- " + preString);
            if (!CommonUtils.isEmpty(preString)) {
                // A string with no comma is a single id, e.g. "5" becomes ["5"].
                if (preString.contains(",")) {
                    String[] ids = preString.split(",");
                    preferenceIds.addAll(Arrays.asList(ids));
                } else {
                    preferenceIds.add(preString);
                }
            }
        }
        if (preferenceIds.isEmpty()) {
            notSelectedList.addAll(allList);
        } else {
            // The outer loop runs over stored ids, which keeps the chosen grid in stored order.
            // Each match is removed from allList, so what remains is the unchosen set.
            for (int i = 0; i < preferenceIds.size(); i++) {
                for (int j = 0; j < allList.size(); j++) {
                    try {
                        // An id that is not an integer throws here, is logged and matches nothing,
                        // and the loops carry on.
                        int id = Integer.parseInt(preferenceIds.get(i));
                        if (allList.get(j).getPid() == id) {
                            // remove the saved preference
                            selectedList.add(allList.remove(j));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notSelectedList.addAll(allList);
        }
        // Every item in both grids starts with its name visible.
        for (int i = 0; i < selectedList.size(); i++)
            selectedList.get(i).setSelected(true);
        for (int i = 0; i < notSelectedList.size(); i++)
            notSelectedList.get(i).setSelected(true);

        // The baseline is a separate list holding the same entity objects as the chosen grid, so
        // later moves do not change it.
        savedPreferences.addAll(selectedList);
        chosenAdapter.setData(selectedList);
        choiceAdapter.setData(notSelectedList);
    }

    protected void initEventBus() {
    }

    /**
     * With the event bus disabled, onEventReceived below stays empty.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
    }
    //endregion

    //region Override super class methods
    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_modify_pref);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }
    //endregion

    //region Interface implementation
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // change location of the item
        if (!isAnimating) {
            // While a move is running, every click is ignored. The start point is the window
            // position of the clicked cell's name text, taken before anything changes.
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.getLocationInWindow(startLocation);
            // The snapshot of the clicked cell is what flies to the other grid; the cell itself
            // stays in place until the animation ends.
            dragImage = createDragImage(view);
            if (dragImage == null)
                return;
            // The id of the clicked grid picks the source and target adapters; the two cases
            // mirror each other.
            switch (parent.getId()) {
                case R.id.gv_choice:
                    // click a choice item, move it to last
                    clickedPreference = choiceAdapter.getItem(position);
                    isAnimating = true;
                    // Hiding the name makes the appended target cell blank during the flight;
                    // animateItemMove sets it visible again.
                    clickedPreference.setSelected(false);
                    chosenAdapter.addItem(clickedPreference);

                    // The 50 ms delay lets the target grid lay out the appended cell before its
                    // window position is read as the end point.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The child at the last visible position is taken as the cell of the
                            // item just added.
                            mChosenGridView.getChildAt(mChosenGridView.getLastVisiblePosition())
                                    .getLocationInWindow(endLocation);
                            animateItemMove(clickedPreference, dragImage, startLocation, endLocation, R.id.gv_choice);
                        }
                    }, 50);

                    break;
                case R.id.gv_chosen:
                    // click a chosen item, move it to last
                    clickedPreference = chosenAdapter.getItem(position);
                    isAnimating = true;
                    clickedPreference.setSelected(false);
                    choiceAdapter.addItem(clickedPreference);

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mChoiceGridView.getChildAt(mChoiceGridView.getLastVisiblePosition())
                                    .getLocationInWindow(endLocation);
                            animateItemMove(clickedPreference, dragImage, startLocation, endLocation, R.id.gv_chosen);
                        }
                    }, 50);
                    break;
            }
        }
    }
    //endregion

    //region Private methods
    // get String stores selected preferences ids, sep = ,
    final String getSelectedPreferenceIds() {
        // Joins pids in baseline order with commas and no trailing comma, e.g. pids 3, 7, 12
        // become "3,7,12", the format loadData splits. A null or empty baseline gives an empty
        // string.
        StringBuilder resultBuilder = new StringBuilder();
        String result = "";
        if (savedPreferences == null || savedPreferences.size() == 0) {
            return result;
        }
        for (int i = 0; i < savedPreferences.size(); i++) {
            resultBuilder.append(savedPreferences.get(i).getPid());
            if (i != savedPreferences.size() - 1) {
                resultBuilder.append(",");
            }
        }
        result = resultBuilder.toString();
        return result;
    }

    /**
     * containerId is the grid the item was clicked in, which is the source it is removed from when
     * the flight ends.
     */
    final void animateItemMove(final PreferenceEntity entity,
                               final View view,
                               final int[] startLoc,
                               final int[] endLoc,
                               final int containerId) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        // A full-window layer on the decor view draws the snapshot above the grids and is removed
        // once the flight ends.
        final ViewGroup container = createOverlayLayout();
        final View drag = addViewAtLocation(container, view, loc);
        // Offsets are pixels relative to where the snapshot was placed. For example, start (40,
        // 600) and end (200, 300) move it 160 px right and 300 px up over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(startLoc[0], endLoc[0],
                startLoc[1], endLoc[1]);
        anim.setDuration(300);
        // The snapshot is not kept at the end point; it is removed in onAnimationEnd anyway.
        anim.setFillAfter(false);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeView(drag);
                // The overlay is detached in a later main-loop pass rather than inside this
                // animation callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(container);
                    }
                });
                // Makes the target cell's name visible now that the snapshot has landed.
                entity.setSelected(true);// change text color on animation finished

                // Only now is the entity removed from the source grid. Every item in the target
                // grid is then marked visible again and redrawn.
                switch (containerId) {
                    case R.id.gv_chosen:
                        chosenAdapter.removeItem(entity);
                        // change text color for other items
                        for (int i = 0; i < choiceAdapter.getCount(); i++)
                            choiceAdapter.getItem(i).setSelected(true);
                        choiceAdapter.notifyDataSetChanged();
                        break;
                    case R.id.gv_choice:
                        choiceAdapter.removeItem(entity);
                        // change text color for other items
                        for (int i = 0; i < chosenAdapter.getCount(); i++)
                            chosenAdapter.getItem(i).setSelected(true);
                        chosenAdapter.notifyDataSetChanged();
                        break;
                }

                // Cleared only here, so clicks are ignored from the click until the item has
                // been moved.
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The listener above drives all list updates, so the grids change only when this animation
        // ends.
        drag.startAnimation(anim);
    }

    //region Animation helpers
    private ImageView createDragImage(View v) {
        // Drops any stale cache so the snapshot shows the cell's current look.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        // The bitmap is copied because disabling the drawing cache on the next line releases the
        // cached bitmap.
        Bitmap bm = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bm);
        return iv;
    }

    /**
     * Adds a new full-size LinearLayout on top of the window content each time it is called, so
     * callers must remove it.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        decorView.addView(layout);
        return layout;
    }

    /**
     * Adds the view first, then sets margins of loc[0] and loc[1] so it sits at that offset from
     * the overlay's top-left corner; loc (0, 0) puts it at the corner.
     */
    private View addViewAtLocation(ViewGroup parent, View v, int[] loc) {
        int x = loc[0];
        int y = loc[1];
        parent.addView(v);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }
    //endregion
    //endregion
}
