/*
 * Scans QR codes from the camera preview. The surface callback opens the camera and starts the
 * preview with this class as the frame callback. Each frame is decoded with zxing until one yields
 * text. The camera is then released and the result used: text starting with "http" opens in
 * CommonWebActivity, any other text is shown in a toast. releaseCamera is shared by the success
 * path and surface destruction, and is guarded so a second call does nothing.
 */
package com.cymero.cloudjw.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import es.dmoral.toasty.Toasty;

/**
 * QR scanner: camera preview frames are decoded with zxing; a link opens in CommonWebActivity.
 */
public class DefinedActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_defined;
    }

    @Override
    protected void initView() {
        SurfaceView surfaceView = findViewById(R.id.sv_scan);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none; the null then fails on the next line and is handled by the catch
            // below.
            mCamera = Camera.open();
            // Rotates the preview by 90 degrees for a portrait screen; the frame data passed to
            // onPreviewFrame is not rotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Toasty.normal(this, "无法打开相机").show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            // The whole preview frame is decoded as luminance, with a crop from (0,0) at full
            // width and height and no mirroring.
            text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (NotFoundException e) {
            // No code in this frame; the next preview frame is tried.
            return;
        }
        // Releasing first clears the preview callback, so no further frames reach this method
        // while the result is handled.
        releaseCamera();
        if (text.startsWith("http")) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
        } else {
            Toasty.normal(this, text).show();
        }
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, and the field is set to null so later calls
            // skip the block.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
