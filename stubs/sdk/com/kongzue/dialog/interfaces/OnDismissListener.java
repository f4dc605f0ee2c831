// Stand-in for Kongzue DialogV3: dialog dismissed callback.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
