/*
 * Shows one content channel of a menu under a title bar whose button collapses or expands the page
 * area below it. The menu id comes from the arguments. initDataLoad asks the presenter for that
 * menu's channels until a channel has been picked. The success callback chooses a channel, puts
 * its name in the title and places a web page or a news list in the page area. openPage and
 * closePage switch the area's visibility and the button text, and report 1 or 0 to a listening
 * host.
 */
package com.cymero.cloudjw.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.databinding.LayoutTitleNewsBinding;
import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.presenter.viewpresenter.HomeNewsPresenter;

import es.dmoral.toasty.Toasty;

/** One channel of a menu; its page opens and closes, the closed page keeps only the title bar. */
public class NewsFragment extends BaseFragment implements NewsView {
    /**
     * Read from the arguments in onAttach, before initView or any load uses it.
     */
    private String menuId;
    /**
     * Null until a channel list arrives; once it is set, initDataLoad no longer requests the list.
     */
    private ChannelBean.Channel channel;
    private HomeNewsPresenter presenter;
    private LayoutTitleNewsBinding titleBinding;
    private View page;
    /**
     * Set only when the host context implements the interface and null otherwise, so every use
     * checks it.
     */
    private OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String message);

        void onPageStatus(int status);

        void onRefreshComplete(int count);
    }

    public static NewsFragment newInstance(String menuId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface simply receives no page status calls.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
        menuId = requireArguments().getString("menuId");
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View rootView) {
        presenter = new HomeNewsPresenter(this, getActivity());
        titleBinding = LayoutTitleNewsBinding.bind(rootView.findViewById(R.id.title_news));
        page = rootView.findViewById(R.id.fl_news_page);
        // The button toggles based on the area's current visibility, so it works whichever state
        // the page is in.
        titleBinding.itemOpenChannel.setOnClickListener(v -> {
            if (page.getVisibility() == View.VISIBLE) {
                closePage();
            } else {
                openPage();
            }
        });
        // The page starts visible, so the button first offers to collapse it.
        titleBinding.itemTvOpen.setText("收起");
    }

    @Override
    public void initDataLoad() {
        if (channel == null) {
            presenter.loadChannelList(menuId);
        }
    }

    public void openPage() {
        page.setVisibility(View.VISIBLE);
        titleBinding.itemTvOpen.setText("收起");
        if (listener != null) {
            listener.onPageStatus(1);
        }
    }

    public void closePage() {
        page.setVisibility(View.GONE);
        titleBinding.itemTvOpen.setText("展开");
        if (listener != null) {
            listener.onPageStatus(0);
        }
    }

    @Override
    public void loadSuccessNewsColumnTitle(ChannelBean channelBean) {
        // Starts from the first channel, which needs at least one in the list. The loop then
        // replaces it with each channel flagged as default, so the last flagged one wins; flags
        // false, true, true pick the third.
        channel = channelBean.getData().get(0);
        for (ChannelBean.Channel c : channelBean.getData()) {
            if (c.isDefaultContent()) {
                channel = c;
            }
        }
        titleBinding.itemTitleNewsTitle.setText(channel.getName());
        // Type 2 channels show their link in a WebCommonFragment with flag 1, which hides the web
        // title; any other type gets a news list. Committing with state loss allowed lets this run
        // when the response arrives after the state was saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_news_page, channel.getType() == 2 ? WebCommonFragment.newInstance(channel.getLink(), 1)
                        : NewsListFragment.newInstance(false, channel.getId(), channel.getType()))
                .commitAllowingStateLoss();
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
