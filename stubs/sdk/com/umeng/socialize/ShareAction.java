// Stand-in for UMeng share: hands the link (title, description, url) or the image (written to a cache file) to Android's ACTION_SEND chooser titled with the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.image = null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        this.web = null;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        try {
            if (web != null) {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                // The link goes out as plain text; the thumbnail set on UMWeb is not sent.
                send.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
            } else {
                File dir = new File(activity.getCacheDir(), "umeng_share");
                dir.mkdirs();
                File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.asBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".umeng.fileprovider", file);
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (send.resolveActivity(activity.getPackageManager()) == null) throw new IOException("没有可以分享的应用");
            activity.startActivity(Intent.createChooser(send, platform == null ? null : platform.name()));
        } catch (IOException | RuntimeException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // onResult fires once the chooser opens and onCancel is never called, while UMeng reports
        // the result after the platform app returns.
        if (listener != null) listener.onResult(platform);
    }
}
