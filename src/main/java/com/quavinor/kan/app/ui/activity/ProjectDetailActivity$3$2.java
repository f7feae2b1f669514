/*
 * Starts or stops audio for a top-level comment. A click marks this comment as playing on the
 * activity and redraws the list. If the shared player is idle, playback starts with a completion
 * handler that clears the flags. If it is already playing, the player is stopped and the flags are
 * cleared again.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.AudioHelper;

/**
 * 语音播放
 */
class ProjectDetailActivity$3$2 extends NoneFastClickListener {
    final ProjectDetailActivity$3 adapter;
    final CommentsEntity comment;

    ProjectDetailActivity$3$2(ProjectDetailActivity$3 adapter, CommentsEntity comment) {
        super();
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * An empty URL returns before the flags are set and the list redrawn.
     */
    @Override
    public void OnNoneFastClick(View v) {
        if(CommonUtils.isEmpty(this.comment.getAudioUrl())) {
            return;
        }
        // These flags are set before the player is checked. A click while any audio plays
        // therefore ends with isPlaying false and playingCommentId -1, without starting this
        // comment.
        this.adapter.activity.isPlaying = true;
        this.adapter.activity.playingCommentId = this.comment.getId();
        this.adapter.notifyDataSetChanged();
        String audioUrl = this.comment.getAudioUrl();
        if(!CommonUtils.isEmpty(audioUrl)) {
            if(!AudioHelper.getInstance().getPlayer().isPlaying()) {
                AudioHelper.getInstance().playAudioWithCallback(audioUrl, new ProjectDetailActivity$3$2$1(this),
                        new ProjectDetailActivity$3$2$2(this));
            } else {
                AudioHelper.getInstance().stopAudio();
                this.adapter.activity.isPlaying = false;
                this.adapter.activity.playingCommentId = -1;
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
