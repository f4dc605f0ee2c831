/*
 * A logout notice on the common layout. Cancel only closes it, while the commit button, labelled
 * to log in again, closes it and then calls the listener. The message is filled in afterwards with
 * setTipText.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cymero.cloudjw.R;

/**
 * Forced-logout notice; "重新登录" leads to login.
 */
public class OffLineDialog extends Dialog {
    /**
     * Must be set before the commit button is tapped, because it is called without a null check.
     */
    private OffLineListener mListener;

    public OffLineDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("下线通知");
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> dismiss());
        TextView commit = findViewById(R.id.bt_dialog_commit);
        commit.setText("重新登录");
        commit.setOnClickListener(v -> {
            dismiss();
            mListener.toLogin();
        });
    }

    public void setTipText(String text) {
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(text);
    }

    public void setOnOffLineListener(OffLineListener listener) {
        mListener = listener;
    }

    public interface OffLineListener {
        void toLogin();
    }
}
