// Stand-in for Y_DividerItemDecoration: the lines one item gets (right and bottom; sizes in dp).
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final Line right;
    final Line bottom;

    Y_Divider(Line right, Line bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    static class Line {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        Line(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
