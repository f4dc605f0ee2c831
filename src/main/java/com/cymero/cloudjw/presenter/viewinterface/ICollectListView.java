/*
 * Callbacks through which a presenter reports deleting a collected item and loading the first or
 * further pages of collected news, including empty and end-of-list results.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.NewsDataListBean;

public interface ICollectListView {
    void deleteSuccess(String msg);

    void deleteFail(String msg);

    void onGetCollectListSuccess(NewsDataListBean data);

    void onGetMoreCollectSuccess(NewsDataListBean data);

    void onGetCollectListFail(String msg);

    void onNoData(String msg);

    void onNoMoreData(String msg);
}
