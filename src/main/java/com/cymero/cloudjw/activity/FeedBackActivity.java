/*
 * Sends the text typed by the user as feedback, together with the saved token. A success shows
 * "提交成功" and closes the page; a failure keeps the page open and shows the message.
 */
package com.cymero.cloudjw.activity;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

/**
 * 意见反馈：提交到服务器
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("意见反馈");
        EditText content = findViewById(R.id.et_feedback);
        // The box is read and trimmed when the button is pressed, so the text sent is whatever is
        // in the box at that moment.
        findViewById(R.id.bt_feedback_commit).setOnClickListener(v -> HttpUtils.post("api/user/feedback",
                HttpUtils.params("content", content.getText().toString().trim(), "token", ShareConstantsValue.getInstance().getToken()),
                String.class, new HttpUtils.CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // The page closes only after the server accepts the feedback, so the user
                        // can resend after a failure.
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
