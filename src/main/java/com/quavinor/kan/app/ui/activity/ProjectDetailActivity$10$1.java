/*
 * Click listener that opens VerifyPhoneActivity with a title string. It is the first of the two
 * listeners ProjectDetailActivity$10 hands to its phone-binding dialog.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.R;

class ProjectDetailActivity$10$1 implements android.view.View.OnClickListener {

    final ProjectDetailActivity$10 owner;

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The title comes from the title_bindphone string resource and travels under the "title"
        // key.
        bundle.putString("title", owner.activity.getString(R.string.title_bindphone));
        owner.activity.openActivity(VerifyPhoneActivity.class, bundle);
    }

    ProjectDetailActivity$10$1(ProjectDetailActivity$10 outer) {
        owner = outer;
    }
}
