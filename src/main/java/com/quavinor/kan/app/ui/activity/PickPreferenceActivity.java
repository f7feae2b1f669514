/*
 * Shows a grid of preference tiles fetched from the server, lets the user toggle each tile on or
 * off, and then moves on to HomeActivity. initData builds the grid adapter, a pop-in layout
 * animation and the click listeners. loadData requests the list, and its response handler writes
 * into the adapter that initData created. The server entries become unselected PreferenceEntity
 * rows, which are shown in the grid and then written to local storage in place of any earlier
 * rows. The adapter's entities hold the selection state: item clicks flip it, and the go button
 * reads it to decide whether to submit anything before opening the home screen.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResPreferenceListData;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.ServerPreferenceEntity;
import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PickPreferenceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.loading_container)
    CommonLoadingContainer mLoadingContainer;

    @Bind(R.id.tv_into_right_away)
    TextView mGoTextView;
    @Bind(R.id.gridView)
    GridView mGridView;
    /**
     * Holds the grid's entities and is the only place selection state lives; the click handler,
     * submission and local saving all read the entities stored here.
     */
    AbsListViewAdapterBase<PreferenceEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readArguments(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_preference;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new AbsListViewAdapterBase<PreferenceEntity>(this) {
            // three items per screen width
            private int itemSize = DensityUtils.getScreenWidth(PickPreferenceActivity.this) / 3;

            @Override
            public int getLayoutId() {
                return R.layout.item_preference;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                PreferenceEntity entity = getItem(position);
                ImageView img = (ImageView) holder.findView(view, R.id.iv_img);
                ImageView enable = (ImageView) holder.findView(view, R.id.iv_enable);
                TextView lable = (TextView) holder.findView(view, R.id.tv_lable);
                ImageView blur = (ImageView) holder.findView(view, R.id.iv_blur);

                // Row height is a third of the screen width, so with the width-based columns each
                // tile is close to square; for example, a 1080 px wide screen gives 360 px rows.
                view.getLayoutParams().height = itemSize;
                if (entity != null) {
                    ImageLoaderProxy.getInstance().loadImage(PickPreferenceActivity.this, img,
                            entity.getImgPath());
                }

                // The check mark and the blur overlay are set to opposite visibility, so a tile
                // appears either selected or dimmed; the item click handler applies the same
                // pairing.
                enable.setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
                lable.setText(entity.getName());
                blur.setVisibility(entity.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
        };
        mGridView.setAdapter(adapter);
        mGridView.setLayoutAnimation(createGridLayoutAnimation());

        initListeners();
    }

    /**
     * Scales each child from zero to full size over 500 ms; the 0.1 delay is a fraction of that
     * duration, so each next child starts 50 ms after the one before it.
     */
    protected LayoutAnimationController createGridLayoutAnimation() {
        Animation animation = null;
        animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        animation.setDuration(500);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    private void loadPreferenceList() {
        // On success the callback hands the response to handleResponse; on failure it shows an
        // error message in the loading container.
        getApiAction().getPreferenceList(className, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ApiResponse) o);
            }

            @Override
            public void onFailure(int errorCode, String verror) {
                mLoadingContainer.showErrorMessage("获取列表失败");
            }

            public void handleResponse(ApiResponse<ResPreferenceListData> response) {
                mLoadingContainer.finishLoading();
                // A missing data object or a missing list shows the empty message instead. A list
                // that is present but empty still goes through, leaving the adapter empty, and
                // saveLocalPreferences then leaves the stored rows untouched.
                if (response.getData() == null || response.getData().getPreferenceList() == null) {
                    mLoadingContainer.showEmptyMessage("喜好列表为空");
                    return;
                }
                adapter.setData(convertToPreferences(response.getData().getPreferenceList()));
                // This call comes after setData, so the rows saved are the ones just shown, and
                // all of them are still unselected at this point.
                saveLocalPreferences();
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }
        });
    }

    /**
     * Maps each server entry to a new local entity: the server id fills both id and pid, and every
     * entry starts unselected. Null or empty input gives an empty list, not null, so setData
     * always receives a list.
     */
    private List<PreferenceEntity> convertToPreferences(List<ServerPreferenceEntity> serverPreferenceList) {
        List<PreferenceEntity> preferences = new ArrayList<>();
        if (serverPreferenceList != null && !serverPreferenceList.isEmpty()) {
            for (int i = 0; i < serverPreferenceList.size(); i++) {
                ServerPreferenceEntity serverPreferenceEntity = serverPreferenceList.get(i);
                PreferenceEntity preference = new PreferenceEntity();
                preference.setId(serverPreferenceEntity.getId());
                preference.setPid(serverPreferenceEntity.getId());
                preference.setName(serverPreferenceEntity.getName());
                preference.setImgPath(serverPreferenceEntity.getImgPath());
                preference.setSelected(false);
                preferences.add(preference);
            }
        }
        return preferences;
    }

    private void initListeners() {
        mGoTextView.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the entity's flag and updates only the clicked cell's two overlays
                // directly, instead of rebinding the whole grid; the change lasts because bindView
                // reads the same flag when cells are redrawn.
                PreferenceEntity entity = (PreferenceEntity) parent.getItemAtPosition(position);

                if (entity.isSelected()) {
                    entity.setSelected(false);
                    view.findViewById(R.id.iv_enable).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.iv_blur).setVisibility(View.VISIBLE);
                } else {
                    entity.setSelected(true);
                    view.findViewById(R.id.iv_enable).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_blur).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadPreferenceList();
    }

    protected void onRetry() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_into_right_away:
                submitSelectedPreferences();
                break;
        }
    }

    /**
     * Stops at the first selected entity it finds; if none is selected, no request is sent and
     * HomeActivity opens at once.
     */
    private void submitSelectedPreferences() {
        boolean hasSelected = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelected()) {
                hasSelected = true;
                break;
            }
        }

        if (!hasSelected) {
            openActivity(HomeActivity.class);
            return;
        }

        // HomeActivity is opened from onRequestEnd, not onSuccess, so navigating away does not
        // depend on which result callback fires; nothing is shown on failure.
        getApiAction().submitPreferenceList(className, getSelectedPreferences(), new ApiCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ApiResponse) o);
            }

            @Override
            public void onFailure(int errorCode, String verror) {
            }

            public void handleResponse(ApiResponse response) {
                ;
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {
                openActivity(HomeActivity.class);
            }
        });
    }

    /**
     * Replaces every stored PreferenceEntity row with the adapter's current list. With a null or
     * empty list nothing is deleted, so rows stored earlier are kept.
     */
    final void saveLocalPreferences() {
        List<PreferenceEntity> preferenceList = adapter.getData();
        if (preferenceList != null && !preferenceList.isEmpty()) {
            DataSupport.deleteAll(PreferenceEntity.class);
            DataSupport.saveAll(preferenceList);
        }
    }

    /**
     * Collects the selected entities in grid order and returns an empty list when the adapter is
     * null or has no items; the entities are the adapter's own objects.
     */
    private List<PreferenceEntity> getSelectedPreferences() {
        List<PreferenceEntity> list = new ArrayList<>();
        if (adapter != null && !adapter.isEmpty()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).isSelected()) {
                    list.add(adapter.getItem(i));
                }
            }
        }
        return list;
    }

}
