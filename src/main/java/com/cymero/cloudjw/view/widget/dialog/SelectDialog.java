/*
 * Wraps a plain Dialog instead of extending one, and exposes show, dismiss and the dialog itself.
 * The title is fixed to a generic prompt and setLoadingText fills the body. Each button closes the
 * dialog before calling the matching listener method.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.cymero.cloudjw.R;

/**
 * Confirm dialog; its phone field (ll_phone_et) is shown by callers that need a phone number.
 */
public class SelectDialog {
    private final Dialog mDialog;
    /**
     * Both buttons call this without a null check, so it must be set before either can be tapped.
     */
    private EventListener mListener;

    public SelectDialog(Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(R.layout.dialog_common);
        ((TextView) mDialog.findViewById(R.id.tv_dialog_title)).setText("提示");
        mDialog.findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            mDialog.dismiss();
            mListener.onUserCancle();
        });
        mDialog.findViewById(R.id.bt_dialog_commit).setOnClickListener(v -> {
            mDialog.dismiss();
            mListener.onUserCommit();
        });
    }

    public void setOnEventListener(EventListener listener) {
        mListener = listener;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setLoadingText(String text) {
        ((TextView) mDialog.findViewById(R.id.tv_dialog_content)).setText(text);
    }

    /**
     * Returns the phone field from the layout as it is, leaving its visibility to the caller; it
     * is null if the layout has no such view.
     */
    public EditText getPhone_et() {
        return mDialog.findViewById(R.id.dialog_select_bind_phone);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface EventListener {
        void onUserCancle();

        void onUserCommit();
    }
}
