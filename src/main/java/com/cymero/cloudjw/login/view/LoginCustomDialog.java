/*
 * Wraps an Android Dialog around a view that is inflated up front, so callers can bind its
 * children before anything is shown. The Dialog is created on the first show and reused on later
 * ones. The cancelable flag is applied on every show. The dismiss listener is looked up only when
 * the dialog closes, so it can be set at any time.
 */
package com.cymero.cloudjw.login.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.R;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * 自定义布局的登录对话框；布局在 build 时加载并回调 onBind，show 时才创建窗口
 */
public class LoginCustomDialog {

    private final AppCompatActivity mActivity;
    private final View mView;
    private Dialog mDialog;
    private boolean mCancelable = true;
    private OnDismissListener mDismissListener;

    private LoginCustomDialog(AppCompatActivity activity, int layoutResId) {
        mActivity = activity;
        // Inflated with a null parent, so the root's layout_ attributes have no container to apply
        // to.
        mView = LayoutInflater.from(activity).inflate(layoutResId, null);
    }

    public static LoginCustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        LoginCustomDialog dialog = new LoginCustomDialog(activity, layoutResId);
        // onBind runs before build returns and before any Dialog exists, so it may look up views
        // but must not touch the window.
        onBindView.onBind(dialog, dialog.mView);
        return dialog;
    }

    //只用到 DEFAULT（居中），即 Dialog 的默认位置
    public LoginCustomDialog setAlign(BaseDialog.ALIGN align) {
        return this;
    }

    public LoginCustomDialog setCancelable(boolean cancelable) {
        // Only stored here and applied at the next show. A dialog that is already showing keeps
        // its old setting.
        mCancelable = cancelable;
        return this;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.dialog);
            mDialog.setContentView(mView);
            // The lambda reads mDismissListener at dismiss time, so a listener set after the first
            // show still fires. A null listener is skipped.
            mDialog.setOnDismissListener(d -> {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            });
        }
        mDialog.setCancelable(mCancelable);
        mDialog.show();
    }

    public boolean isShow() {
        // Returns false before the first show, since mDialog is still null then.
        return mDialog != null && mDialog.isShowing();
    }

    public void doDismiss() {
        // Does nothing before the first show.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnBindView {
        void onBind(LoginCustomDialog dialog, View v);
    }
}
