package com.cymero.cloudjw.presenter.viewinterface;

public interface FaceCollectView {
    /**
     * @param state -1 审核未通过，0 审核中，1 已认证，2 未录入，-2 网络异常
     */
    void onFaceStatus(int state, String msg);

    void onUploadSuccess(String msg);

    void onUploadFail(String msg);
}
