/*
 * Subclass of the library's on-demand playback control bar. It only forwards the three standard
 * view constructors and returns the parent's layout, so it behaves exactly like the parent while
 * giving the app its own type.
 */
package com.cymero.cloudjw.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videocontroller.component.VodControlView;

@SuppressWarnings("all")
public class VideoControlView extends VodControlView {
    public VideoControlView(@NonNull Context context) {
        super(context);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

}
