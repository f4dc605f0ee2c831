// Stand-in for MagicIndicator: draws a line (3dp) under the selected title, as wide as the title or its text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode;
    private Integer[] mColors = {0xFFFF0000};
    private List<View> mTitles;
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
        invalidate();
    }

    /**
     * The line jumps straight to the selected title here; the library's LinePagerIndicator does
     * nothing on selection and moves its line in onPageScrolled, sliding as the pages scroll.
     */
    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mSelected >= mTitles.size()) return;
        View t = mTitles.get(mSelected);
        float left = t.getLeft(), right = t.getRight();
        if (mMode == MODE_WRAP_CONTENT && t instanceof TextView) {
            TextView tv = (TextView) t;
            float w = tv.getPaint().measureText(tv.getText().toString());
            left += (t.getWidth() - w) / 2;
            right = left + w;
        }
        mPaint.setColor(mColors[mSelected % mColors.length]);
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    public void setMode(int mode) { mMode = mode; }
    public void setColors(Integer... colors) { if (colors.length > 0) mColors = colors; }
}
