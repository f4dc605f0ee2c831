// Stand-in for MagicIndicator: a scrollable row of the adapter's titles with its indicator over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScroll;
    private final FrameLayout mContent;
    private final LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScroll = new HorizontalScrollView(context);
        mScroll.setHorizontalScrollBarEnabled(false);
        mScroll.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mContent.addView(mTitles, new LayoutParams(-2, -1));
        mScroll.addView(mContent, new LayoutParams(-2, -1));
        addView(mScroll, new LayoutParams(-1, -1));
    }

    /**
     * Builds the titles and indicator at once on every call; the library's CommonNavigator keeps
     * the adapter, watches it for data changes and builds its views only once attached to a
     * MagicIndicator, so here a changed adapter must be set again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitles.removeAllViews();
        if (mIndicator != null) mContent.removeView((View) mIndicator);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            mTitles.addView(title, new LinearLayout.LayoutParams(-2, -1));
            views.add(title);
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, new LayoutParams(-1, -1));
            mIndicator.onPositionDataProvide(views);
        }
        onPageSelected(Math.min(mSelected, Math.max(0, views.size() - 1)));
    }

    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) t.onSelected(i, count);
            else t.onDeselected(i, count);
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
        if (position < count) {
            View v = mTitles.getChildAt(position);
            mScroll.post(() -> mScroll.smoothScrollTo(v.getLeft() - (mScroll.getWidth() - v.getWidth()) / 2, 0));
        }
    }
}
