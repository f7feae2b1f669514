/*
 * Drives an audio recording countdown for PublishActivity: each tick adds a second to the recorded
 * duration and updates the circular progress, and expiry caps the duration and ends recording.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.utils.XCountdownTimer;

class PublishActivity$9 extends XCountdownTimer {

    final PublishActivity activity;

    PublishActivity$9(PublishActivity activity, long millisInFuture, long interval)
    {
        super(millisInFuture, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished, int percent)
    {
        // Ticks count only while activity.countdownTimer reports running.
        if (activity.countdownTimer.isRunning())
        {
            // Adds a fixed 1000 ms per tick, whatever interval the constructor received.
            activity.recordDuration = activity.recordDuration + 1000;
            activity.mPublishAudioRecordCircleProgress.setPercent(percent);
        }
    }

    @Override
    public void onFinish()
    {
        // Sets exactly 300000 ms (five minutes) instead of trusting the accumulated ticks.
        activity.recordDuration = 300000;
        activity.mPublishAudioRecordCircleProgress.setPercent(100F);
        activity.finishRecording();
    }
}
