/*
 * Builds a shareable poster from the intent's title, cover image ("shareImg") and link ("webUrl"),
 * which is shown as a QR code. The fields hold the page's views and are filled by ButterKnife.bind
 * before any of them is used. onViewClicked routes by view id to close, save or share. Saving and
 * sharing both render the poster card into a new bitmap with posterBitmap.
 */
package com.cymero.cloudjw.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.img.QMUIDrawableHelper;
import com.cymero.cloudjw.view.widget.RatioImageView;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;

import java.io.File;

import butterknife.ButterKnife;

/**
 * 海报分享：封面图、标题、链接二维码，可保存到本地或分享
 */
public class PosterShareActivity extends BaseActivity {
    ImageView ivCommontTitleBack;
    TextView tvCommontTitleBack;
    TextView tvCommontTitleClose;
    LinearLayout llBack;
    TextView tvCommonTitleText;
    TextView tvCommonTitleOther;
    ImageView tvCommonTitleMore;
    RelativeLayout rootTitle;
    LinearLayout posterShareLayout;
    ImageView ivPosterLogo;
    RatioImageView ivPoster;
    TextView tvPosterTitle;
    ImageView ivPosterCode;
    LinearLayout llShareCardRoot;
    ConstraintLayout clCard;
    CardView cvPosterCard;
    Button btSaveLocal;
    Button btShare;
    LinearLayout llShare;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_poster_share;
    }

    @Override
    protected void initView() {
        // Must run first in initView; every field used below is set by this call.
        ButterKnife.bind(this);
        tvCommonTitleText.setText("生成海报");
        tvCommonTitleMore.setVisibility(View.GONE);
        tvPosterTitle.setText(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("shareImg")).into(ivPoster);
        // The link is drawn as a QR image of size 300 on the poster.
        ivPosterCode.setImageBitmap(QMUIDrawableHelper.createQRCode(getIntent().getStringExtra("webUrl"), 300));
    }

    /**
     * Dispatches by view id: back closes the page, save writes the poster to a file, share opens
     * the share dialog with the rendered poster.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_save_local:
                // The file name carries the current time in milliseconds, as in
                // poster_<millis>.png, so repeated saves do not share a name.
                File file = QMUIDrawableHelper.saveFile(posterBitmap(), "poster_" + System.currentTimeMillis() + ".png");
                Toast.makeText(this, "海报已保存到" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                break;
            case R.id.bt_share:
                // A fresh bitmap is rendered for each share, so it reflects the card as drawn at
                // the time of the tap.
                new ShareDialog(this, true, posterBitmap()).show();
                break;
        }
    }

    //把海报卡片绘制成图片
    private Bitmap posterBitmap() {
        // Uses the card's current laid-out size, which must be non-zero or createBitmap throws; at
        // 4 bytes per pixel, a 1000×1500 card takes 6,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(cvPosterCard.getWidth(), cvPosterCard.getHeight(), Bitmap.Config.ARGB_8888);
        cvPosterCard.draw(new Canvas(bitmap));
        return bitmap;
    }
}
