/*
 * Shows JSON records from the server, one row per record, reading the title and subtitle under
 * keys chosen by the caller. attach builds the adapter and wires it into the activity_user_list
 * title bar and RecyclerView. load then fetches the current user's records by token and hands them
 * to show, which also toggles the empty hint. The delete button shows only when an item-child
 * click listener is set at bind time, so rows bound earlier keep it hidden until they are rebound.
 */
package com.cymero.cloudjw.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心各列表页(收藏、历史、关注、报料)共用：标题一行、副标题一行，设了子项点击时带"删除"
 */
public class UserListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private final String titleKey;
    private final String subKey;
    private final Activity mActivity;

    /**
     * Only attach calls this, so every instance comes with its page views already wired.
     */
    private UserListAdapter(Activity activity, String titleKey, String subKey) {
        super(R.layout.item_user_list, new ArrayList<>());
        mActivity = activity;
        this.titleKey = titleKey;
        this.subKey = subKey;
    }

    /** 设置 activity_user_list 的标题、返回和列表 */
    public static UserListAdapter attach(Activity activity, String title, String titleKey, String subKey) {
        UserListAdapter adapter = new UserListAdapter(activity, titleKey, subKey);
        ((TextView) activity.findViewById(R.id.tv_common_title_text)).setText(title);
        activity.findViewById(R.id.tv_commont_title_close).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_common_title_more).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_back).setOnClickListener(v -> activity.finish());
        RecyclerView rv = activity.findViewById(R.id.rv_user_list);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        return adapter;
    }

    /** 加载当前用户的列表，失败时提示 */
    public void load(String path) {
        HttpUtils.get(path, HttpUtils.params("token", ShareConstantsValue.getInstance().getToken()),
                JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Expects a "data" array in the response; its elements become the rows as
                        // they are.
                        show(result.getJSONArray("data").toJavaList(JSONObject.class));
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void show(List<JSONObject> list) {
        setNewData(list);
        // The hint follows the list passed in: an empty data array shows tv_user_empty and no
        // rows.
        mActivity.findViewById(R.id.tv_user_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // addOnClickListener sends taps on the delete view to the item-child click listener with
        // that row's position.
        helper.setText(R.id.tv_item_title, item.getString(titleKey)).setText(R.id.tv_item_sub, item.getString(subKey))
                .setGone(R.id.tv_item_del, getOnItemChildClickListener() == null).addOnClickListener(R.id.tv_item_del);
    }
}
