/*
 * Hosts the top-level news screen: a header showing the site name, a search box, a shortcut popup,
 * a font-size toggle and the live weather, above a tab strip bound to a pager of channel pages.
 * onCreate takes the menu id from the arguments. initView wires the header, registers for EventBus
 * column-jump events, paints the header and starts an asynchronous live weather query.
 * initDataLoad asks the presenter for the channel list, and loadSuccessNewsColumnTitle turns it
 * into parallel page and title lists that feed the pager and tab adapters. Weather results are
 * cached in SharedPreferences so that repainting the header can show the last known values.
 */
package com.cymero.cloudjw.view.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.MessageActivity;
import com.cymero.cloudjw.activity.SearchActivity;
import com.cymero.cloudjw.activity.WeatherActivity;
import com.cymero.cloudjw.adapter.MainViewPagerAdapter;
import com.cymero.cloudjw.adapter.PopHomeAdapter;
import com.cymero.cloudjw.adapter.TabAdapter;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.config.ColorConfig;
import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.model.EventMessage.JumpColumns;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.presenter.viewpresenter.HomeNewsPresenter;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.view.widget.CustomViewPager;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the header click handler, the location and weather-search
 * callback, the tab click target and the pager listener all at once.
 */
public class NewsSecondFragment extends BaseFragment implements NewsView, View.OnClickListener, AMapLocationListener, WeatherSearch.OnWeatherSearchListener, TabAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    public static final String menuIdKey = "menuIdKey";
    public static final String channelDataKey = "channelDataKey";
    /**
     * Channel list from the presenter; it stays null until the first successful load, and
     * changeChannel ignores events while it is null.
     */
    private ChannelBean mChannelBean;
    private MagicIndicator mNewsTitleTab;
    private CustomViewPager mNewsContentPager;
    private TabAdapter mTabAdapter;
    /**
     * The page list and the title list are filled together in channel order, so index i in each
     * matches channel i and the pager position i.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MainViewPagerAdapter mainViewPagerAdapter;
    private ImageView mNewsWeather;
    private TextView mNewsTemperature;
    private View mNewsMessage;
    private TextView currentSite;
    private HomeNewsPresenter homeNewsPresenter;
    /**
     * Page selected after a load; it starts at 1 and is replaced by a channel flagged as default
     * content or by a restored tab position.
     */
    private int defaultColumn = 1;
    private ImageView ivTitleQr;
    private String menuIdValue;
    private AppBarLayout mAppBar;
    private View mSearchView;
    private TextView mTvSearchHint;
    private CustomPopWindow mPopWindow;
    /**
     * Set from the title bar colour's luminance in the plain header path; setWeather reads it to
     * choose dark or white tints.
     */
    private boolean isLight;
    private String currentSiteName;
    private SwitchIdDialog switchSiteIdDialog;
    /**
     * The shown code only ever assigns 1.05f or 1.3f here, which is why the exact float
     * comparisons below work.
     */
    private float fontScale;
    /**
     * Default app preferences, which is a different store from the "site" preferences read in
     * initView.
     */
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BdApplication.getAppContext());

    public static NewsSecondFragment newInstance(String menuId) {
        NewsSecondFragment fragment = new NewsSecondFragment();
        Bundle args = new Bundle();
        args.putString(menuIdKey, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, menuIdValue stays null and is passed to the presenter as is.
        if (getArguments() != null) {
            menuIdValue = getArguments().getString(menuIdKey);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is created lazily on the first city tap, so it may not exist yet.
        if (null != switchSiteIdDialog)
            switchSiteIdDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // If the pager has not been bound yet, the column chosen for the next load is saved
            // instead.
            if (null != mNewsContentPager) {
                outState.putInt("tabPosition", mNewsContentPager.getCurrentItem());
            } else {
                outState.putInt("tabPosition", defaultColumn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            // Restoring only happens when a bundle exists and the views are bound. For example, a
            // saved position of 3 becomes defaultColumn 3, the adapter is reattached and page 3 is
            // selected.
            if (null != savedInstanceState) {
                int tabPosition = savedInstanceState.getInt("tabPosition", 0);
                Logger.t("tabPosition").d(tabPosition);
                if (null != mNewsContentPager && null != mNewsTitleTab) {
                    defaultColumn = tabPosition;
                    mNewsContentPager.setAdapter(mainViewPagerAdapter);
                    ViewPagerHelper.bind(mNewsTitleTab, mNewsContentPager);
                    mNewsContentPager.setCurrentItem(tabPosition);
                    mNewsContentPager.setScanScroll(true);
                    if (null != getView())
                        setHeaderLayout(getView());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getIsDartFont() {
        return true;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_news_second;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.qr_code_white;
    }

    @Override
    public void initView(View view) {
        // Pairs with the unregister call in onDestroy; changeChannel receives the JumpColumns
        // events on the main thread.
        EventBus.getDefault().register(this);
        homeNewsPresenter = new HomeNewsPresenter(this, getActivity());
        mNewsTitleTab = view.findViewById(R.id.tab_layout_main_news_tab);
        mNewsContentPager = view.findViewById(R.id.viewpager_main_newspager);
        mNewsContentPager.setScanScroll(true);
        currentSite = view.findViewById(R.id.tv_main_title_city);
        currentSite.setOnClickListener(this);
        mSearchView = view.findViewById(R.id.ll_to_search);
        mSearchView.setOnClickListener(this);
        mNewsMessage = view.findViewById(R.id.iv_main_title_message);
        mNewsMessage.setOnClickListener(this);
        view.findViewById(R.id.main_title_layout).setOnClickListener(this);
        mNewsWeather = view.findViewById(R.id.news_current_weather);
        mNewsTemperature = view.findViewById(R.id.news_current_temperature);
        ivTitleQr = view.findViewById(R.id.iv_main_title_qr);
        ivTitleQr.setOnClickListener(this);

        mTvSearchHint = view.findViewById(R.id.tv_search_hint);
        // Reads the separate "site" store and falls back to the app name. The name is also the
        // input of queryWeatherInfo, so it must be read before the query at the end of this
        // method.
        SharedPreferences preferences = getActivity().getSharedPreferences("site", Context.MODE_PRIVATE);
        currentSiteName = preferences.getString("site_name", getString(R.string.app_name));
        currentSite.setText(currentSiteName);
        // The header is painted first so the cached weather shows until the live query answers.
        setHeaderLayout(view);
        queryWeatherInfo();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChannel(JumpColumns jumpColumns) {

        // A jump that arrives before the channel list has loaded is dropped.
        if (mChannelBean == null) {
            return;
        }

        for (int i = 0; i < mChannelBean.getData().size(); i++) {

            // The numeric channel id is turned into a string to compare it with the event's id.
            // Because there is one page per channel, the index found is also the pager position.
            if (("" + mChannelBean.getData().get(i).getId()).equals(jumpColumns.getChannelId()))   //如果找到第列表里面有
            {
                mNewsContentPager.setCurrentItem(i);
                return;
            }

        }
        //如果里面没有这一项，则进入URL详情中
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        // When no tab matches, the event's URL is opened in the web activity instead.
        intent.putExtra("url", jumpColumns.getUrl());
        startActivity(intent);
    }


    /**
     * Paints the header in one of two ways. With no global config data or no header-update flag,
     * the title bar colour for Constants.SITE_ID sets the tint. Otherwise a header image is loaded
     * and its dominant colour sets the tint. The method ends by showing the cached weather.
     */
    private void setHeaderLayout(View view) {
        // init runs before TITLE_BAR_COLOR is read for the current site id.
        ColorConfig.init();
        fontScale = preferences.getFloat("fontScale", 1.05f);
        ImageView ivVersion = view.findViewById(R.id.iv_font_version);
        ivVersion.setOnClickListener(this);
        // The standard icon means 1.05; any other stored value shows the larger-font icon.
        ivVersion.setImageResource(fontScale == 1.05f ? R.drawable.icon_criterion : R.drawable.icon_older);
        View rlHeader = view.findViewById(R.id.rl_header_layout);
        rlHeader.setBackgroundColor(Color.parseColor(ColorConfig.TITLE_BAR_COLOR.get(Constants.SITE_ID)));
        final ViewGroup.LayoutParams layoutParams = rlHeader.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

        ImageView bgHeader = view.findViewById(R.id.bg_header);
        ImageView ivDownJt = view.findViewById(R.id.iv_down_jt);

        if (ShareConstantsValue.getInstance().getSystemGlobalBean().data == null || !ShareConstantsValue.getInstance().isIsHeaderUpdate()) {
            // The background was just set by setBackgroundColor, which makes it a ColorDrawable;
            // the cast relies on that.
            final int titleBarColor = ((ColorDrawable) rlHeader.getBackground()).getColor();
            isLight = isLightColor(titleBarColor);
            setColor(isLight, ivDownJt);
            // The header is 45dp plus the status bar; for example, at density 2 with a 50px status
            // bar it is 90 + 50 = 140px.
            layoutParams.height = Dp2Px.convert(getActivity(), 45) + statusBarHeight;
            rlHeader.setLayoutParams(layoutParams);
        } else {
            GradientDrawable background = (GradientDrawable) mSearchView.getBackground();
            // An alpha of 100 out of 255 leaves the search box about 39% opaque over the image.
            background.setAlpha(100);
            mTvSearchHint.setVisibility(View.GONE);
            Glide.with(this).asBitmap().load(ShareConstantsValue.getInstance().getSystemGlobalBean().getData().getHeadImg().getImg()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // In the image path the height changes only once the bitmap is ready, so a
                    // failed load leaves the layout height unchanged.
                    layoutParams.height = Dp2Px.convert(getActivity(), 45) + statusBarHeight;
                    rlHeader.setLayoutParams(layoutParams);
                    // Palette generates asynchronously, so the tint arrives after the image.
                    // Returning false lets Glide still put the bitmap into bgHeader.
                    Palette.from(resource)
                            .generate(palette -> {
                                // Use generated instance
                                Palette.Swatch swatch = palette.getDominantSwatch();
                                setColor(isLightColor(swatch.getRgb()), ivDownJt);
                            });
                    return false;
                }
            }).into(bgHeader);

        }
        // These values are written by onWeatherLiveSearched; the defaults apply until the first
        // successful query.
        String temperature = (String) SharedPreferencesUtils.getParam(getActivity(), "temperature", "18");
        String weather = (String) SharedPreferencesUtils.getParam(getActivity(), "weather", "晴");
        setWeather(weather, temperature);

    }

    /**
     * A light background gets the site colour and a dark one gets white, applied to the drop arrow
     * and the site name.
     */
    private void setColor(boolean isLight, ImageView ivDownJt) {
        int colorId;
        if (isLight)
            colorId = ContextCompat.getColor(requireActivity(), R.color.siteColor);
        else {
            colorId = ContextCompat.getColor(requireActivity(), R.color.qr_code_white);
        }
        ivDownJt.setColorFilter(colorId);
        currentSite.setTextColor(colorId);
    }

    /**
     * Uses the same light/dark rule as setColor through the isLight field, and also swaps the plus
     * icon. For example, a temperature of "18" is shown as 18℃.
     */
    private void setWeather(String weather, String temperature) {
        int colorId;
        if (isLight) {
            colorId = ContextCompat.getColor(requireActivity(), R.color.siteColor);
            ivTitleQr.setImageResource(R.drawable.icon_home_plus);
        } else {
            colorId = ContextCompat.getColor(requireActivity(), R.color.qr_code_white);
            ivTitleQr.setImageResource(R.drawable.icon_home_plus_white);
        }
        Bitmap bitmap = StaticMethod.weatherImageSelect(getActivity(), weather);
        mNewsWeather.setColorFilter(colorId);
        mNewsTemperature.setTextColor(colorId);
        mNewsWeather.setImageBitmap(bitmap);
        mNewsTemperature.setText(temperature + "℃");
    }

    //根据颜色的相对亮度判断是亮色还是暗色，亮度不低于0.5视为亮色
    private boolean isLightColor(int color) {
        // calculateLuminance returns a value from 0 to 1. For example, white gives 1.0, which is
        // light, while mid grey 0x808080 gives about 0.22, which is dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }


    private void showPopBottom(View anchorView) {//1.构造一个CustomPopWindow
        try {
            // The popup and its list are built on the first tap and reused for later taps.
            if (null == mPopWindow) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_layout1, null);
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create();
                RecyclerView recyclerView = contentView.findViewById(R.id.rv_func_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                PopHomeAdapter popHomeAdapter = new PopHomeAdapter();
                popHomeAdapter.setOnItemClickListener((adapter, view, position) -> {

                    List data = adapter.getData();
                    // The item is matched by its label text. If the camera permission is held, the
                    // scanner opens; otherwise the permission is requested with code 11 and this
                    // tap opens nothing.
                    if (((ShortcutConfigBean.DataBean) data.get(position)).getLabel().equals("扫一扫")) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(getActivity(), DefinedActivity.class);
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 11);
                        }
                    } else {
                        // Every other item opens its protocol URL with a VIEW intent.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((ShortcutConfigBean.DataBean) data.get(position)).getProtocolUrl()));
                        startActivity(intent);
                    }
                    // The popup closes after any item is handled.
                    mPopWindow.dissmiss();
                });
                recyclerView.setAdapter(popHomeAdapter);
            }
            mPopWindow.showAsDropDown(anchorView, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDataLoad() {
        // The first call fetches the list from the presenter; later calls rebuild the pages from
        // the cached bean without a new request.
        if (mChannelBean == null) {
            homeNewsPresenter.loadChannelList(menuIdValue);
        } else {
            loadSuccessNewsColumnTitle(mChannelBean);
        }
    }

    /**
     * Back handling goes to the visible page, which only exists after the channel list has loaded;
     * before that the press is not consumed.
     */
    @Override
    public boolean onBackPress() {
        return !fragments.isEmpty() && fragments.get(mNewsContentPager.getCurrentItem()).onBackPress();
    }

    @Override
    public void loadSuccessNewsColumnTitle(ChannelBean channelBean) {
        // Type 2 channels become web pages for their link and all others become list pages for
        // their id and type. For example, [A, B (default), C of type 2] gives [list A, list B, web
        // C] and defaultColumn 1. If several channels are flagged, the last one wins; if none is,
        // the previous value stays.
        this.mChannelBean = channelBean;
        fragments.clear();
        titles.clear();
        for (int i = 0; i < channelBean.getData().size(); i++) {
            if (channelBean.getData().get(i).isDefaultContent()) {
                defaultColumn = i;
            }
            if (channelBean.getData().get(i).getType() != 2) {
                NewsListFragment newsListFragment = NewsListFragment.newInstance(false, "" + channelBean.getData().get(i).getId(), channelBean.getData().get(i).getType());
                // newInstance returns fresh fragments that are not yet added, so each channel
                // contributes exactly one page.
                if (!newsListFragment.isAdded())
                    fragments.add(newsListFragment);
            } else {
                WebCommonFragment webCommonFragment = WebCommonFragment.newInstance(channelBean.getData().get(i).getLink(), 1);
                if (!webCommonFragment.isAdded())
                    fragments.add(webCommonFragment);
            }
            titles.add(channelBean.getData().get(i).getName());
        }
        //创建ViewPager适配器
        mainViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The tab adapter reads the channel bean directly, and tab taps come back through
        // OnItemClick.
        mTabAdapter = new TabAdapter(channelBean);
        commonNavigator.setAdapter(mTabAdapter);
        mNewsTitleTab.setNavigator(commonNavigator);
        mTabAdapter.setOnItemClickListener(this);
        mNewsContentPager.setAdapter(mainViewPagerAdapter);
        ViewPagerHelper.bind(mNewsTitleTab, mNewsContentPager);
        mNewsContentPager.setCurrentItem(defaultColumn);
        // Removing the listener before adding it stops repeated loads from stacking duplicate
        // listeners.
        mNewsContentPager.removeOnPageChangeListener(this);
        mNewsContentPager.addOnPageChangeListener(this);//tab page联动监听


    }

    /**
     * On failure the pager keeps whatever it showed before, which is empty on the first load.
     */
    @Override
    public void loadFailNewsColumnTitle(String msg) {

    }


    @Override
    public void loadBannerSuccess(BannerBean bannerBean) {
    }

    @Override
    public void loadBannerFail(String respCode) {
    }

    @Override
    public void loadSerivceSuccess(DefaultServiceModel serviceModel) {
    }

    @Override
    public void loadSerivceFail(String respCode) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                ActivityOptionsCompat optionsCompat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mSearchView, "search");
                startActivity(intent, optionsCompat.toBundle());
                break;
            case R.id.iv_font_version:
                //全局设置
                fontScale = fontScale == 1.05f ? 1.3f : 1.05f;
                AutoSizeConfig.getInstance().setPrivateFontScale(fontScale);
                preferences.edit().putFloat("fontScale", fontScale).commit();
                requireActivity().finish();
                break;
            case R.id.iv_main_title_message:
                // The message screen needs a login; otherwise the login flow starts.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    Intent intents = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intents);
                } else {
                    StaticMethod.toLogin(getActivity());
                }
                break;
            case R.id.main_title_layout:
                Intent mIntent = new Intent(getActivity(), WeatherActivity.class);
                mIntent.putExtra("url", "https://imgfile.example/weather/?appid=YOUR_APP_ID");
                startActivity(mIntent);
                break;
            case R.id.iv_main_title_qr:
                //2.showAsDropDown
                showPopBottom(view);
                break;
            case R.id.tv_main_title_city:
                // The dialog is built once, and its listener is the host cast to MainActivity, so
                // the host must be that activity.
                if (null == switchSiteIdDialog) {
                    switchSiteIdDialog = new SwitchIdDialog(getActivity());
                    switchSiteIdDialog.setOnChangeSiteIdListener((MainActivity) getActivity());
                }
                switchSiteIdDialog.show();
                break;
        }
    }

    public void queryWeatherInfo() {
        // A prefix is removed from the site name and one specific name is mapped to a city name
        // before the live query. The result arrives in onWeatherLiveSearched.
        String city = currentSiteName.replace("云上", "");
        if (city.equals("硒都")) {
            city = "恩施";
        }
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 does nothing. Code 12 and every other non-zero code show different toasts,
        // and both detach the weather icon's click listener.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
            } else {
                if (amapLocation.getErrorCode() == 12) {
                    mNewsWeather.setOnClickListener(null);
                    Toasty.normal(getActivity(), "定位服务没有开启，请在设置中打开权限").show();
                } else {
                    mNewsWeather.setOnClickListener(null);
                    Toasty.normal(getActivity(), "获取位置，天气失败").show();
                }
            }
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weather, int code) {
        // A failed query has no live result; the weather shown stays as it is.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        String weatherinfo = weather.getLiveResult().getWeather();
        String temperature = weather.getLiveResult().getTemperature();
        // The result is cached before it is shown so that later header repaints reuse it.
        SharedPreferencesUtils.setParam(getActivity(), "temperature", temperature);
        SharedPreferencesUtils.setParam(getActivity(), "weather", weatherinfo);
        setWeather(weatherinfo, temperature);
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    @Override
    public void OnItemClick(int index) {
        mNewsContentPager.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the visible page only for request 1005 with result 1010 and a
        // USER_INFO extra; any exception is printed.
        if (requestCode == 1005 && resultCode == 1010) {
            try {
                String userInfoStr = data.getStringExtra("USER_INFO");
                if (userInfoStr == null)
                    return;
                fragments.get(mNewsContentPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The pager listener is registered for tab and page linkage, but no per-page action is taken
     * here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
