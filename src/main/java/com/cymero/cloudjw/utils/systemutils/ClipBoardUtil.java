/*
 * Reads the text of the first clipboard item through the application context, and clears the
 * clipboard by replacing its clip with empty plain text.
 */
package com.cymero.cloudjw.utils.systemutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cymero.cloudjw.app.BdApplication;

/**
 * 剪贴板读取与清空
 */
public class ClipBoardUtil {
    private static ClipboardManager manager() {
        return (ClipboardManager) BdApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String paste() {
        ClipData data = manager().getPrimaryClip();
        // Returns "" when there is no clip, when the clip is empty, or when the first item has no
        // text.
        if (data == null || data.getItemCount() == 0 || data.getItemAt(0).getText() == null) {
            return "";
        }
        return data.getItemAt(0).getText().toString();
    }

    public static void clear() {
        manager().setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
