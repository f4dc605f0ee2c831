/*
 * Shows the channels the server returns for the key "hot" as swipeable pages under a tab strip.
 * initView creates the presenter and finds the views. initDataLoad asks the presenter for the
 * channel list until one load has succeeded. The success callback builds one NewsListFragment per
 * channel, puts them in the pager and binds the tab strip to it, so tapping a tab and swiping stay
 * in step. A failed load only shows a toast, so the next initDataLoad asks again.
 */
package com.cymero.cloudjw.view.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.MainViewPagerAdapter;
import com.cymero.cloudjw.adapter.TabAdapter;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.presenter.viewpresenter.HomeNewsPresenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/** The hot list and the attention page, from the server's "hot" channels. */
public class HotAndAttentionFragment extends BaseFragment implements NewsView {
    private HomeNewsPresenter presenter;
    private MagicIndicator indicator;
    private ViewPager pager;
    /**
     * Set only by a successful channel load; while it is false, every initDataLoad call requests
     * the list again.
     */
    private boolean loaded;

    public static HotAndAttentionFragment newInstance() {
        return new HotAndAttentionFragment();
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_hot_attention;
    }

    @Override
    public void initView(View rootView) {
        presenter = new HomeNewsPresenter(this, getActivity());
        indicator = rootView.findViewById(R.id.tab_hot);
        pager = rootView.findViewById(R.id.vp_hot);
        // Cleared whenever the views are set up, so the first data load after setup fetches the
        // channels for these views.
        loaded = false;
    }

    @Override
    public void initDataLoad() {
        if (!loaded) {
            presenter.loadChannelList("hot");
        }
    }

    @Override
    public void loadSuccessNewsColumnTitle(ChannelBean channelBean) {
        // Marked before the pages are built, so later initDataLoad calls skip the request.
        loaded = true;
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ChannelBean.Channel channel : channelBean.getData()) {
            // Pages and titles are added in the same order, so index i of both lists belongs to
            // the same channel; every list page gets false as its first flag.
            fragments.add(NewsListFragment.newInstance(false, channel.getId(), channel.getType()));
            titles.add(channel.getName());
        }
        pager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments, titles));
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // The tab adapter reads the same ChannelBean, so its tab order matches the pager pages. A
        // tab click moves the pager to the clicked index.
        TabAdapter tabAdapter = new TabAdapter(channelBean);
        tabAdapter.setOnItemClickListener(pager::setCurrentItem);
        navigator.setAdapter(tabAdapter);
        indicator.setNavigator(navigator);
        // Binding makes the indicator follow pager scrolling and page changes, the other half of
        // the tab-to-page link.
        ViewPagerHelper.bind(indicator, pager);
    }

    @Override
    public void loadFailNewsColumnTitle(String msg) {
        Toasty.normal(requireActivity(), msg).show();
    }

    @Override
    public void loadBannerSuccess(BannerBean bannerBean) {
    }

    @Override
    public void loadBannerFail(String respCode) {
    }

    @Override
    public void loadSerivceSuccess(DefaultServiceModel serviceModel) {
    }

    @Override
    public void loadSerivceFail(String respCode) {
    }
}
