package com.cymero.cloudjw.base;

/** 新闻栏目页（频道列表、关注页）的基类 */
public abstract class NewsColumnFragment extends BaseFragment {
}
