// Stand-in for SmartRefreshLayout 1.0 API: the served 2.x kernel layout under the old name, with the old "Loadmore" methods and a plain text header/footer (the kernel ships none).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static {
        // These text labels become the defaults here. SmartRefreshLayout 1.0, when no creator is
        // set, uses a BezierRadarHeader and a BallPulseFooter instead.
        setDefaultRefreshHeaderCreator((context, layout) -> new Header(context));
        setDefaultRefreshFooterCreator((context, layout) -> new Footer(context));
    }

    public SmartRefreshLayout(Context context) { super(context); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshLoadMoreListener(listener);
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        setEnableLoadMore(enable);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        finishLoadMore();
        return this;
    }

    /** A line of text telling the state. */
    private abstract static class Label extends SimpleComponent {
        final TextView text;

        Label(Context context) {
            super(context, null, 0);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(-1, -1));
        }

        abstract String label(RefreshState state);

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout, RefreshState old, RefreshState state) {
            text.setText(label(state));
        }
    }

    private static class Header extends Label implements RefreshHeader {
        Header(Context context) { super(context); }

        String label(RefreshState s) {
            return s == RefreshState.Refreshing ? "正在刷新…" : s == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉刷新";
        }
    }

    private static class Footer extends Label implements RefreshFooter {
        Footer(Context context) { super(context); }
        String label(RefreshState s) { return s == RefreshState.Loading ? "正在加载…" : "上拉加载更多"; }
    }
}
