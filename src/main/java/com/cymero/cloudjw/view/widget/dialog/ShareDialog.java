/*
 * Presents a bottom-anchored grid of share targets in a CustomDialog and routes each tap to a
 * social share, the clipboard, a browser, a poster screen or a refresh callback. Each constructor
 * stores its inputs and then calls init, which trims the label and icon lists by the browser and
 * poster flags before building the adapter. onItemClick picks the action by the tapped label's
 * text, so the two lists must stay parallel and the labels must match the switch cases. Link
 * shares build a UMWeb from the URL, title and description, while poster shares send the bitmap as
 * a UMImage.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.PosterShareActivity;
import com.cymero.cloudjw.utils.constants.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 分享
 */

public class ShareDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Package-private, as are mShareAction and shareListener, so ThumbLoadTarget in this package
     * can reach them.
     */
    final Context mContext;
    private IWXAPI wxAPI;
    private Dialog mDialog;
    private View mDialogContentView;
    private GridView mGridView;
    private ImageView iv_print_qrcode;

    private ImageView mDialogLoadingImage;
    private Animation animation;
    private String shareUrl;
    private String shareTitle;
    private String shareImageUrl;
    private String describe;
    /**
     * Both flags are read only inside init, so they must be set before init runs, as every
     * constructor does.
     */
    private boolean isOpenBrowser = false;
    private boolean isPoster = false;

    private OnRefreshListener mOnRefreshListener;

    /**
     * Built in init from the context cast to Activity and reused for every share, each call
     * replacing its media, platform and callback.
     */
    ShareAction mShareAction;
    /**
     * Set only by the poster constructor; it is the image sent by toSharePoster.
     */
    private Bitmap mBitmap;
    String[] mPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public ShareDialog(Context context, String shareUrl, String shareTitle, String shareImageUrl) {
        mContext = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareImageUrl = shareImageUrl;
        init();
    }

    public ShareDialog(Context context, String shareUrl, String shareTitle, String shareImageUrl, boolean isOpenBrowser) {
        mContext = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareImageUrl = shareImageUrl;
        this.isOpenBrowser = isOpenBrowser;
        init();
    }

    /**
     * Poster mode leaves the URL fields null; init then keeps only the first five entries, and
     * each of them shares mBitmap rather than a link.
     */
    public ShareDialog(Context context, boolean isPoster, Bitmap bitmap) {
        mContext = context;
        this.isPoster = isPoster;
        mBitmap = bitmap;
        init();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * Parallel to tipTexts: the adapter draws icons.get(i) beside tipTexts.get(i), so any add or
     * remove must touch both lists at the same index.
     */
    private List<Integer> icons = new ArrayList<>(Arrays.asList(
            R.drawable.ic_wx, R.drawable.ic_wx_friend_circle, R.drawable.icon_dd_share, R.drawable.ic_qq, R.drawable.ic_qq_space, R.drawable.ic_copy_link,R.drawable.icon_poster, R.drawable.icon_refresh));
    /**
     * The labels double as action keys for the switch in onItemClick, so changing a string here
     * without changing its case leaves that entry doing nothing except closing the dialog.
     */
    private List<String> tipTexts = new ArrayList<>(Arrays.asList("微信", "朋友圈", "\u9489\u738e", "QQ", "空间", "复制链接","生成海报", "刷新"));

    private void init() {
        mDialog = new CustomDialog(mContext);
        mDialogContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null, false);
        mDialogContentView.findViewById(R.id.bt_share_cancle).setOnClickListener(this);
        mGridView = mDialogContentView.findViewById(R.id.gridview_share);
        if (isOpenBrowser) {
            // Replace the poster entry with "open in browser"
            tipTexts.remove(tipTexts.size() - 2);
            // Same index as the label removal: with the eight default entries size() - 2 is 6, the
            // poster entry, and after the append the list ends with copy link, refresh, open in
            // browser.
            icons.remove(icons.size() - 2);
            tipTexts.add("在浏览器打开");
            icons.add(R.drawable.icon_open_browser);
        }
        if (isPoster) {
            // subList(0,5) keeps the first five social targets and drops copy link, poster,
            // refresh and any browser entry; the result is a view backed by the original
            // ArrayList.
            tipTexts = tipTexts.subList(0,5);
            icons = icons.subList(0,5);
        }

        mGridView.setAdapter(new ShareAdapter());
        mGridView.setOnItemClickListener(this);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Touching outside does not close the dialog; it closes through the cancel button or after
        // an item tap.
        setCanceledOnTouchOutside(false);
        mDialog.setContentView(mDialogContentView);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The context must be an Activity, otherwise this cast throws ClassCastException while the
        // dialog is being constructed.
        mShareAction = new ShareAction((Activity) mContext);
        wxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }




    public void show() {
        // The dialog opens only if storage write permission is already granted; otherwise a toast
        // is shown, the permission is requested from the Activity and nothing opens, so the caller
        // must call show again once the grant arrives.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mDialog.show();
        } else {
            Toast.makeText(mContext, "需要授权存储权限才可使用", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching on the label rather than the position keeps dispatch correct after init has
        // removed or appended entries, since positions shift but labels do not.
        switch (tipTexts.get(position)) {
            case "在浏览器打开":
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
                break;
            // Refresh returns early, dismissing itself instead of reaching the shared dismiss at
            // the end.
            case "刷新":
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
                ShareDialog.this.dismiss();
                return;
            case "微信":
                // In poster mode every social target shares the bitmap; otherwise it shares the
                // link page built in toShare.
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.WEIXIN);
                } else {
                    toShare(SHARE_MEDIA.WEIXIN);
                }
                break;
            case "朋友圈":
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                break;
            case "空间":
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.QZONE);
                } else {
                    toShare(SHARE_MEDIA.QZONE);
                }
                break;
            case "复制链接":
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies shareUrl as plain text; in poster mode this entry is absent because init
                // trimmed it.
                cm.setText(shareUrl);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                break;
            case "新浪微博":
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.SINA);
                } else {
                    toShare(SHARE_MEDIA.SINA);
                }
                break;
            case "\u9489\u738e":
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.DINGTALK);
                } else {
                    toShare(SHARE_MEDIA.DINGTALK);
                }
                break;
            case "QQ":
                if (isPoster) {
                    toSharePoster(SHARE_MEDIA.QQ);
                } else {
                    toShare(SHARE_MEDIA.QQ);
                }
                break;
            case "生成海报":
                // Passes title, image URL and page URL to PosterShareActivity under the keys
                // title, shareImg and webUrl.
                Intent intent = new Intent(mContext, PosterShareActivity.class);
                intent.putExtra("title",shareTitle);
                intent.putExtra("shareImg",shareImageUrl);
                intent.putExtra("webUrl",shareUrl);
                mContext.startActivity(intent);
                mDialog.dismiss();
                break;
            default:
                break;
        }
        // Every case except refresh ends here, so the dialog closes after any share, copy or
        // browser launch, and also for a label no case matches.
        ShareDialog.this.dismiss();
    }

    private void toSharePoster(SHARE_MEDIA share_media) {
        // Reuses mShareAction, replacing its media with the bitmap; results reach shareListener.
        mShareAction.withMedia(new UMImage(mContext,mBitmap)).setPlatform(share_media).setCallback(shareListener).share();

    }

    private void toShare(SHARE_MEDIA share_media) {
        UMWeb umWeb = new UMWeb(shareUrl);
        // A null shareTitle falls back to the literal "ceshi", and a null or empty describe
        // becomes a single space rather than an empty description.
        if (shareTitle != null)
            umWeb.setTitle(shareTitle);//标题
        else
            umWeb.setTitle("ceshi");//标题
        if (!TextUtils.isEmpty(describe)) {
            umWeb.setDescription(describe);//描述
        } else {
            umWeb.setDescription(" ");//描述
        }
        // The thumbnail comes from Constants.getAppShareIcon(), not from shareImageUrl; in this
        // class the image URL is only passed on by the poster entry.
        umWeb.setThumb(new UMImage(mContext, Constants.getAppShareIcon()));//缩略图

        mShareAction.withMedia(umWeb).setPlatform(share_media).setCallback(shareListener).share();
    }

    /**
     * Shared by link and poster shares here and by ThumbLoadTarget; only onError reacts, showing
     * the throwable's message as a long toast, while start, success and cancel stay silent.
     */
    final UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener in init, and it closes the
        // dialog without sharing.
        if (v.getId() == R.id.bt_share_cancle) {
            mDialog.dismiss();
        }
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Read when toShare runs, so it can be set any time before an item is tapped.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows tipTexts, so icons must be at least as long or getView throws
            // IndexOutOfBoundsException.
            return tipTexts.size();
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId is consulted by this class; onItemClick looks the
            // entry up in tipTexts by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when the GridView passes one back; the icon and label are reset
                // every time, so a recycled row never shows a stale entry.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, null, false);
            }
            ImageView imageView = convertView.findViewById(R.id.iv_item_service_icon);
            TextView textView = convertView.findViewById(R.id.iv_item_service_text);
            imageView.setImageResource(icons.get(position));
            textView.setText(tipTexts.get(position));
            return convertView;
        }
    }

    /**
     * The listener is optional; with none set, refresh only closes the dialog.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
