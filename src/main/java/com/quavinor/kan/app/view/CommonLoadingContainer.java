/*
 * Switches a content child declared in XML with a status overlay. Every constructor inflates the
 * overlay and adds it as a child first, so during XML inflation the declared child lands after it.
 * onFinishInflate then takes that child as wrappedView and enters the loading state. The show
 * methods choose which parts of the overlay are visible, while finishLoading pauses the progress
 * animation and swaps the overlay for the content.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.widgets.loadingview.LoadingView;

/**
 * 在被包裹的子视图之上显示加载、错误和空状态。
 */
public class CommonLoadingContainer extends FrameLayout {
    private View overlayView;
    /**
     * Set only in onFinishInflate, so the container must be inflated from XML with a child;
     * measuring, layout and the loading methods all dereference it.
     */
    private View wrappedView;
    LoadingView progressView;
    private ImageView iconImage;
    private TextView messageText;
    private ImageView failedIcon;
    private TextView actionButton;
    /**
     * Becomes true once finishLoading has run; each show method sets it back to false, which
     * re-arms finishLoading.
     */
    private boolean animationPaused;

    public CommonLoadingContainer(Context context) {
        super(context);
        initViews();
    }

    public CommonLoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonLoadingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Inflated with no parent and then added below with MATCH_PARENT params, so the overlay is
        // sized against this container.
        overlayView = LayoutInflater.from(getContext()).inflate(
                R.layout.common_loading_container, null);

        progressView = (LoadingView) overlayView.findViewById(
                R.id.common_loading_progress);
        iconImage = (ImageView) overlayView.findViewById(
                R.id.common_loading_icon);
        messageText = (TextView) overlayView.findViewById(
                R.id.common_loading_msg);
        failedIcon = (ImageView) overlayView.findViewById(
                R.id.common_loading_failed_icon);
        actionButton = (TextView) overlayView.findViewById(
                R.id.common_loading_button);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(overlayView, lp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int overlayWidth = overlayView.getMeasuredWidth();
        final int overlayHeight = overlayView.getMeasuredHeight();
        // Centres the overlay in the container; for example, a 1080x1920 container with a 600x400
        // overlay places it at left 240, top 760.
        final int overlayLeft = (getMeasuredWidth() - overlayWidth) / 2;
        final int overlayTop = (getMeasuredHeight() - overlayHeight) / 2;
        overlayView.layout(
                overlayLeft, overlayTop, overlayLeft + overlayWidth,
                overlayTop + overlayHeight);

        wrappedView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        // With XML inflation the overlay added in the constructor is child 0 and the declared
        // content is child 1, so the check moves on to index 1; a content child found at index 0
        // is used as it is.
        wrappedView = getChildAt(0);
        if (wrappedView == overlayView) {
            wrappedView = getChildAt(1);
        }
        showLoadingState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(overlayView, widthMeasureSpec, heightMeasureSpec);
        measureChild(wrappedView, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showLoadingState() {
        // Sets the container's own background, unlike setLoadingBackground, which styles only the
        // overlay.
        setBackgroundColor(getResources().getColor(R.color.colorWindowBackground));
        wrappedView.setVisibility(View.GONE);
        overlayView.setVisibility(View.VISIBLE);
        //show loading
        showLoading();
    }

    public void showLoading() {
        wrappedView.setVisibility(View.GONE);
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.GONE);
        failedIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The animation is prepared and started 100 ms later through the progress view's message
        // queue rather than at once.
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.prepareShowLoading();
                progressView.startAnimation();
            }
        }, 100);

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.common_loading_message));
        animationPaused = false;
    }

    public void finishLoading() {
        // Only the first call after a show method pauses the animation and reveals the content;
        // later calls do nothing until a show method clears the flag.
        if (!animationPaused) {
            animationPaused = true;
            progressView.pauseAnimation();
            showContent();
        }
    }

    public void showError() {
        // The error, empty and icon states leave wrappedView's visibility as it was; only
        // showLoading hides it and finishLoading shows it.
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        progressView.pauseAnimation();
        failedIcon.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        animationPaused = false;

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.common_error_msg));
    }

    /**
     * Gives the same state as showError, but shows the caller's text instead of the default error
     * message.
     */
    public void showErrorMessage(String message) {
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        progressView.pauseAnimation();
        failedIcon.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        animationPaused = false;

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    /**
     * 显示空页面
     */
    public void showEmptyMessage(String defaultMsg) {
        // The icon view is shown with whatever image it last held; showIconWithMessage sets a new
        // image together with the text.
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        progressView.pauseAnimation();
        failedIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        animationPaused = false;

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(defaultMsg);
    }

    /**
     * 显示某个图标
     */
    public void showIcon(int resId) {
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        progressView.pauseAnimation();
        failedIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        animationPaused = false;

        // Only this state hides the message. The other states show it again.
        messageText.setVisibility(View.GONE);

        iconImage.setImageResource(resId);
    }

    public void showIconWithMessage(int resId, String defaultMsg) {
        overlayView.setVisibility(View.VISIBLE);

        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(resId);
        progressView.setVisibility(View.GONE);
        progressView.pauseAnimation();
        failedIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        animationPaused = false;

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(defaultMsg);
    }

    public void setProgress(int progress) {
        // Overwrites only the message text (45 becomes "45%") without changing its visibility, so
        // the value is seen only while the message is shown.
        messageText.setText(progress + "%");
    }

    /**
     * Switches to the error state first. The listener is attached to the whole overlay rather than
     * to actionButton, and a null listener keeps any earlier one.
     */
    public void setRetryListener(OnClickListener buttonListener) {
        showError();
        if (buttonListener != null) {
            overlayView.setOnClickListener(buttonListener);
        }
    }

    private void showContent() {
        progressView.pauseAnimation();
        overlayView.setVisibility(View.GONE);
        wrappedView.setVisibility(View.VISIBLE);
    }

    public void setLoadingBackground(int resId) {
        overlayView.setBackgroundResource(resId);
    }

    public void stopAnimationIfShowing() {
        // Pauses only a visible progress view and leaves animationPaused unchanged, so a later
        // finishLoading still reveals the content.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.pauseAnimation();
        }
    }
}
