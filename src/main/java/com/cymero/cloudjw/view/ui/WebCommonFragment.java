/*
 * Loads one url, given in the arguments, into a WebView inside a fragment, with JavaScript
 * enabled. Flag 0 puts the page title into the header text as the page reports it; any other flag
 * hides that header. The url loads once, on the first initDataLoad after the views are set up, and
 * onBackPress lets the host step back through the web history first.
 */
package com.cymero.cloudjw.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** A web page tab: flag 0 is a bottom tab with the page title on top, flag 1 a channel page. */
public class WebCommonFragment extends BaseFragment {
    private WebView webView;
    /**
     * Guards initDataLoad so that repeated calls do not reload the page; it is reset when the
     * views are set up.
     */
    private boolean loaded;

    public static WebCommonFragment newInstance(String url, int flag) {
        WebCommonFragment fragment = new WebCommonFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_web_common;
    }

    @Override
    public void initView(View rootView) {
        TextView title = rootView.findViewById(R.id.tv_web_title);
        webView = rootView.findViewById(R.id.web_common);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        if (requireArguments().getInt("flag") == 0) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String s) {
                    title.setText(s);
                }
            });
        } else {
            title.setVisibility(View.GONE);
        }
        loaded = false;
    }

    @Override
    public void initDataLoad() {
        if (!loaded) {
            loaded = true;
            webView.loadUrl(requireArguments().getString("url"));
        }
    }

    @Override
    public boolean onBackPress() {
        // Returns true when the back press was used for web history. It returns false, leaving the
        // press to the caller, when there is no history or the view has not been created yet.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
