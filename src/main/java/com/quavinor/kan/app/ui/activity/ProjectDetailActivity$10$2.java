/*
 * Second click listener handed to the phone-binding dialog in ProjectDetailActivity$10; its
 * onClick body is empty.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

class ProjectDetailActivity$10$2 implements android.view.View.OnClickListener {

    final ProjectDetailActivity$10 owner;

    @Override
    public void onClick(View view) {
    }

    ProjectDetailActivity$10$2(ProjectDetailActivity$10 outer) {
        owner = outer;
    }
}
