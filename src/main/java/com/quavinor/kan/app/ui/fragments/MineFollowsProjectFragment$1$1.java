package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.LiveShowEntity;

/**
 * Keeps the entity captured when the row was bound, so the request uses the project shown at that
 * moment.
 */
class MineFollowsProjectFragment$1$1 extends NoneFastClickListener {
    final MineFollowsProjectFragment$1 adapter;
    final LiveShowEntity entity;

    MineFollowsProjectFragment$1$1(MineFollowsProjectFragment$1 adapter, LiveShowEntity entity) {
        super();
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void OnNoneFastClick(View view) {
        this.adapter.fragment.getApiAction().doFollowProject(MineFollowsProjectFragment.class.getSimpleName(), 1, this.entity.getProjectId(), new MineFollowsProjectFragment$1$1$1(this));
    }
}
