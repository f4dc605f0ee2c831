/*
 * Draws a 1px light-grey line under each row of a RecyclerView. getItemOffsets reserves 1px below
 * every item, and onDraw fills that gap inside the parent's horizontal padding.
 */
package com.cymero.cloudjw.utils.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** 新闻条目之间的 1px 分割线 */
public class NewsDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public NewsDivider(Context context) {
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This extra pixel at the bottom leaves room for the line drawn in onDraw; without it the
        // line would cover the row's content.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only children currently laid out are drawn. The line starts at the child's bottom
            // edge and is one pixel high.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
