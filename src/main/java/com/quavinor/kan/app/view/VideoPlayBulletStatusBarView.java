/*
 * A white status bar for video playback that toggles bullet comments, shows a viewer count and
 * offers a full-screen input box for sending a bullet. init inflates the layout, binds the widgets
 * and installs every listener. The text watcher keeps a trimmed copy of the input in mEditStr,
 * which the confirm button reads and passes to the optional confirm listener.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.utils.DisplayUtils;

public class VideoPlayBulletStatusBarView extends RelativeLayout implements IBaseView<Integer> {

    @Bind(R.id.view_video_play_bullet_switch_btn)
    ImageView mViewVideoPlayBulletSwitchBtn;
    @Bind(R.id.view_video_play_screen_control_btn)
    ImageButton mViewVideoPlayScreenControlBtn;
    @Bind(R.id.view_video_play_bullet_people_count)
    DrawableText mViewVideoPlayBulletPeopleCount;
    @Bind(R.id.view_video_play_bullet_fullscreen_edit_container)
    LinearLayout mViewVideoPlayBulletFullscreenEditContianer;
    @Bind(R.id.view_video_play_bullet_fullscreen_edit_confirm_btn)
    ImageButton mViewVideoPlayBulletFullscreenEditConfirmBtn;
    @Bind(R.id.view_video_play_bullet_fullscreen_edit)
    EditText mViewVideoPlayBulletFullscreenEdit;
    /**
     * Looked up each time the count label is clicked, so a later setter call replaces it; the
     * latest listener receives the clicks.
     */
    private NoneFastClickListener mOnPeopleCountClickListener;

    public interface onSwitchChangedListener {
        void onSwitchChanged(boolean isChecked);
    }

    /**
     * Receives the trimmed input text when the confirm button is pressed and text is present.
     */
    public interface onConfirmBtnClickListener {
        void onClicked(String bullet);
    }

    private onSwitchChangedListener mOnSwitchChangedListener;
    private onConfirmBtnClickListener mOnConfirmBtnClickListener;
    /**
     * Starts true, so the first click on the switch turns bullets off.
     */
    private boolean isBulletChecked = true;
    /**
     * Stays zero until setMaxLength is called, and zero turns off the length warning in the text
     * watcher.
     */
    private int mMaxLength;
    /**
     * Trimmed input kept by the watcher; it is null until the field first changes.
     */
    private String mEditStr;

    public VideoPlayBulletStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayBulletStatusBarView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.white));
        inflate(getContext(), R.layout.view_video_play_bullet_status_bar, this);
        ButterKnife.bind(this, VideoPlayBulletStatusBarView.this);
        mViewVideoPlayBulletSwitchBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                // The icon is updated before the listener runs, so it shows the new state even
                // when no listener is set.
                isBulletChecked = !isBulletChecked;
                if (isBulletChecked) {
                    mViewVideoPlayBulletSwitchBtn.setImageResource(R.drawable.ic_bullet_open);
                } else {
                    mViewVideoPlayBulletSwitchBtn.setImageResource(R.drawable.ic_bullet_close);
                }
                if (mOnSwitchChangedListener != null) {
                    mOnSwitchChangedListener.onSwitchChanged(isBulletChecked);
                }
            }
        });
        mViewVideoPlayBulletFullscreenEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces do not count toward the limit below.
                mEditStr = s.toString().trim();
                // Uses >= because the LengthFilter stops input at mMaxLength: with a limit of 20,
                // typing the 20th non-space character shows the warning, and further keys are
                // blocked.
                if (mMaxLength != 0 && mEditStr.length() >= mMaxLength) {
                    Toast.makeText(getContext(), "最长不能超过" + mMaxLength + "个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mViewVideoPlayBulletFullscreenEditConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the watcher's trimmed copy rather than the EditText itself.
                if (CommonUtils.isEmpty(mEditStr)) {
                    Toast.makeText(getContext(), "请输入弹幕文字", Toast.LENGTH_SHORT).show();
                } else {
                    if (mOnConfirmBtnClickListener != null) {
                        mOnConfirmBtnClickListener.onClicked(mEditStr);
                    }
                    // The field is cleared even without a listener; the change runs
                    // afterTextChanged again, which sets mEditStr to an empty string.
                    mViewVideoPlayBulletFullscreenEdit.setText("");
                }
            }
        });
        mViewVideoPlayBulletPeopleCount.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                // Calls the stored listener's own onClick with the clicked label.
                if (mOnPeopleCountClickListener != null) {
                    mOnPeopleCountClickListener.onClick(view);
                }
            }
        });
    }


    public void display(Integer peopleCount) {
        // A null count leaves the current label unchanged.
        if (peopleCount != null) {
            DisplayUtils.setCountText(mViewVideoPlayBulletPeopleCount, peopleCount);
        }
    }

    public void showEditText(boolean show) {
        if (show) {
            mViewVideoPlayBulletFullscreenEditContianer.setVisibility(View.VISIBLE);
        } else {
            mViewVideoPlayBulletFullscreenEditContianer.setVisibility(View.GONE);
        }
    }

    public void setOnSwitchChangedListener(onSwitchChangedListener listener) {
        this.mOnSwitchChangedListener = listener;
    }

    public void setOnConfirmBtnClickListener(onConfirmBtnClickListener listener) {
        this.mOnConfirmBtnClickListener = listener;
    }

    public void setOnPeopleCountClickListener(NoneFastClickListener listener) {
        mOnPeopleCountClickListener = listener;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        // Replaces every existing filter on the input with this single length cap, while
        // mMaxLength feeds the warning in the watcher.
        mViewVideoPlayBulletFullscreenEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * No handler is attached here; callers add their own to this button.
     */
    public ImageButton getScreenControlButton() {
        return mViewVideoPlayScreenControlBtn;
    }

}
