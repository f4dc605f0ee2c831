/*
 * Bitmap helpers: one decodes an image file, one writes a bitmap into the app cache directory, and
 * one renders text as a black-and-white QR code bitmap.
 */
package com.cymero.cloudjw.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymero.cloudjw.app.BdApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件读写
 */
public class QMUIDrawableHelper {
    public static Bitmap createBitmapFromFile(String path) {
        // BitmapFactory returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    //保存到应用缓存目录，返回保存的文件
    public static File saveFile(Bitmap bitmap, String fileName) {
        // A file with the same name in the cache directory is overwritten.
        File file = new File(BdApplication.getAppContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A ".png" suffix picks PNG, which ignores the quality of 90; any other name is saved
            // as JPEG at quality 90. The file is returned even if writing failed.
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    //生成二维码图片
    public static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 has no alpha, which is enough because each pixel is either opaque black or
            // opaque white.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // setPixel is called once per pixel, so a size of 500 makes 250,000 calls.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
