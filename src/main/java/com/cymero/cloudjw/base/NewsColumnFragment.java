package com.cymero.cloudjw.base;

/** 新闻栏目页（频道列表、关注页）的基类 */
public abstract class NewsColumnFragment extends BaseFragment {
    /** A page made visible while already resumed runs its own load path in onResume. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && isResumed()) {
            onResume();
        }
    }
}
