/*
 * Runs a paged keyword search against the news API and lists the result titles. Tapping the search
 * button or the keyboard action key stores the typed text in word and asks for page 1, while
 * scrolling to the list end asks for page + 1 through the adapter's load-more hook. Each
 * successful response commits the page number, replaces or appends rows, and tells the adapter
 * whether more pages remain. Tapping a row passes its ListBean to the shared page-jump helper.
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.HttpUtils;
import com.cymero.cloudjw.view.widget.CustomLoadView;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

/** Searches the server's news by a word; a result opens like a list item. */
public class SearchActivity extends BaseActivity {
    private EditText etSearch;
    private View emptyView;
    private BaseQuickAdapter<ListBean, BaseViewHolder> adapter;
    /**
     * The last submitted query; load-more reuses it, so paging continues the same search even
     * after the box text is edited.
     */
    private String word;
    /**
     * The last page the server answered for; it is set only on success, so a failed load-more asks
     * for the same page + 1 again.
     */
    private int page;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_search_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_search, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                helper.setText(R.id.tv_search_title, item.getTitle());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new CustomLoadView());
        adapter.setEnableLoadMore(true);
        adapter.setOnItemClickListener((a, view, position) -> StaticMethod.dealPageJump(this, adapter.getData().get(position)));
        adapter.setOnLoadMoreListener(() -> search(page + 1), recyclerView);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            word = etSearch.getText().toString();
            search(1);
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            word = etSearch.getText().toString();
            search(1);
            return true;
        });
    }

    private void search(int toPage) {
        HttpUtils.get("api/news/search", HttpUtils.params("word", word, "page", "" + toPage), NewsDataListBean.class, new HttpUtils.CallBack<NewsDataListBean>() {
            @Override
            public void onSuccess(NewsDataListBean result) {
                page = toPage;
                // Page 1 is a new search, so rows are replaced and the empty hint shows only if
                // the server returned none; later pages only append.
                if (toPage == 1) {
                    adapter.setNewData(result.getData().getList());
                    emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.addData(result.getData().getList());
                }
                // A false hasNext ends load-more so the footer stops asking; true re-arms it for
                // the next scroll.
                if (result.getData().isHasNext()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(String msg) {
                // Re-arms load-more so a further scroll can retry; page is left as it was.
                adapter.loadMoreComplete();
                Toasty.normal(SearchActivity.this, msg).show();
            }
        });
    }
}
