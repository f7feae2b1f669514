/*
 * Builds the top header of a "mine" screen from the view_mine_top layout and switches it between a
 * signed-in and a signed-out look. Construction inflates the layout, binds the child views and
 * wires click listeners that forward to one onMineTopClickListener. Avatar and sign-in clicks are
 * forwarded only while UserDataHelper reports a user. setUserInfo chooses which controls show and
 * loads images through ImageLoaderProxy with fallback drawables, while the narrower setters each
 * update one piece. The listener may be set at any time, since each handler reads the field only
 * when a click happens.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

/**
 * 名称：MineTopView
 */
public class MineTopView extends RelativeLayout {

    @Bind(R.id.view_mine_top_blur_image)
    ImageView mViewMineTopBlurImage;
    @Bind(R.id.view_mine_top_setting)
    ImageButton mViewMineTopSetting;
    @Bind(R.id.view_mine_top_avatar)
    ImageView mViewMineTopAvatar;
    @Bind(R.id.view_mine_top_name)
    TextView mViewMineTopName;
    @Bind(R.id.view_mine_top_register)
    Button mViewMineTopRegister;
    @Bind(R.id.view_mine_top_login)
    Button mViewMineTopLogin;
    @Bind(R.id.view_mine_top_sign_in)
    DrawableText mViewMineTopSignIn;

    /**
     * Null until setOnMineTopClickListener is called; every click handler checks it, so clicks
     * before then are ignored.
     */
    onMineTopClickListener clickListener;
    private Context context;

    public MineTopView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public MineTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflation must come before binding, because the binder looks up the ids among the
        // children added here and fails on any that is missing.
        inflate(getContext(), R.layout.view_mine_top, this);
        ButterKnife.bind(this, this);
        mViewMineTopAvatar.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // With no user, avatar taps do nothing even when a listener is set; the check runs
                // on each click, not once at setup.
                if (UserDataHelper.getInstance().getUser() != null) {
                    if (clickListener != null) {
                        clickListener.onAvatarClick();
                    }
                }
            }
        });
        // Uses a plain OnClickListener rather than NoneFastClickListener like the other four
        // controls, and it also requires a signed-in user.
        mViewMineTopSignIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDataHelper.getInstance().getUser() != null) {
                    if (clickListener != null) {
                        clickListener.onSignInClick();
                    }
                }
            }
        });
        // Setting, login and register clicks are forwarded whether or not a user exists.
        mViewMineTopSetting.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                if (clickListener != null) {
                    clickListener.onSettingClick();
                }
            }
        });
        mViewMineTopLogin.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                if (clickListener != null) {
                    clickListener.onLoginClick();
                }
            }
        });
        mViewMineTopRegister.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                if (clickListener != null) {
                    clickListener.onRegisterClick();
                }
            }
        });
    }

    /**
     * 设置显示数据
     */
    public void setUserInfo(UserEntity entity) {
        // A non-null entity means signed in: sign-in and name are shown, and login and register
        // are taken out of the layout with GONE.
        if (entity != null) {
            mViewMineTopSignIn.setVisibility(VISIBLE);
            mViewMineTopLogin.setVisibility(GONE);
            mViewMineTopRegister.setVisibility(GONE);
            mViewMineTopName.setVisibility(VISIBLE);
            // The background URL is tried only when the avatar path is non-empty, so an entity
            // with a back path but no image path gets both default drawables.
            if (!CommonUtils.isEmpty(entity.getImgPath())) {
                ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getContext(), mViewMineTopAvatar, entity.getImgPath(), R.drawable.ic_mine_top_avatar);
                ImageLoaderProxy.getInstance().loadImageWithPlaceholder(getContext(), mViewMineTopBlurImage, entity.getBackPath(), R.drawable.bg_mine_top);
            } else {
                mViewMineTopAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                mViewMineTopBlurImage.setImageResource(R.drawable.bg_mine_top);
            }
            // The name view was made VISIBLE above whatever the nickname is, unlike setNickName,
            // which hides it when the nickname is empty.
            DisplayUtils.setTextOrEmpty(mViewMineTopName, entity.getNickName());
        } else {
            mViewMineTopAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
            mViewMineTopBlurImage.setImageResource(R.drawable.bg_mine_top);
            // INVISIBLE keeps the name's space in the layout while signed out, whereas the sign-in
            // control is GONE and takes no space.
            mViewMineTopName.setVisibility(INVISIBLE);
            mViewMineTopSignIn.setVisibility(GONE);
            mViewMineTopLogin.setVisibility(VISIBLE);
            mViewMineTopRegister.setVisibility(VISIBLE);
        }
    }

    public void setAvatar(final String avatar) {
        // An empty avatar resets to the default drawable rather than keeping the previous image.
        if (!CommonUtils.isEmpty(avatar)) {
            ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getContext(), mViewMineTopAvatar, avatar, R.drawable.ic_mine_top_avatar);
        } else {
            mViewMineTopAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
        }
    }

    public void setBlurImage(final String url) {
        if (!CommonUtils.isEmpty(url)) {
            ImageLoaderProxy.getInstance().loadImageWithPlaceholder(getContext(), mViewMineTopBlurImage, url, R.drawable.bg_mine_top);
        } else {
            mViewMineTopBlurImage.setImageResource(R.drawable.bg_mine_top);
        }
    }

    /**
     * Checked shows the already-signed label with no icon; unchecked restores the sign-in label
     * and its icon.
     */
    public void setSignInChecked(boolean checked) {
        if (checked) {
            mViewMineTopSignIn.setText("已签到");
            mViewMineTopSignIn.setDrawableBitmap(null);
        } else {
            mViewMineTopSignIn.setText("签到");
            mViewMineTopSignIn.setDrawableResource(R.drawable.ic_mine_sign_in);
        }
    }

    public void setNickName(final String nickName) {
        if (!CommonUtils.isEmpty(nickName)) {
            mViewMineTopName.setText(nickName);
            mViewMineTopName.setVisibility(VISIBLE);
        } else {
            // The text is cleared before hiding, so a stale name does not come back if visibility
            // is later set again.
            mViewMineTopName.setText("");
            mViewMineTopName.setVisibility(INVISIBLE);
        }
    }

    public void setOnMineTopClickListener(onMineTopClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives taps from the five header controls; onAvatarClick and onSignInClick arrive only
     * while a user is present.
     */
    public interface onMineTopClickListener {

        void onSignInClick();

        void onAvatarClick();

        void onSettingClick();

        void onLoginClick();

        void onRegisterClick();
    }
}
