/*
 * Shows a screen-sized popup with a vertical wheel of area names drawn from a list of server
 * address entries, and reports the chosen entry. The constructor inflates the layout, binds the
 * four views, sizes the window and wires all handlers. The wheel's change listener keeps
 * mCurrentSelectedIndex in step with the wheel, and the OK handler reads that index to pick the
 * entry passed to onConfirm. showPopup displays the window and darkens the backdrop 400 ms later.
 * Tapping the backdrop, Cancel or OK clears the backdrop and dismisses 100 ms later, and every
 * dismissal reaches the listener's onDismiss.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.wheel.AbstractWheel;
import com.quavinor.kan.library.wheel.OnWheelChangedListener;
import com.quavinor.kan.library.wheel.WheelVerticalView;
import com.quavinor.kan.library.wheel.adapters.AbstractWheelAdapter;
import com.quavinor.kan.model.ServerAddrEntity;
import com.quavinor.kan.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupWheelView extends PopupWindow {

    /**
     * A confirm is followed by onDismiss as well, because OK also dismisses the popup.
     */
    public interface onWheelButtonClickListener {
        public void onConfirm(ServerAddrEntity conditionEntity);
        public void onDismiss();
    }

    @Bind(R.id.wheel_view_cancel) TextView mWheelViewCancel;
    @Bind(R.id.wheel_view_ok) TextView mWheelViewOk;
    @Bind(R.id.wheel_view_wheel_picker) WheelVerticalView mWheelViewWheelPicker;
    @Bind(R.id.wheel_view_root_container) RelativeLayout mWheelViewRootContainer;
    private View mContentView;
    /**
     * The field shares the interface's name, and the qualified PopupWheelView.this references
     * below resolve to this field.
     */
    onWheelButtonClickListener onWheelButtonClickListener;

    List<ServerAddrEntity> mAddressListData = null;
    /**
     * Starts at 0, so pressing OK without scrolling confirms the first entry; only the wheel's
     * change listener updates it.
     */
    int mCurrentSelectedIndex = 0;
    LayoutInflater mLayoutInflater = null;

    private void init(Activity activity, PopupWheelView.onWheelButtonClickListener listener, List<ServerAddrEntity> addressListData) {
        mLayoutInflater = LayoutInflater.from(activity);
        // A null or empty list becomes a new empty list, so later size() calls are safe and the
        // wheel shows zero rows.
        if (addressListData == null || addressListData.isEmpty()) {
            addressListData = new ArrayList();
        }

        mAddressListData = addressListData;
        this.onWheelButtonClickListener = listener;
        this.mContentView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.popup_wheel_view, null);

        // Must run before the listeners are set below, because the bound fields are null until
        // then.
        ButterKnife.bind(this, this.mContentView);

        setContentView(this.mContentView);
        // The window covers the whole screen, so the root container catches taps anywhere outside
        // the wheel.
        setWidth(DensityUtils.getScreenWidth(activity));
        setHeight(DensityUtils.getScreenHeight(activity));
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.PopupWindowBottomStyle);

        mWheelViewRootContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clears the backdrop first, then dismisses after 100 ms, so the dark tint is gone
                // before the window closes.
                if (mWheelViewRootContainer != null) {
                    mWheelViewRootContainer.setBackgroundResource(R.drawable.transparent);
                    mWheelViewRootContainer.postDelayed(new Runnable() {
                        public void run() {
                            PopupWheelView.this.dismiss();
                        }
                    }, 100L);
                }
            }
        });

        mWheelViewCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                if (mWheelViewRootContainer != null) {
                    mWheelViewRootContainer.setBackgroundResource(R.drawable.transparent);
                    mWheelViewRootContainer.postDelayed(new Runnable() {
                        public void run() {
                            PopupWheelView.this.dismiss();
                        }
                    }, 100L);
                }
            }
        });

        mWheelViewOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mWheelViewRootContainer != null) {
                    mWheelViewRootContainer.setBackgroundResource(R.drawable.transparent);
                    mWheelViewRootContainer.postDelayed(new Runnable() {
                        public void run() {
                            PopupWheelView.this.dismiss();
                        }
                    }, 100L);

                    // Runs at once, before the delayed dismiss. With an empty list, size is 0 and
                    // index 0 fails the check, so onConfirm is skipped.
                    if ((PopupWheelView.this.onWheelButtonClickListener != null) && (mCurrentSelectedIndex < mAddressListData.size())) {
                        PopupWheelView.this.onWheelButtonClickListener.onConfirm(mAddressListData.get(mCurrentSelectedIndex));
                    }
                }
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Fires for every dismissal path, including touches outside the window.
                if (PopupWheelView.this.onWheelButtonClickListener != null) {
                    PopupWheelView.this.onWheelButtonClickListener.onDismiss();
                }
            }
        });

        mWheelViewWheelPicker.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // newValue is the wheel's new item index, which is used directly as the list index
                // on OK.
                mCurrentSelectedIndex = newValue;
            }
        });

        mWheelViewWheelPicker.setViewAdapter(new AbstractWheelAdapter() {
            public int getItemsCount() {
                // An empty list yields 0 rows, so getItem is not reached with an out-of-range
                // index for that case.
                if ((mAddressListData != null) && (!mAddressListData.isEmpty())) {
                    return mAddressListData.size();
                }
                return 0;
            }

            public View getItem(int index, View convertView, ViewGroup parent)
            {
                // Inflates a fresh row on every call and ignores convertView.
                View itemView = mLayoutInflater.inflate(R.layout.item_select_city_wheel, null, false);
                DisplayUtils.setTextOrEmpty((TextView) ButterKnife.findById(itemView, R.id.item_select_city_wheel_content), mAddressListData.get(index).getAreaName());
                return itemView;
            }
        });

    }

    public PopupWheelView(Activity activity, PopupWheelView.onWheelButtonClickListener listener, List<ServerAddrEntity> addressListData) {
        init(activity, listener, addressListData);
    }

    public void showPopup(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        // Applies the dark backdrop drawable 400 ms after showing; the null check covers the case
        // where the container reference was cleared.
        view.postDelayed(new Runnable() {
            public void run() {
                if (PopupWheelView.this.mWheelViewRootContainer != null) {
                    PopupWheelView.this.mWheelViewRootContainer.setBackgroundResource(R.drawable.drawable_alpha_40_black);
                }
            }
        }, 400L);
    }

}
