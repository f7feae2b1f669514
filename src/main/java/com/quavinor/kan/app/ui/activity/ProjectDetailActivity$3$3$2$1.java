/*
 * Play callback for a reply's audio whose start and prepared hooks do nothing. Playback state is
 * changed only by the click and completion handlers.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.utils.AudioHelper;

class ProjectDetailActivity$3$3$2$1 implements AudioHelper.onMediaPlayCallBack {
    final ProjectDetailActivity$3$3$2 listener;

    ProjectDetailActivity$3$3$2$1(ProjectDetailActivity$3$3$2 listener) {
        this.listener = listener;
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void preparedPlay() {
    }
}
