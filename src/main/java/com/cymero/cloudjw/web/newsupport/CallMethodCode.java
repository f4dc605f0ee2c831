package com.cymero.cloudjw.web.newsupport;

/** 页面经 jsNative.call(方法名, 参数) 调用的原生方法及其编号，由 JsUtils.reflect 读取 */
public class CallMethodCode {
    public static final int HIDE_TITLE = 1;
    public static final int LOCATION = 2;
}
