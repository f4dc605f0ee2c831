/*
 * A spinner-only dialog that neither the back key nor an outside tap can cancel, so the code that
 * shows it must dismiss it.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.cymero.cloudjw.R;

/** 加载中 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
