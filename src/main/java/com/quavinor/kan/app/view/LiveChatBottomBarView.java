/*
 * Runs a live chat input bar: an input, a send button that takes the place of the praise button,
 * bullet toggle and people-count badge while the trimmed input holds text, and a publish entry
 * that slides a row of video, image and audio buttons open or shut. initView inflates the layout,
 * binds the fields and wires the controls; each control except the publish entry reports to those
 * of its listeners that are set, always in the order lowercase listener, live room listener,
 * replay listener. The text watcher and setSendMode share sendMode, publishState and
 * publishExpanded, and the two animators take turns setting the publish row's height.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quavinor.kan.R;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.utils.DisplayUtils;

public class LiveChatBottomBarView extends LinearLayout {

    @Bind(R.id.live_chat_bottom_bar_send_btn)
    ImageButton mSendBtn;
    @Bind(R.id.live_chat_bottom_bar_praise_btn)
    ImageButton mPraiseBtn;
    @Bind(R.id.live_chat_bottom_bar_bullet_status_btn)
    ImageButton mBulletStatusBtn;
    @Bind(R.id.live_chat_bottom_bar_bullet_people_btn)
    BGABadgeImageView mBulletPeopleCountBtn;
    @Bind(R.id.live_chat_bottom_bar_edit)
    EditText mEditText;

    @Bind(R.id.live_chat_bottom_bar_publish_add_container)
    LinearLayout mPublishAddContainer;
    @Bind(R.id.live_chat_bottom_bar_publish_add_icon)
    ImageView mPublishAddIcon;
    @Bind(R.id.live_chat_bottom_bar_publish_add_text)
    TextView mPublishAddText;
    @Bind(R.id.live_chat_bottom_bar_publish_btn_container)
    LinearLayout mPublishBtnContainer;
    @Bind(R.id.live_chat_bottom_bar_publish_video_btn)
    DrawableText mPublishVideoBtn;
    @Bind(R.id.live_chat_bottom_bar_publish_image_btn)
    DrawableText mPublishImageBtn;
    @Bind(R.id.live_chat_bottom_bar_publish_audio_btn)
    DrawableText mPublishAudioBtn;

    /**
     * Starts false, so the first toggle shows the open icon and reports true; every tap flips it.
     */
    boolean bulletEnabled = false;
    // -1: publish entry shown, 1: publish entry hidden
    private int publishState = -1;
    /**
     * Whether the last request was to expand the publish row; the add button opens the row when
     * this is false and closes it when true. setSendMode resets it to false without animation.
     */
    boolean publishExpanded = false;
    /**
     * Each animator is kept so the opposite direction can cancel it; a new one is built on every
     * expand or collapse.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * Trimmed text from the latest change, read by the send button; it stays null until the input
     * first changes.
     */
    String inputText;
    /**
     * 0 turns off the length toast; setMaxLength sets this together with the input filter.
     */
    int maxLength;

    /**
     * Lowercase-named listener with one method per control. It and the two listeners below can be
     * set at the same time, and a control calls each of its listeners that is not null.
     */
    onBottomBarViewClickListener clickListener;
    /** the live room's listener: one callback per control, told apart by the ids below */
    OnBottomBarViewClickListener viewClickListener;
    /** the replay's listener */
    LiveChatBottomBarListener barListener;
    /** true while the input holds text: the send button replaces praise and bullets */
    private boolean sendMode = false;

    /**
     * Its name differs from OnBottomBarViewClickListener only in the case of the first letter; the
     * overload of setOnBottomBarViewClickListener that runs is chosen by the argument's type.
     */
    public interface onBottomBarViewClickListener {
        void onSendText(String inputText);

        void onPraiseClick();

        void onBulletStatusToggle();

        void onBulletPeopleClick();

        void onPublishVideoClick();

        void onPublishImageClick();

        void onPublishAudioClick();
    }

    /**
     * Live room listener. resourceId is R.id.live_chat_btn_bullet (isOn: bullets now shown),
     * R.id.live_chat_btn_edit_send (the text is read with getEditText()), R.id.live_chat_btn_praise,
     * R.id.live_chat_bottom_bar_input_layout (the input was touched) or the id of a publish button.
     */
    public interface OnBottomBarViewClickListener {
        /**
         * Called only when the trimmed input turns from empty to non-empty or back, with true when
         * it now holds text.
         */
        void onTextNoIcon(boolean hasText);

        /**
         * Every call made by this class passes 0 as count.
         */
        void onBottomBarViewClicked(int resourceId, boolean isOn, int count);
    }

    /**
     * Replay listener: send, praise and input touches. This bar has no filter, group or answer
     * control, so those callbacks are not called.
     */
    public interface LiveChatBottomBarListener {
        void onFilterButtonClick(CompoundButton buttonView, boolean isChecked);

        void onPraiseButtonClick(View view);

        void onChatMessageSendClick(String message);

        void onGroupMessageSendClick(String message);

        void onAnswerMessageSendClick();

        void onMessageInputTouch(View v);
    }

    public LiveChatBottomBarView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public LiveChatBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // 设置 vertical 布局
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#f7f7f7"));

        // Inflating adds the layout as children of this view. Binding has to follow, because the
        // binder finds its ids there, and the listeners set below need the bound fields.
        inflate(getContext(), R.layout.view_live_chat_bottom_bar, this);
        ButterKnife.bind(this, this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of spaces alone trims to empty, so it counts as no text.
                inputText = s.toString().trim();
                boolean hasText = inputText.length() > 0;
                // The bar switches only when emptiness flips: typing a and then ab switches once,
                // on the a.
                if (hasText != sendMode) {
                    setSendMode(hasText);
                    if (viewClickListener != null) {
                        viewClickListener.onTextNoIcon(hasText);
                    }
                }
                // With maxLength 20 the toast shows once the trimmed text reaches 20 characters,
                // and again on each later change that leaves it at that length.
                if (maxLength != 0 && inputText.length() >= maxLength) {
                    Toast.makeText(getContext(), "最长不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSendBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                // inputText is sent rather than a fresh read of the field; the live room listener
                // gets the shared send id and reads the text itself through getEditText.
                if (clickListener != null) {
                    clickListener.onSendText(inputText);
                }
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_btn_edit_send, false, 0);
                }
                if (barListener != null) {
                    barListener.onChatMessageSendClick(inputText);
                }
            }
        });
        mPraiseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise first runs the collapse animation whether the row is open or not; its end
                // hides the publish row and restores the add icon and label.
                animatePublishBar(false);
                if (clickListener != null) {
                    clickListener.onPraiseClick();
                }
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_btn_praise, false, 0);
                }
                if (barListener != null) {
                    barListener.onPraiseButtonClick(v);
                }
            }
        });
        mBulletPeopleCountBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if (clickListener != null) {
                    clickListener.onBulletPeopleClick();
                }
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_bottom_bar_bullet_people_btn, false, 0);
                }
            }
        });
        mBulletStatusBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if (clickListener != null) {
                    clickListener.onBulletStatusToggle();
                }
                // 弹幕状态开启，则替换图标为关闭
                if (bulletEnabled) {
                    mBulletStatusBtn.setImageResource(R.drawable.ic_bullet_close);
                } else {
                    mBulletStatusBtn.setImageResource(R.drawable.ic_bullet_open);
                }
                // The icon is chosen from the old state before the state flips: starting from
                // false, the open icon is shown and the live room listener gets isOn true. The
                // lowercase listener is called before the flip.
                bulletEnabled = !bulletEnabled;
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_btn_bullet, bulletEnabled, 0);
                }
            }
        });

        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts the callbacks, so each touch gesture reports once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (viewClickListener != null) {
                        viewClickListener.onBottomBarViewClicked(R.id.live_chat_bottom_bar_input_layout, false, 0);
                    }
                    if (barListener != null) {
                        barListener.onMessageInputTouch(v);
                    }
                }
                // the touch goes on to the input, which takes the focus
                return false;
            }
        });

        mPublishAddContainer.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                // Opens the row when it is shut and shuts it when it is open, even while an
                // animation is still running.
                animatePublishBar(!publishExpanded);
            }
        });
        mPublishVideoBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if (clickListener != null) {
                    clickListener.onPublishVideoClick();
                }
                if (viewClickListener != null) {
                    // Each publish button reports its own view id to the live room listener.
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_bottom_bar_publish_video_btn, false, 0);
                }
            }
        });
        mPublishImageBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if (clickListener != null) {
                    clickListener.onPublishImageClick();
                }
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_bottom_bar_publish_image_btn, false, 0);
                }
            }
        });
        mPublishAudioBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if (clickListener != null) {
                    clickListener.onPublishAudioClick();
                }
                if (viewClickListener != null) {
                    viewClickListener.onBottomBarViewClicked(R.id.live_chat_bottom_bar_publish_audio_btn, false, 0);
                }
            }
        });
    }

    public void setOnBottomBarViewClickListener(onBottomBarViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each of the three overloads replaces only its own listener; a bare null argument is
     * ambiguous between them and has to be cast to one listener type.
     */
    public void setOnBottomBarViewClickListener(OnBottomBarViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnBottomBarViewClickListener(LiveChatBottomBarListener listener) {
        this.barListener = listener;
    }

    /**
     * @return the text typed so far, trimmed
     */
    public String getEditText() {
        // Reads the field as it is now, unlike inputText, which changes only when the text does.
        return mEditText.getText().toString().trim();
    }

    /**
     * Locks the input while the compere has closed the interaction, and unlocks it again.
     */
    public void lock(boolean locked) {
        // Disabling the send button along with the input means text already typed cannot be sent
        // while locked.
        mEditText.setEnabled(!locked);
        mSendBtn.setEnabled(!locked);
        mEditText.setHint(getContext().getString(locked ? R.string.tips_live_chat_locked : R.string.hint_send_bullet));
    }

    public void setMaxLength(int max) {
        this.maxLength = max;
        // setFilters replaces any filters the input had. The filter limits the raw text, spaces
        // included, while the watcher's toast measures the trimmed text.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setEditTextHint(String hint) {
        mEditText.setHint(hint);
    }

    public void clearInput() {
        mEditText.setHint(getContext().getString(R.string.hint_send_bullet));
        // Emptying the text fires the watcher, which leaves send mode and tells the live room
        // listener false if the input held text. The hint set above also replaces a locked hint.
        mEditText.setText("");
        mEditText.clearFocus();
    }

    /**
     * 1 shows the praised icon, anything else the plain one.
     */
    public void setPraiseImageResource(int praiseState) {
        mPraiseBtn.setImageResource(praiseState == 1 ? R.drawable.ic_project_praise_checked : R.drawable.ic_project_praise);
    }

    public void setPublishState(int publishState) {
        // Values other than -1 and 1 are stored but change no visibility, and setSendMode then
        // leaves the publish views alone, since it acts on them only for -1.
        this.publishState = publishState;
        if (publishState == -1) {
            mPublishAddContainer.setVisibility(VISIBLE);
        } else if (publishState == 1) {
            mPublishAddContainer.setVisibility(GONE);
        }
    }

    public void setBulletCount(int count) {
        // A count of zero or below hides the badge; a positive count is shown as formatted by
        // DisplayUtils.formatCount.
        if (count > 0) {
            mBulletPeopleCountBtn.showTextBadge(DisplayUtils.formatCount(count));
        } else {
            mBulletPeopleCountBtn.hiddenBadge();
        }
    }

    public void setSendMode(boolean mode) {
        sendMode = mode;
        // While the publish entry is shown, any open row is shut at once, without animation, and
        // the add icon and label are restored, in either mode.
        if (publishState == -1) {
            publishExpanded = false;
            mPublishBtnContainer.setVisibility(GONE);
            mPublishAddIcon.setImageResource(R.drawable.ic_publish_add_btn);
            mPublishAddText.setText(getContext().getString(R.string.label_upload));
        }
        // In send mode only the send button shows, in place of praise, bullet toggle and people
        // count, and the publish entry hides too when publishState is -1; the other branch does
        // the reverse.
        if (mode) {
            mPraiseBtn.setVisibility(GONE);
            mBulletPeopleCountBtn.setVisibility(GONE);
            mBulletStatusBtn.setVisibility(GONE);
            mSendBtn.setVisibility(VISIBLE);
            if (publishState == -1) {
                mPublishAddContainer.setVisibility(GONE);
            }
        } else {
            mPraiseBtn.setVisibility(VISIBLE);
            mBulletPeopleCountBtn.setVisibility(VISIBLE);
            mBulletStatusBtn.setVisibility(VISIBLE);
            mSendBtn.setVisibility(GONE);
            if (publishState == -1) {
                mPublishAddContainer.setVisibility(VISIBLE);
            }
        }
    }

    private void animatePublishBar(boolean expand) {
        if (expand) {
            expandPublishBar();
        } else {
            collapsePublishBar();
        }
    }


    /**
     * 展开发布控制页
     */
    private void expandPublishBar() {
        // The flag is set before animating, so a tap during the expansion already asks for a
        // collapse.
        publishExpanded = true;

        // Cancelling also runs the collapse listener's end callback, which hides the row and
        // restores the add icon and label; this animator's start callback then sets them back.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }

        // The row grows from 0 to 90 dp, turned into pixels by DensityUtils.dip2px, over the 200
        // ms set below, speeding up towards the end.
        expandAnimator = ValueAnimator.ofInt(0, DensityUtils.dip2px(getContext(), 90.0F));
        expandAnimator.setInterpolator(new AccelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame replaces the row's layout params with new full-width ones at the
                // current height, which carry no margins or weight.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value);
                mPublishBtnContainer.setLayoutParams(param);
            }
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The cancel icon and label and the visible row are set as soon as the expansion
                // starts, not when it ends.
                mPublishAddIcon.setImageResource(R.drawable.ic_publish_add_rotation_btn);
                mPublishAddText.setText(getContext().getString(R.string.btn_cancel));
                mPublishBtnContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        expandAnimator.setDuration(200);
        expandAnimator.start();
    }

    /**
     * 收起发布控制页
     */
    private void collapsePublishBar() {
        publishExpanded = false;

        // Cancelling the expansion runs only its empty cancel and end callbacks; the collapse then
        // starts from the full 90 dp, whatever height the row had reached.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }

        collapseAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(getContext(), 90.0F), 0).setDuration(200);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value);
                mPublishBtnContainer.setLayoutParams(param);
            }
        });
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The row is hidden and the add icon and label restored only when the collapse
                // ends, so the cancel label stays on show while the row shrinks.
                mPublishBtnContainer.setVisibility(GONE);
                mPublishAddIcon.setImageResource(R.drawable.ic_publish_add_btn);
                mPublishAddText.setText(getContext().getString(R.string.label_upload));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        collapseAnimator.setDuration(200);
        collapseAnimator.start();
    }
}
