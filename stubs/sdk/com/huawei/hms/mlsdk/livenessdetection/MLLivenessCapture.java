// Stand-in for HMS ML Kit: no camera here; the "captured" frame is read from the image file named by setImageFile or the system property mlsdk.liveness.image, and a missing/unreadable file is onFailure.
package com.huawei.hms.mlsdk.livenessdetection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class MLLivenessCapture {
    private static final int NO_FRAME = 1;
    private static final MLLivenessCapture INSTANCE = new MLLivenessCapture();
    private static String imageFile;
    private MLLivenessCaptureConfig config;

    public interface Callback {
        void onSuccess(MLLivenessCaptureResult result);
        void onFailure(int errorCode);
    }

    public static MLLivenessCapture getInstance() { return INSTANCE; }
    public static void setImageFile(String path) { imageFile = path; }
    public void setConfig(MLLivenessCaptureConfig config) { this.config = config; }

    public void startDetect(Activity activity, Callback callback) {
        String path = imageFile != null ? imageFile : System.getProperty("mlsdk.liveness.image");
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
            if (frame == null) callback.onFailure(NO_FRAME);
            else callback.onSuccess(new MLLivenessCaptureResult(frame));
        });
    }
}
