/*
 * Drives the main screen's data for the current Constants.SITE_ID: the initial page, bottom menus,
 * home cards and shortcut config. It also opens content named by an incoming deep link and
 * installs launcher shortcuts. Each fetch forwards the parsed bean or the failure message to
 * MainView. onStart requests the menus and onResume the shortcut config. setupShortcuts takes a
 * ShortcutConfigBean like the one loadShortCutSuccess receives and turns its items into dynamic
 * shortcuts.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.MainView;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter {
    private final MainView mView;

    /**
     * Only the view is stored; the context is not kept.
     */
    public MainPresenter(Context context, MainView view) {
        mView = view;
    }

    /**
     * A link like scheme://host?id=1001 opens that content.
     */
    public void checkScheme(Intent intent, Activity activity) {
        Uri uri = intent == null ? null : intent.getData();
        // Opaque URIs such as mailto:x have no query part, and Android's getQueryParameter throws
        // on them, so they are skipped.
        String id = uri == null || uri.isOpaque() ? null : uri.getQueryParameter("id");
        if (id != null) {
            StaticMethod.GetContentDetail(activity, id, null, null);
        }
    }

    public void loadPage() {
        // Requests the initial page for the current site; no token is sent.
        HttpUtils.get("api/main/initPage", HttpUtils.params("siteId", Constants.SITE_ID), InitPageModel.class, new HttpUtils.CallBack<InitPageModel>() {
            @Override
            public void onSuccess(InitPageModel result) {
                mView.loadPageSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                mView.loadPageFail(msg);
            }
        });
    }

    /**
     * Loads the site's bottom menus.
     */
    public void onStart() {
        HttpUtils.get("api/main/menus", HttpUtils.params("siteId", Constants.SITE_ID), MenusModel.class, new HttpUtils.CallBack<MenusModel>() {
            @Override
            public void onSuccess(MenusModel result) {
                // A null or empty menu list is reported as failure with 暂无菜单 (no menus), so
                // bottomMenus only ever receives at least one menu.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.bottomFail("暂无菜单");
                } else {
                    mView.bottomMenus(result);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.bottomFail(msg);
            }
        });
    }

    public void loadCardData() {
        HttpUtils.get("api/main/hotCards", HttpUtils.params("siteId", Constants.SITE_ID), HomeCardBean.class, new HttpUtils.CallBack<HomeCardBean>() {
            @Override
            public void onSuccess(HomeCardBean result) {
                mView.loadCardSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                mView.loadCardFail(msg);
            }
        });
    }

    /**
     * Loads the shortcut config once the content shows.
     */
    public void onResume() {
        HttpUtils.get("api/main/shortcuts", HttpUtils.params("siteId", Constants.SITE_ID), ShortcutConfigBean.class, new HttpUtils.CallBack<ShortcutConfigBean>() {
            @Override
            public void onSuccess(ShortcutConfigBean result) {
                mView.loadShortCutSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                mView.loadShortCutFail(msg);
            }
        });
    }

    /**
     * Launcher shortcuts from the config; "扫一扫" opens the scanner, others their protocol url.
     */
    public void setupShortcuts(Context context, ShortcutConfigBean bean) {
        // Dynamic shortcuts exist from Android 7.1 (API 25). Older devices, and a config with no
        // data, leave the launcher untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || bean.getData() == null) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> infos = new ArrayList<>();
        for (ShortcutConfigBean.DataBean item : bean.getData()) {
            // Stops at the launcher's per-activity limit; e.g. with a limit of 4 only the first
            // four items become shortcuts, since setDynamicShortcuts rejects a longer list.
            if (infos.size() >= manager.getMaxShortcutCountPerActivity()) {
                break;
            }
            // The 扫一扫 (scan) label opens DefinedActivity inside the app. Any other item opens its
            // protocolUrl and lets the system pick a handler. Both forms set ACTION_VIEW because
            // shortcut intents must carry an action.
            Intent intent = item.getLabel().equals("扫一扫")
                    ? new Intent(Intent.ACTION_VIEW, null, context, DefinedActivity.class)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(item.getProtocolUrl()));
            // Ids follow position (shortcut0, shortcut1, …), and every shortcut uses the app logo
            // as its icon.
            infos.add(new ShortcutInfo.Builder(context, "shortcut" + infos.size())
                    .setShortLabel(item.getLabel())
                    .setIcon(Icon.createWithResource(context, R.drawable.app_logo))
                    .setIntent(intent)
                    .build());
        }
        // Replaces every previously set dynamic shortcut with this list.
        manager.setDynamicShortcuts(infos);
    }
}
