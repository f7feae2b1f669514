package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.utils.AudioHelper;

/**
 * 语音播放
 */
class ProjectDetailActivity$3$3$2 extends NoneFastClickListener {
    final ProjectDetailActivity$3$3 adapter;
    final CommentsEntity comment;

    ProjectDetailActivity$3$3$2(ProjectDetailActivity$3$3 adapter, CommentsEntity comment) {
        super();
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * playingCommentId is compared against comment ids in both lists, so top-level and reply ids
     * must not collide. Both lists are redrawn because the flags live on the activity.
     */
    @Override
    public void OnNoneFastClick(View v) {
        if(CommonUtils.isEmpty(this.comment.getAudioUrl())) {
            return;
        }
        this.adapter.adapter.activity.isPlaying = true;
        this.adapter.adapter.activity.playingCommentId = this.comment.getId();
        this.adapter.adapter.activity.commentsAdapter.notifyDataSetChanged();
        this.adapter.notifyDataSetChanged();
        String audioUrl = this.comment.getAudioUrl();
        if(!CommonUtils.isEmpty(audioUrl)) {
            // A click while any audio plays only stops it and clears the flags. It does not switch
            // to this reply. An empty URL returns before the flags are set.
            if(!AudioHelper.getInstance().getPlayer().isPlaying()) {
                AudioHelper.getInstance().playAudioWithCallback(audioUrl, new ProjectDetailActivity$3$3$2$1(this),
                        new ProjectDetailActivity$3$3$2$2(this));
            } else {
                AudioHelper.getInstance().stopAudio();
                this.adapter.adapter.activity.isPlaying = false;
                this.adapter.adapter.activity.playingCommentId = -1;
                this.adapter.adapter.activity.commentsAdapter.notifyDataSetChanged();
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
