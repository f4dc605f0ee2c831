package com.cymero.cloudjw.login;

//已注册手机号的验证码登录
public class LoginActivity extends VerifyActivity {
}
