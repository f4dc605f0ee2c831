/*
 * Runs the home screen: a splash advert with a countdown, then a tab bar whose pages are built
 * from a server menu list. onCreate restores or reads the menu model and calls loadData, which
 * creates MainPresenter; the presenter's loadPageSuccess or loadPageFail leads to setSplash or
 * straight to showContent. showContent swaps the splash for the content and asks the presenter for
 * card data. Menu callbacks fill the shared fragments list in menu order and attach a new pager
 * adapter, while oldPosition and the menu items' select flags track the highlighted tab. Push
 * extras, URL schemes and clipboard links are handled on start, on a new intent and on resume, and
 * finish is overridden to relaunch this activity while the network is up.
 */
package com.cymero.cloudjw.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.MainViewPagerAdapter;
import com.cymero.cloudjw.adapter.MenusAdapter;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.BasePushBean;
import com.cymero.cloudjw.model.CmsPushBean;
import com.cymero.cloudjw.model.EventMessage.ChangeMessage;
import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.MainView;
import com.cymero.cloudjw.presenter.viewpresenter.MainPresenter;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.InitModule;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.systemutils.ClipBoardUtil;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.utils.systemutils.NetWorkUtils;
import com.cymero.cloudjw.view.ui.EsCenterFragment;
import com.cymero.cloudjw.view.ui.EsServiceFragment;
import com.cymero.cloudjw.view.ui.HotAndAttentionFragment;
import com.cymero.cloudjw.view.ui.NewsFragment;
import com.cymero.cloudjw.view.ui.NewsSecondFragment;
import com.cymero.cloudjw.view.ui.TipOffFragment;
import com.cymero.cloudjw.view.ui.WebCommonFragment;
import com.cymero.cloudjw.view.widget.CustomViewPager;
import com.cymero.cloudjw.view.widget.dialog.BigFontDialog;
import com.cymero.cloudjw.view.widget.dialog.HotspotDialog;
import com.cymero.cloudjw.view.widget.dialog.OffLineDialog;
import com.cymero.cloudjw.view.widget.dialog.SelectDialog;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;
import com.cymero.cloudjw.view.widget.dialog.TipDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.cymero.cloudjw.web.newsupport.CallMethodCode;
import com.cymero.cloudjw.web.newsupport.JsUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.leaf.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import net.posprinter.posprinterface.IMyBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.Badge;

/**
 * Listens for its own presenter, pager, tab adapter, dialogs and weather search; callbacks with
 * empty bodies are no-ops.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MainView,
        ViewPager.OnPageChangeListener, Badge.OnDragStateChangedListener, SelectDialog.EventListener,
        NewsFragment.OnFragmentInteractionListener, BaseQuickAdapter.OnItemClickListener, TipDialog.TipEventListener, View.OnClickListener, SwitchIdDialog.OnChangeSiteIdListener, WeatherSearch.OnWeatherSearchListener, OffLineDialog.OffLineListener {

    @BindView(R.id.viewpager_main)
    CustomViewPager mHomeViewPager;
    @BindView(R.id.tab_home)
    RecyclerView mTabHomeLayout;
    /**
     * Created on the first menu load and then reused through setNewData, so the click listener
     * stays on one adapter.
     */
    private MenusAdapter mMenusAdapter;
    private ImageView mNewsMessage;
    private SelectDialog mSelectDialog;
    private CustomPopWindow mPopWindow;
    private MainViewPagerAdapter mainViewPagerAdapter;
    private MainPresenter mainPresenter;
    public static IMyBinder myBinder;
    @BindView(R.id.main_line)
    View mainLine;
    private TipDialog mCommonTipDialog;
    /**
     * Requested all together through EasyPermissions with request code 123, only after the user
     * accepts the tip dialog.
     */
    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Index of the tab whose menu item is flagged as selected; onItemClick clears that flag when a
     * different tab is picked.
     */
    private int oldPosition = 0;
    /**
     * One page per menu entry whose type matches a case in initTabContentView, in menu order.
     * Pager indexes equal menu positions only while every type matches.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int currentSelectPosition = 1;
    /**
     * Reported by NewsFragment through onPageStatus; 0 makes back presses and repeat taps on the
     * news tab call openPage.
     */
    private int mNewsPageStatus = 1;
    /**
     * Tab to select after the menus load; it is restored from saved state and reset to 0 when the
     * menus are refreshed.
     */
    private int menusPosition = 0;
    public static boolean isLoad;
    private boolean isChangeSite = false;
    private MenusModel menusModel;
    private SwitchIdDialog switchSiteIdDialog;
    @BindView(R.id.iv_advertising)
    ImageView mAdvertising;
    @BindView(R.id.tv_count_down)
    TextView mJumpText;
    /**
     * Seconds left on the splash countdown, parsed from the page config and decremented by
     * SplashHandler on each tick.
     */
    private int showTime;
    /**
     * Target of a tap on the splash image; an empty value makes the tap do nothing.
     */
    private String link;
    /**
     * Guard read and set by showContent.
     */
    private boolean isShowContent;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * countdown messages run on the main thread.
     */
    private SplashHandler splashHandler = new SplashHandler();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    /**
     * On vivo devices fullscreen is forced through ImmersionBar. SDKs that need privacy consent
     * are started only when the user has agreed and they are not yet initialised, and loadData
     * runs in every case.
     */
    private void checkAgreement() {
        if (Build.BRAND.equals("vivo")) {
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .init();
        }
        if (BdApplication.isAgree && !BdApplication.isInit) {
            Log.e("MainInit", "MainActivity other sdk init");
            InitModule.Companion.initBasic(getApplication());
            InitModule.Companion.initPrivacy(getApplication());
        }
        loadData();
    }

    /**
     * A failure in Bugly's Beta init is printed and ignored, so the presenter is still created.
     * The presenter must exist before showContent's delayed task calls loadCardData and onResume
     * on it.
     */
    private void loadData() {
        try {
            Beta.init(getApplicationContext(), true);
        } catch (Exception e) {
            e.printStackTrace();
            new Exception("sdk 未初始化").printStackTrace();
        }
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.checkScheme(getIntent(), this);
        // Requests the splash config, which is answered through loadPageSuccess or loadPageFail.
        mainPresenter.loadPage();
        mainPresenter.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.SCREEN_WIDTH = DensityUtils.getDisplayWidth(this);
        isLoad = true;
        Logger.t("AutoSizeConfig").d(AutoSizeConfig.getInstance().getPrivateFontScale());
        // After a process restore the menus come back as JSON saved by onSaveInstanceState;
        // otherwise they come from the launching intent's extra, which may be absent.
        if (savedInstanceState != null) {
            menusPosition = savedInstanceState.getInt("menusPosition", 0);
            String json = savedInstanceState.getString("menusData");
            oldPosition = savedInstanceState.getInt("oldPosition", oldPosition);
            if (menusModel == null) {
                menusModel = JSON.parseObject(json, MenusModel.class);
            }
        } else {
            menusModel = (MenusModel) getIntent().getSerializableExtra("menusData");
        }
        // The guide is started on top while the isFirst preference is true (default true); this
        // activity keeps initialising beneath it.
        boolean isFirst = (boolean) SharedPreferencesUtils.getParam(this, "isFirst", true);
        if (isFirst) {
            startActivity(new Intent(this, GuideActivity.class));
        }
        JsUtils.reflect(CallMethodCode.class);//接口反射
        checkAgreement();
    }

    @Override
    protected void initView() {
        // Views are bound by ButterKnife and then two are looked up again by id; the countdown
        // text doubles as the skip button.
        ButterKnife.bind(this);

        mJumpText.setOnClickListener(this);
        mHomeViewPager = findViewById(R.id.viewpager_main);

        // 取消滚动事件
        mHomeViewPager.setScanScroll(false);
        mTabHomeLayout = findViewById(R.id.tab_home);
    }

    private void showContent() {
        // Runs once: a skip tap before the splash image is ready must not let the image's
        // countdown, or its failed load, show the content again.
        if (isShowContent) {
            return;
        }
        isShowContent = true;
        initPermission();
        StaticMethod.checkVersion(this, null);
        // Clearing pending messages stops the splash countdown from ticking on after the content
        // is shown.
        splashHandler.removeCallbacksAndMessages(null);
        boolean show = (boolean) SharedPreferencesUtils.getParam(this, "isShowBigFontTip", true);
        // Offline: the activity finishes and opens the network error screen. The finish override
        // returns early when offline, so no new MainActivity starts.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            finish();
            startActivity(new Intent(this, NetWorkErrorActivity.class));
            return;
        }
        // Shown once per install, because the preference is set to false right after.
        if (show) {
            new BigFontDialog(this).show();
            SharedPreferencesUtils.setParam(this, "isShowBigFontTip", false);
        }
        try {
            View view = findViewById(R.id.rl_main_content);
            // After 500 ms the splash is hidden and the content shown, fullscreen is dropped and
            // the status bar set dark. Then card data is requested, answered by loadCardSuccess.
            view.postDelayed(() -> {
                getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                view.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_splash).setVisibility(View.GONE);
                //去除锁屏幕全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtil.setDarkMode(this);
                mainPresenter.loadCardData();
                mainPresenter.onResume();
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The gray window filter is skipped only when the runtime class's simple name is
        // DefinedActivity.
        if (!this.getClass().getSimpleName().equals("DefinedActivity")) {
            StaticMethod.appGray(getWindow());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11 is handled here, and only its first result: granted opens
        // DefinedActivity, denied shows a toast asking for the camera permission.
        if (grantResults.length != 0 && requestCode == 11) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, DefinedActivity.class));
            } else {
                Toasty.normal(this, "请允许相机权限").show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The push is read from the launch intent and then the intent is cleared, so a later
        // onStart after returning from another screen does not open the push again.
        judgePushData(getIntent());
        setIntent(null);
    }

    @Override
    public void bottomMenus(MenusModel menusModel) {
        // Builds the tab list and fragments first, then a new pager adapter over those fragments.
        this.menusModel = menusModel;
        updateBottomMenus(menusModel);
        setMainPagerAdapter();
    }

    @Override
    public void bottomFail(String errmsg) {

    }

    /**
     * 权限问题
     */
    private void initPermission() {
        // The tip dialog appears at most once per install: the flag is stored before showing, and
        // only when a listed permission is missing. The actual request happens in
        // onUserPermission.
        boolean first = (boolean) SharedPreferencesUtils.getParam(this, "isShowedPermissions", false);

        if (!EasyPermissions.hasPermissions(getApplicationContext(), mPermissionList) && !first) {
            SharedPreferencesUtils.setParam(this, "isShowedPermissions", true);
            if (mCommonTipDialog == null) {
                mCommonTipDialog = new TipDialog(this, 0);
            }
            mCommonTipDialog.setOnTipListener(this);
            mCommonTipDialog.setmShowType(1);
            mCommonTipDialog.show();
        }
    }

    /**
     * Below Android M this returns true at once. Otherwise, for each permission with an app-op, an
     * ignored op or a denied runtime check returns false. Permissions without an op are skipped,
     * and an empty array gives true.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (TextUtils.isEmpty(op)) continue;

            int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }

            result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置底部viewpager 适配器
     */
    private void setMainPagerAdapter() {
        // A new adapter is built over the shared fragments list on each call. The activity is
        // added as a page listener again each time, which gives the same result because
        // onPageSelected only stores the position.
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        mHomeViewPager.setAdapter(mainViewPagerAdapter);
        mHomeViewPager.addOnPageChangeListener(this);
    }

    /**
     * 处理后台配置底部导航栏
     *
     * @param menusModel
     */
    private void updateBottomMenus(MenusModel menusModel) {
        setMenusData(menusModel);
        mHomeViewPager.setCurrentItem(menusPosition);
    }

    /**
     * Items run left to right. A non-zero menusPosition (restored state) clears every select flag
     * and sets oldPosition, so only that tab stays highlighted; position 0 keeps the flags as
     * delivered.
     */
    private void setMenusData(MenusModel menusModel) {
        mTabHomeLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (menusPosition != 0) {
            oldPosition = menusPosition;
            for (MenusModel.MenusData temp : menusModel.getData()) {
                temp.setSelect(false);
            }
        }
        // Needs menusPosition within the menu list. Example: restoring position 2 with five menus
        // sets only item 2 selected and oldPosition to 2.
        menusModel.getData().get(menusPosition).setSelect(true);

        if (mMenusAdapter == null) {
            mMenusAdapter = new MenusAdapter(menusModel.getData(), this);
            mTabHomeLayout.setAdapter(mMenusAdapter);
        } else {
            mMenusAdapter.setNewData(menusModel.getData());
        }

        mMenusAdapter.setOnItemClickListener(this);

        //加载固定fragment
        for (int i = 0; i < menusModel.data.size(); i++) {
            initTabContentView(menusModel.data.get(i));
        }
    }


    /**
     * Maps a menu type to its page. Types 002 and 006 use the global site id instead of the menu
     * id, type 004 gets the menu link, and unlisted types add no page.
     */
    private void initTabContentView(MenusModel.MenusData menusData) {
        switch (menusData.getType()) {
            case "tpl_001":
                fragments.add(NewsFragment.newInstance(menusData.getId() + ""));
                break;

            case "tpl_002":
                fragments.add(EsServiceFragment.newInstance(Constants.SITE_ID));
                break;

            case "tpl_004":
                fragments.add(WebCommonFragment.newInstance((menusData.getLink()), 0));
                break;

            case "tpl_006":
                fragments.add(EsCenterFragment.newInstance(Constants.SITE_ID));
                break;

            case "tpl_007":
                fragments.add(NewsSecondFragment.newInstance(menusData.getId()));
                break;

            case "tpl_012":
                fragments.add(HotAndAttentionFragment.newInstance());
                break;
            case "tpl_013":
                fragments.add(TipOffFragment.newInstance(menusData.getId() + ""));
                break;
            default:
                break;
        }
    }


    @Override
    public void loadShortCutSuccess(ShortcutConfigBean bean) {
        // The presenter builds the launcher shortcuts from the loaded config.
        mainPresenter.setupShortcuts(this, bean);
    }

    @Override
    public void loadShortCutFail(String errMsg) {

    }

    @Override
    public void notifyBottomMenusData(MenusModel menusModel) {
        // Clearing first keeps the rebuild from appending a second set of pages after the old
        // ones.
        fragments.clear();
        // The new adapter starts the pager at the first tab, so the selection starts there too.
        menusPosition = 0;
        oldPosition = 0;
        this.menusModel = menusModel;
        updateBottomMenus(menusModel);
        setMainPagerAdapter();
    }

    @Override
    public void newSiteData() {
    }

    @Override
    public void loadCardSuccess(HomeCardBean cardBean) {
        // The hotspot dialog shows at most once per date string from StaticMethod.getDate. An
        // empty list returns before the date is stored, so a later non-empty response on the same
        // day can still show it.
        if (cardBean == null || cardBean.getData() == null) {
            return;
        }
        if (cardBean.getData().getList().isEmpty()) {
            return;
        }
        String date = StaticMethod.getDate(new Date());
        Logger.t("MainActivity").e(date);
        String day = (String) SharedPreferencesUtils.getParam(this, "showDay", "");
        // Example: if showDay already holds today's date string, nothing happens until the date
        // changes.
        if (day.equals(date)) {
            return;
        }
        SharedPreferencesUtils.setParam(this, "showDay", date);
        new HotspotDialog(this, cardBean).show();
    }

    @Override
    public void loadCardFail(String errMsg) {

    }

    @Override
    public void loadPageSuccess(InitPageModel model) {
        // Config loaded: the splash image is shown, and showContent runs after its countdown or on
        // a failed load.
        setSplash(model);
    }

    @Override
    public void loadPageFail(String errmsg) {
        // Without a splash config the content is shown at once.
        showContent();
    }

    @Override
    public void onPageSelected(int position) {
        currentSelectPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDragStateChanged(int dragState, Badge badge, View targetView) {

    }

    @Override
    public void onFragmentInteraction(String message) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Order of checks: a news page with status 0 reopens, then the current fragment may consume
     * the press, and otherwise the home screen is brought up. Any exception, such as a pager index
     * outside the list, is printed and falls through to home.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!fragments.isEmpty() && fragments.get(mHomeViewPager.getCurrentItem()) instanceof NewsFragment) {
                if (mNewsPageStatus == 0) {
                    ((NewsFragment) fragments.get(mHomeViewPager.getCurrentItem())).openPage();
                    return;
                }
            }
            if (!fragments.isEmpty() && fragments.get(mHomeViewPager.getCurrentItem()).onBackPress()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Going home keeps this activity in the back stack. Finishing it would, through the finish
        // override, start a new MainActivity while online.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getClipboardData();
    }

    //粘贴板数据获取
    private void getClipboardData() {
        // Posted to the decor view, so the clipboard is read on a later main-thread pass instead
        // of inside onResume.
        getWindow().getDecorView().post(() -> {
            String cmsUrl = ClipBoardUtil.paste();
            // Text containing the marker is trimmed, and the part after the first marker, with
            // spaces removed, is passed on as the content id. Example: "abc yssj# 12 3" gives
            // "123". The clipboard is then cleared so the link is handled once.
            if (!StringUtils.isEmpty(cmsUrl) && cmsUrl.contains("yssj#")) {
                cmsUrl = cmsUrl.trim();
                StaticMethod.GetContentDetail(this, cmsUrl.split("yssj#")[1].replaceAll(" ", ""), null, null);
                ClipBoardUtil.clear();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1005/1010 request-result pair is passed to the current page's fragment; errors
        // are printed.
        if (requestCode == 1005 && resultCode == 1010) {
            try {
                fragments.get(mHomeViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserCancle() {
        mSelectDialog.dismiss();

    }

    @Override
    public void onUserCommit() {
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so the push and scheme handlers read it, then it is
        // cleared so a later onStart does not handle it again.
        setIntent(intent);
        isLoad = true;
        judgePushData(getIntent());
        mainPresenter.checkScheme(getIntent(), this);
        setIntent(null);
    }

    /**
     * Acts only when the intent carries both a non-empty pushData string and a pushBean object;
     * anything else is ignored.
     */
    private void judgePushData(Intent intent) {
        if (intent == null) {
            return;
        }
        String pushData = intent.getStringExtra("pushData");
        if (StringUtils.isEmpty(pushData)) {
            return;
        }
        BasePushBean tempBean = (BasePushBean) intent.getSerializableExtra("pushBean");
        if (tempBean == null) {
            return;
        }
        jumpPushMessage(tempBean, pushData);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理推送消息
     *
     * @param basePushData
     * @param pushData
     */
    private void jumpPushMessage(BasePushBean basePushData, String pushData) {
        try {
            // pushData holds the push payload JSON. Page jumps from its extras run first, then types
            // "1" and "2" also open the bean's URL. Any parse or jump error is swallowed.
            CmsPushBean cpd = JSON.parseObject(pushData, CmsPushBean.class);
            //处理页面跳转
            StaticMethod.dealPageJump(this, cpd.getExtras());
            //处理内容链接
            switch (basePushData.getType()) {
                case "1":
                case "2":
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("url", basePushData.getUrl());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStatus(int status) {
        mNewsPageStatus = status;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuId", menusModel.getData().get(position).getId());
        if (BdApplication.isAgree && !fragments.isEmpty() && fragments.get(position) instanceof NewsFragment && mHomeViewPager.getCurrentItem() == position) {
            if (mNewsPageStatus == 0) {
                ((NewsFragment) fragments.get(position)).openPage();
            } else {
                ((NewsFragment) fragments.get(position)).closePage();
            }
        }

        // A type 004 tab in link mode 1 opens its link in a web screen, and the tab selection
        // stays as it was.
        if (menusModel.getData().get(position).getType().equals("tpl_004") && menusModel.getData().get(position).getLinkMode() == 1) {
            //内嵌
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", menusModel.getData().get(position).getLink());
            startActivity(intent);
        } else {
            // Example: oldPosition 0, tap 2 moves the pager to 2, flags item 2 on and item 0 off,
            // refreshes the tabs and sets oldPosition to 2.
            if (oldPosition == position) {
                return;
            }
            mHomeViewPager.setCurrentItem(position);
            menusModel.getData().get(position).setSelect(true);
            menusModel.getData().get(oldPosition).setSelect(false);
            mMenusAdapter.notifyDataSetChanged();
            oldPosition = position;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onTipCommit() {

    }

    @Override
    public void onTipCancle() {

    }

    @Override
    public void onUserPermission() {
        // Hides the tip dialog, then asks for every listed permission with request code 123.
        mCommonTipDialog.hide();
        EasyPermissions.requestPermissions(this, "正常使用打开相关权限", 123, mPermissionList);
    }

    /**
     * 跳过启动页、切换站点、消息入口
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                showContent();
                break;
            case R.id.iv_advertising:
                if (!StringUtils.isEmpty(link)) {
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
                break;
            case R.id.tv_main_title_city:
                // Created on first use and reused, with this activity as its site-change listener.
                if (switchSiteIdDialog == null) {
                    switchSiteIdDialog = new SwitchIdDialog(this);
                    switchSiteIdDialog.setOnChangeSiteIdListener(this);
                }
                switchSiteIdDialog.show();
                break;
            case R.id.iv_main_title_message:
                // Logged-in users open the message screen; others go to login.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    startActivity(new Intent(this, MessageActivity.class));
                } else {
                    StaticMethod.toLogin(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshComplete(int count) {

    }

    @Override
    public void onChangeSite(String id, String siteName) {
        // Relies on the finish override below, which starts a fresh MainActivity when online.
        this.finish();
    }

    /**
     * super.finish runs first. When online, the change-site flag is set and a new MainActivity is
     * started from the application context, which needs FLAG_ACTIVITY_NEW_TASK because that
     * context is not an activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (!NetWorkUtils.isNetworkConnected(this)) {
            return;
        }
        BdApplication.IS_CHANGE_SITE = true;
        Intent intent = new Intent(BdApplication.getAppContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BdApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        // Weather results are only logged.
        Logger.t("天气").d(localWeatherLiveResult.getLiveResult().getWeather());
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult forecastResult, int i) {
        Logger.t("天气").d(forecastResult.getForecastResult());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current pager item is saved as menusPosition and read back in onCreate, with the
        // menus as JSON and oldPosition.
        outState.putInt("menusPosition", mHomeViewPager.getCurrentItem());
        outState.putString("menusData", JSON.toJSONString(menusModel));
        outState.putInt("oldPosition", oldPosition);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart and selects the restored tab again, with oldPosition kept equal to
        // it.
        mHomeViewPager.setCurrentItem(menusPosition);
        oldPosition = menusPosition;
    }

    @Override
    public void toLogin() {
        StaticMethod.toLogin(this);
    }

    /**
     * Delivered on the main thread by EventBus; this activity is unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeMessage message) {
        // Performs a click on the tab bar's child view at index 3, the fourth child currently laid
        // out.
        mTabHomeLayout.getChildAt(3).performClick();
    }

    private void setSplash(InitPageModel model) {
        // The skip text appears before the image loads, so the user can leave the splash at once.
        mJumpText.setVisibility(View.VISIBLE);
        if (model == null || model.getData() == null) {
            showContent();
            return;
        }
        mAdvertising.setOnClickListener(this);
        String img = model.getData().getInitPage();
        link = model.getData().getLink();
        // The display time is parsed from a string field of the config.
        showTime = Integer.parseInt(model.getData().getShowTime());
        RequestBuilder<Drawable> builder = Glide.with(this).load(img);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A two-second timeout limits the wait. A failed load shows the content, and a loaded
        // image starts the countdown.
        builder.timeout(2000);
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showContent();
                // Returning false in both callbacks lets Glide carry on with its own handling, so
                // a loaded image is still set on the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                findViewById(R.id.rl_main_content).setVisibility(View.VISIBLE);
                splashHandler.sendEmptyMessage(1);
                return false;
            }
        }).into(mAdvertising);

    }


    /**
     * Message 1 is one countdown tick and message 0 ends the splash. Example: showTime 3 shows
     * "3秒", "2秒", "1秒" and "0秒" one second apart, then sends 0, which calls showContent.
     */
    public class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    showContent();
                    break;
                case 1:
                    mJumpText.setText(showTime + "秒");
                    // At zero the end message is sent with no delay, and showTime drops to -1
                    // after it.
                    if (showTime == 0) {
                        sendEmptyMessageDelayed(0, 0);
                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    showTime--;
                    break;
            }
        }
    }
}
