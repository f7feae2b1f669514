/*
 * Renders a live-show header from a LiveShowEntity: a cover image with a blurred copy behind it, a
 * title of up to two lines, the venue and the live time. init inflates and binds the children and
 * links the blur view to its source image. fillData loads the images, formats the text and makes a
 * tap on the cover open the project detail screen. Both image branches update the blur source and
 * then invalidate the blur view so that it redraws.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.BlurringView;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class LiveChatOnlookersHeaderView extends RelativeLayout {

    @Bind(R.id.view_live_chat_onlookers_header_blur_image)
    ImageView mViewLiveChatOnlookersHeaderBlurImage;
    @Bind(R.id.view_live_chat_onlookers_header_blur_view)
    BlurringView mViewLiveChatOnlookersHeaderBlurView;
    @Bind(R.id.view_live_chat_onlookers_header_image)
    ImageView mViewLiveChatOnlookersHeaderImage;
    @Bind(R.id.view_live_chat_onlookers_header_title)
    TextView mViewLiveChatOnlookersHeaderTitle;
    @Bind(R.id.view_live_chat_onlookers_header_stadium)
    TextView mViewLiveChatOnlookersHeaderStadium;
    @Bind(R.id.view_live_chat_onlookers_header_date)
    TextView mViewLiveChatOnlookersHeaderDate;

    public LiveChatOnlookersHeaderView(Context context) {
        super(context);
        init(context);
        // The code-only constructor calls onFinishInflate itself, because the framework makes that
        // callback only after XML inflation.
        onFinishInflate();
    }

    public LiveChatOnlookersHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Children cannot take focus, so focus stays with the header as a whole.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        inflate(getContext(), R.layout.view_live_chat_onlookers_header, this);
        ButterKnife.bind(this, this);
        // This must run after bind, because both fields are null until then.
        mViewLiveChatOnlookersHeaderBlurView.setBlurredView(mViewLiveChatOnlookersHeaderBlurImage);
    }

    public void fillData(final LiveShowEntity entity) {

        // A null entity leaves whatever the header showed before unchanged.
        if (entity != null) {
            mViewLiveChatOnlookersHeaderImage.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the project id and the cover path under these two
                    // bundle keys.
                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());

                    Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                    i.putExtras(bundle);
                    getContext().startActivity(i);
                }
            });
            if (!CommonUtils.isEmpty(entity.getCoverPath())) {
                ImageLoaderProxy.getInstance().loadImage(getContext(), mViewLiveChatOnlookersHeaderImage, entity.getCoverPath());

                // A second load fetches the cover as a bitmap for the blur source, and the
                // callback sets it and then invalidates the blur view so it redraws with the new
                // image.
                ImageLoaderProxy.getInstance().loadBitmap(getContext(), entity.getCoverPath(), new ImageLoaderProxy.ImageLoadedCallBack() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        mViewLiveChatOnlookersHeaderBlurImage.setImageBitmap(bitmap);
                        mViewLiveChatOnlookersHeaderBlurView.invalidate();
                    }
                });
            } else {
                // Without a cover path, both images fall back to local drawables and the blur view
                // is invalidated in the same way.
                mViewLiveChatOnlookersHeaderImage.setImageResource(R.drawable.drawableDivider);
                mViewLiveChatOnlookersHeaderBlurImage.setImageResource(R.drawable.drawableImagePlaceHolder);
                mViewLiveChatOnlookersHeaderBlurView.invalidate();
            }

            StringBuilder sbTitle = new StringBuilder();
            String projectName = entity.getProjectName();
            if(!CommonUtils.isEmpty(projectName))
            {
                if(projectName.contains("|")){
                    // Limit -1 keeps trailing empty parts, so "A|" still yields two elements and
                    // index 1 exists. "A|B" becomes "A", a newline, then "B", and any text after a
                    // second bar is not shown.
                    String[] nameParts = projectName.split("\\|", -1);
                    sbTitle.append(nameParts[0]);
                    sbTitle.append("\n");
                    sbTitle.append(nameParts[1]);
                }
                else{
                    sbTitle.append(projectName);
                }
            }
            // Trimming drops the newline when one half is empty, so "|B" shows as "B".
            DisplayUtils.setTextOrEmpty(mViewLiveChatOnlookersHeaderTitle, sbTitle.toString().trim());
            DisplayUtils.setTextOrEmpty(mViewLiveChatOnlookersHeaderStadium, entity.getStadiumName());
            DisplayUtils.setTextOrEmpty(mViewLiveChatOnlookersHeaderDate, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatDateTime(entity.getLiveTime()));

        }
    }

}
