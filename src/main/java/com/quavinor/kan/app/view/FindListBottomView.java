/*
 * Custom horizontal strip that lists live shows as circular cover images with titles. Each row's
 * action button opens the project detail screen for that show. Both constructors inflate the
 * layout and bind the recycler view, and display then installs a fresh layout manager and adapter
 * over the given list. Row holders get their views through their own generated binding, and the
 * adapter reads the list it was given without copying it.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.library.recyclerview.WrappableLinearLayoutManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.List;

public class FindListBottomView extends RelativeLayout {
    @Bind(R.id.view_find_list_bottom_recycler_view)
    RecyclerView mViewFindListBottomRecyclerView;
    public FindListBottomView(Context context) {
        super(context);
        init(context);
        // onFinishInflate normally runs only after XML inflation, so the code-only constructor
        // calls it itself to give both creation paths the same sequence.
        onFinishInflate();
    }

    public FindListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // Inflates into this view as parent, so the layout's children become direct children of
        // this RelativeLayout before ButterKnife looks them up.
        inflate(getContext(), R.layout.view_find_list_bottom,this);
        ButterKnife.bind(this,this);
    }

    public void display(List<LiveShowEntity> list){
        // Each call replaces both the layout manager and the adapter, so any earlier scroll
        // position and rows are discarded.
        mViewFindListBottomRecyclerView.setLayoutManager(new WrappableLinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        mViewFindListBottomRecyclerView.setAdapter(new FindBottomRecyclerAdapter(list));
        mViewFindListBottomRecyclerView.getAdapter().notifyDataSetChanged();
    }

    class RecyclerDataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_find_list_bottom_go)
        TextView go;
        @Bind(R.id.item_find_list_bottom_image)
        ImageView image;
        @Bind(R.id.item_find_list_bottom_title)
        TextView title;

        public RecyclerDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class FindBottomRecyclerAdapter extends RecyclerView.Adapter<RecyclerDataViewHolder> {
        private List<LiveShowEntity> listData;
        /**
         * Created once per adapter, from the context of the enclosing view.
         */
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public FindBottomRecyclerAdapter(List<LiveShowEntity> listData) {
            this.listData = listData;
        }

        @Override
        public RecyclerDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new RecyclerDataViewHolder(inflater.inflate(R.layout.item_find_list_bottom_grid, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerDataViewHolder holder, int position) {
            // A null entry binds nothing, leaving a recycled row's previous image, title and
            // listener in place.
            final LiveShowEntity itemData = listData.get(position);
            if (itemData != null){
                holder.go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 1000 ms of the last one are ignored, so a double tap does
                        // not start the detail screen twice.
                        if (!CommonUtils.isFastDoubleClick(1000)){
                            Bundle bundle = new Bundle();
                            // The show's id is passed as the session id, alongside its project id.
                            bundle.putInt("KEY_BUNDLE_SESSION_ID",itemData.getId());
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID",itemData.getProjectId());
                            getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                        }
                    }
                });
                // Loads the cover as a circle, showing the default circle drawable until it
                // arrives.
                ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getContext(),holder.image,itemData.getCoverPath(),R.drawable.ic_default_find_circle);
                DisplayUtils.setTextOrEmpty(holder.title,itemData.getSubtitle());
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as 0 items, so display(null) shows an empty strip instead of
            // throwing.
            return listData != null && !listData.isEmpty() ? listData.size() : 0;
        }
    }
}
