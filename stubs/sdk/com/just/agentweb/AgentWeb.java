// Stand-in for AgentWeb (X5): puts an X5 WebView in a parent view and gives its loader, JS bridge, JS calls and back handling.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(AgentBuilder b) {
        // Only JavaScript and DOM storage are switched on, while AgentWeb applies its own fuller
        // default WebSettings to the WebView it creates.
        mWebView = new WebView(b.activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new WebViewClient());
        if (b.downloadListener != null) mWebView.setDownloadListener(b.downloadListener);
        WebChromeClient user = b.webChromeClient;
        if (!b.indicator) {
            if (user != null) mWebView.setWebChromeClient(user);
            b.parent.addView(mWebView, b.layoutParams);
            return;
        }
        // the default indicator: a thin bar over the page's top while it loads (hands on title and progress)
        ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                bar.setProgress(progress);
                bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                if (user != null) user.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (user != null) user.onReceivedTitle(view, title);
            }
        });
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(mWebView, -1, -1);
        frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
        b.parent.addView(frame, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) { return new AgentBuilder(activity); }
    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) mWebView.loadUrl(url);
        return this;
    }

    public IUrlLoader getLoader() { return new IUrlLoader(); }
    public JsInterfaceHolder getJsInterfaceHolder() { return new JsInterfaceHolder(); }
    public JsEntraceAccess getJsEntraceAccess() { return new JsEntraceAccess(); }
    public WebCreator getWebCreator() { return new WebCreator(); }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public class IUrlLoader {
        public void loadUrl(String url) { mWebView.loadUrl(url); }
        public void reload() { mWebView.reload(); }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        /** Calls the page function {@code method} with the params as JS strings. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            mWebView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public class WebCreator {
        public WebView get() { return mWebView; }
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        DownloadListener downloadListener;

        AgentBuilder(Activity activity) { this.activity = activity; }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator in this stand-in. */
        public AgentBuilder useDefaultIndicator() { return this; }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setDownloadListener(DownloadListener listener) {
            downloadListener = listener;
            return this;
        }

        public AgentWeb createAgentWeb() { return new AgentWeb(this); }
    }
}
