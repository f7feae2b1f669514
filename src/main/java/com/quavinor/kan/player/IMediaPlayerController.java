package com.quavinor.kan.player;

/**
 * Calls a media player view uses to drive its UI: the control bar (shown, hidden, sticky or
 * disabled), the full-screen button state, and the loading, error and completion displays.
 */
public interface IMediaPlayerController {

    public void hideControlBar();

    public void showControlBar();

    public void showControlBarSticky();

    public boolean isControllBarShowing();

    public void enableControlBar(boolean enable);

    public void updateFullScreenButtons(boolean isFullScreen);

    public void showError();

    public void showLoading();

    public void hideLoading();

    public void showComplete();

}
