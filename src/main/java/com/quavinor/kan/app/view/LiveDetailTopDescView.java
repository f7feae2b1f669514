/*
 * Shows the header of a show detail screen: the project name, an expandable introduction and a
 * comment count. init inflates the layout and binds the three views, and display fills the name
 * and introduction from a ResShowDetail. updateCommentTips rewrites the count on its own, so the
 * count can change without displaying the detail again.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.widgets.ExpandableTextView;

public class LiveDetailTopDescView extends LinearLayout implements IBaseView<ResShowDetail> {

    @Bind(R.id.view_live_detail_top_desc_name)
    TextView topDescViewName;
    @Bind(R.id.view_live_detail_top_desc_content)
    ExpandableTextView topDescViewContent;
    @Bind(R.id.view_live_detail_top_desc_comment_tips)
    TextView topDescViewCommentTips;

    public LiveDetailTopDescView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveDetailTopDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.drawableWindowBackground);
        inflate(getContext(), R.layout.view_live_detail_top_desc, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void display(ResShowDetail showDetail) {
        // Without an introduction object nothing is shown, not even the name, although the name
        // comes from the session.
        if (showDetail.getShowIntroduce() != null) {
            DisplayUtils.setTextOrEmpty(topDescViewName, showDetail.getSession().getProjectName());
            // An empty introduction leaves the content view with its earlier text.
            if (!CommonUtils.isEmpty(showDetail.getShowIntroduce().getShowIntroduce())) {
                topDescViewContent.setText(showDetail.getShowIntroduce().getShowIntroduce());
            }
        }
    }

    public void updateCommentTips(int count) {
        // The count is shown exactly as given, including 0 or negative values; for example, 12
        // gives 共12条评论.
        topDescViewCommentTips.setText("共" + count + "条评论");
    }
}
