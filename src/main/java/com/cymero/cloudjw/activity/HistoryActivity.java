/*
 * Shows the local browsing history in the shared list layout. History is read asynchronously from
 * the "history" file under the history path. The JSON array read is handed to the adapter as a
 * list of JSON objects. A failed read shows an empty list, and a tap opens the item through the
 * shared page-jump logic.
 */
package com.cymero.cloudjw.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.UserListAdapter;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.FileOperationUtils;

import java.util.ArrayList;

/**
 * 浏览历史：读取历史文件，点击打开
 */
public class HistoryActivity extends BaseActivity implements FileOperationUtils.ReadFileCallBack, BaseQuickAdapter.OnItemClickListener {
    private UserListAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView() {
        mAdapter = UserListAdapter.attach(this, "浏览历史", "title", "source");
        mAdapter.setOnItemClickListener(this);
        // The final 0 is the flag passed back to both read callbacks; this page does not use it.
        FileOperationUtils.readData("history", Constants.HISTORY_PATH, this, 0);
    }

    @Override
    public void readFileSuccess(String data, int flag) {
        // The file text must be a JSON array of objects; each element becomes one row, with
        // "title" and "source" shown.
        mAdapter.show(JSON.parseArray(data).toJavaList(JSONObject.class));
    }

    @Override
    public void readFileFail(String msg, int flag) {
        // A failed or missing file still shows the list, as empty.
        mAdapter.show(new ArrayList<>());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are converted to ListBean so the jump logic can choose the same target screen as it
        // would for a live list item.
        StaticMethod.dealPageJump(this, mAdapter.getData().get(position).toJavaObject(ListBean.class));
    }
}
