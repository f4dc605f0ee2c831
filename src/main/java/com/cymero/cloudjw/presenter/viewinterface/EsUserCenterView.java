/*
 * Callbacks for loading user-center items as a parsed model, for failure, and for a support flag.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.EsUserCenterItemModel;

public interface EsUserCenterView {
    void loadUserCenterItemSuccess(EsUserCenterItemModel model);

    void loadUserCenterItemFail(String msg);

    void onSupportCp(boolean isSupport);
}
