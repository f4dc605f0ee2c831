/*
 * Supplies the load-more footer of a list: one layout plus the ids of its loading, failed and end
 * views, which the base class switches between as the loading state changes.
 */
package com.cymero.cloudjw.view.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cymero.cloudjw.R;

/** 列表底部的加载更多 */
public class CustomLoadView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_end;
    }
}
