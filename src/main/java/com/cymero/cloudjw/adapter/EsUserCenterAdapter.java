/*
 * Binds each user-centre grid entry to an item_es_user_center cell that shows only its title; the
 * adapter sets no click listener itself.
 */
package com.cymero.cloudjw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.EsUserCenterItemModel.EsCentermodel;

import java.util.List;

/**
 * 个人中心功能宫格
 */
public class EsUserCenterAdapter extends BaseQuickAdapter<EsCentermodel, BaseViewHolder> {

    public EsUserCenterAdapter(List<EsCentermodel> data) {
        super(R.layout.item_es_user_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EsCentermodel item) {
        helper.setText(R.id.es_user_center_item_tv, item.getTitle());
    }
}
