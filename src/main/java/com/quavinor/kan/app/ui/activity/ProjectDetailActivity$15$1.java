/*
 * Runnable that posts three EventCenter events on the default EventBus, with codes 100013, 100024
 * and 100025, in that order.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

class ProjectDetailActivity$15$1 implements Runnable {

    final ProjectDetailActivity$15 owner;

    @Override
    public void run() {
        // Each event carries only its code and no payload, unlike the follow events in
        // ProjectDetailActivity$11.
        EventBus.getDefault().post(new EventCenter<>(100013));
        EventBus.getDefault().post(new EventCenter<>(100024));
        EventBus.getDefault().post(new EventCenter<>(100025));
    }

    ProjectDetailActivity$15$1(ProjectDetailActivity$15 outer) {
        owner = outer;
    }
}
