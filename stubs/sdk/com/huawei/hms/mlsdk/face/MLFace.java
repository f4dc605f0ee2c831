// Stand-in for HMS ML Kit: a face found in a frame, with its bounds.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    MLFace(Rect border) { this.border = border; }
    public Rect getBorder() { return border; }
}
