package com.quavinor.kan.library.baseadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多布局的列表的适配器父类
 *
 * @param <T>
 *            data type
 */
public abstract class AbsListViewAdapterMultiTypeBase<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;// data source
    protected LayoutInflater inflater;

    /**
     * Create a new instance of the list
     *
     * @param context
     */
    public AbsListViewAdapterMultiTypeBase(Context context) {
        this.context = context;
        data = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * return all the data
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Set the data to adapter if data is null will clear the data;
     *
     * @param list
     */
    public void setData(List<T> list) {
        // A non-null list is kept, not copied. A null argument clears the current list in place,
        // which also empties a list passed in earlier.
        if (list != null) {
            data = list;
        } else {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * To remove the item at given position
     *
     * @param position
     */
    public void removeItemAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        data.remove(position);
        notifyDataSetChanged();

    }

    /**
     * Insert one item
     *
     * @param position
     * @param object
     */
    public void insertItem(int position, T object) {
        // A position equal to size appends.
        data.add(position, object);
        notifyDataSetChanged();
    }

    /**
     * insert item in last position
     *
     * @param object
     */
    public void addItem(T object) {
        insertItem(data.size(), object);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public T getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A type at or above getItemTypeCount falls back to the base adapter's type 0. With 3
        // types, a position reporting type 5 is drawn as type 0.
        return getItemType(position) < getItemTypeCount() ? getItemType(position) :
                super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // A count of 0 or 1 reports the base adapter's single view type.
        return getItemTypeCount() > 1 ? getItemTypeCount() : super.getViewTypeCount();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListViewAdapterViewHolder holder;
        View view = convertView;
        if (view == null) {
            // The layout is chosen only when inflating. ListView recycles views per view type, so
            // a reused view already has the layout for its type.
            int layoutId = getLayoutIdForType(getItemViewType(position));
            view = inflater.inflate(layoutId, parent, false);
            holder = new AbsListViewAdapterViewHolder();
            view.setTag(holder);
        } else {
            holder = (AbsListViewAdapterViewHolder) view.getTag();
        }
        bindView(view, holder, position);
        return view;
    }

    /**
     * bindData for the different view
     *
     * @param view
     *            the layout view
     * @param holder
     *            the holder around the layout
     * @param position
     *            the position of the data set
     */
    public abstract void bindView(View view, AbsListViewAdapterViewHolder holder, int position);

    /**
     * get the Layout resId for current adapter
     *
     * @return
     */
    public abstract
    @LayoutRes
    int getLayoutIdForType(int viewType);

    public abstract int getItemTypeCount();

    public abstract int getItemType(int position);

}
