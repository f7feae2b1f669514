/*
 * Keeps the activity's content field in step with the typed text. Only the after-change hook does
 * any work.
 */
package com.quavinor.kan.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PublishActivity$2 implements TextWatcher {
    final PublishActivity activity;

    PublishActivity$2(PublishActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The typed text is the title of the post.
     */
    public void afterTextChanged(Editable editable) {
        // The text is trimmed, so input of only spaces stores "". This value later becomes the
        // title of each queued upload row.
        this.activity.content = editable.toString().trim();
    }
}
