/*
 * A vertical list layout manager whose scrolling can be switched off: canScrollVertically reports
 * false while the flag is off, and otherwise whatever the base class allows.
 */
package com.cymero.cloudjw.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** 可关闭上下滑动的 LinearLayoutManager */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
