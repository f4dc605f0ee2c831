/*
 * A dialog with the app's dialog style and no content set; callers supply their own view.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.cymero.cloudjw.R;

/**
 * 无标题的底部弹框
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context, R.style.dialog);
    }
}
