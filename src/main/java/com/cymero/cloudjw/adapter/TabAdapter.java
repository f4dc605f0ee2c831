/*
 * Builds the tab titles and the underline indicator for a channel navigator from a ChannelBean.
 * One title view is made per channel entry, shifting between gray and siteColor as it is selected,
 * and tapping it reports its index to the listener if one is set. The count and names are read
 * from the bean whenever the navigator asks, so they follow the list the bean holds at that time.
 */
package com.cymero.cloudjw.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.ChannelBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** Channel tabs; tab index equals the channel's data index. */
public class TabAdapter extends CommonNavigatorAdapter {
    private final ChannelBean channelBean;
    /**
     * May stay null, in which case title taps do nothing beyond the view's own handling.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int index);
    }

    public TabAdapter(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return channelBean.getData().size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(channelBean.getData().get(index).getName());
        titleView.setTextSize(16);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.gray));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.siteColor));
        // The index is captured when the view is built, so if the channel list is reordered, the
        // navigator must rebuild its titles before taps match again.
        titleView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole tab
        // width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(ContextCompat.getColor(context, R.color.siteColor));
        return indicator;
    }
}
