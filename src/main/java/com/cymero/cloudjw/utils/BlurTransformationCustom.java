/*
 * Glide bitmap transformation that blurs an image. transform shrinks the image by SAMPLING, then
 * blur averages a box window first along rows and then along columns of the same pixel array.
 * equals, hashCode and updateDiskCacheKey all derive from the radius, so Glide's caches treat
 * instances with equal radius as the same transformation.
 */
package com.cymero.cloudjw.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 高斯模糊(头像背景)：缩小后做横竖两遍均值模糊
 */
public class BlurTransformationCustom extends BitmapTransformation {
    /**
     * Downscale factor; blur also divides the radius by it.
     */
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformationCustom(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Clamped to at least 1, so a 3x3 image still gives a 1x1 bitmap.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING), h = Math.max(1, toTransform.getHeight() / SAMPLING);
        // copy yields a mutable ARGB_8888 bitmap, which setPixels requires. The result stays at
        // the reduced size; outWidth and outHeight are not used.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Rows first: w pixels each, neighbours 1 apart, rows w apart. Then columns: h pixels
        // each, neighbours w apart, columns 1 apart.
        blur(px, w, h, 1, w);
        blur(px, h, w, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向的均值模糊：len 个像素一行(步长 step)，共 lines 行(行距 lineStep) */
    private void blur(int[] px, int len, int lines, int step, int lineStep) {
        // Window half-width in downscaled pixels, capped at the line length; e.g. radius 20 gives
        // 20/4 + 1 = 6.
        int r = Math.min(radius / SAMPLING + 1, len);
        // Averages collect here first, so every pixel in a line is computed from the line's
        // unblurred values.
        int[] out = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts the pixels used; e.g. i = 0 with
                // r = 6 averages 7 pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = px[base + k * step];
                    // Unsigned shift keeps alpha in 0-255 instead of turning negative.
                    a += c >>> 24;
                    rr += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each average stays within 0-255, so the four channels pack back without
                // overlapping.
                out[i] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | b / n;
            }
            for (int i = 0; i < len; i++) {
                px[base + i * step] = out[i];
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends on the radius alone, matching hashCode and the disk cache key.
        return o instanceof BlurTransformationCustom && ((BlurTransformationCustom) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformationCustom" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformationCustom" + radius).getBytes(CHARSET));
    }
}
