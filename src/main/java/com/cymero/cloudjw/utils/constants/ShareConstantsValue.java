/*
 * Keeps the logged-in user's data: the server's user JSON is stored as a string under "userInfo"
 * in the "user" preferences file and is also parsed into a ThirdLoginModel held in memory. The
 * constructor restores both the parsed model and the login flag from that string, so a non-empty
 * stored value means "logged in" after a restart. upDataConstantsValue and clearUserInfo change
 * memory and preferences together and then go through setIsLogin, which notifies the registered
 * OnLoginStatus listeners. The user getters read through the parsed model and fall back to "" when
 * a level is missing. It also holds a SystemGlobalBean for the header-image configuration.
 */
package com.cymero.cloudjw.utils.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.ThirdLoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息：以服务器返回的用户信息JSON保存在SharedPreferences中
 */
public class ShareConstantsValue {
    private static ShareConstantsValue instance;
    private final Context context;
    private final List<OnLoginStatus> listeners = new ArrayList<>();
    private final SystemGlobalBean systemGlobalBean = new SystemGlobalBean();
    private ThirdLoginModel mUserInfoModel;
    private boolean isLogin;

    public interface OnLoginStatus {
        void changeLoginStatus(boolean isLogin);
    }

    private ShareConstantsValue(Context context) {
        this.context = context;
        String json = prefs().getString("userInfo", "");
        if (!json.isEmpty()) {
            mUserInfoModel = JSON.parseObject(json, ThirdLoginModel.class);
            isLogin = true;
        }
    }

    public static synchronized ShareConstantsValue getInstance() {
        // A new instance is built whenever the application context differs from the one this
        // instance captured. The new object starts with an empty listener list, so listeners
        // registered on the old instance stop receiving login changes.
        if (instance == null || instance.context != BdApplication.getAppContext()) {
            instance = new ShareConstantsValue(BdApplication.getAppContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void upDataConstantsValue(Context context, String userInfo) {
        // The string is parsed before it is saved, so if parsing throws, nothing is written and no
        // listener is called.
        mUserInfoModel = JSON.parseObject(userInfo, ThirdLoginModel.class);
        // apply() writes to disk in the background, but the in-memory model is already set, so the
        // getters see the new user at once.
        prefs().edit().putString("userInfo", userInfo).apply();
        setIsLogin(true);
    }

    public void clearUserInfo(Context context) {
        mUserInfoModel = null;
        prefs().edit().remove("userInfo").apply();
        setIsLogin(false);
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean login) {
        isLogin = login;
        // Listeners are called on a copy of the list, so a listener may add or remove itself
        // inside the callback without breaking the loop.
        for (OnLoginStatus listener : new ArrayList<>(listeners)) {
            listener.changeLoginStatus(login);
        }
    }

    public ThirdLoginModel getmUserInfoModel() {
        return mUserInfoModel;
    }

    public String getUserInfo() {
        return prefs().getString("userInfo", "");
    }

    private ThirdLoginModel.User user() {
        // Returns null if the model, its data or its user is missing, which lets each getter below
        // treat all three cases the same way.
        return mUserInfoModel == null || mUserInfoModel.getData() == null ? null : mUserInfoModel.getData().getUser();
    }

    public String getUserId() {
        return user() == null ? "" : user().getId();
    }

    public String getName() {
        return user() == null ? "" : user().getName();
    }

    public String getPhone() {
        return user() == null ? "" : user().getPhone();
    }

    public String getAvatar() {
        // Unlike the id, name and phone getters, this one also turns a null avatar field into "".
        return user() == null || user().getAvatar() == null ? "" : user().getAvatar();
    }

    public String getToken() {
        // The token sits on the data object rather than on the user, so it only needs the model
        // and its data to be present.
        return mUserInfoModel == null || mUserInfoModel.getData() == null ? "" : mUserInfoModel.getData().getToken();
    }

    public void setOnLoginStatusListener(OnLoginStatus listener) {
        // Duplicates are not checked, so a listener added twice is notified twice; removal takes
        // out one occurrence at a time.
        listeners.add(listener);
    }

    public void removerOnLoginStatusListener(OnLoginStatus listener) {
        listeners.remove(listener);
    }

    public SystemGlobalBean getSystemGlobalBean() {
        return systemGlobalBean;
    }

    //头部背景图是否由系统配置更新
    public boolean isIsHeaderUpdate() {
        // This becomes true as soon as the public data field is assigned, even if that data has no
        // header image.
        return systemGlobalBean.data != null;
    }

    /**
     * 系统全局配置（头部背景图）
     */
    public static class SystemGlobalBean {
        public Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private HeadImg headImg;

            public HeadImg getHeadImg() {
                return headImg;
            }

            public void setHeadImg(HeadImg headImg) {
                this.headImg = headImg;
            }
        }

        public static class HeadImg {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
