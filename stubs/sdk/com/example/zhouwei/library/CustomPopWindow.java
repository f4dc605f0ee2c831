// Stand-in for CustomPopWindow: a builder over android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(View view, boolean focusable, boolean outsideTouchable) {
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(outsideTouchable);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() { mPopupWindow.dismiss(); }

    public static class PopupWindowBuilder {
        private View mView;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = true;

        /**
         * This stub drops the context, while the library's builder keeps it, for instance to
         * inflate a view given by layout id to setView(int).
         */
        public PopupWindowBuilder(Context context) { }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() { return new CustomPopWindow(mView, mFocusable, mOutsideTouchable); }
    }
}
