/*
 * A dialog whose texts are filled in when it is shown, based on the show type. Type 1 is a
 * permission request with only a commit button and no back or outside cancel. Any other type is a
 * plain prompt with cancel and confirm buttons and an empty body. One click handler maps both
 * buttons to listener methods.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;

/**
 * A tip; show type 1 explains the permissions and leads to the request.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private TipEventListener mListener;
    private int mShowType;

    public TipDialog(Context context, int showType) {
        super(context, R.style.dialog);
        mShowType = showType;
        setContentView(R.layout.dialog_common);
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.bt_dialog_commit).setOnClickListener(this);
    }

    public void setOnTipListener(TipEventListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect at the next show, because texts, button visibility and cancelability are
     * applied only there.
     */
    public void setmShowType(int showType) {
        mShowType = showType;
    }

    @Override
    public void show() {
        boolean permission = mShowType == 1;
        setCancelable(!permission);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(permission ? "权限申请" : "提示");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(permission ? "为了正常使用定位、存储和电话状态相关功能，需要您授予相应权限。" : "");
        ((TextView) findViewById(R.id.bt_dialog_commit)).setText(permission ? "去授权" : "确定");
        findViewById(R.id.bt_dialog_cancel).setVisibility(permission ? View.GONE : View.VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any tap, because every branch calls it without a null
        // check.
        if (v.getId() == R.id.bt_dialog_cancel) {
            dismiss();
            mListener.onTipCancle();
        } else if (mShowType == 1) {
            mListener.onUserPermission();
        } else {
            dismiss();
            mListener.onTipCommit();
        }
    }

    public interface TipEventListener {
        void onTipCancle();

        void onTipCommit();

        void onUserPermission();
    }
}
