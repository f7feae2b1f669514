/*
 * Contract for views that set themselves up once and then display typed data.
 */
package com.quavinor.kan.app.view;

import android.content.Context;

public interface IBaseView<T> {
    void init(Context context);
    void display(T viewData);
}
