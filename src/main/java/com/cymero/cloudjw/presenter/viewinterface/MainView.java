/*
 * Callbacks the main screen implements to receive MainPresenter's results for bottom menus,
 * shortcut config, home cards and the initial page, each as a parsed bean on success or a message
 * on failure.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;

public interface MainView {
    /**
     * MainPresenter.onStart calls bottomFail instead when the menu list is null or empty.
     */
    void bottomMenus(MenusModel menusModel);

    void bottomFail(String errmsg);

    void loadShortCutSuccess(ShortcutConfigBean bean);

    void loadShortCutFail(String errMsg);

    void notifyBottomMenusData(MenusModel menusModel);

    void newSiteData();

    void loadCardSuccess(HomeCardBean cardBean);

    void loadCardFail(String errMsg);

    void loadPageSuccess(InitPageModel model);

    void loadPageFail(String errmsg);
}
