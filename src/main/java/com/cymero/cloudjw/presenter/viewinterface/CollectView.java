/*
 * Callbacks for collecting an item, checking whether it is collected and syncing its comment
 * count.
 */
package com.cymero.cloudjw.presenter.viewinterface;

public interface CollectView {
    void collectionSuccess(String msg);

    void collectionFail(String msg);

    //已收藏
    void checkIsCollect(String msg);

    //未收藏
    void checkIsCollectFail(String msg);

    void syncCommentCountSuccess(int count);

    void syncCommentCountFail(String msg);
}
