// Stand-in for SmartRefreshLayout 1.0 API: the old interface name over refresh-layout-kernel 2.x's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
