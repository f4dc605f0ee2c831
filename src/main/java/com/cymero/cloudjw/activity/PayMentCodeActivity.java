/*
 * Shows a meal-ticket payment code as text and as a QR image. A "payData" JSON string in the
 * launching intent takes priority and is shown without any network call. Otherwise the code is
 * fetched with the saved token and read from the response's "data" object. Both sources go through
 * showCode, which checks for an empty code.
 */
package com.cymero.cloudjw.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.http.HttpUtils;
import com.cymero.cloudjw.utils.img.QMUIDrawableHelper;

/**
 * 餐票付款码：推送的 payData 或服务器下发的付款码，以二维码显示
 */
public class PayMentCodeActivity extends BaseActivity {
    private ImageView mCodeImage;
    private TextView mCodeText;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_ment_code;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("餐票付款");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        mCodeImage = findViewById(R.id.iv_pay_code);
        mCodeText = findViewById(R.id.tv_pay_code);
        String payData = getIntent().getStringExtra("payData");
        // An empty or missing payData falls through to the server request; a non-empty one is
        // parsed and the method returns early.
        if (!StringUtils.isEmpty(payData)) {
            showCode(JSON.parseObject(payData));
            return;
        }
        HttpUtils.get("api/user/paycode", HttpUtils.params("token", ShareConstantsValue.getInstance().getToken()), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response string is parsed here and only its "data" object is passed on,
                // which may be null.
                showCode(JSON.parseObject(result).getJSONObject("data"));
            }

            @Override
            public void onFail(String msg) {
                // A failed request shows its message where the code would be, and no image is set.
                mCodeText.setText(msg);
            }
        });
    }

    private void showCode(JSONObject data) {
        // A null data object and a missing or empty "payCode" both end up as an empty code and
        // give "付款码无效".
        String code = data == null ? null : data.getString("payCode");
        if (StringUtils.isEmpty(code)) {
            mCodeText.setText("付款码无效");
            return;
        }
        mCodeText.setText(code);
        // The code text is drawn as a QR image of size 400.
        mCodeImage.setImageBitmap(QMUIDrawableHelper.createQRCode(code, 400));
    }
}
