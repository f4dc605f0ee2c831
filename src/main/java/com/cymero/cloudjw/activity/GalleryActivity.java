/*
 * Shows a picture-gallery article in a swipeable pager and the bottom bar and follow button around
 * it. Intent extras give the article id, channel type and share data, and initView creates the
 * presenters, binds the views and starts the gallery load and the comment-count sync. Presenter
 * callbacks fill in or change the screen: loading the gallery, following or unfollowing,
 * collecting or removing, and the comment count. The shared fields mData, fragments, subcribId and
 * isAttention are filled by loadSuccessGalleryData, and onPageSelected and the follow click depend
 * on them.
 */
package com.cymero.cloudjw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.GalleryAdapter;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.GalleryContentModel;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.presenter.viewinterface.CollectView;
import com.cymero.cloudjw.presenter.viewinterface.GalleryView;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenter;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenterImp;
import com.cymero.cloudjw.presenter.viewpresenter.GalleryPresenter;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.view.ui.GalleryImageFragment;
import com.cymero.cloudjw.view.ui.GalleryRecommentFragment;
import com.cymero.cloudjw.view.widget.HackyViewPager;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Implements several view interfaces so that the presenters can report results back through the
 * callback methods below.
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener, CollectView,
        GalleryView, ViewPager.OnPageChangeListener, ICollectListView {
    /**
     * Handles the login check, adding a collection and the comment-count sync; removing a
     * collection goes through collectPresenterImp instead.
     */
    private CollectPresenter mCollectPresenter;

    /**
     * 返回
     */
    private ImageView mBack;
    /**
     * 评论
     */
    private ImageView mLeaveMessage;
    /**
     * 编辑评论
     */
    private TextView mEdtSendComment;
    /**
     * 内容
     */
    private TextView mGalleryContent;
    /**
     * 分享
     */
    private ImageView mShare;
    private ImageView mEdtPen;
    /**
     * 点赞
     */
    private ImageView mBottomLike;

    /**
     * Pager that holds every image page and then a final recommendation page; this activity
     * listens to its page changes.
     */
    private HackyViewPager mGralleryView;

    /**
     * 文章ID
     */
    private int contentId;
    /**
     * 频道类型
     */
    private String sysType = "";
    /**
     * 页面显示当前页码
     */
    private TextView mCurrentPage;
    /**
     * 页面显示总页数
     */
    private TextView mTotalPage;
    private ShareDialog mShareDialog;
    /**
     * 分享链接
     */
    private String webUrl;
    /**
     * 分享图片
     */
    private String shareImg;
    /**
     * 分享标题
     */
    private String title;
    /**
     * 关注按钮
     */
    private TextView mAttentionFans;
    private TextView mAttentionName;
    private CircleImageView mAttentionHeader;
    private View mAttentionLayout;

    /**
     * Stays null until the gallery loads; then it holds one GalleryImageFragment per image
     * followed by one GalleryRecommentFragment, so any position below the image count maps
     * directly to that index in the image list.
     */
    private ArrayList<Fragment> fragments;
    private CollectPresenterImp collectPresenterImp;

    private int commentsNumber;
    /**
     * 头部返回按钮
     */
    private View mHeaderLayout;

    /**
     * 记录文章订阅id
     */
    private String subcribId = "";
    private String mDescribe;
    private TextView mTextShowIsFocusOn;
    /*
    * 判断是否订阅
    * */
    private boolean isAttention = false;
    private LoadingDialog mLoadingDialog;
    private GalleryPresenter mGalleryPresenter;

    private View mLlContnetLayout;
    /**
     * Last loaded gallery model; onPageSelected reads each page's caption from it.
     */
    private GalleryContentModel mData;
    private TextView mGalleryTitle;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView() {
        // The presenters are created first because initViewStatus already asks mGalleryPresenter
        // to load the gallery.
        collectPresenterImp = new CollectPresenterImp(this);
        mCollectPresenter = new CollectPresenter(this, this);
        mGalleryPresenter = new GalleryPresenter(this);
        mLoadingDialog = new LoadingDialog(this);
        initViewStatus();
        // Works only after initViewStatus, which is where mGralleryView is assigned.
        mGralleryView.addOnPageChangeListener(this);
        // Uses the contentId that initIntentParam set during initViewStatus.
        mCollectPresenter.syncCommentCount("" + contentId);
        mAttentionLayout.setOnClickListener(this);

        initComments();
    }

    private void initViewStatus() {
        mHeaderLayout = findViewById(R.id.gallery_header);
        mLlContnetLayout = findViewById(R.id.ll_content_layout);
        mLeaveMessage = findViewById(R.id.iv_leave_message);
        mGalleryTitle = findViewById(R.id.tv_gallery_title);
        mCurrentPage = findViewById(R.id.tv_current_page);
        mTotalPage = findViewById(R.id.tv_total_page);

        findViewById(R.id.ll_leave_message).setOnClickListener(this);
        mLeaveMessage.setImageResource(R.drawable.ic_leave_message);
        // Reads contentId and the other extras before the next line uses contentId to request the
        // gallery.
        initIntentParam();
        mGalleryPresenter.loadGalleryData("" + contentId);
        /*分享*/
        mShare = findViewById(R.id.iv_bottom_share);
        mShare.setImageResource(R.drawable.ic_share);
        mEdtPen = findViewById(R.id.iv_view_detail_bottom_pen);
        mEdtPen.setImageResource(R.drawable.ic_pen);
        mBottomLike = findViewById(R.id.iv_bottom_like);
        mBottomLike.setImageResource(R.drawable.bg_collect_selector);
        findViewById(R.id.commom_detail_ll).setBackgroundResource(R.drawable.bg_edt_aplha);

        mEdtSendComment = findViewById(R.id.et_comment);
        mEdtSendComment.setHintTextColor(ContextCompat.getColor(this, R.color.gray));

        mGralleryView = findViewById(R.id.vp_grallery);
        mAttentionHeader = findViewById(R.id.civ_header);
        mAttentionName = findViewById(R.id.tv_attention_name);
        mAttentionFans = findViewById(R.id.tv_attention_fans);
        mAttentionLayout = findViewById(R.id.ll_attenttion_focus_on);
        mTextShowIsFocusOn = findViewById(R.id.tv_is_focuson);

        mGalleryContent = findViewById(R.id.tv_gallery_content);
        mBack = findViewById(R.id.iv_web_back);
        mBack.setImageResource(R.drawable.ic_gallery_back);
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mBottomLike.setOnClickListener(this);
        findViewById(R.id.commom_detail_ll).setOnClickListener(this);
    }

    private void initIntentParam() {
        // A missing extra leaves -1, which the check below reports as a missing article before it
        // finishes the activity.
        contentId = getIntent().getIntExtra("contentId", -1);
        sysType = getIntent().getStringExtra("sysType");
        webUrl = getIntent().getStringExtra("webUrl");
        shareImg = getIntent().getStringExtra("shareImg");
        title = getIntent().getStringExtra("title");
        // When this extra is non-empty, it replaces shareImg as the image passed to the share
        // dialog.
        String wxCircle = getIntent().getStringExtra("wxCircle");
        if (!StringUtils.isEmpty(wxCircle)) {
            shareImg = wxCircle;
        }

        commentsNumber = getIntent().getIntExtra("commentsNumber", -1);
        mDescribe = getIntent().getStringExtra("describe");

        if (contentId == -1) {
            Toasty.normal(this, "文章不存在").show();
            finish();
        }
        // A null or empty channel type is rejected with a toast and finish(), in the same way as a
        // missing id.
        if ("".equals(sysType) || sysType == null) {
            Toasty.normal(this, "文章来源不正确").show();
            finish();
        }

        initComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commom_detail_ll:
                // Opens the comment dialog only for a logged-in user; other users are sent to
                // login.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    Intent intent = new Intent(this, CommentsDialogActivity.class);
                    intent.putExtra("contentId", contentId);
                    startActivity(intent);
                } else {
                    StaticMethod.toLogin(this);
                }
                break;

            case R.id.iv_bottom_like:
                // The like icon's selected state mirrors whether the article is collected:
                // unselected adds a collection and selected removes it, but only after
                // judgeLoginJump passes.
                if (mCollectPresenter.judgeLoginJump(view, this)) {
                    if (!mBottomLike.isSelected()) {
                        mCollectPresenter.addCollect(ShareConstantsValue.getInstance().getUserId(), "" + contentId, sysType);
                    } else {
                        collectPresenterImp.deleteCollect(ShareConstantsValue.getInstance().getUserId(), "" + contentId);
                    }
                }
                break;
            case R.id.iv_bottom_share:
                if (mShareDialog == null) {
                    // The dialog is built once, on the first tap, and reused afterwards. The fixed
                    // appid parameter is appended to the URL, so "…?id=5" becomes
                    // "…?id=5&appid=com.cj.yun.es_js".
                    mShareDialog = new ShareDialog(this, webUrl + "&appid=com.cj.yun.es_js", title, shareImg);
                    mShareDialog.setDescribe(mDescribe);
                }
                mShareDialog.show();
                break;
            case R.id.iv_web_back:
                finish();
                break;
            case R.id.ll_attenttion_focus_on:
                // subcribId stays empty until the gallery has loaded, so a tap before then, or
                // while logged out, goes to login. The loading dialog shown below is dismissed in
                // focusOnSuccess or focusOnFail.
                if (StringUtils.isEmpty(subcribId) || !ShareConstantsValue.getInstance().getIsLogin()) {
                    StaticMethod.toLogin(this);
                } else if (!isAttention) {
                    mLoadingDialog.show();
                    mGalleryPresenter.focusOnAttention(subcribId, this);
                } else {
                    mLoadingDialog.show();
                    mGalleryPresenter.cancelAttention(subcribId, this);
                }
                break;
            case R.id.ll_leave_message:
                StaticMethod.toAllComment(this, contentId);
                break;
            default:
                break;
        }
    }

    @Override
    public void collectionSuccess(String message) {
        // Marks the article as collected once the add succeeds.
        mBottomLike.setSelected(true);
        Toasty.normal(this, message).show();
    }

    @Override
    public void collectionFail(String message) {
        Toasty.normal(this, message).show();
    }

    /**
     * Result of the collected-state check: success shows the icon as selected, and failure clears
     * it.
     */
    @Override
    public void checkIsCollect(String message) {
        mBottomLike.setSelected(true);
    }

    @Override
    public void checkIsCollectFail(String message) {
        mBottomLike.setSelected(false);
    }

    @Override
    public void loadSuccessGalleryData(GalleryContentModel galleryContentModel) {
        mData = galleryContentModel;
        // The initial follow state comes from the subscription info in the loaded model.
        isAttention = mData.getData().getSubcriptionInfo().isSubcribFlag();
        try {
            // Counts only the images. With 5 images the text is "/5" while the pager holds 6
            // pages, because the recommendation page is not counted.
            mTotalPage.setText("/" + galleryContentModel.getData().getImgs().size());
            mGalleryTitle.setText(galleryContentModel.getData().getTitle());
            changeAttentionStatus(galleryContentModel.getData().getSubcriptionInfo().isSubcribFlag());
            Glide.with(this).load(galleryContentModel.getData().getSubcriptionInfo().getSubcribIcon()).into(mAttentionHeader);
            mAttentionName.setText(galleryContentModel.getData().getSubcriptionInfo().getSubcribName());
            mAttentionFans.setText(galleryContentModel.getData().getSubcriptionInfo().getSubcribFants() + "粉丝");

            fragments = new ArrayList<>();
            // Builds one image page per entry, in list order, so pager positions line up with
            // image indices.
            for (int i = 0; i < galleryContentModel.getData().getImgs().size(); i++) {
                fragments.add(GalleryImageFragment.newInstance(galleryContentModel.getData().getImgs().get(i).getSrc()));
            }
            // The recommendation page always comes last, after all the image pages.
            fragments.add(GalleryRecommentFragment.newInstance("" + contentId));

            mGralleryView.setAdapter(new GalleryAdapter(getSupportFragmentManager(), fragments));
            // Starts on the first image. The counter and caption for that page are set directly
            // below.
            mGralleryView.setCurrentItem(0);
            // With an empty image list there is no first caption; the page number and header are
            // still updated.
            subcribId = galleryContentModel.getData().getSubcriptionInfo().getSubcribId();
            // An empty image list gives a null caption, which is skipped, so the caption view
            // keeps whatever it showed before.
            String ctx = mData.getData().getImgs().isEmpty() ? null : mData.getData().getImgs().get(0).getCtx();
            mCurrentPage.setText((mGralleryView.getCurrentItem() + 1) + "");
            // The header is hidden while the images are on screen.
            mHeaderLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(ctx)) {
                mGalleryContent.setText(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadFailGalleryData(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void focusOnSuccess(String message) {
        // Serves both follow and unfollow: the flag is flipped and then redrawn, so each success
        // toggles the button once.
        isAttention = !isAttention;
        mLoadingDialog.dismiss();
        changeAttentionStatus(isAttention);
    }

    /**
     * Sets isAttention as well, so the flag and the button always agree after any redraw.
     */
    private void changeAttentionStatus(boolean isFocusOn) {
        if (!isFocusOn) {
            mTextShowIsFocusOn.setTextColor(ContextCompat.getColor(GalleryActivity.this, R.color.colorTheme));
            mTextShowIsFocusOn.setText("关注");
            findViewById(R.id.iv_is_focuson_icon).setVisibility(View.VISIBLE);
            mAttentionLayout.setBackgroundResource(R.drawable.bg_guanzhu);
            isAttention = false;
        } else {
            mTextShowIsFocusOn.setText("已关注");
            mTextShowIsFocusOn.setTextColor(ContextCompat.getColor(GalleryActivity.this, R.color.gray));
            findViewById(R.id.iv_is_focuson_icon).setVisibility(View.GONE);
            mAttentionLayout.setBackgroundResource(R.drawable.bg_ygz);
            isAttention = true;
        }
    }

    @Override
    public void focusOnFail(String message) {
        mLoadingDialog.dismiss();
        Toast.makeText(GalleryActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the recommendation page the header becomes invisible and the caption area is removed
        // from the layout. With 3 images, position 3 lands here and positions 0–2 take the else
        // branch.
        if (fragments.get(position) instanceof GalleryRecommentFragment) {
            mHeaderLayout.setVisibility(View.INVISIBLE);
            mGalleryContent.setVisibility(View.GONE);
            mLlContnetLayout.setVisibility(View.GONE);
        } else {
            // Indexes the image list by position directly; this works because the image pages come
            // before the recommendation page.
            String ctx = mData.getData().getImgs().get(position).getCtx();
            // Shows the page as 1-based, so position 2 displays "3" next to the "/3" total.
            mCurrentPage.setText((mGralleryView.getCurrentItem() + 1) + "");
            // An empty caption keeps the previous page's text instead of clearing it.
            if (!StringUtils.isEmpty(ctx)) {
                mGalleryContent.setText(ctx);
            }
            // Restores the caption areas that the recommendation page hid, after the user swipes
            // back.
            mLlContnetLayout.setVisibility(View.VISIBLE);
            mGalleryContent.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void deleteSuccess(String message) {
        // Clears the like icon once removal succeeds.
        mBottomLike.setSelected(false);
    }

    @Override
    public void deleteFail(String message) {
        Toasty.info(this, message).show();
        // Keeps the icon selected after a failed removal, because the article is still collected.
        mBottomLike.setSelected(true);
    }

    @Override
    public void syncCommentCountSuccess(int count) {
        // Shows the synced comment count in the bottom bar; on failure the count shown is 0.
        setComments(count, mBottomViewComments);
    }

    @Override
    public void syncCommentCountFail(String message) {
        setComments(0, mBottomViewComments);
    }

    /**
     * These list callbacks come from ICollectListView and take no action on this screen.
     */
    @Override
    public void onGetCollectListFail(String message) {

    }

    @Override
    public void onGetCollectListSuccess(NewsDataListBean data) {

    }

    @Override
    public void onGetMoreCollectSuccess(NewsDataListBean data) {

    }

    @Override
    public void onNoMoreData(String message) {

    }

    @Override
    public void onNoData(String message) {

    }
}
