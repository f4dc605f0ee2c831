/*
 * A notice on the shared common layout telling the user that the elder mode with large text can be
 * turned on under My, Elder mode. Its single button closes it.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;

/**
 * One-time tip about the large-font mode.
 */
public class BigFontDialog extends Dialog {

    public BigFontDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("长辈版");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("在“我的-长辈版”中可切换大字体，阅读更轻松。");
        TextView commit = findViewById(R.id.bt_dialog_commit);
        commit.setText("知道了");
        commit.setOnClickListener(v -> dismiss());
        // With cancel hidden, the commit button and the back key are the ways to close it.
        findViewById(R.id.bt_dialog_cancel).setVisibility(View.GONE);
    }
}
