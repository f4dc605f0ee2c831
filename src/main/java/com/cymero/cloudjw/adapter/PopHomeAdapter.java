/*
 * Lists shortcut labels for a popup and fetches them from the server for the configured site as
 * soon as the adapter is built. The list starts empty and is filled in one step when the response
 * arrives; on failure it stays empty.
 */
package com.cymero.cloudjw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.util.ArrayList;

/** The "+" popup's entries: the server's shortcut config, loaded by the adapter itself. */
public class PopHomeAdapter extends BaseQuickAdapter<ShortcutConfigBean.DataBean, BaseViewHolder> {

    public PopHomeAdapter() {
        super(R.layout.item_pop_home, new ArrayList<>());
        // SITE_ID is read once here, so after a site change only a new adapter loads that site's
        // shortcuts.
        HttpUtils.get("api/main/shortcuts", HttpUtils.params("siteId", Constants.SITE_ID), ShortcutConfigBean.class, new HttpUtils.CallBack<ShortcutConfigBean>() {
            @Override
            public void onSuccess(ShortcutConfigBean result) {
                // Replaces the whole list with the response's data.
                setNewData(result.getData());
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortcutConfigBean.DataBean item) {
        helper.setText(R.id.tv_pop_label, item.getLabel());
    }
}
