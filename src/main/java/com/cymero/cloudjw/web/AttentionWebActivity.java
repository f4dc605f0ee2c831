/*
 * Shows a web page in a com.tencent.smtt WebView with JavaScript on and a CloudJsInterFace object
 * exposed to page scripts. BaseActivity gets the layout from getLayoutView, and initView first
 * inspects the launching Intent's Uri and then sets up and loads the view.
 */
package com.cymero.cloudjw.web;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import es.dmoral.toasty.Toasty;

public class AttentionWebActivity extends BaseActivity implements View.OnClickListener {

    private Button mWebAttention;

    @Override
    protected void initView() {
        // Runs before the WebView is set up, so the incoming Uri is examined before any page
        // loads.
        checkParam();

        WebView webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the CloudJsInterFace object through the global name "bd".
        webview.addJavascriptInterface(new CloudJsInterFace(), "bd");
        webSettings.setJavaScriptEnabled(true);

        // The page address is fixed here and does not come from the Intent.
        webview.loadUrl("https://www.baidu.com");
    }

    protected String getUrl() {
        String url = getIntent().getStringExtra("url");
        // finish() does not end this method, so a null or empty extra is still returned after the
        // toast.
        if ("".equals(url) || url == null) {
            Toasty.normal(AttentionWebActivity.this,"地址不合法").show();
            finish();
        }
        return url;
    }

    /**
     * 读取传入的 Uri 各项参数
     */
    private void checkParam() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.toString();
            uri.getScheme();
            uri.getHost();
            uri.getPort();
            uri.getPath();
            uri.getQueryParameter("herfUrl");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_attention_web;
    }
}
