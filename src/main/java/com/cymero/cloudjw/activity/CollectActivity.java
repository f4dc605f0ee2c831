/*
 * Shows the user's saved items in the shared user-list layout. Loading and display are done by
 * UserListAdapter; the collect presenter is used only to delete an entry. A row tap opens the item
 * as a ListBean. The "删除" child view deletes the entry by its "id", and each successful delete
 * reloads the whole list from the same endpoint.
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.UserListAdapter;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenterImp;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;

/**
 * 我的收藏：点击打开，"删除"取消收藏
 */
public class CollectActivity extends BaseActivity implements ICollectListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private UserListAdapter mAdapter;
    private CollectPresenterImp mPresenter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView() {
        // The adapter is attached with the page title and the two item keys to show ("title",
        // "source"); it owns fetching and displaying the rows.
        mAdapter = UserListAdapter.attach(this, "我的收藏", "title", "source");
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mPresenter = new CollectPresenterImp(this);
        loadData();
    }

    private void loadData() {
        mAdapter.load("api/user/collects");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row is a JSON object; it is converted to ListBean so the shared page-jump logic can
        // pick the target screen.
        StaticMethod.dealPageJump(this, mAdapter.getData().get(position).toJavaObject(ListBean.class));
    }

    //删除
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Deletion needs both the current user id and the item's "id" field. The list is not
        // changed here; it changes only when deleteSuccess reloads it.
        mPresenter.deleteCollect(ShareConstantsValue.getInstance().getUserId(), mAdapter.getData().get(position).getString("id"));
    }

    @Override
    public void deleteSuccess(String msg) {
        // The full list is refetched rather than removing one row, so the positions shown always
        // match the server's data.
        loadData();
    }

    @Override
    public void deleteFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetCollectListFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The list comes from mAdapter.load, so these presenter list callbacks are left empty.
     */
    @Override
    public void onGetCollectListSuccess(NewsDataListBean bean) {
    }

    @Override
    public void onGetMoreCollectSuccess(NewsDataListBean bean) {
    }

    @Override
    public void onNoData(String msg) {
    }

    @Override
    public void onNoMoreData(String msg) {
    }
}
