/*
 * Web page screen whose URL, title and share image come from intent extras, shown under a native
 * title bar with a share dialog and pull-to-refresh. The base web class supplies the web view and
 * two JavaScript bridge objects. This activity registers itself on those bridges for title-hiding,
 * location and page-jump callbacks, and it answers them by calling page functions. Pull-to-refresh
 * stores its layout so the page-finished callback can stop the spinner. The isOpenMain extra read
 * in getUrl decides whether finish also opens the main screen.
 */
package com.cymero.cloudjw.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.EventMessage.VideoEventMessage;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.DownloadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用的webview页面
 * 包含了分享功能，原生与js调用
 * 支持地理位置功能
 */
public class CommonWebActivity extends BaseWeb implements View.OnClickListener, CloudJsInterFace.HideViewCallBack, CloudJsInterFace.LocationListener, DownloadListener, CloudJsInterFace.OnPageJump, ShareDialog.OnRefreshListener {

    private String TAG = "CommonWebActivity";
    private String mTitle;
    private TextView mCommonTitle;
    private TextView mBackText;
    private String mImgUrl;
    private TextView mCloseText;
    private ShareDialog shareDialog;
    private boolean isOpenMain;
    private ImageView mTitleMore;
    private RefreshLayout refreshlayout;

    @Override
    protected void onRefreshListener(RefreshLayout refreshlayout) {
        mAgentWeb.getLoader().reload();
        this.refreshlayout = refreshlayout;
    }

    @Override
    protected String getContentId() {
        return null;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ll_back).setOnClickListener(this);
        // Caches the base class's web wrapper in the field the rest of this class uses, then
        // subscribes to hide-title and page-jump callbacks before initControl adds the location
        // listeners.
        mAgentWeb = getmAgentWeb();
        getmJsNativeCon().setOnHideView(this);
        getmCloudJsInterFace().setOnPageJumpListener(this);
        initControl();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEventMessage event) {
        // Only events whose target name equals this class's simple name are handled; the event's
        // callback string is run as a script call in the page.
        if (event.getTakeObject().equals(getClass().getSimpleName())) {
            mAgentWeb.getJsEntraceAccess().quickCallJs(event.getCallBack());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected String getUrl() {
        // Reads every extra in one place; a non-empty wxCircle replaces imgUrl as the share image,
        // and isOpenMain is kept for finish.
        mTitle = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        mImgUrl = getIntent().getStringExtra("imgUrl");
        String wxCircle = getIntent().getStringExtra("wxCircle");
        if (!StringUtils.isEmpty(wxCircle)) {
            mImgUrl = wxCircle;
        }
        isOpenMain = getIntent().getBooleanExtra("isOpenMain", false);
        Logger.t("url").d(url);
        if ("".equals(url) || url == null) {
            finish();
        }
        return url;
    }


    private void initControl() {
        ImageView iv_commont_title_back = findViewById(R.id.iv_commont_title_back);
        iv_commont_title_back.setImageResource(R.drawable.ic_common_back);

        mCommonTitle = findViewById(R.id.tv_common_title_text);
        mCommonTitle.setTextColor(ContextCompat.getColor(this, R.color.siteColor));
        mBackText = findViewById(R.id.tv_commont_title_back);
        mCloseText = findViewById(R.id.tv_commont_title_close);
        mBackText.setOnClickListener(this);
        mBackText.setTextColor(ContextCompat.getColor(this, R.color.siteColor));
        mCloseText.setTextColor(ContextCompat.getColor(this, R.color.siteColor));
        mCloseText.setVisibility(View.VISIBLE);
        mCloseText.setOnClickListener(this);

        mTitleMore = findViewById(R.id.tv_common_title_more);

        if (!DensityUtils.isTabletDevice(this)) {
            mTitleMore.setVisibility(View.VISIBLE);
        }
        mTitleMore.setOnClickListener(this);
        // This later call decides the final visibility: the share button shows only when
        // BdApplication.isAgree is true and the device is not a tablet, e.g. a phone without
        // agreement gets GONE.
        mTitleMore.setVisibility(BdApplication.isAgree && !DensityUtils.isTabletDevice(this) ? View.VISIBLE : View.GONE);

        getmCloudJsInterFace().setOnHideView(CommonWebActivity.this);
        getmCloudJsInterFace().setOnLocationListener(CommonWebActivity.this);
        getmJsNativeCon().setOnLocationListener(CommonWebActivity.this);
    }

    @Override
    public void onPageLoadFinish(String url) {
        // Null until the user first pulls to refresh, so ordinary loads skip this, and only a
        // refresh still running is finished.
        if (refreshlayout != null && refreshlayout.isRefreshing())
            refreshlayout.finishRefresh();
    }

    /**
     * Exposes the page bridge to scripts under the name bd.
     */
    @Override
    protected void setJsObject() {
        //原生与js交互
        mAgentWeb.getJsInterfaceHolder().addJavaObject("bd", getmCloudJsInterFace());
    }

    @Override
    protected void onTitleCallBack(String title) {
        super.onTitleCallBack(title);
        // An empty page title falls back to the title passed in the intent.
        if (StringUtils.isEmpty(title)) {
            mCommonTitle.setText(mTitle);
        } else {
            mCommonTitle.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes a process-wide flag: the page reloads once and the flag is cleared, even when
        // the web wrapper is not ready yet.
        if (Constants.SystemStatus.IS_NEED_REFRESH) {
            if (mAgentWeb != null) {
                mAgentWeb.getWebCreator().get().reload();
            }
            Constants.SystemStatus.IS_NEED_REFRESH = false;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_commont_title_back:
                // Back walks the web history first and only closes the screen when there is no
                // earlier page.
                if (mAgentWeb.getWebCreator().get().canGoBack()) {
                    mAgentWeb.getWebCreator().get().goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_commont_title_close:
                finish();
                break;
            case R.id.tv_common_title_more:
                String title;
                // The intent title wins over whatever the page has put in the title bar.
                if (StringUtils.isEmpty(mTitle)) {
                    title = mCommonTitle.getText().toString();
                } else {
                    title = mTitle;
                }
                String url = mAgentWeb.getWebCreator().get().getUrl();
                // URLs containing liveId get an extra parameter appended with &, e.g.
                // page?liveId=5 becomes page?liveId=5&appid=…; both branches then build the same
                // dialog.
                if (!StringUtils.isEmpty(url) && url.contains("liveId")) {
                    url = url + "&appid=com.cj.yun.es_js";
                    shareDialog = new ShareDialog(this, url, title, mImgUrl);
                } else {
                    shareDialog = new ShareDialog(this, url, title, mImgUrl);

                }
                shareDialog.setOnRefreshListener(this);
                shareDialog.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // A true result means the web layer used the key; the extra back step is decided by the
        // history item that is current after it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            //当前页面是腾讯支付页面时再额外后退一次
            String currentUrl = mAgentWeb.getWebCreator().get().copyBackForwardList().getCurrentItem().getUrl();
            if (currentUrl.contains("ws.tenpay")) {
                mAgentWeb.getWebCreator().get().goBack();
            }
            return true;
        }
        // Back while the main screen is not loaded starts it before the default handling closes
        // this one.
        if (keyCode == KeyEvent.KEYCODE_BACK && !MainActivity.isLoad) {
            startActivity(new Intent(this, MainActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

    }

    @Override
    public void finish() {
        // Both title-bar exits call this, so with isOpenMain set the main screen is started
        // whichever of them is used.
        if (isOpenMain) {
            startActivity(new Intent(CommonWebActivity.this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    public void hideTitleView(int visible) {
        runOnUiThread(() -> {
            View viewById = findViewById(R.id.ll_common_title_layout);
            // The caller's convention is that 0 hides the bar and any other value shows it, e.g. 1
            // gives VISIBLE, unlike View's own 0 for VISIBLE; the change is posted to the UI
            // thread.
            if (visible == 0) {
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onLocation(LocationModel locationModel, String method, int type) {
        // Serializes the location to a JSON string and passes it as the single argument of the
        // page function named by method.
        mAgentWeb.getJsEntraceAccess().quickCallJs(method, JSON.toJSONString(locationModel));
    }

    @Override
    public void onPageJump() {

    }


    @Override
    public void onRefresh() {
        mAgentWeb.getWebCreator().get().reload();
    }
}
