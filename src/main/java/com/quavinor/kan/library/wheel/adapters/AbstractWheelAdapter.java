package com.quavinor.kan.library.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a wheel its number of items and a view for each.
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
