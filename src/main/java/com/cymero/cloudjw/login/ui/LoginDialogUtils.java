/*
 * Drives a phone-and-code login dialog. It builds a LoginCustomDialog from layout_phone_code,
 * wires its buttons in onBind and forwards the typed input to CodeLoginPresenter. The presenter
 * answers through the CodeLoginView methods. Messages appear as toasts, and a successful login is
 * posted on the default EventBus as a LoginMessage before the dialog is dismissed.
 */
package com.cymero.cloudjw.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.login.presenter.CodeLoginPresenter;
import com.cymero.cloudjw.login.view.CodeLoginView;
import com.cymero.cloudjw.login.view.LoginCustomDialog;
import com.cymero.cloudjw.model.EventMessage.LoginMessage;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号验证码登录对话框
 */
public class LoginDialogUtils implements LoginCustomDialog.OnBindView, View.OnClickListener, CodeLoginView {

    private final AppCompatActivity mActivity;
    /**
     * Field initializers run before the constructor body, so the presenter already exists when
     * build calls onBind below.
     */
    private final CodeLoginPresenter mPresenter = new CodeLoginPresenter(this);
    private final LoginCustomDialog mLoginDialog;
    private EditText mPhone;
    private EditText mCode;

    public LoginDialogUtils(AppCompatActivity activity) {
        mActivity = activity;
        // build calls onBind at once on this instance, so mPhone and mCode are set when the
        // constructor returns. The window itself is created only on the first show.
        mLoginDialog = LoginCustomDialog.build(activity, R.layout.layout_phone_code, this);
    }

    public LoginCustomDialog getLoginDialog() {
        return mLoginDialog;
    }

    /**
     * Passing false dismisses, which does nothing if the dialog was never shown.
     */
    public void showLogin(boolean show) {
        if (show) {
            mLoginDialog.show();
        } else {
            mLoginDialog.doDismiss();
        }
    }

    @Override
    public void onBind(LoginCustomDialog dialog, View v) {
        ((TextView) v.findViewById(R.id.tv_phone_code_title)).setText("手机号登录");
        mPhone = v.findViewById(R.id.et_phone_code_phone);
        mCode = v.findViewById(R.id.et_phone_code_code);
        v.findViewById(R.id.yssj_es_unify_login_back).setOnClickListener(this);
        v.findViewById(R.id.tv_phone_code_send).setOnClickListener(this);
        v.findViewById(R.id.bt_phone_code_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read before the id check, so every click, even back, relies on onBind
        // having set mPhone.
        String phone = mPhone.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.yssj_es_unify_login_back) {
            mLoginDialog.doDismiss();
        } else if (id == R.id.tv_phone_code_send) {
            // The trimmed phone goes to the presenter as is. No check is made here, even for an
            // empty string.
            mPresenter.sendCode(phone);
        } else if (id == R.id.bt_phone_code_commit) {
            mPresenter.login(phone, mCode.getText().toString().trim());
        }
    }

    @Override
    public void codeSent(String msg) {
        Toasty.normal(mActivity, msg).show();
    }

    @Override
    public void loginSuccess(String userInfo) {
        // Subscribers get login=true together with the user-info JSON handed over by the
        // presenter.
        LoginMessage message = new LoginMessage();
        message.setLogin(true);
        message.setLoginData(userInfo);
        EventBus.getDefault().post(message);
        // Dismissed only after posting, so the event goes out even if dismissal has no window to
        // close.
        mLoginDialog.doDismiss();
    }

    @Override
    public void loginFail(String msg) {
        Toasty.normal(mActivity, msg).show();
    }
}
