/*
 * Exercises start-up and main-screen flows under Robolectric against the stub server: first-launch
 * consent and permission tip, splash countdown and tabs, hot-spot cards, offline start, push
 * intents, clipboard share codes, site switching, QR scanning and the message list. Each test
 * starts the server, clears the shared tip dialog, marks the app uninitialised and selects site 1;
 * most also call returningUser so MainActivity skips first-run screens. The local await advances
 * the main looper's clock before each check, so timers such as the countdown progress while
 * waiting. started drains launched intents until one for the wanted class turns up, and tests then
 * build that activity from it.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.GalleryActivity;
import com.cymero.cloudjw.activity.GuideActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.MessageActivity;
import com.cymero.cloudjw.activity.NetWorkErrorActivity;
import com.cymero.cloudjw.activity.SplashActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.BasePushBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.view.widget.dialog.HotspotDialog;
import com.cymero.cloudjw.view.widget.dialog.SecretDialog;
import com.cymero.cloudjw.view.widget.dialog.TipDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Application from RuntimeEnvironment, used for preferences, system services and reading
     * launched intents.
     */
    private Application app;

    @After
    public void settle() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // These statics are reset so state set by one test does not reach the next.
        BaseActivity.mCommonTipDialog = null;
        // Reset so tests can assert that consent or a second launch initialises the app.
        BdApplication.isInit = false;
        // Tests needing another site overwrite this after setUp.
        Constants.SITE_ID = "1";
    }

    /** A user who agreed, saw the permission tip and the guide. */
    private void returningUser() {
        SharedPreferencesUtils.setParam(app, "isAgree", true);
        SharedPreferencesUtils.setParam(app, "isShowedPermissions", true);
        SharedPreferencesUtils.setParam(app, "isFirst", false);
        SharedPreferencesUtils.setParam(app, "isShowBigFontTip", false);
        BdApplication.isAgree = true;
    }

    /** Lets the app's clock run in 100 ms steps until cond holds (5 s real time at most). */
    private static void await(BooleanSupplier cond) {
        TestServer.await(() -> {
            // Advancing 100 ms before each check moves posted and delayed work forward while the
            // condition is polled.
            idleFor(100);
            return cond.getAsBoolean();
        });
    }

    private Intent started(Class<?> cls) {
        Intent[] hit = new Intent[1];
        await(() -> {
            // Each intent read is removed, so non-matching launches are dropped for good, and
            // intents without a component are skipped; the loop stops at the first match, leaving
            // later launches for the next call.
            for (Intent i; hit[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Only an explicit intent whose component class equals cls is kept; anything else
                // leaves hit[0] null and the loop reads on.
                hit[0] = i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long hotDialogs() {
        // Counts HotspotDialogs still showing, so a second dialog would raise the count above 1.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HotspotDialog).count();
    }

    @Test
    public void firstLaunchConsentThenPermissionTipThenMain() {
        // Nothing is preset here, so SplashActivity shows the consent dialog first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof SecretDialog && consent.isShowing());
        consent.findViewById(R.id.bt_dialog_commit).performClick();
        assertTrue((Boolean) SharedPreferencesUtils.getParam(app, "isAgree", false));
        assertTrue(BdApplication.isInit);

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        tip.findViewById(R.id.bt_dialog_commit).performClick();
        // new int[perms.length] is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission the splash requested is reported granted.
        String[] perms = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(123, perms, new int[perms.length]);
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void refusingConsentEndsTheProcess() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SecurityManager old = System.getSecurityManager();
        // Makes System.exit throw instead of stopping the JVM, so the exit status can be checked;
        // the empty checkPermission lets everything else through, including restoring the old
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_cancel).performClick();
            fail("process did not exit");
        } catch (SecurityException e) {
            // Refusing consent exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Passing true as the default means a false here proves false was stored.
        assertFalse((Boolean) SharedPreferencesUtils.getParam(app, "isAgree", true));
    }

    @Test
    public void secondLaunchGoesStraightToMain() {
        returningUser();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A returning user sees no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(started(MainActivity.class));
        assertTrue(BdApplication.isInit);
    }

    @Test
    public void homeShellSplashCountdownSkipTabsAndGuide() {
        returningUser();
        // isFirst true makes MainActivity start GuideActivity; building the guide clears the flag.
        SharedPreferencesUtils.setParam(app, "isFirst", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildActivity(GuideActivity.class, started(GuideActivity.class)).setup();
        assertFalse((Boolean) SharedPreferencesUtils.getParam(app, "isFirst", true));

        TextView count = main.findViewById(R.id.tv_count_down);
        // Once the countdown shows 3秒, one more second of idle time must bring it to 2秒.
        await(() -> count.getText().toString().equals("3秒"));
        idleFor(1000);
        assertEquals("2秒", count.getText().toString());
        main.findViewById(R.id.iv_advertising).performClick();
        // The splash advert opens the web screen with a URL containing title=活动.
        assertTrue(started(CommonWebActivity.class).getStringExtra("url").contains("title=活动"));
        count.performClick();
        // Clicking the countdown skips the splash; 600 ms of idle lets the switch to the content
        // layout complete.
        idleFor(600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_splash).getVisibility());

        RecyclerView tabs = main.findViewById(R.id.tab_home);
        await(() -> tabs.getChildCount() == 4);
        assertEquals("服务", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Clicking the second tab, labelled 服务, moves the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_main)).getCurrentItem());
        // Three dynamic shortcuts are registered once start-up work runs.
        await(() -> app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size() == 3);
    }

    @Test
    public void hotCardsOncePerDayAndPageLessSiteShowsContentAtOnce() {
        returningUser();
        Constants.SITE_ID = "56";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With site 56 the splash is already gone by the time the single hot-spot dialog shows.
        await(() -> hotDialogs() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.rl_splash).getVisibility());
        Dialog hot = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HotspotDialog).findFirst().get();
        RecyclerView cards = hot.findViewById(R.id.rv_hotspot);
        await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // The one card opens the web screen on /page/1004.
        assertTrue(started(CommonWebActivity.class).getStringExtra("url").endsWith("/page/1004"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> again.findViewById(R.id.rl_main_content).getVisibility() == View.VISIBLE);
        idleFor(1000);
        // A second MainActivity in the same test adds no new dialog: after a second of idle time
        // the count is still the first dialog's 1.
        assertEquals(1, hotDialogs());
    }

    @Test
    public void offlineStartOpensNetworkErrorWhichRetriesWhenOnline() {
        returningUser();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetWorkErrorActivity error = Robolectric.buildActivity(NetWorkErrorActivity.class, started(NetWorkErrorActivity.class)).setup().get();
        // Starting offline finishes MainActivity and opens the error screen.
        assertTrue(main.isFinishing());
        error.findViewById(R.id.bt_retry).performClick();
        assertEquals("网络仍未连接", ShadowToast.getTextOfLatestToast());
        // A connected Wi-Fi network, so the next retry succeeds.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        error.findViewById(R.id.bt_retry).performClick();
        assertNotNull(started(MainActivity.class));
        assertTrue(error.isFinishing());
    }

    @Test
    public void pushOfTypeOneOpensItsLink() {
        returningUser();
        BasePushBean bean = new BasePushBean();
        bean.setType("1");
        bean.setUrl("http://127.0.0.1:18080/api/news/page?title=push");
        // pushData wraps item 1001's JSON as extras beside the push's own type and URL.
        String pushData = "{\"type\":\"1\",\"url\":\"" + bean.getUrl() + "\",\"extras\":"
                + ContentServer.get().item(1001).toJSONString() + "}";
        Intent intent = new Intent(app, MainActivity.class).putExtra("pushBean", bean).putExtra("pushData", pushData);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the pushed item's page and the push's own link
        Set<String> urls = new HashSet<>(Arrays.asList(started(CommonWebActivity.class).getStringExtra("url"),
                started(CommonWebActivity.class).getStringExtra("url")));
        assertEquals(new HashSet<>(Arrays.asList("http://127.0.0.1:18080/page/1001", bean.getUrl())), urls);
    }

    @Test
    public void copiedShareCodeOpensThatContent() {
        returningUser();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied text is expected to resolve to content 1002 in GalleryActivity.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "快来看 yssj#10 02"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1002, started(GalleryActivity.class).getIntExtra("contentId", 0));
        // After the code is used, the clip holds empty text.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void siteSwitchSavesTheSiteAndRestarts() {
        returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_count_down).performClick();
        idleFor(600);
        // The title bar appears once the splash is skipped and the content loads.
        await(() -> main.findViewById(R.id.tv_main_title_city) != null);
        main.findViewById(R.id.tv_main_title_city).performClick();
        LinearLayout sites = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sites);
        // Three sites are listed; index 1 is site 56, named 城区新闻.
        await(() -> sites.getChildCount() == 3);
        sites.getChildAt(1).performClick();
        assertEquals("56", Constants.SITE_ID);
        assertEquals("城区新闻", app.getSharedPreferences("site", 0).getString("site_name", ""));
        // Switching sites finishes MainActivity and starts a new one, which is built from the
        // launched intent.
        assertTrue(main.isFinishing());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        RecyclerView tabs = restarted.findViewById(R.id.tab_home);
        // Site 56's first tab reads 资讯.
        await(() -> tabs.getChildCount() == 4 && ((TextView) tabs.getChildAt(0)).getText().toString().equals("资讯"));
    }

    @Test
    public void cameraGrantOpensScannerAndAScannedLinkOpensInWeb() throws Exception {
        returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 11 with CAMERA granted (0) opens the scanner.
        main.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        DefinedActivity scan = Robolectric.buildActivity(DefinedActivity.class, started(DefinedActivity.class)).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        // Frames are decoded at the preview size, so it must match the 200 x 200 buffers below.
        params.setPreviewSize(200, 200);
        camera.setParameters(params);
        // 200 * 300 = 60000 bytes is an NV21 frame for 200 x 200 (40000 luminance plus 20000
        // chroma); an all-zero frame holds no code, so the scanner stays open.
        scan.onPreviewFrame(new byte[200 * 300], camera);
        assertFalse(scan.isFinishing());
        BitMatrix qr = new QRCodeWriter().encode("http://127.0.0.1:18080/page/1001", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 300];
        // Fills the 40000-byte luminance plane row by row: i % 200 is x and i / 200 is y, with
        // dark modules 0 and light ones 255; the chroma bytes stay 0.
        for (int i = 0; i < 200 * 200; i++) {
            frame[i] = (byte) (qr.get(i % 200, i / 200) ? 0 : 255);
        }
        scan.onPreviewFrame(frame, camera);
        assertEquals("http://127.0.0.1:18080/page/1001", started(CommonWebActivity.class).getStringExtra("url"));
        // A decoded link opens in the web screen and closes the scanner.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void messagesNeedLoginAndListTheUsersNewestFirst() {
        MessageActivity out = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // With no stored user the server rejects the call, the app toasts the token message and
        // the empty-list view stays hidden.
        await(() -> "用户token失效!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, out.findViewById(R.id.tv_message_empty).getVisibility());

        ShareConstantsValue.getInstance().upDataConstantsValue(app, ContentServer.get().login("u1").toJSONString());
        MessageActivity in = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = in.findViewById(R.id.rv_message);
        // Signed in as u1, at least two messages load, newest first, so 报料已采纳 heads the list.
        await(() -> list.getChildCount() >= 2);
        assertEquals("报料已采纳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        // Clears the stored user so later tests start signed out.
        ShareConstantsValue.getInstance().clearUserInfo(app);
    }

    @Test
    public void unknownSiteShowsContentWithoutTabs() {
        returningUser();
        Constants.SITE_ID = "999";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.rl_main_content).getVisibility() == View.VISIBLE);
        // An unknown site still shows the content, but the tab bar stays empty.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.tab_home)).getChildCount());
    }
}
