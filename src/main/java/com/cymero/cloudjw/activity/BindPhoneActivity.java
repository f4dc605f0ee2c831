package com.cymero.cloudjw.activity;

import com.cymero.cloudjw.login.VerifyActivity;

//第三方账号绑定手机号（IS_BINDING、USER_PLATFORM 等由调用方传入）
public class BindPhoneActivity extends VerifyActivity {
}
