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
 * Adapter base class
 *
 *
 * @param <T>
 *            data type
 */
public abstract class AbsListViewAdapterBase<T> extends  BaseAdapter {
    public Context context;// the current context
    protected List<T> data;// data source
    protected LayoutInflater inflater;

    /**
     * Create a new instance of the list
     *
     * @param context
     */
    public AbsListViewAdapterBase(Context context) {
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
     * A null list is ignored. Items are appended at the end, then the list view is refreshed.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(data.size(), list);
            notifyDataSetChanged();
        }
    }


    /**
     * Set the data to adapter if data is null will clear the data;
     *
     * @param list
     */
    public void setData(List<T> list) {
        // A non-null list is kept as the adapter's own, not copied, so later changes by the caller
        // show on the next refresh. A null argument clears the current list in place, which also
        // empties a list passed in earlier.
        if (list != null) {
            data = list;
        } else {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * to clear the data
     */
    public void clear() {
        data.clear();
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
     * to remove the item object in the adapter
     *
     * @param object
     */
    public void removeItem(T object) {
        // Removes only the first element equal to object. If none matches, nothing is removed but
        // the view is still refreshed.
        data.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Insert one item
     *
     * @param position
     * @param object
     */
    public void insertItem(int position, T object) {
        // A position equal to size appends. A larger position throws IndexOutOfBoundsException.
        data.add(position, object);
        notifyDataSetChanged();
    }

    /**
     * insert one item in first position
     *
     * @param object
     */
    public void addItemFirst(T object) {
        insertItem(0, object);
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
        // A new row gets a fresh holder stored in its tag. A recycled row reuses its holder, so
        // cached child views stay valid.
        if (view == null) {
            view = inflater.inflate(
                    getLayoutId(), parent, false);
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
    @LayoutRes
    public abstract int getLayoutId();

}
