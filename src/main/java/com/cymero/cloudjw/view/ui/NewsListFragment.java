/*
 * Shows a pull-to-refresh news list, either for one channel or, when the page type is 1, for the
 * user's subscriptions with a horizontal strip of subscribed accounts as a header. Loading is
 * started from onResume, the refresh layout's callbacks or a login event. NewsListPresenter calls
 * back into loadListDataSuccess, loadListDataFail, loadAttentionFail, loadLocalCache and
 * updateLive, which fill a multi-type adapter. Live items in each page (mode 103) trigger a status
 * lookup, and the reply updates only the rows on screen. Clicking an item adds it to a
 * deduplicated history file and opens it. A cache-validity flag is mirrored in the "cacheConfig"
 * preferences.
 */
package com.cymero.cloudjw.view.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.AllAttentionActivity;
import com.cymero.cloudjw.adapter.AttentionAdapter;
import com.cymero.cloudjw.adapter.MultipleNewsAdapter;
import com.cymero.cloudjw.base.NewsColumnFragment;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.model.bean.LiveBean;
import com.cymero.cloudjw.model.bean.LiveStatusBean;
import com.cymero.cloudjw.model.bean.RefreshDataEvent;
import com.cymero.cloudjw.presenter.viewinterface.NewsListView;
import com.cymero.cloudjw.presenter.viewpresenter.NewsListPresenter;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.FileOperationUtils;
import com.cymero.cloudjw.utils.data.FileUtils;
import com.cymero.cloudjw.utils.divider.NewsDivider;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.CustomLinearLayoutManager;
import com.cymero.cloudjw.view.widget.CustomLoadView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends NewsColumnFragment implements NewsListView, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, FileOperationUtils.ReadFileCallBack
        , View.OnClickListener, OnRefreshLoadmoreListener {
    private RecyclerView mNewsListRecyclerView;
    private MultipleNewsAdapter mAdapter;
    private NewsListPresenter mNewsListPresenter;
    private SmartRefreshLayout mRefreshLayout;
    List<ListBean> listData = new ArrayList<>();
    private boolean isScrollEnabled = true;
    public static final String isScrollEnabledKey = "isScrollEnabledKey";
    public static final String channelIdKey = "channelId";
    private String channelId = "";
    /**
     * Static, so every instance shares the screen width last measured in onCreate.
     */
    public static int DisplayWith;
    /**
     * Set true before each refresh request and cleared after the reply is bound; while true, a
     * page-1 reply replaces the list instead of appending to it.
     */
    private boolean isRefeshing = false;

    public boolean isRefeshing() {
        return isRefeshing;
    }

    public void setRefeshing(boolean refeshing) {
        isRefeshing = refeshing;
    }

    private CustomLinearLayoutManager customLinearLayoutManager;


    /**
     * Mirrors the "isCacheValid" preference; catchRefresh clears it and upDateCacheStatus rewrites
     * both copies.
     */
    private boolean isCacheValid;
    /**
     * Guards the one-time first load in onResume; failures reset it so a later resume retries
     * while the list is still empty.
     */
    private boolean isLoaded = false;
    /**
     * Taken from the latest response; onLoadmore checks it before asking the presenter for another
     * page.
     */
    private boolean isHasNext = true;
    /**
     * Read from the "type" argument; 1 selects the subscription page, and any other value loads
     * channelId's news.
     */
    private int newsPageType = 0;
    private View mEmptyView;
    private View attentionMoreHeader;
    /**
     * Created by initHeader; the refresh branch of loadListDataSuccess reuses it, so that branch
     * depends on the header having been built first.
     */
    private AttentionAdapter mHeaderAdapter;
    private TextView mAttentionMore;

    /**
     * @param isScrollEnabled 是否允许上下滑动
     */
    public static NewsListFragment newInstance(boolean isScrollEnabled, String channelId, int newsPageType) {
        // The arguments are read back in onCreate under the same keys, including the literal
        // "type".
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(isScrollEnabledKey, isScrollEnabled);
        if (channelId == "") {
            Objects.requireNonNull(channelId, "频道id不可为空");
        }
        bundle.putString(channelIdKey, channelId);
        bundle.putInt("type", newsPageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onLazyLoadViewCreated(Bundle savedInstanceState) {
        Logger.t("直播").d("fragment显示");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isScrollEnabled = getArguments().getBoolean(isScrollEnabledKey);
            channelId = getArguments().getString(channelIdKey);
            newsPageType = getArguments().getInt("type");
            // Measured only when arguments exist, so a fragment created without them leaves the
            // shared width as it was.
            DisplayWith = DensityUtils.getDisplayWidth(getActivity());
        }
        // The attention page reloads after a login (RefreshDataEvent); onDestroy unregisters.
        if (newsPageType == 1) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initDataLoad() {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Defaults to true when the preference has never been written.
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("cacheConfig", android.content.Context.MODE_PRIVATE);
        isCacheValid = sharedPreferences.getBoolean("isCacheValid", true);
        mNewsListRecyclerView = view.findViewById(R.id.rv_fragment_list);
        customLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        // Vertical scrolling is switched on here whatever value came in the isScrollEnabledKey
        // argument.
        customLinearLayoutManager.setScrollEnabled(true);
        mNewsListPresenter = new NewsListPresenter(this, newsPageType);
        mEmptyView = view.findViewById(R.id.empty);
        mNewsListRecyclerView.setLayoutManager(customLinearLayoutManager);
        mRefreshLayout = view.findViewById(R.id.news_refresh_layout);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setEnableLoadmore(true);
        // A 1-pixel footer keeps load-more active in the refresh layout, so paging arrives through
        // onLoadmore and not through the adapter.
        mRefreshLayout.setFooterHeight(1);
        initAdapter();


    }

    private void requestData() {
        // page type 1 is the attention (subscriptions) page
        if (newsPageType == 1) {
            EventBus.getDefault().register(this);
            mNewsListPresenter.loadAttentionListData();
        } else {
            mNewsListPresenter.loadListData(channelId);
            isLoaded = true;
        }


    }

    private void initAdapter() {
        try {
            mAdapter = new MultipleNewsAdapter(new ArrayList<>(), false, false, DensityUtils.getDisplayWidth(getActivity()), this);
            mAdapter.setLoadMoreView(new CustomLoadView());
            // The adapter's own load-more is off; onLoadMoreRequested is therefore not the paging
            // path.
            mAdapter.setEnableLoadMore(false);
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.bindToRecyclerView(mNewsListRecyclerView);
            mAdapter.setOnLoadMoreListener(this, mNewsListRecyclerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.openLoadAnimation();
            mNewsListRecyclerView.addItemDecoration(new NewsDivider(getActivity()));


        } catch (Exception e) {
            // If the adapter cannot be built, the fragment falls back to a forced refresh with the
            // cache marked invalid.
            catchRefresh();
        }


    }

    /**
     * isCacheValid() then reports false until upDateCacheStatus sets it again, and autoRefresh
     * runs onRefresh to fetch fresh data.
     */
    private void catchRefresh() {
        isCacheValid = false;
        mRefreshLayout.autoRefresh();
    }

    public void setRefreshEnable(boolean enable) {
        if (mRefreshLayout != null) {
            // Ends any refresh that is running, after a 10 ms delay, before the pull gesture is
            // enabled or disabled.
            mRefreshLayout.finishRefresh(10);
            mRefreshLayout.setEnabled(enable);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (newsPageType == 1) {
            // The subscription page loads on its first resume whatever the visibility hint says;
            // channel pages wait until they are visible.
            if (!isLoaded && mAdapter.getData().isEmpty()) {
                mNewsListPresenter.refreshData(channelId);
                isRefeshing = true;
                isLoaded = true;
            }
        } else {
            // Each branch runs at most once per successful load, because isLoaded stays true until
            // a failure clears it.
            if (getUserVisibleHint()) {
                if (!isLoaded && mAdapter.getData().isEmpty()) {
                    requestData();
                    isRefeshing = true;
                    isLoaded = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onReActive() {
        super.onReActive();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh (and autoRefresh) always asks for the first page again; isRefeshing
        // makes its reply replace the list.
        mNewsListPresenter.refreshData(channelId);
        isRefeshing = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLisData(RefreshDataEvent event) {
        // After a login the list is shown again and reloaded. Otherwise the data is cleared and a
        // fresh header with the "more" button is inflated, whose clicks go to onClick.
        if (event.isIslogin()) {
            mNewsListRecyclerView.setVisibility(View.VISIBLE);
            mNewsListPresenter.refreshData(channelId);
            isLoaded = true;
            isRefeshing = true;
        } else {
            // Clearing the backing list directly needs notifyDataSetChanged so the RecyclerView
            // drops the old rows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            attentionMoreHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_focuson, null, false);
            mAttentionMore = attentionMoreHeader.findViewById(R.id.bt_attention_more);
            mAttentionMore.setSelected(true);
            mAttentionMore.setOnClickListener(this);
            mAdapter.setHeaderView(attentionMoreHeader);
        }

    }

    @Override
    public void loadListDataSuccess(int pageNo, NewsDataListBean response, int cacheTime) {

        try {
            // Page 1 starts from an empty adapter with no headers, so for the subscription page
            // the header count is 0 below and initHeader rebuilds the strip.
            if (pageNo == 1) {
                mAdapter.removeAllHeaderView();
                mAdapter.getData().clear();
            }
            isHasNext = response.getData().isHasNext();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }
            if (mNewsListRecyclerView.getVisibility() == View.GONE) {
                mNewsListRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                // On later pages the header already exists. A refresh reply then only refreshes
                // the strip, again adding the trailing name-only entry that serves as the last
                // tile.
                if (mAdapter.getHeaderLayoutCount() == 0 && newsPageType == 1) {
                    initHeader(response, LayoutInflater.from(getActivity()).inflate(R.layout.item_news_special_column, null, false));
                } else {
                    if (isRefeshing && newsPageType == 1) {
                        NewsDataListBean.NewsListBean.SubcribtionBean subcribtionBean = new NewsDataListBean.NewsListBean.SubcribtionBean();
                        subcribtionBean.setName("关注更多");
                        response.getData().getSubcribtions().add(subcribtionBean);
                        mHeaderAdapter.setNewData(response.getData().getSubcribtions());
                    }
                }

                // Example: pull-to-refresh sets isRefeshing, and its page 1 replaces the list.
                // Page 3 from load-more, or a cached page bound while no refresh is pending, is
                // appended instead.
                if ((isRefeshing && pageNo == 1)) {
                    this.mAdapter.setNewData(response.getData().getList());
                } else {
                    this.mAdapter.addData(response.getData().getList());

                }

                // Reset after every bound page so later load-more replies append.
                isRefeshing = false;
            }
            // Only channel pages switch to the empty view; the subscription page keeps its header
            // visible even with no items.
            if (mAdapter.getData().isEmpty() && newsPageType != 1) {
                mNewsListRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // Marks the adapter's load-more as finished when the server reports no further page.
            if (!response.getData().isHasNext()) {
                mAdapter.loadMoreEnd();
            }
            loadLive(response, mNewsListPresenter.getPageNo());
        } catch (Exception e) {
            // Any failure while binding the response falls back to a forced refresh with the cache
            // marked invalid. A refresh or load-more still running is finished first; the layout
            // starts no refresh while one runs, so a reply that fails again ends there.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            catchRefresh();
        }


    }

    private void loadLive(NewsDataListBean response, int pageNo) {
        // Keys are live ids; values are positions in the adapter's data list, later read by
        // updateLive(LiveStatusBean, HashMap).
        HashMap<String, Integer> ids = new HashMap<>();
        for (int i = 0; i < response.getData().getList().size(); i++) {
            ListBean bean = response.getData().getList().get(i);
            // Example: the adapter holds 25 items after a 10-item page is appended. The item at i
            // = 3 maps to 25 - 10 + 3 = 18.
            if (bean.getMode() == 103) {
                // The stored value is the item's index in the adapter's data (this page was appended
                // last); updateLive adds the header count to get the adapter position.
                ids.put(bean.getLiveId(), mAdapter.getData().size() - response.getData().getList().size() + i);
            }
        }
        if (!ids.isEmpty()) {
            mNewsListPresenter.loadLiveStatus(ids);
        }
    }

    private void initHeader(NewsDataListBean response, View headerView) {
        //处理水平
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        headerView.findViewById(R.id.iv_bg).setVisibility(View.GONE);
        RecyclerView mSubscribe = headerView.findViewById(R.id.item_news_recyclerview);

        // The name-only bean is appended to the response's own subscription list, so the strip
        // shows it after every real subscription.
        NewsDataListBean.NewsListBean.SubcribtionBean subcribtionBean = new NewsDataListBean.NewsListBean.SubcribtionBean();
        subcribtionBean.setName("关注更多");
        response.getData().getSubcribtions().add(subcribtionBean);
        headerView.findViewById(R.id.item_official_header).setVisibility(View.GONE);
        headerView.findViewById(R.id.headerline_item_special).setVisibility(View.GONE);
        mSubscribe.setLayoutManager(manager);
        mHeaderAdapter = new AttentionAdapter(response.getData().getSubcribtions());
        mSubscribe.setAdapter(mHeaderAdapter);
        // Added as the adapter's header, so all data positions shift by the header count from here
        // on.
        mAdapter.addHeaderView(headerView);

    }

    @Override
    public void loadListDataFail(String reason, int pageNo) {

        // Clearing isLoaded lets the next onResume retry when the list is still empty.
        isLoaded = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        // A pageNo of -1 from the presenter also closes the adapter's load-more state.
        if (pageNo == -1) {
            mAdapter.loadMoreComplete();
        }
        if (mAdapter != null) {
            if (mAdapter.getData().isEmpty()) {
                mNewsListRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void loadAttentionFail(String reason) {
        isLoaded = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        // These two server messages are treated like a logged-out user. The list is cleared and
        // only the header with the "more" button is shown.
        if (reason.equals("此用户没有关注订阅号!") || reason.equals("用户token失效!")) {
            RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
            refreshDataEvent.setIslogin(false);
            refreshLisData(refreshDataEvent);
        } else {
            // With items already on screen, other errors are only toasted so the existing content
            // stays. With nothing shown and no header, the logged-out view is built instead.
            if (!mAdapter.getData().isEmpty()) {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_LONG).show();
            } else {
                if (mAdapter.getHeaderLayoutCount() == 0 && mAdapter.getData().isEmpty()) {
                    RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
                    refreshDataEvent.setIslogin(false);
                    refreshLisData(refreshDataEvent);
                }

            }
        }
    }


    @Override
    public void loadLocalCache(int pageNo, NewsDataListBean response, int cacheTime) {
        // The cached page is bound first so something shows at once. autoRefresh then runs
        // onRefresh, whose page-1 reply replaces it.
        loadListDataSuccess(pageNo, response, cacheTime);
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void updateLive(LiveStatusBean response, HashMap<String, Integer> ids) {
        for (LiveStatusBean.BodyBean body : response.getBody()) {
            String status = body.getStatus() + "";
            // The status reply carries ids as values that are turned into strings to match the
            // keys built by loadLive.
            int i = ids.get(body.getId() + "");
            mAdapter.getData().get(i).setLiveStatus(status);
            mAdapter.getData().get(i).setLiveTime(body.getOpenTime());
            int first = customLinearLayoutManager.findFirstVisibleItemPosition();
            int last = customLinearLayoutManager.findLastVisibleItemPosition();
            // Example: data index 18 with one header is adapter position 19. It is redrawn only if
            // it lies between the first and last visible rows, say 15 to 22.
            int position = i + mAdapter.getHeaderLayoutCount();
            if (position - first >= 0 && position <= last) {
                mAdapter.notifyItemChanged(position);
            }

        }

    }

    @Override
    public void updateLive(LiveBean response, int position) {
        // No header count is added in this overload, so position is used both as the data index
        // and as the row to notify.
        mAdapter.getData().get(position).setLiveStatus(response.getBody().getStatus() + "");
        mAdapter.getData().get(position).setLiveTime(response.getBody().getOpenTime());
        int first = customLinearLayoutManager.findFirstVisibleItemPosition();
        int last = customLinearLayoutManager.findLastVisibleItemPosition();
        if (position - first >= 0 && position <= last) {
            mAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public boolean isCacheValid() {
        return isCacheValid;
    }

    @Override
    public void upDateCacheStatus(boolean cacheStatus) {
        this.isCacheValid = cacheStatus;
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("cacheConfig", android.content.Context.MODE_PRIVATE);
        // Written to the same file and key that initView reads, so the flag survives a restart.
        sharedPreferences.edit().putBoolean("isCacheValid", cacheStatus).apply();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is the data index the adapter passes to the click listener.
        ListBean listBean = (ListBean) adapter.getData().get(position);
        addHistory(listBean);
        // addHistory has just stored the clicked item in mHistorylistBean, which is what is opened
        // here.
        StaticMethod.dealPageJump(getActivity(), mHistorylistBean);


    }

    private static String filePath = Constants.HISTORY_PATH;
    private static String fileName = "history";
    private ListBean mHistorylistBean;
    private List<ListBean> mlist = new ArrayList<>();

    private void addHistory(ListBean listBean) {
        mHistorylistBean = listBean;
        // Without a history file, the items gathered in mlist during this fragment's life are
        // written out directly. Otherwise mlist is cleared, and the read callback merges the saved
        // list with the new item.
        if (!FileUtils.isFileExists(filePath)) {
            mlist.add(0, mHistorylistBean);
            List list = removeDuplicate(mlist);
            File file = new File("", filePath);
            FileOperationUtils.writeData(JSON.toJSONString(list), fileName, file.getAbsolutePath());
        } else {
            mlist.clear();
            FileOperationUtils.readData(fileName, filePath, this, 0);

        }
    }

    public void onChildClick(ListBean listBean) {
        addHistory(listBean);

    }

    /**
     * 去掉重复数据
     */
    public static List removeDuplicate(List<ListBean> list) {
        // Works on a copy, keeps the first occurrence of each id and removes later ones. Because
        // new items are inserted at index 0, the newest copy of an entry is kept.
        List listTemp = new ArrayList();
        listTemp.addAll(list);
        for (int i = 0; i < listTemp.size(); i++) {
            for (int j = i + 1; j < listTemp.size(); j++) {
                if (((ListBean) listTemp.get(i)).getId() == ((ListBean) listTemp.get(j)).getId()) {
                    // j is decremented so the element that slides into slot j is compared too.
                    // Example: ids [5, 7, 5] gives [5, 7].
                    listTemp.remove(j--);
                }
            }
        }
        return listTemp;
    }

    @Override
    public void readFileSuccess(String result, int code) {
        // Code 0 is the request code passed by addHistory.
        if (code == 0) {
            try {
                List<ListBean> mlistBean = JSON.parseArray(result).toJavaList(ListBean.class);
                for (int i = 0; i < mlistBean.size(); i++) {
                    ListBean bean = mlistBean.get(i);
                    mlist.add(bean);
                }
                // The new item goes in front of the saved history, so deduplication drops its
                // older copy further down.
                mlist.add(0, mHistorylistBean);
                FileOperationUtils.writeData(JSON.toJSONString(removeDuplicate(mlist)), fileName, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void readFileFail(String result, int code) {
        // If the file cannot be read, mlist was cleared by addHistory, so the written history
        // holds just the clicked item.
        mlist.add(0, mHistorylistBean);
        FileOperationUtils.writeData(JSON.toJSONString(removeDuplicate(mlist)), fileName, filePath);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_attention_more) {
            // Users who are not logged in are sent to login; logged-in users open the full
            // subscription list.
            if (!ShareConstantsValue.getInstance().getIsLogin()) {
                StaticMethod.toLogin(getActivity());
            } else {
                startActivity(new Intent(getActivity(), AllAttentionActivity.class));
            }
        }
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        if (isHasNext) {
            mNewsListPresenter.loadMore(channelId);
        } else {
            // With no next page, the footer is closed at once without a request.
            mAdapter.loadMoreEnd();
            mRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void cancleFocusOnFail() {

    }

    @Override
    public void cancleFocusOnSuccess() {

    }

    @Override
    public void focusOnFail() {

    }

    @Override
    public void focusOnSuccess() {

    }
}
