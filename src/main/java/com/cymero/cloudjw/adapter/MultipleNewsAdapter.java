/*
 * Binds news rows of four item types, each to its own layout, and fills in the title, a
 * source-and-time line and a thumbnail. Every type except 1 gets its picture height set to 9/16 of
 * the given display width. Live rows also get a status label and background chosen from the
 * server's liveStatus string.
 */
package com.cymero.cloudjw.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.view.ui.NewsListFragment;

import java.util.List;

/**
 * 新闻列表：文章、图集、视频、直播各用一种行布局；图集/视频/直播的大图按屏幕宽度 16:9 显示，
 * 直播显示服务器给出的状态（0 预告，1 直播中，2 回看）。
 */
public class MultipleNewsAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {
    private final int imageHeight;

    public MultipleNewsAdapter(List<ListBean> data, boolean showChannel, boolean showDelete, int displayWidth, NewsListFragment fragment) {
        super(data);
        // Integer math, so 1080 * 9 / 16 gives 607 px for a display width of 1080.
        imageHeight = displayWidth * 9 / 16;
        addItemType(1, R.layout.item_news_article);
        addItemType(2, R.layout.item_news_gallery);
        addItemType(3, R.layout.item_news_video);
        addItemType(ListBean.LIVE, R.layout.item_news_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_info, item.getSource() + "  " + item.getPublishTime());
        ImageView image = helper.getView(R.id.iv_news_image);
        if (item.getItemType() != 1) {
            image.getLayoutParams().height = imageHeight;
        }
        Glide.with(mContext).load(item.getThumUrl()).into(image);
        if (item.getItemType() == ListBean.LIVE) {
            // A null status becomes empty, which matches none of "0", "1" or "2", so the row shows
            // the plain live label on gray.
            String status = item.getLiveStatus() == null ? "" : item.getLiveStatus();
            helper.setText(R.id.tv_live_status, status.equals("0") ? "预告 " + item.getLiveTime() : status.equals("1") ? "直播中" : status.equals("2") ? "回看" : "直播");
            helper.getView(R.id.tv_live_status).setBackgroundResource(status.equals("1") ? R.color.colorTheme : status.equals("0") ? R.color.color_blue : R.color.gray);
        }
    }
}
