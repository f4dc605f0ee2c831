// Stand-in for SmartRefreshLayout 1.0 API: refresh + "Loadmore" listener, handed on to the 2.x kernel's listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    void onLoadmore(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadmore((RefreshLayout) refreshLayout);
    }
}
