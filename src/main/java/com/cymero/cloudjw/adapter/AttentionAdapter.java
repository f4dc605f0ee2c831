/*
 * Shows subscription accounts as a name and an icon, treating any item whose id is null as the
 * "more" entry. Only that entry reacts to taps: a logged-in user goes to the full subscription
 * list, and anyone else is sent to login.
 */
package com.cymero.cloudjw.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.AllAttentionActivity;
import com.cymero.cloudjw.model.NewsDataListBean.NewsListBean.SubcribtionBean;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;

import java.util.List;

/** 关注页头部的订阅号；没有 id 的最后一项是"关注更多"，点开全部订阅号（未登录先登录） */
public class AttentionAdapter extends BaseQuickAdapter<SubcribtionBean, BaseViewHolder> {
    public AttentionAdapter(List<SubcribtionBean> data) {
        super(R.layout.item_attention, data);
        setOnItemClickListener((adapter, view, position) -> {
            // Items that have an id ignore the tap.
            if (getData().get(position).getId() != null) {
                return;
            }
            if (ShareConstantsValue.getInstance().getIsLogin()) {
                view.getContext().startActivity(new Intent(view.getContext(), AllAttentionActivity.class));
            } else {
                StaticMethod.toLogin(view.getContext());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SubcribtionBean item) {
        helper.setText(R.id.tv_attention_name, item.getName());
        ImageView icon = helper.getView(R.id.iv_attention_icon);
        // The id-less entry gets a fixed local icon, and its getIcon() value is not loaded.
        if (item.getId() == null) {
            icon.setImageResource(R.drawable.icon_attention_more);
        } else {
            Glide.with(mContext).load(item.getIcon()).into(icon);
        }
    }
}
