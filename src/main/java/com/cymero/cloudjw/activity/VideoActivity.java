/*
 * Shows a video player above a web detail page, with like (collect), share and comment controls
 * below it. getUrl reads the intent extras into fields, and initView depends on them: contentId,
 * title and thumUrl must be set before initView runs. Taps go through onClick to the two collect
 * presenters. Their callbacks set the like icon's selected state, which onClick then reads to
 * choose between adding and deleting. Player callbacks resize the player to the video's shape, and
 * the lifecycle and back-key methods pass pause, resume, release and back presses on to the
 * player.
 */
package com.cymero.cloudjw.activity;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.presenter.viewinterface.CollectView;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenter;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenterImp;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;
import com.cymero.cloudjw.view.widget.videocontraller.PortraitWhenFullScreenController;
import com.cymero.cloudjw.web.BaseWeb;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import es.dmoral.toasty.Toasty;

import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoActivity extends BaseWeb implements View.OnClickListener, CollectView, ICollectListView,
        CloudJsInterFace.OnPageJump, VideoView.OnStateChangeListener {
    private ImageView mBottomViewLike;
    private ImageView mBottomViewLeave;
    private ImageView mBottomViewShare;
    private String sysType;
    private ImageView mTitleMore;
    private ShareDialog mShareDialog;
    private CollectPresenter mCollectPresenter;
    private CollectPresenterImp collectPresenterImp;
    private VideoView mVideoView;
    /**
     * Replaced in initPlayVideo by the "videoUrl" extra, which may be null.
     */
    private String videoUrl = "";
    private PortraitWhenFullScreenController controller;
    /**
     * Comes from the "contentId" intent extra, or -1 when it is absent; it is sent to the
     * presenters and the comment screens as text.
     */
    private int contentId;
    private String webUrl, shareImg, title, thumUrl, mDescribe;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Set again each time playback starts: true when the video was fitted into a full-width 16:9
     * box, false when sized from its own ratio.
     */
    private boolean is169;


    @Override
    public void onPageJump() {
        finish();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Entering either normal or full-screen mode resets the scale type to default.
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
            case VideoView.PLAYER_FULL_SCREEN:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.e("playState", playState + "");
        switch (playState) {
            case VideoView.STATE_PLAYING:
                //根据视频实际尺寸适配屏幕
                ViewGroup.LayoutParams params1 = mVideoView.getLayoutParams();
                int videoWidth = mVideoView.getVideoSize()[0];
                int videoHeight = mVideoView.getVideoSize()[1];
                params1.width = (DensityUtils.getDisplayWidth(this));
                float ratio =  videoHeight / (float) videoWidth;
                // A video wider than 4:3 gets the full width and a 16:9 height, using integer
                // division: a 1080 px display gives 1080/16=67, then 67*9=603 px high.
                if (!(ratio >= 0.75)) {
                    is169 = true;
                    params1.height = (DensityUtils.getDisplayWidth(this) / 16 * 9);
                } else {
                    is169 = false;
                    // A taller video is scaled to full width, then capped at half the screen
                    // height, and the width is scaled back to keep the ratio. For 720x1280 on a
                    // 1080x2340 display, height2 is 1920, capped to 1170, and the width becomes
                    // 1170/1280*720 = 658.
                    int height2 = (int) (videoHeight / ((float) videoWidth / (float) DensityUtils.getDisplayWidth(this)));
                    if (height2 > DensityUtils.getDisplayHeight(this) / 2) {
                        //高度最多为屏幕高度的一半
                        height2 = DensityUtils.getDisplayHeight(this) / 2;
                    }
                    params1.width = (int)((float) height2 / (float) videoHeight * (float) videoWidth);
                    params1.height = height2;
                }
                mVideoView.setLayoutParams(params1);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // When playback ends, the player goes back to full width and a fixed 210 dp
                // height.
                ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
                params.width = (DensityUtils.getDisplayWidth(this));
                params.height = (DensityUtils.dp2px(this, 210));
                mVideoView.setLayoutParams(params);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Picture-in-picture parameters exist only from API 26, so below that this builder stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        // Copies the stored "wifi_play" preference (default true) into a global flag before the
        // player is set up.
        Constants.SystemStatus.WIFI_PLAY = (Boolean) SharedPreferencesUtils.getParam(this, "wifi_play", true);
        mVideoView = findViewById(R.id.player);
        mVideoView.setOnStateChangeListener(this);

        // mAgentWeb is assigned here; setJsObject and onKeyDown use it.
        mAgentWeb = getmAgentWeb();
        getmCloudJsInterFace().setOnPageJumpListener(this);

        mBottomViewLike = findViewById(R.id.iv_bottom_like);
        mBottomViewLeave = findViewById(R.id.iv_leave_message);
        mBottomViewLeave.setOnClickListener(this);
        mBottomViewShare = findViewById(R.id.iv_bottom_share);
        mBottomViewLike.setOnClickListener(this);
        mBottomViewShare.setOnClickListener(this);
        findViewById(R.id.iv_web_back).setOnClickListener(this);
        findViewById(R.id.tv_common_title_more).setOnClickListener(this);
        findViewById(R.id.commom_detail_ll).setOnClickListener(this);
        mCollectPresenter = new CollectPresenter(this, this);
        collectPresenterImp = new CollectPresenterImp(this);
        // The count comes back through syncCommentCountSuccess or syncCommentCountFail.
        mCollectPresenter.syncCommentCount(contentId + "");
        initPlayVideo();
        initComments();
        initTitle();
    }


    private void initPlayVideo() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        controller = new PortraitWhenFullScreenController(this);
        // URLs containing "mp4" pass false to the controller, and all others pass true, including
        // empty or null ones.
        if (!StringUtils.isEmpty(videoUrl) && videoUrl.contains("mp4")) {
            controller.addDefaultControlComponent(title, false);
        } else {
            controller.addDefaultControlComponent(title, true);
        }
        mVideoView.setUrl(videoUrl);
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        // The cover image loads from thumUrl, which getUrl must have read first.
        Glide.with(this).load(thumUrl).into(thumb);
        controller.addControlComponent(prepareView);//设置准备界面
        mVideoView.setVideoController(controller);
        mVideoView.start();
        // The missing-video toast is shown after start has been called. "".equals also copes with
        // a null url.
        if ("".equals(videoUrl) || videoUrl == null) {
            Toasty.normal(this, "视频不存在").show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected String getUrl() {
        // Collects every extra the rest of the class uses. A non-empty "wxCircle" image overrides
        // "shareImg" as the image used for sharing.
        contentId = getIntent().getIntExtra("contentId", -1);
        sysType = getIntent().getStringExtra("sysType");
        webUrl = getIntent().getStringExtra("webUrl");
        shareImg = getIntent().getStringExtra("shareImg");
        title = getIntent().getStringExtra("title");
        thumUrl = getIntent().getStringExtra("thumUrl");
        String sharedWxImg = getIntent().getStringExtra("wxCircle");
        if (!StringUtils.isEmpty(sharedWxImg)) {
            shareImg = sharedWxImg;
        }
        mDescribe = getIntent().getStringExtra("describe");
        return webUrl;
    }

    @Override
    protected String getContentId() {
        return contentId + "";
    }

    @Override
    protected void setJsObject() {
        // Page scripts reach the JS interface under the name "bd".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("bd", getmCloudJsInterFace());
    }

    @Override
    protected boolean isEnableFresh() {
        // Pull-to-refresh is turned off, which is why onRefreshListener does nothing.
        return false;
    }

    @Override
    protected void onRefreshListener(RefreshLayout refreshLayout) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web layer gets the key first; only keys it does not consume fall through to the
        // default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_news_video;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                finish();
                break;
            case R.id.iv_bottom_like:
                // Acts only after the login check passes. The icon's selected state, kept in sync
                // by the collect callbacks, picks between add and delete.
                if (mCollectPresenter.judgeLoginJump(v, this)) {
                    if (!mBottomViewLike.isSelected()) {
                        mCollectPresenter.addCollect(ShareConstantsValue.getInstance().getUserId(), contentId + "", sysType);
                    } else {
                        collectPresenterImp.deleteCollect(ShareConstantsValue.getInstance().getUserId(), contentId + "");
                    }
                }
                break;
            case R.id.tv_common_title_more:
            case R.id.iv_bottom_share:
                // The dialog is built once and reused. Its share link is webUrl with an appid
                // parameter added using "&".
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this, webUrl + "&appid=com.cj.yun.es_js"
                            , title, shareImg);
                    mShareDialog.setDescribe(mDescribe);
                }
                mShareDialog.show();
                break;
            case R.id.iv_leave_message:
                StaticMethod.toAllComment(this, contentId);
                break;
            case R.id.commom_detail_ll:
                // The comment dialog opens for logged-in users; anyone else is sent to login.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    Intent intent = new Intent(this, CommentsDialogActivity.class);
                    intent.putExtra("contentId", contentId);
                    startActivity(intent);
                } else {
                    StaticMethod.toLogin(this);
                }
                break;
            default:
                break;
        }


    }


    @Override
    public void collectionSuccess(String msg) {
        // Both a successful add and a positive collect check mark the icon as selected.
        mBottomViewLike.setSelected(true);
    }

    @Override
    public void collectionFail(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void checkIsCollect(String msg) {
        mBottomViewLike.setSelected(true);
    }

    @Override
    public void checkIsCollectFail(String msg) {
        mBottomViewLike.setSelected(false);
    }

    @Override
    public void deleteSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // Deselecting after a delete makes the next tap add the item again.
        mBottomViewLike.setSelected(false);
    }

    @Override
    public void deleteFail(String msg) {
    }

    @Override
    public void onNoData(String msg) {

    }

    @Override
    public void onNoMoreData(String msg) {

    }

    @Override
    public void onGetCollectListSuccess(NewsDataListBean list) {

    }

    @Override
    public void onGetMoreCollectSuccess(NewsDataListBean list) {

    }

    @Override
    public void onGetCollectListFail(String msg) {

    }

    /**
     * 获取当前评论数
     *
     * @param commentCount
     */
    @Override
    public void syncCommentCountSuccess(int commentCount) {
        // A failed sync shows 0 rather than leaving a stale count.
        setComments(commentCount, mBottomViewComments);
    }

    @Override
    public void syncCommentCountFail(String msg) {
        setComments(0, mBottomViewComments);
    }

    @Override
    public void onPageLoadFinish(String url) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player pause, resume and release follow the activity lifecycle; each is skipped if the
        // player was never found.
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player can consume back first; the activity handles it only when the player does
        // not, or when there is no player.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
