/*
 * Runs the SMS-code login screen, which also binds a phone number to an account from another
 * platform. Intent extras choose the title, prefill the phone number, and decide on submit whether
 * the presenter logs in or binds. The presenter reports back through the CodeLoginView callbacks.
 * On success the screen closes with result code 1010 and the user-info string.
 */
package com.cymero.cloudjw.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.login.presenter.CodeLoginPresenter;
import com.cymero.cloudjw.login.view.CodeLoginView;

import es.dmoral.toasty.Toasty;

/**
 * 验证码登录；带第三方账号（USER_PLATFORM）时绑定手机号后登录。成功返回 1010 + USER_INFO
 */
public class VerifyActivity extends LoginBaseActivity implements CodeLoginView {

    private EditText mPhone;
    private EditText mCode;
    private CodeLoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates loadingDialog, which onClick and the callbacks rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_phone_code);
        mPresenter = new CodeLoginPresenter(this);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_phone_code_title))
                .setText(intent.getBooleanExtra("IS_BINDING", false) ? "绑定手机号" : "验证码登录");
        mPhone = findViewById(R.id.et_phone_code_phone);
        mPhone.setText(intent.getStringExtra("USER_PHONE"));
        mCode = findViewById(R.id.et_phone_code_code);
        findViewById(R.id.yssj_es_unify_login_back).setOnClickListener(this);
        findViewById(R.id.tv_phone_code_send).setOnClickListener(this);
        findViewById(R.id.bt_phone_code_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class finish on the back button before the send and commit checks run.
        super.onClick(v);
        String phone = mPhone.getText().toString().trim();
        if (v.getId() == R.id.tv_phone_code_send) {
            mPresenter.sendCode(phone);
        } else if (v.getId() == R.id.bt_phone_code_commit) {
            // The dialog stays up until loginSuccess or loginFail dismisses it.
            loadingDialog.show();
            Intent intent = getIntent();
            String platform = intent.getStringExtra("USER_PLATFORM");
            String code = mCode.getText().toString().trim();
            // A missing or empty USER_PLATFORM means a plain login; otherwise the platform extras
            // go along with the phone and code to bind.
            if (TextUtils.isEmpty(platform)) {
                mPresenter.login(phone, code);
            } else {
                mPresenter.bind(phone, code, intent.getStringExtra("PLATFORM_TYPE"), platform,
                        intent.getStringExtra("unionid"), intent.getStringExtra("icon_url"));
            }
        }
    }

    @Override
    public void codeSent(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void loginSuccess(String userInfo) {
        loadingDialog.dismiss();
        Intent data = new Intent();
        data.putExtra("USER_INFO", userInfo);
        setResult(1010, data);
        finish();
    }

    @Override
    public void loginFail(String msg) {
        loadingDialog.dismiss();
        Toasty.normal(this, msg).show();
    }
}
