/*
 * Video controller that first lets the parent add its default components, then adds completion,
 * error, prepare, title, playback-bar and gesture components. Live streams get the live control
 * bar with seeking disabled. Other streams get the on-demand bar with seeking enabled.
 */
package com.cymero.cloudjw.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

@SuppressWarnings("all")
public class VideoCustomController extends StandardVideoController {


    public VideoCustomController(@NonNull Context context) {
        super(context);
    }

    public VideoCustomController(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates to the three-argument constructor with a default style attribute of 0.
        this(context, attrs, 0);

    }

    public VideoCustomController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void addDefaultControlComponent(String title, boolean isLive) {
        super.addDefaultControlComponent(title, isLive);
        CompleteView completeView = new CompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        // The four components added here do not depend on the stream type; only the playback bar
        // below does.
        addControlComponent(completeView, errorView, prepareView, titleView);
        if (isLive) {
            addControlComponent(new LiveControlView(getContext()));
        } else {
            addControlComponent(new VodControlView(getContext()));
        }
        addControlComponent(new GestureView(getContext()));
        // Seeking follows the stream type: isLive true gives false, so a live stream cannot be
        // scrubbed.
        setCanChangePosition(!isLive);
    }
}
