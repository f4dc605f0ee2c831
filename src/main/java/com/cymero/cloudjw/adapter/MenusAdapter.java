/*
 * Renders the bottom tab bar from menu items, each showing its name in colorTheme when isSelect is
 * true and in gray otherwise.
 */
package com.cymero.cloudjw.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.MenusModel;

import java.util.List;

/**
 * The bottom tab bar: equal-width tabs, the selected one in the theme colour.
 */
public class MenusAdapter extends BaseQuickAdapter<MenusModel.MenusData, BaseViewHolder> {

    public MenusAdapter(List<MenusModel.MenusData> data, Context context) {
        super(R.layout.item_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenusModel.MenusData item) {
        // The screen width is divided by the item count so all tabs share one row; for example,
        // 1080 px over 4 tabs gives 270 px each. It is recomputed on every bind, so it follows the
        // current data size.
        helper.itemView.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / mData.size();
        TextView name = helper.getView(R.id.tv_menu_name);
        name.setText(item.getName());
        name.setTextColor(ContextCompat.getColor(mContext, item.isSelect() ? R.color.colorTheme : R.color.gray));
    }
}
