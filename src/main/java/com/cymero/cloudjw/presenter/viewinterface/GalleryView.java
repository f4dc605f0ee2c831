/*
 * Callbacks for loading gallery content and for following, each reporting success or a failure
 * message.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.GalleryContentModel;

public interface GalleryView {
    void loadSuccessGalleryData(GalleryContentModel galleryContentModel);

    void loadFailGalleryData(String message);

    //关注与取消关注都回调这里
    void focusOnSuccess(String message);

    void focusOnFail(String message);
}
