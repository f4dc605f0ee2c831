/*
 * Asks for agreement to the user agreement and privacy policy in a dialog that back and outside
 * taps cannot close, so one of its two buttons must be used. Both buttons share one click handler,
 * which closes the dialog and then reports agree or disagree to the listener.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;

/**
 * Privacy consent on first launch: agree or leave the app.
 */
public class SecretDialog extends Dialog implements View.OnClickListener {
    private TipEventListener mListener;

    public SecretDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("用户协议与隐私政策");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.secret_content);
        TextView cancel = findViewById(R.id.bt_dialog_cancel);
        cancel.setText("不同意");
        cancel.setOnClickListener(this);
        TextView commit = findViewById(R.id.bt_dialog_commit);
        commit.setText("同意");
        commit.setOnClickListener(this);
    }

    public void setOnTipListener(TipEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view other than the commit button counts as disagreement. The listener must be set
        // before either tap.
        if (v.getId() == R.id.bt_dialog_commit) {
            mListener.onSecretCommit();
        } else {
            mListener.onSecretCancel();
        }
    }

    public interface TipEventListener {
        void onSecretCommit();

        void onSecretCancel();
    }
}
