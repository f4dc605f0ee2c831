// Stand-in for Kongzue DialogV3: the dialog base type and its ALIGN positions.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    public enum ALIGN {
        DEFAULT, BOTTOM, TOP
    }
}
