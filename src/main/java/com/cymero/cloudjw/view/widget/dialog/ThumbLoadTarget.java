/*
 * A Glide bitmap target that, once its image has loaded, sets the bitmap as the thumbnail of a
 * prepared UMWeb and shares it to the chosen platform. It shares through the owning ShareDialog's
 * ShareAction and listener, relying on those fields being package-private.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ThumbLoadTarget extends CustomTarget<Bitmap> {

    final ShareDialog dialog;
    final UMWeb web;
    final SHARE_MEDIA shareMedia;

    ThumbLoadTarget(ShareDialog dialog, UMWeb umWeb, SHARE_MEDIA media){
        this.dialog = dialog;
        this.web = umWeb;
        this.shareMedia = media;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        web.setThumb(new UMImage(dialog.mContext,resource));//缩略图
        // The share is sent only from here, after a successful load, and goes through the dialog's
        // listener so errors show the same toast as direct shares.
        dialog.mShareAction.withMedia(web).setPlatform(shareMedia).setCallback(dialog.shareListener).share();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        //此处不进行任何处理
    }
}
