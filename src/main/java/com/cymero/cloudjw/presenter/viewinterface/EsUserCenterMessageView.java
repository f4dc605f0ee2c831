/*
 * Callbacks reporting user-center counts as a JSON string, or a failure message.
 */
package com.cymero.cloudjw.presenter.viewinterface;

public interface EsUserCenterMessageView {
    void LoadEsCenterMessageNumSuccess(String json);

    void LoadEsCenterMessageNumFail(String msg);
}
