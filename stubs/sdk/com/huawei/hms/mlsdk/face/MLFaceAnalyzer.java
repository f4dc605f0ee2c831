// Stand-in for HMS ML Kit: its own plain rule: one face where skin-toned pixels (YCbCr) cover 3-90% of a sampled grid, none otherwise (so none in a blank or uniform image).
package com.huawei.hms.mlsdk.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

public class MLFaceAnalyzer {
    private static final int GRID = 64;

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bmp = frame.getPreviewBitmap();
        return Task.call(() -> analyse(bmp));
    }

    /**
     * HMS ML Kit finds faces with a trained model and may return several; this list holds at most
     * one, boxed around every skin sample.
     */
    static List<MLFace> analyse(Bitmap bmp) {
        List<MLFace> faces = new ArrayList<>();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int nx = Math.min(GRID, w), ny = Math.min(GRID, h), skin = 0;
        int left = w, top = h, right = 0, bottom = 0;
        for (int j = 0; j < ny; j++) {
            for (int i = 0; i < nx; i++) {
                int x = i * w / nx, y = j * h / ny, c = bmp.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                if (Color.alpha(c) > 0 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173) {
                    skin++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + w / nx);
                    bottom = Math.max(bottom, y + h / ny);
                }
            }
        }
        double share = skin / (double) (nx * ny);
        if (share >= 0.03 && share <= 0.9) faces.add(new MLFace(new Rect(left, top, right, bottom)));
        return faces;
    }
}
