/*
 * An image view that takes its width from the measure spec and sets its height to keep the
 * drawable's aspect ratio.
 */
package com.cymero.cloudjw.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按图片宽高比决定高度的ImageView
 */
public class RatioImageView extends AppCompatImageView {
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // With width 1080 and an 800x600 drawable, the height is 1080*600/800 = 810, and
            // integer division rounds down. Without a drawable, or when it has no positive
            // intrinsic width, normal measuring applies.
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
