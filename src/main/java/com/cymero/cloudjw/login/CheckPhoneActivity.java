/*
 * Runs the phone-number step of login, plus third-party sign-in for WeChat, Weibo and QQ through
 * the UMeng share API. A commit click or the bind dialog sends the number to CheckPresenter. Its
 * callbacks checkSuccess, toLogin and checkFail choose VerifyActivity, LoginActivity or a toast. A
 * social click sets loginType, and onComplete stores openId and iconUrl before it asks the
 * presenter for a third-party login. Those fields ride into the next screen's extras and are reset
 * to empty once it starts or when the dialog is cancelled. A 1010 result from request 1005 ends in
 * thirdLoginSuccess.
 */
package com.cymero.cloudjw.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.EventMessage.LoginMessage;
import com.cymero.cloudjw.presenter.viewinterface.CheckPhoneView;
import com.cymero.cloudjw.presenter.viewpresenter.CheckPresenter;
import com.cymero.cloudjw.view.widget.dialog.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

//检测手机号码
public class CheckPhoneActivity extends LoginBaseActivity implements View.OnClickListener, TextWatcher, CheckPhoneView, SelectDialog.EventListener, UMAuthListener {

    private View mLoginCommit;
    private EditText mPhoneNumber;
    private CheckPresenter checkPresenter;
    private String phoneNumber;
    /**
     * Result code set by loginSuccess, which returns the login string under LOGIN_RESULT_KEY.
     */
    public static final int LOGIN_RESULT_CODE = 0x00010022;
    private UMShareAPI umShareAPI;
    /**
     * Static, so its value is shared across instances and outlives this one. It is set to weixin,
     * weibo or qq by the social clicks and read with openId to decide whether the next screen
     * links a platform account.
     */
    public static String loginType = "";
    /**
     * Platform id from onComplete; for Weibo it is the access token instead. An empty value means
     * no third-party login is pending.
     */
    private String openId = "";
    /**
     * Set by onComplete from the platform and read only to pick the bind-dialog text.
     */
    private String dialogtype;
    private SelectDialog mSelectDialog;
    private EditText et_phone;
    private String iconUrl;
    private String name;

    private CheckBox mCkAgreement;
    private boolean isShowThirdLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_yssj_unify_login);
        umShareAPI = UMShareAPI.get(this);
        findViewById(R.id.yssj_es_unify_login_back).setOnClickListener(this);
        initView();
        checkPresenter = new CheckPresenter(this);

        // Built once here and reused by thirdLoginBinding; its commit and cancel return through
        // onUserCommit and onUserCancle.
        mSelectDialog = new SelectDialog(this);
        mSelectDialog.setOnEventListener(this);

    }


    private void initView() {

        mLoginCommit = findViewById(R.id.bt_yssj_unify_login_commit);
        mPhoneNumber = findViewById(R.id.et_yssj_unify_login_username);
        // Starts disabled; afterTextChanged enables it once the field holds 11 characters.
        mLoginCommit.setEnabled(false);
        mPhoneNumber.addTextChangedListener(this);
        mLoginCommit.setOnClickListener(this);
        mCkAgreement = findViewById(R.id.ck_agreement);
        findViewById(R.id.iv_unify_login_use_wx).setOnClickListener(this);
        findViewById(R.id.iv_unify_login_use_wb).setOnClickListener(this);
        findViewById(R.id.iv_unify_login_use_qq).setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bt_yssj_unify_login_commit) {
            if (mCkAgreement.isChecked()) {
                phoneNumber = mPhoneNumber.getText().toString();
                // Only the length is checked here: 11 characters pass, while 10 or 12 show the
                // toast.
                if (phoneNumber.length() == 11) {
                    checkPresenter.checkPhone(phoneNumber);
                    loadingDialog.show();
                } else {
                    Toasty.normal(this, "请输入正确的手机号").show();
                }
            } else {
                Toasty.normal(this, "请阅读并勾选协议").show();
            }
            // Returning here keeps the commit click out of the social-login branch below.
            return;
        }
        // media stays null for any other id, such as the back button registered in onCreate, so no
        // authorization starts.
        SHARE_MEDIA media = null;
        if (id == R.id.iv_unify_login_use_wx) {
            loginType = "weixin";
            media = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.iv_unify_login_use_wb) {
            loginType = "weibo";
            media = SHARE_MEDIA.SINA;
        } else if (id == R.id.iv_unify_login_use_qq) {
            loginType = "qq";
            media = SHARE_MEDIA.QQ;
        }
        // The outcome comes back to this activity through the UMAuthListener callbacks, onComplete
        // on success.
        if (media != null) umShareAPI.getPlatformInfo(CheckPhoneActivity.this, media, this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Enables the button when the text is exactly 11 characters, for example right after the
        // eleventh digit is typed.
        if (!mPhoneNumber.getText().toString().equals("") && mPhoneNumber.getText().toString().length() == 11) {
            mLoginCommit.setEnabled(true);
        }
    }

    /**
     * Hands the raw result string back to the caller with LOGIN_RESULT_CODE and closes this
     * screen.
     */
    public void loginSuccess(final String loginResult) {
        Log.e("数据",loginResult);
        Intent data = new Intent();
        data.putExtra("LOGIN_RESULT_KEY", loginResult);
        setResult(LOGIN_RESULT_CODE, data);
        finish();
    }

    @Override
    public void checkSuccess(String msg) {

        loadingDialog.dismiss();

        // When a platform login is pending, its id, type and avatar go along with IS_BINDING
        // false.
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("USER_PHONE", phoneNumber);
        if (!loginType.equals("") && !openId.equals("")) {
            intent.putExtra("USER_PLATFORM", openId);
            intent.putExtra("IS_BINDING", false);
            intent.putExtra("PLATFORM_TYPE", loginType);
            intent.putExtra("icon_url", iconUrl);
        }
        // Request code 1005 is the one onActivityResult matches when the 1010 result comes back.
        startActivityForResult(intent, 1005);
        // Cleared after launch so a later plain phone check does not reuse the platform id.
        openId = "";
        loginType = "";
    }

    @Override
    public void toLogin(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // With no pending platform login, the user goes to LoginActivity with the phone. Otherwise
        // the user goes to VerifyActivity with IS_BINDING true, where checkSuccess sends false.
        if (loginType.equals("") || openId.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("USER_PHONE", phoneNumber);
            startActivityForResult(intent, 1005);
        } else {
            Intent intent = new Intent(this, VerifyActivity.class);
            intent.putExtra("USER_PHONE", phoneNumber);
            intent.putExtra("USER_PLATFORM", openId);
            intent.putExtra("IS_BINDING", true);
            intent.putExtra("PLATFORM_TYPE", loginType);
            intent.putExtra("icon_url", iconUrl);
            startActivityForResult(intent, 1005);
            openId = "";
            loginType = "";
        }
    }

    @Override
    public void checkFail(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(this, msg).show();
    }

    @Override
    public void thirdLoginSuccess(String result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("USER_INFO", result);
        // Code 1010 with USER_INFO is the same pair onActivityResult reads back from the child
        // screens.
        setResult(1010, intent);
        // toLogin starts this screen without waiting for a result: the login goes out as a sticky
        // LoginMessage, which the BaseActivity that resumes next applies.
        LoginMessage message = new LoginMessage();
        message.setLogin(true);
        message.setLoginData(result);
        EventBus.getDefault().postSticky(message);
        finish();
    }

    @Override
    public void thirdLoginFail(String result) {
        loadingDialog.dismiss();
        Toasty.normal(this, result).show();
    }

    @Override
    public void thirdLoginBinding(String result) {
        loadingDialog.dismiss();
        // The phone field is looked up in the dialog and cleared each time, so a number from an
        // earlier attempt is not shown again.
        et_phone = mSelectDialog.getDialog().findViewById(R.id.dialog_select_bind_phone);
        LinearLayout ll_phone_et = mSelectDialog.getDialog().findViewById(R.id.ll_phone_et);
        ll_phone_et.setVisibility(View.VISIBLE);
        et_phone.setText("");
        Log.e("Binding", result);

        // The text follows dialogtype, which onComplete set before sending the third-party
        // request.
        if (dialogtype == "weixin") {
            mSelectDialog.setLoadingText("该微信未绑定手机号,请先绑定手机号");
        } else if (dialogtype == "weibo") {
            mSelectDialog.setLoadingText("该微博未绑定手机号,请先绑定手机号");
        } else if (dialogtype == "qq") {
            mSelectDialog.setLoadingText("该QQ未绑定手机号,请先绑定手机号");
        }
        mSelectDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the UMeng SDK can finish its authorization flow, which reports
        // through the UMAuthListener callbacks.
        umShareAPI.onActivityResult(requestCode, resultCode, data);

        // VerifyActivity and LoginActivity are started with 1005. Their 1010 result finishes the
        // login as a third-party one does, and this screen closes.
        if (resultCode == 1010 && requestCode == 1005) {
            thirdLoginSuccess(data.getStringExtra("USER_INFO"));
        }
    }

    @Override
    public void onUserCancle() {
        // Cancelling drops the pending platform login, so later checks take the plain phone route.
        loginType = "";
        openId = "";
    }

    @Override
    public void onUserCommit() {
        // The trimmed number goes to the presenter, whose answer reaches checkSuccess or toLogin.
        // Those still see the pending openId and loginType.
        phoneNumber = mSelectDialog.getPhone_et().getText().toString().trim();

        checkPresenter.checkPhone(phoneNumber);
    }

    /**
     * 授权完成
     *
     * @param platform 授权平台
     * @param action   行为序号
     * @param data     授权返回的用户信息
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        try {
            String uid = data.get("uid");
            openId = data.get("openid");
            String unionid = data.get("unionid");
            String access_token = data.get("access_token");
            String refresh_token = data.get("refresh_token");
            String expires_in = data.get("expires_in");
            name = data.get("name");//名称
            String gender = data.get("gender");//性别
            iconUrl = data.get("iconurl");//头像地址

            // Weibo sends the access token where WeChat and QQ send openid, and openId is then
            // overwritten with that token. So the follow-up screens carry the token as
            // USER_PLATFORM.
            if (platform == SHARE_MEDIA.WEIXIN) {
                dialogtype = "weixin";
                // The JPush registration id goes with each request; the presenter answers through
                // thirdLoginSuccess, thirdLoginFail or thirdLoginBinding.
                checkPresenter.sendThirdLoginRequest("weixin",openId, JPushInterface.getRegistrationID(this));
            } else if (platform == SHARE_MEDIA.SINA) {
                dialogtype = "weibo";
                checkPresenter.sendThirdLoginRequest("weibo",access_token, JPushInterface.getRegistrationID(this));
                openId = access_token;
            } else if (platform == SHARE_MEDIA.QQ) {
                dialogtype = "qq";
                checkPresenter.sendThirdLoginRequest("qq",openId, JPushInterface.getRegistrationID(this));
            }
            // Shown after the request is sent; each of those three callbacks dismisses it.
            if (loadingDialog != null) loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * The throwable's message is appended to the failure text and shown for a long duration.
     */
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        //关于错误的处理
        Toast.makeText(this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Cancelling authorization does nothing here, so loginType keeps the value set by the click.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
}
