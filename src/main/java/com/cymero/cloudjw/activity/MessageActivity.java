/*
 * Shows the logged-in user's messages, loading them page by page as the list scrolls. page holds
 * the next page to request. Each successful response appends its list to the adapter and either
 * moves page forward or marks the end. The initial load and every load-more call use the same
 * loadMessages method.
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;
import com.cymero.cloudjw.view.widget.CustomLoadView;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

/**
 * The logged-in user's messages, 10 a page.
 */
public class MessageActivity extends BaseActivity {
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    /**
     * Next page number to request, starting at 1; it goes up only after a successful response that
     * reports more pages.
     */
    private int page = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("我的消息");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // The close and "more" title buttons are hidden on this page.
        findViewById(R.id.tv_commont_title_close).setVisibility(View.GONE);
        findViewById(R.id.tv_common_title_more).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_message, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_message_title, item.getString("title"))
                        .setText(R.id.tv_message_content, item.getString("content"))
                        .setText(R.id.tv_message_time, item.getString("time"));
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadView());
        // Load-more calls loadMessages directly, so it requests whatever page the counter holds at
        // that time.
        mAdapter.setOnLoadMoreListener(this::loadMessages, recyclerView);
        mAdapter.setEnableLoadMore(true);
        loadMessages();
    }

    private void loadMessages() {
        HttpUtils.get("api/main/messages", HttpUtils.params("token", ShareConstantsValue.getInstance().getToken(), "page", page + ""), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                // Rows are appended rather than replaced, so scrolling builds one list across
                // pages.
                mAdapter.addData(data.getJSONArray("list").toJavaList(JSONObject.class));
                // The empty view depends on the total rows loaded so far, so it shows only when
                // even the first page came back empty.
                findViewById(R.id.tv_message_empty).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // With hasNext true on page 1, page becomes 2 and the next load-more asks for
                // page=2; with false, loading more stops for good.
                if (data.getBooleanValue("hasNext")) {
                    page++;
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(String msg) {
                Toasty.normal(MessageActivity.this, msg).show();
                // page is not changed on failure, so retrying load-more requests the same page
                // again.
                mAdapter.loadMoreFail();
            }
        });
    }
}
