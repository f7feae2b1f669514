package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.model.LiveShowEntity;

class MineFollowsProjectFragment$3 implements AdapterView.OnItemClickListener {
    final MineFollowsProjectFragment fragment;

    MineFollowsProjectFragment$3(MineFollowsProjectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Does nothing if the adapter or the tapped entry is null. Otherwise it opens the detail
     * screen with the project id and cover path under these bundle keys.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if(this.fragment.adapter != null) {
            LiveShowEntity showInfo = this.fragment.adapter.getItem(position);
            if(showInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_BUNDLE_PROJECT_ID", showInfo.getProjectId());
                bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", showInfo.getCoverPath());
                this.fragment.openActivity(ProjectDetailActivity.class, bundle);
            }
        }
    }
}
