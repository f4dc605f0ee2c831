/*
 * Subclasses supply the url, content id, script objects and refresh handling, and initView ties
 * them together in a fixed order. It creates the two bridge objects first, then sets up the
 * optional refresh layout, then builds the AgentWeb instance that starts loading, and finally
 * registers the script objects. Because setJsObject runs after go(url) has returned, the objects
 * it registers are added once loading has been started.
 */
package com.cymero.cloudjw.web;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.web.newsupport.JsNativeCon;
import com.just.agentweb.AgentWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页页面的基类：在布局的 web_container 中建立网页（可选 web_refresh 下拉刷新），
 * 注入 js 对象后打开 getUrl() 的地址，标题与加载完成回调给子类，下载交给浏览器。
 */
public abstract class BaseWeb extends BaseJsBridgeWeb implements DownloadListener {
    /**
     * Null until initView builds it; subclasses use it in setJsObject and afterwards.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Created with this activity, so its page jump and face collection have an activity to run on;
     * subclasses reach it through the getter.
     */
    private CloudJsInterFace mCloudJsInterFace;
    private JsNativeCon mJsNativeCon;

    @Override
    protected void initView() {
        String url = getUrl();
        mCloudJsInterFace = new CloudJsInterFace(this);
        mJsNativeCon = new JsNativeCon();
        // Only when isEnableFresh is true does the layout need a web_refresh view. Load-more is
        // switched off, so only pull-down refresh reaches onRefreshListener and the empty
        // onLoadmore is never needed.
        if (isEnableFresh()) {
            SmartRefreshLayout refreshLayout = findViewById(R.id.web_refresh);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    onRefreshListener(refreshlayout);
                }

                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                }
            });
        }
        // The -1 values are MATCH_PARENT, so the web view fills the container. The indicator, both
        // clients and the download listener must be set before createAgentWeb, because the chain
        // builds the instance from them.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.web_container), new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        onTitleCallBack(title);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        onPageLoadFinish(url);
                    }
                })
                .setDownloadListener(this)
                .createAgentWeb()
                .ready()
                .go(url);
        // Runs after the AgentWeb exists, because subclasses register their objects on its holder.
        // jsNative is added last.
        setJsObject();
        mAgentWeb.getJsInterfaceHolder().addJavaObject("jsNative", mJsNativeCon);
    }

    protected abstract String getUrl();

    protected abstract String getContentId();

    protected abstract void setJsObject();

    /**
     * Subclasses whose layout has no web_refresh view must return false; otherwise findViewById
     * returns null and the refresh setup has nothing to configure.
     */
    protected boolean isEnableFresh() {
        return true;
    }

    protected abstract void onRefreshListener(RefreshLayout refreshLayout);

    protected void onTitleCallBack(String title) {
    }

    /**
     * Called for every finished page load, not only the first.
     */
    public abstract void onPageLoadFinish(String url);

    //标题栏显示传入的标题
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_common_title_text)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to whatever app handles a view intent for the url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public AgentWeb getmAgentWeb() {
        return mAgentWeb;
    }

    public CloudJsInterFace getmCloudJsInterFace() {
        return mCloudJsInterFace;
    }

    public JsNativeCon getmJsNativeCon() {
        return mJsNativeCon;
    }
}
