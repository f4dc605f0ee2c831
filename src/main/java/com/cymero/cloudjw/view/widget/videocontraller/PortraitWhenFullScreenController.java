/*
 * A video controller that keeps all the behaviour of the standard controller and only passes the
 * context to it.
 */
package com.cymero.cloudjw.view.widget.videocontraller;

import android.content.Context;

import xyz.doikki.videocontroller.StandardVideoController;

/** 视频详情页的播放控制器 */
public class PortraitWhenFullScreenController extends StandardVideoController {
    public PortraitWhenFullScreenController(Context context) {
        super(context);
    }
}
