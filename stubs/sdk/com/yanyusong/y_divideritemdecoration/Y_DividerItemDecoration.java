// Stand-in for Y_DividerItemDecoration: leaves room for and draws each item's configured right/bottom lines.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider space is only ever added on the right and bottom here; the library's decoration also
 * leaves room for and draws a divider's left and top lines.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint();
    public Y_DividerItemDecoration(Context context) { this.context = context; }
    public abstract Y_Divider getDivider(int itemPosition);
    private int px(float dp) { return Dp2Px.convert(context, dp); }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider d = getDivider(parent.getChildLayoutPosition(view));
        outRect.set(0, 0, d.right == null ? 0 : px(d.right.widthDp), d.bottom == null ? 0 : px(d.bottom.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            Y_Divider d = getDivider(parent.getChildLayoutPosition(v));
            if (d.right != null) {
                paint.setColor(d.right.color);
                c.drawRect(v.getRight(), v.getTop() + px(d.right.startPaddingDp), v.getRight() + px(d.right.widthDp),
                        v.getBottom() - px(d.right.endPaddingDp), paint);
            }
            if (d.bottom != null) {
                paint.setColor(d.bottom.color);
                c.drawRect(v.getLeft() + px(d.bottom.startPaddingDp), v.getBottom(), v.getRight() - px(d.bottom.endPaddingDp),
                        v.getBottom() + px(d.bottom.widthDp), paint);
            }
        }
    }
}
