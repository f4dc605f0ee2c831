/*
 * Base for login screens: it creates the loading dialog in onCreate for subclasses to show and
 * dismiss, and finishes the screen when the view with the back id is clicked. Subclasses set their
 * layout after calling super.onCreate.
 */
package com.cymero.cloudjw.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;

/**
 * 登录页基类：加载框与返回键；布局由子类设置
 */
public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yssj_es_unify_login_back) {
            finish();
        }
    }
}
