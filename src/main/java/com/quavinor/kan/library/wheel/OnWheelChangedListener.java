package com.quavinor.kan.library.wheel;

/**
 * Told each time a wheel's current item changes, while it scrolls or when it is set.
 */
public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
