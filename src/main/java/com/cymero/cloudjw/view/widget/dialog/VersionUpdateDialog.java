/*
 * Shows an update prompt as a Dialog subclass whose layout is inflated and attached in the
 * constructor, exposing its version and content text views so callers can fill them before showing
 * it. Tapping cancel dismisses it and, when the must-update flag is set, ends the process with
 * System.exit(0). Touches outside the dialog do not close it.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mDialogContentView;
    private TextView mDialogCancel;
    private TextView versionTv;
    private TextView contentTv;
    private boolean isMustUpdata = false;

    public VersionUpdateDialog(Context context) {
        // The style is applied through the superclass before init inflates the layout with the
        // same context.
        super(context, R.style.dialog);
        mContext = context;
        init();
    }

    public TextView getDialogCancel() {
        return mDialogCancel;
    }

    /**
     * Replacing the field does not move the click listener, which stays on the inflated cancel
     * button.
     */
    public void setDialogCancel(TextView mDialogCancel) {
        this.mDialogCancel = mDialogCancel;
    }

    private void init() {
        mDialogContentView = LayoutInflater.from(mContext).inflate(R.layout.version_update_dialog, null, false);
        mDialogCancel = mDialogContentView.findViewById(R.id.versionchecklib_version_dialog_cancel);
        mDialogCancel.setOnClickListener(this);
        mDialogContentView.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(this);
        versionTv = mDialogContentView.findViewById(R.id.update_dialog_version_tv);
        contentTv = mDialogContentView.findViewById(R.id.content_text);
        setContentView(mDialogContentView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time, so setMustUpdata takes effect for any later cancel tap.
        if (v.getId() == R.id.versionchecklib_version_dialog_cancel) {
            dismiss();
            if (isMustUpdata) {
                // Runs after dismiss and terminates the whole process instead of returning to the
                // current screen.
                System.exit(0);
            }
        }
    }

    public TextView getVersionTv() {
        return versionTv;
    }

    /**
     * Replaces only the field; the view already in the layout stays there, so getVersionTv
     * afterwards returns the passed view instead.
     */
    public void setVersionTv(TextView versionTv) {
        this.versionTv = versionTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public void setContentTv(TextView contentTv) {
        this.contentTv = contentTv;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setMustUpdata(boolean mustUpdata) {
        isMustUpdata = mustUpdata;
    }
}
