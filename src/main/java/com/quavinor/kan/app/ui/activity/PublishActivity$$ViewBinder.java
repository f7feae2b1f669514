/*
 * Connects the views of PublishActivity's layout to its fields and later disconnects them. bind
 * looks up each of thirteen view ids in the given source, casts the found view to its field's type
 * and stores it on the target. unbind sets the same thirteen fields back to null. bind must run
 * after the layout exists and before the activity touches any of these fields; after unbind the
 * fields read as null.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.circleprogress.CircleProgressView;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field is filled by a findRequiredView and castView pair. The first call throws, naming
     * the field, when the id is absent from source. The second throws when the view is not of the
     * field's type. A layout change that drops or retypes any of these ids therefore fails at bind
     * time instead of leaving a null field. The single local view is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only labels the field in the error message, so it has to be kept
        // in step with the field name when a field is renamed.
        view = finder.findRequiredView(source, R.id.toolbar_publish_confirm, "field 'mConfirmBtn'");
        target.mConfirmBtn = (TextView) finder.castView(view, R.id.toolbar_publish_confirm, "field 'mConfirmBtn'");
        view = finder.findRequiredView(source, R.id.toolbar_publish_cancel, "field 'mCancelBtn'");
        target.mCancelBtn = (TextView) finder.castView(view, R.id.toolbar_publish_cancel, "field 'mCancelBtn'");
        view = finder.findRequiredView(source, R.id.toolbar_publish, "field 'mPublishToolbar'");
        target.mPublishToolbar = (Toolbar) finder.castView(view, R.id.toolbar_publish, "field 'mPublishToolbar'");
        view = finder.findRequiredView(source, R.id.publish_audio_record_result, "field 'mPublishAudioRecordResult'");
        target.mPublishAudioRecordResult = (TextView) finder.castView(view, R.id.publish_audio_record_result, "field 'mPublishAudioRecordResult'");
        view = finder.findRequiredView(source, R.id.publish_add, "field 'mPublishAdd'");
        target.mPublishAdd = (ImageButton) finder.castView(view, R.id.publish_add, "field 'mPublishAdd'");
        view = finder.findRequiredView(source, R.id.publish_edit, "field 'mPublishEdit'");
        target.mPublishEdit = (EditText) finder.castView(view, R.id.publish_edit, "field 'mPublishEdit'");
        view = finder.findRequiredView(source, R.id.publish_video_thumbnail, "field 'mPublishVideoThumbnail'");
        target.mPublishVideoThumbnail = (ImageView) finder.castView(view, R.id.publish_video_thumbnail, "field 'mPublishVideoThumbnail'");
        view = finder.findRequiredView(source, R.id.publish_video_time, "field 'mPublishVideoTime'");
        target.mPublishVideoTime = (TextView) finder.castView(view, R.id.publish_video_time, "field 'mPublishVideoTime'");
        view = finder.findRequiredView(source, R.id.publish_video_container, "field 'mPublishVideoContainer'");
        target.mPublishVideoContainer = (FrameLayout) finder.castView(view, R.id.publish_video_container, "field 'mPublishVideoContainer'");
        view = finder.findRequiredView(source, R.id.publish_grid_view, "field 'mPublishGridView'");
        target.mPublishGridView = (GridView) finder.castView(view, R.id.publish_grid_view, "field 'mPublishGridView'");
        view = finder.findRequiredView(source, R.id.publish_audio_record_circle_progress, "field 'mPublishAudioRecordCircleProgress'");
        target.mPublishAudioRecordCircleProgress = (CircleProgressView) finder.castView(view, R.id.publish_audio_record_circle_progress, "field 'mPublishAudioRecordCircleProgress'");
        view = finder.findRequiredView(source, R.id.publish_audio_record_circle_container, "field 'mPublishAudioRecordCircleContainer'");
        target.mPublishAudioRecordCircleContainer = (FrameLayout) finder.castView(view, R.id.publish_audio_record_circle_container, "field 'mPublishAudioRecordCircleContainer'");
        view = finder.findRequiredView(source, R.id.publish_audio_record_container, "field 'mPublishAudioRecordContainer'");
        target.mPublishAudioRecordContainer = (LinearLayout) finder.castView(view, R.id.publish_audio_record_container, "field 'mPublishAudioRecordContainer'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity stops holding references to the
     * views; any access afterwards sees null.
     */
    @Override public void unbind(T target) {
        target.mConfirmBtn = null;
        target.mCancelBtn = null;
        target.mPublishToolbar = null;
        target.mPublishAudioRecordResult = null;
        target.mPublishAdd = null;
        target.mPublishEdit = null;
        target.mPublishVideoThumbnail = null;
        target.mPublishVideoTime = null;
        target.mPublishVideoContainer = null;
        target.mPublishGridView = null;
        target.mPublishAudioRecordCircleProgress = null;
        target.mPublishAudioRecordCircleContainer = null;
        target.mPublishAudioRecordContainer = null;
    }
}
