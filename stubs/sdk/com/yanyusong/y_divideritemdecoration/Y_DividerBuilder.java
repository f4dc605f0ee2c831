// Stand-in for Y_DividerItemDecoration: builds a Y_Divider from the lines set.
package com.yanyusong.y_divideritemdecoration;

/**
 * Only right and bottom lines; the library also offers left and top.
 */
public class Y_DividerBuilder {
    private Y_Divider.Line right, bottom;

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = isHave ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() { return new Y_Divider(right, bottom); }
}
