package com.quavinor.kan.app.ui.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.quavinor.kan.library.storage.StorageUtils;

/**
 * Writes the cropped bitmap to savedImagePath off the main thread, then returns RESULT_OK and
 * closes the activity.
 */
class CommonImageCropActivity$1$1$1 extends AsyncTask<Bitmap, Void, Void> {
    final CommonImageCropActivity$1$1 owner;

    CommonImageCropActivity$1$1$1(CommonImageCropActivity$1$1 owner) {
        this.owner = owner;
    }

    protected void onPreExecute() {
    }

    protected Void doInBackground(Bitmap... params) {
        // A null bitmap skips the write, but the activity still reports RESULT_OK.
        if (params[0] != null) {
            StorageUtils.saveBitmap(owner.owner.activity.savedImagePath, params[0], 85);
        }
        return null;
    }

    protected void onPostExecute(Void aVoid) {
        showResult(aVoid);
    }

    protected void showResult(Void aVoid) {
        owner.owner.activity.setResult(Activity.RESULT_OK);
        owner.owner.activity.finish();
    }

    protected void onCancelled() {
    }
}
