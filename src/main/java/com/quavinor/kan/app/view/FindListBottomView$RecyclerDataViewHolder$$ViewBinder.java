/*
 * Generated binding for each row holder of the bottom strip: it finds the action text, the cover
 * image and the title in the row view. It fails if any of them is missing, and unbind nulls all
 * three. The lookups run in declaration order, and each result is cast to the field's type.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindListBottomView$RecyclerDataViewHolder$$ViewBinder<T extends FindListBottomView.RecyclerDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_find_list_bottom_go, "field 'go'");
    // castView fails if the view under this id is not a TextView, naming the field in its message.
    target.go = finder.<TextView>castView(view, R.id.item_find_list_bottom_go, "field 'go'");
    view = finder.findRequiredView(source, R.id.item_find_list_bottom_image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.item_find_list_bottom_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.item_find_list_bottom_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.item_find_list_bottom_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.go = null;
    target.image = null;
    target.title = null;
  }
}
