/*
 * Lists every subscription account and lets the user follow or unfollow each one. The adapter
 * draws each row from its followed flag, and a tap on the button sends focusOn or cancelFocus
 * through the presenter. Either success path goes through changed(), which reloads the whole list
 * from the server and broadcasts a refresh event. Of the NewsListView callbacks, only the list,
 * follow and unfollow results do anything here; the rest are empty.
 */
package com.cymero.cloudjw.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.model.NewsDataListBean.NewsListBean.SubcribtionBean;
import com.cymero.cloudjw.model.bean.LiveBean;
import com.cymero.cloudjw.model.bean.LiveStatusBean;
import com.cymero.cloudjw.model.bean.RefreshDataEvent;
import com.cymero.cloudjw.presenter.viewinterface.NewsListView;
import com.cymero.cloudjw.presenter.viewpresenter.NewsListPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/** 全部订阅号，可关注/取消关注；关注变化后通知关注页刷新 */
public class AllAttentionActivity extends BaseActivity implements NewsListView {
    /**
     * Created in initView before the first load; the row click handlers also read it, so it must
     * exist before any row is bound.
     */
    private NewsListPresenter mPresenter;
    private BaseQuickAdapter<SubcribtionBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_all_attention;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("全部订阅号");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        mPresenter = new NewsListPresenter(this, 0);
        // The adapter starts with an empty list; rows appear only after loadListDataSuccess hands
        // it the server's subscriptions.
        mAdapter = new BaseQuickAdapter<SubcribtionBean, BaseViewHolder>(R.layout.item_all_attention, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, SubcribtionBean item) {
                helper.setText(R.id.tv_attention_name, item.getName());
                helper.setText(R.id.tv_attention_fans, item.getFans() + "粉丝");
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_attention_icon));
                TextView focus = helper.getView(R.id.tv_is_focuson);
                // Label and background both come from the same flag, so a followed row shows "已关注"
                // on gray and an unfollowed row shows "关注" on the theme color.
                focus.setText(item.isFollowed() ? "已关注" : "关注");
                focus.setBackgroundResource(item.isFollowed() ? R.color.gray : R.color.colorTheme);
                // The row's state is not changed locally on click; the button keeps its old look
                // until the reload in changed() brings back fresh data.
                focus.setOnClickListener(v -> {
                    if (item.isFollowed()) {
                        mPresenter.cancelFocus(item.getId());
                    } else {
                        mPresenter.focusOn(item.getId());
                    }
                });
            }
        };
        RecyclerView list = findViewById(R.id.rv_all_attention);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(list);
        mPresenter.loadAllAttention();
    }

    /**
     * Runs after any successful follow or unfollow: it refetches all subscriptions so the buttons
     * match the server, then posts a RefreshDataEvent marked as logged in so subscribers elsewhere
     * can refresh their own follow data.
     */
    private void changed() {
        mPresenter.loadAllAttention();
        RefreshDataEvent event = new RefreshDataEvent();
        event.setIslogin(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadListDataSuccess(int pageNo, NewsDataListBean response, int cacheTime) {
        // setNewData replaces the whole list rather than appending, so each reload fully redraws
        // every row's follow state.
        mAdapter.setNewData(response.getData().getSubcribtions());
    }

    @Override
    public void loadListDataFail(String reason, int pageNo) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void focusOnSuccess() {
        changed();
    }

    @Override
    public void cancleFocusOnSuccess() {
        changed();
    }

    @Override
    public void focusOnFail() {
        Toast.makeText(this, "关注失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancleFocusOnFail() {
        Toast.makeText(this, "取消关注失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadAttentionFail(String reason) {
    }

    @Override
    public void loadLocalCache(int pageNo, NewsDataListBean response, int cacheTime) {
    }

    @Override
    public void updateLive(LiveStatusBean response, HashMap<String, Integer> ids) {
    }

    @Override
    public void updateLive(LiveBean response, int position) {
    }

    @Override
    public boolean isCacheValid() {
        // Returning false reports that no cached list is usable.
        return false;
    }

    @Override
    public void upDateCacheStatus(boolean cacheStatus) {
    }
}
