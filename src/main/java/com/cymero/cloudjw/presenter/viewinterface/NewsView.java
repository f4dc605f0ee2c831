/*
 * Callbacks for the home news screen: channel titles, the banner and the default service list each
 * arrive as a parsed bean or a failure message.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;

public interface NewsView {
    void loadSuccessNewsColumnTitle(ChannelBean channelBean);

    void loadFailNewsColumnTitle(String msg);

    void loadBannerSuccess(BannerBean bannerBean);

    void loadBannerFail(String respCode);

    void loadSerivceSuccess(DefaultServiceModel serviceModel);

    void loadSerivceFail(String respCode);
}
