// Stand-in for BGASwipeBackLayout: no swipe gesture here; going back finishes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {
    private final Activity mActivity;

    public interface Delegate {
        boolean isSupportSwipeBack();
        void onSwipeBackLayoutSlide(float slideOffset);
        void onSwipeBackLayoutCancel();
        void onSwipeBackLayoutExecuted();
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) { mActivity = activity; }
    /**
     * Each setter ignores its argument and returns this, and isSliding is always false; the
     * library's setters configure a real swipe-back layout.
     */
    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) { return this; }
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) { return this; }
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) { return this; }
    public BGASwipeBackHelper setShadowResId(int shadowResId) { return this; }
    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) { return this; }
    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean alphaGradient) { return this; }
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) { return this; }
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) { return this; }
    public boolean isSliding() { return false; }
    public void swipeBackward() { mActivity.finish(); }
    public void backward() { mActivity.finish(); }
}
