/*
 * Shows a site's services as a 4-column grid. initView creates the presenter and the adapter, and
 * initDataLoad asks the presenter for the list for the siteId argument. The presenter answers
 * through the NewsView callbacks. Only the two service callbacks act: they fill the grid or show a
 * toast, while the channel and banner callbacks do nothing here. Tapping an item opens its URL in
 * CommonWebActivity, using the service name as the title.
 */
package com.cymero.cloudjw.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.NoScrollGridLayoutManager;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.presenter.viewpresenter.HomeNewsPresenter;
import com.cymero.cloudjw.web.CommonWebActivity;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;
import kotlin.jvm.internal.Ref;

/** The service grid of a site; each item opens its page. */
public class EsServiceFragment extends BaseFragment implements NewsView {
    private HomeNewsPresenter presenter;
    private BaseQuickAdapter<DefaultServiceModel.Service, BaseViewHolder> adapter;

    /**
     * The siteId is passed in the arguments Bundle so it is available again when the fragment is
     * recreated.
     */
    public static EsServiceFragment newInstance(String siteId) {
        EsServiceFragment fragment = new EsServiceFragment();
        Bundle args = new Bundle();
        args.putString("siteId", siteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_es_service;
    }

    @Override
    public void initView(View rootView) {
        presenter = new HomeNewsPresenter(this, getActivity());
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_service);
        // NoScrollGridLayoutManager takes its column count as a Kotlin Ref.IntRef, so the value 4
        // is wrapped in one here.
        Ref.IntRef spanCount = new Ref.IntRef();
        spanCount.element = 4;
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(spanCount, requireActivity()));
        adapter = new BaseQuickAdapter<DefaultServiceModel.Service, BaseViewHolder>(R.layout.item_service, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DefaultServiceModel.Service item) {
                helper.setText(R.id.tv_service_name, item.getName());
                // Glide is tied to the item view, so the icon load follows that view.
                Glide.with(helper.itemView).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_service_icon));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the adapter's current data, which is the list last set by
            // loadSerivceSuccess.
            DefaultServiceModel.Service service = adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("url", service.getUrl());
            intent.putExtra("title", service.getName());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataLoad() {
        // The list is fetched only while the adapter is empty, so later calls after data arrives
        // do not fetch again; an empty result is fetched again on the next call.
        if (adapter.getData().isEmpty()) {
            presenter.loadServiceList(requireArguments().getString("siteId"));
        }
    }

    @Override
    public void loadSerivceSuccess(DefaultServiceModel serviceModel) {
        // setNewData replaces the whole list instead of appending to it.
        adapter.setNewData(serviceModel.getData());
    }

    @Override
    public void loadSerivceFail(String respCode) {
        // The failure text from the presenter is shown as-is in a toast.
        Toasty.normal(requireActivity(), respCode).show();
    }

    /**
     * The callbacks below belong to NewsView but have no role in this grid.
     */
    @Override
    public void loadSuccessNewsColumnTitle(ChannelBean channelBean) {
    }

    @Override
    public void loadFailNewsColumnTitle(String msg) {
    }

    @Override
    public void loadBannerSuccess(BannerBean bannerBean) {
    }

    @Override
    public void loadBannerFail(String respCode) {
    }
}
