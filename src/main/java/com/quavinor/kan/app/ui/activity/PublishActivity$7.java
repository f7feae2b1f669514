package com.quavinor.kan.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to record: pressing the circle starts a recording (once the microphone may be used),
 * letting go finishes it.
 */
class PublishActivity$7 implements View.OnTouchListener {
    final PublishActivity activity;

    PublishActivity$7(PublishActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                PublishActivityPermissionsDispatcher.checkAudioPermissions(this.activity);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.activity.countdownTimer != null && this.activity.countdownTimer.isRunning()) {
                    this.activity.finishRecording();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
