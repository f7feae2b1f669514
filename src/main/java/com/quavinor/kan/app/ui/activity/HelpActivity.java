/*
 * Lists the server's help documents, one row per entry showing its title and its content.
 * loadData's callback writes into the adapter that initData creates, so initData must have run
 * before a response arrives. A successful load replaces the whole list, and a failed one leaves it
 * as it was.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListHelp;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.model.HelpEntity;

/**
 * The help documents the server keeps: each question with its answer.
 */
public class HelpActivity extends BaseSwipeBackActivity {

    /**
     * Holds the rows shown; the whole list is replaced by setData after each successful load.
     */
    private AbsListViewAdapterBase<HelpEntity> adapter;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_help);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getLayoutId names the row layout, and bindView fills one row; viewHolder.findView looks
        // views up inside that row.
        adapter = new AbsListViewAdapterBase<HelpEntity>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_help;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder viewHolder, int position) {
                // data is the adapter's own list, the one setData last gave it.
                HelpEntity entity = data.get(position);
                ((TextView) viewHolder.findView(view, R.id.item_help_title)).setText(entity.getTitle());
                ((TextView) viewHolder.findView(view, R.id.item_help_content)).setText(entity.getContent());
            }
        };
        ((ListView) findViewById(R.id.help_list_view)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        getApiAction().getHelpDocs(className, new ApiCallBackListener<ApiResponse<ResListHelp>>() {
            @Override
            public void onSuccess(ApiResponse<ResListHelp> response) {
                adapter.setData(response.getData().getHelpDocuments());
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server's message is not shown, only a generic error; the list keeps its
                // earlier rows, which are none on the first load.
                showToast(getString(R.string.common_error_msg));
            }
        });
    }
}
