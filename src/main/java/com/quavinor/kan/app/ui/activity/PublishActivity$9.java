package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.utils.XCountdownTimer;

class PublishActivity$9 extends XCountdownTimer {

    final PublishActivity this$0;

    PublishActivity$9(PublishActivity publishactivity, long l, long l1)
    {
        super(l, l1);
        this$0 = publishactivity;
    }

    @Override
    public void onTick(long l, int i)
    {
        if (this$0.countdownTimer.isRunning())
        {
            // Counts 1000 per tick, so the duration is right only if ticks come once per second.
            this$0.recordDuration = this$0.recordDuration + 1000;
            this$0.mPublishAudioRecordCircleProgress.setPercent(i);
        }
    }

    @Override
    public void onFinish()
    {
        // On finish, 300000 replaces the tick total before recording stops.
        this$0.recordDuration = 300000;
        this$0.mPublishAudioRecordCircleProgress.setPercent(100F);
        this$0.finishRecording();
    }
}
