/*
 * A plain ViewPager subclass: both constructors pass straight to the base class, and it adds no
 * behaviour of its own.
 */
package com.cymero.cloudjw.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** 图集翻页 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
