package com.quavinor.kan.library.spring.container;

import android.content.Context;

import com.quavinor.kan.library.R;

/**
 * The plain SpringView footer: a line of text telling what letting go does ("上拉加载更多", then
 * "松开加载更多" past the limit), and a spinner with "正在加载…" while the load runs.
 */
public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, R.string.spring_footer_pull, R.string.spring_footer_release, R.string.common_loading_message);
    }
}
