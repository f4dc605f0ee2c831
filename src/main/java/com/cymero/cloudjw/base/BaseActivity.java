/*
 * Shared base for the app's screens: onCreate sets up edge-swipe back, the share API, the subclass
 * layout through getLayoutView() and initView(), gray window styling and the status bar. Event-bus
 * subscription follows visibility: it is registered in onResume and dropped in onPause, so only
 * the resumed screen receives login events, with a sticky one delivered on registration. A login
 * arrives either as a sticky LoginMessage or as an activity result. Both paths store the user
 * info, tag push with the registration ID and user ID, and post a RefreshDataEvent. An "offline"
 * intent extra logs the user out and shows a dialog whose listener leads to toLogin().
 */
package com.cymero.cloudjw.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.login.ui.ThirdDialogUtils;
import com.cymero.cloudjw.model.EventMessage.LoginMessage;
import com.cymero.cloudjw.model.bean.RefreshDataEvent;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.systemutils.BarUtils;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.dialog.OffLineDialog;
import com.cymero.cloudjw.view.widget.dialog.TipDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目中的BaseActivity类
 */
public abstract class BaseActivity extends AppCompatActivity implements OffLineDialog.OffLineListener, BGASwipeBackHelper.Delegate {

    /**
     * Static, so every screen shares it. onStop clears it only when the whole app has left the
     * foreground, and any onResume sets it again.
     */
    public static boolean isActive;//Activity是否处于活跃状态
    public static boolean isOpenSpeech;//是否打开全文朗读功能
    private OffLineDialog mOffLineDialog;
    protected TextView mBottomViewComments;
    private int commentsNumber;
    private static boolean islog = true;
    public UMShareAPI commonUmShareAPI;
    public static TipDialog mCommonTipDialog;

    /**
     * Built in onCreate from this screen and its share API. Subclasses reach it through
     * getThirdDialog() and may replace it.
     */
    private ThirdDialogUtils thirdDialog;
    /**
     * 是否可以使用沉浸式
     */
    private boolean immersionBarEnabled = true;
    private BGASwipeBackHelper mSwipeBackHelper;

    /**
     * Static and overwritten by each onCreate, so it holds the width measured by the most recently
     * created screen.
     */
    public static int displayWith;//获取屏幕宽度

    /**
     * The swipe helper is built before super.onCreate. The share API and the third-party dialog
     * are built before the layout, so a subclass's initView() can already use them. A
     * getLayoutView() of 0 skips both setContentView and initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化侧滑退出的帮助类
        initSwipeBackFinish();

        if(getClass().getSimpleName().equals("BaseActivity")) {
            EventBus.getDefault().register(this);
        }

        super.onCreate(savedInstanceState);

        commonUmShareAPI = UMShareAPI.get(this);
        thirdDialog = new ThirdDialogUtils(this, commonUmShareAPI);
        //加载布局
        if (getLayoutView() != 0) {
            setContentView(getLayoutView());
            initView();
        }

        // Every screen gets the gray window treatment except one whose class is named
        // DefinedActivity.
        if (!getClass().getSimpleName().equals("DefinedActivity")) {
            //黑白配置
            StaticMethod.appGray(this.getWindow());
        }

        //设置全屏
        if (isFullScreen()) {
            BarUtils.setStatusBarColor(this);
        }
        //获取屏幕宽度
        displayWith = DensityUtils.getDisplayWidth(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * This method acts only on an intent carrying an "offline" extra and does nothing with any
     * other new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String str = intent.getStringExtra("offline");
        if (str != null) {
            ShareConstantsValue.getInstance().setIsLogin(false);
            ShareConstantsValue.getInstance().clearUserInfo(this);
            //極光推送
            JPushInterface.cleanTags(this, 1);
            // The dialog is created once and reused, so a second offline intent updates its text
            // and shows it again.
            if (mOffLineDialog == null) {
                mOffLineDialog = new OffLineDialog(this);
            }
            str = intent.getStringExtra("offline");
            mOffLineDialog.setTipText(str);
            // The dialog's listener is this screen, so its callback ends in toLogin() below.
            mOffLineDialog.setOnOffLineListener(this);
            mOffLineDialog.show();
            // The stored intent is replaced with null, so getIntent() afterwards returns null
            // rather than this offline intent.
            intent = null;
            setIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 程序切换到后台
    @Override
    protected void onStop() {
        // Checked at stop time: moving to another screen of this app keeps the process in the
        // foreground, so isActive stays true, while leaving the app makes it false.
        if (!isAppOnForeground()) {
            isActive = false;
            Log.i("ACTIVITY", "程序进入后台");
            // 程序从前台进入后台，是否需要做逻辑，根据项目需求来定
        }
        super.onStop();
    }

    /**
     * 设置评论数目
     */
    protected void initComments() {
        // If the layout has no tv_comments_number view, this is null and setComments leaves the
        // screen untouched. A missing "commentsNumber" extra gives 0, which hides the view.
        mBottomViewComments = findViewById(R.id.tv_comments_number);

        commentsNumber = getIntent().getIntExtra("commentsNumber", 0);
        setComments(commentsNumber, mBottomViewComments);
    }

    /**
     * @param number   评论数目
     * @param textView 评论View
     */
    protected void setComments(int number, TextView textView) {
        if (textView == null) {
            return;
        }
        // Zero hides the view, and a later non-zero count shows it again. Counts above 99 are
        // capped, so 150 shows "99+" and 42 shows "42". A negative count is shown as it is, for
        // example "-3".
        if (number == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (number > 99) {
                textView.setText("99+");
            } else {
                textView.setText(number + "");
            }
        }
    }

    // 程序切换到前台
    @Override
    protected void onResume() {
        if (!isActive) { // 若原来程序在后台
            isActive = true; // 更改运行状态
        }
        super.onResume();
        // Registration is checked first because EventBus rejects a subscriber that registers
        // twice. onPause undoes it every time, so each resume registers afresh and receives any
        // pending sticky event.
        if (!EventBus.getDefault().isRegistered(this)) {
            //订阅
            EventBus.getDefault().register(this);
        }

        if(!BdApplication.isAgree) {
            ShareConstantsValue.getInstance().getIsLogin();
        }
    }

    /**
     * 结束事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        //取消订阅
        EventBus.getDefault().unregister(this);

        if(!BdApplication.isAgree) {
            ShareConstantsValue.getInstance().getIsLogin();
        }
    }

    /**
     * 判断程序是否处于前台
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // A null list is treated as background. Only a process whose name equals the package name
        // counts, so a separately named process of the same app does not make this true.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化侧滑退出
     */
    private void initSwipeBackFinish() {
        // Passing this as the delegate sends slide, cancel and executed callbacks to the methods
        // below, and isSupportSwipeBack() decides whether swiping is allowed.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置滑动返回是否可用。默认值为 true
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回。默认值为 true
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式。默认值为 true
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id。默认值为 R.drawable.bga_sbl_shadow
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果。默认值为 true
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变。默认值为 true
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值，默认值为 0.3f
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上，默认值为 false
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 正在滑动返回
     *
     * @param slideOffset 从 0 到 1
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * 滑动返回执行完毕，销毁当前 Activity
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }


    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        // 正在滑动返回时屏蔽返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 是否可以使用沉浸式
     *
     * @return the boolean
     */
    public boolean isImmersionBarEnabled() {
        return immersionBarEnabled;
    }

    /**
     * 布局
     *
     * @return 布局id
     */
    protected abstract int getLayoutView();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 设置全屏
     */
    protected boolean isFullScreen() {
        // Default true, so every screen gets the status bar color in onCreate unless it overrides
        // this to return false.
        return true;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean isSupportSwipeBack() {
        // True here, so swipe-back is allowed on every screen that does not override it.
        return true;
    }

    /**
     * 登录
     *
     * @param loginMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginChange(LoginMessage loginMessage) {
        // A sticky login (from CheckPhoneActivity) is applied once, by the first screen that gets it.
        EventBus.getDefault().removeStickyEvent(loginMessage);

        // A logged-out message is also removed from the sticky store, but it changes nothing else.
        if (loginMessage.isLogin()) {
            String userInfo = loginMessage.getLoginData();

            ShareConstantsValue.getInstance().upDataConstantsValue(this, userInfo);

            //jpush
            Set<String> set = new HashSet<String>();
            String userId = ShareConstantsValue.getInstance().getUserId();
            // The tags are the push registration ID and the user ID. The set keeps only one if the
            // two are equal.
            set.add(JPushInterface.getRegistrationID(this));
            set.add(userId);
            JPushInterface.setTags(this, 1, set);

            //发送登录成功
            RefreshDataEvent event = new RefreshDataEvent();
            event.setIslogin(true);
            EventBus.getDefault().post(event);

            // The agreement flag is set in memory and in preferences together, and only the first
            // time, so later logins skip the write.
            if(!BdApplication.isAgree){
                BdApplication.isAgree=true;
                SharedPreferencesUtils.setParam(this,"isAgree",true);
            }

            // Hook for subclasses, run after the user info is stored and the refresh event posted.
            onLoginChange();
        }

    }

    /**
     * Empty in the base class. In this class it is called only from loginChange, not from the
     * activity-result login path.
     */
    public void onLoginChange() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the null check, so the share SDK sees every result once, including
        // those without data.
        commonUmShareAPI.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Login results arrive as request 1005 with result 1010. An empty USER_INFO ends the
        // method.
        if (requestCode == 1005 && resultCode == 1010) {
            // Does the same storing, tagging and refresh posting as loginChange, but it neither
            // sets the agreement flag nor calls onLoginChange().
            String userInfo = data.getStringExtra("USER_INFO");
            if (StringUtils.isEmpty(userInfo)) {
                return;
            }
            ShareConstantsValue.getInstance().upDataConstantsValue(this, userInfo);

            //jpush
            Set<String> set = new HashSet<String>();
            String userId = ShareConstantsValue.getInstance().getUserId();
            set.add(JPushInterface.getRegistrationID(this));
            set.add(userId);
            JPushInterface.setTags(this, 1, set);

            //发送登录成功
            RefreshDataEvent event = new RefreshDataEvent();
            event.setIslogin(true);
            EventBus.getDefault().post(event);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // This runs on every getResources() call. A stored scale other than 1.05 replaces the
        // system font scale, so 1.3 makes text 1.3 times its base size. A missing key reads as
        // 1.05 and leaves the configuration as the system gave it.
        float value = PreferenceManager.getDefaultSharedPreferences(this).getFloat("fontScale", 1.05f);
        if (value != 1.05f) {
            Configuration config = res.getConfiguration();
            config.fontScale = value;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Called by the offline dialog through OffLineListener, and hands off to StaticMethod to open
     * the login flow.
     */
    @Override
    public void toLogin() {
        StaticMethod.toLogin(this);
    }


    public ThirdDialogUtils getThirdDialog() {
        return thirdDialog;
    }

    public void setThirdDialog(ThirdDialogUtils thirdDialog) {
        this.thirdDialog = thirdDialog;
    }
}
