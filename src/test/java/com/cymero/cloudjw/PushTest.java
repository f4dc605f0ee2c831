/*
 * Feeds push messages to the app's JPush receiver as broadcasts, then checks the outcome: started
 * activities, posted notifications, spoken payment notices and the forced-logout dialog. Further
 * tests cover the network state receiver, read-aloud playback for two brand values, image loading
 * through OkHttp and the brand-specific permission page intents. Build.BRAND and Build.MODEL are
 * static fields that the tests overwrite through reflection. They are saved when the test instance
 * is built and restored in tearDown. User info is cleared in setUp, so each test starts logged out
 * unless it calls login.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymero.cloudjw.activity.GalleryActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.activity.PosterShareActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.BasePushBean;
import com.cymero.cloudjw.receiver.NetWorkStateReceiver;
import com.cymero.cloudjw.utils.H5Utils.SpeechUtils;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.systemutils.ShortCutUtils;
import com.cymero.cloudjw.utils.voice.VoicePlay;
import com.cymero.cloudjw.view.widget.dialog.OffLineDialog;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.iflytek.cloud.SpeechError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;
import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ContentServer server;
    private Application app;
    /**
     * Captured at construction, before any test changes them, so tearDown can restore them.
     */
    private final String brand = Build.BRAND, model = Build.MODEL;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        ShareConstantsValue.getInstance().clearUserInfo(app);
    }

    @After
    public void tearDown() {
        TestServer.settle();
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
    }

    private void login() {
        // Stores the stub server's login reply for u1 as the current user info.
        ShareConstantsValue.getInstance().upDataConstantsValue(app, server.login("u1").toJSONString());
    }

    /** A push as the JPush service hands it on: a broadcast to the manifest's receiver. */
    private void push(String kind, String extra, String message) {
        // setPackage makes the broadcast explicit to this app. idle then runs the receiver, and
        // whatever it posts to the main looper, before the caller asserts.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("kind", kind).putExtra("extra", extra).putExtra("title", "本地资讯").putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cms(String type, int id) {
        return "{\"type\":\"" + type + "\",\"url\":\"http://127.0.0.1:18080/page/" + id + "\",\"extras\":"
                + ContentServer.get().item(id).toJSONString() + "}";
    }

    private List<String> spoken() {
        // Reads VoicePlay's private tts field by reflection and returns everything its shadow has
        // spoken so far.
        TextToSpeech tts = ReflectionHelpers.getField(VoicePlay.with(app), "tts");
        return shadowOf(tts).getSpokenTextList();
    }

    /**
     * Sends a payment push timestamped age milliseconds in the past. For example, 60_000 makes the
     * time one minute before now. money is passed as a string.
     */
    private void dzcp(long age, String money) {
        push("message", "{\"type\":\"dzcp\",\"extras\":{\"time\":\"" + (System.currentTimeMillis() - age)
                + "\",\"money\":\"" + money + "\"}}", "到账");
    }

    /**
     * Sets the same start-up flags and site 1 as NewsTest before building MainActivity from the
     * given intent.
     */
    private ActivityController<MainActivity> main(Intent intent) {
        for (String k : new String[]{"isAgree", "isShowedPermissions"}) SharedPreferencesUtils.setParam(app, k, true);
        for (String k : new String[]{"isFirst", "isShowBigFontTip"}) SharedPreferencesUtils.setParam(app, k, false);
        BdApplication.isAgree = true;
        Constants.SITE_ID = "1";
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void payCodePushOpensPayMentCodeWithItsPayData() {
        push("message", "{\"type\":\"dzcp_qrcode\",\"extras\":{\"payCode\":\"PAY778899\"}}", "付款");
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(PayMentCodeActivity.class.getName(), i.getComponent().getClassName());
        // The receiver starts the activity from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PayMentCodeActivity a = Robolectric.buildActivity(PayMentCodeActivity.class, i).setup().get();
        assertEquals("PAY778899", ((TextView) a.findViewById(R.id.tv_pay_code)).getText().toString());
        // The pay code is shown as text and is also rendered into the image view.
        assertNotNull(((ImageView) a.findViewById(R.id.iv_pay_code)).getDrawable());
    }

    @Test
    public void recentPaymentIsSpokenForALoggedInUser() {
        login();
        dzcp(60_000, "12.50");
        List<String> s = spoken();
        // Only the last entry is checked, because the spoken list keeps earlier speech.
        assertEquals("收款到账12.50元", s.get(s.size() - 1));
    }

    @Test
    public void paymentOlderThanFiveMinutesOrWhenLoggedOutStaysSilent() {
        // The test compares against the count taken first, not against an empty list, because the
        // shared engine's history may already hold entries.
        int before = spoken().size();
        // The first payment arrives while logged out; the second arrives logged in but six minutes
        // old. Neither adds speech.
        dzcp(60_000, "3.00");
        login();
        dzcp(6 * 60_000, "4.00");
        assertEquals(before, spoken().size());
    }

    @Test
    public void contentPushesPostANotificationWhoseTapOpensMainThenThePage() throws InterruptedException {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (String type : new String[]{"cms_app", "cms_fans", "1", "2"}) {
            push("message", cms(type, 1002), "春季花展开幕 " + type);
            // The short clock advance and the real 2 ms sleep separate consecutive pushes, so all
            // four are kept as separate notifications.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(2);
        }
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(4, all.size());
        // Picks the notification whose text ends with cms_app, since each message was suffixed
        // with its type.
        Notification n = all.stream().filter(x -> shadowOf(x).getContentText().toString().endsWith("cms_app")).findFirst().get();
        assertEquals("本地资讯", shadowOf(n).getContentTitle().toString());
        assertEquals("6", n.getChannelId());
        assertEquals(Constants.APP_ICON, n.getSmallIcon().getResId());
        // The tap intent targets MainActivity and carries the parsed push as pushBean. Building
        // MainActivity from it should then start GalleryActivity for item 1002.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("cms_app", ((BasePushBean) tap.getSerializableExtra("pushBean")).getType());
        MainActivity m = main(tap).get();
        Intent page;
        // Drains the activity's started intents until GalleryActivity. A null page means it was
        // never started.
        while ((page = shadowOf(m).getNextStartedActivity()) != null && !GalleryActivity.class.getName().equals(page.getComponent().getClassName())) { }
        assertNotNull(page);
        assertEquals(1002, page.getIntExtra("contentId", 0));
    }

    @Test
    public void tappedNotificationOpensMainWithThePush() {
        String extra = cms("cms_app", 1001);
        push("opened", extra, "市政府召开常务会议");
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An opened push passes the raw extra on as pushData and the parsed bean as pushBean.
        assertEquals(extra, i.getStringExtra("pushData"));
        assertEquals("cms_app", ((BasePushBean) i.getSerializableExtra("pushBean")).getType());
    }

    @Test
    public void forcedLogoutPushLogsOutWithTheOfflineDialog() {
        login();
        ActivityController<MainActivity> c = main(new Intent(app, MainActivity.class));
        push("message", "{\"type\":\"uums\"}", "您的账号已在其他设备登录");
        Intent i = shadowOf(app).getNextStartedActivity();
        // Skips started intents until the one carrying an offline extra.
        while (i != null && i.getStringExtra("offline") == null) {
            i = shadowOf(app).getNextStartedActivity();
        }
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        c.newIntent(i); // the system hands it to the MainActivity on top
        // Handling that intent logs the user out and shows OffLineDialog with the push message as
        // its content.
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());
        OffLineDialog d = (OffLineDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您的账号已在其他设备登录", ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void malformedPushIsDropped() {
        // Invalid JSON, JSON with no type and a missing extra must each start no activity and post
        // no notification.
        for (String extra : new String[]{"not json", "{\"extras\":{}}", null}) {
            push("message", extra, "x");
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void networkReceiverReportsConnectedAndDisconnected() {
        NetWorkStateReceiver r = new NetWorkStateReceiver();
        List<Boolean> seen = new ArrayList<>();
        // seen records each boolean the receiver reports, in broadcast order.
        r.setNetWorkListener(seen::add);
        app.registerReceiver(r, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo.DetailedState on = NetworkInfo.DetailedState.CONNECTED, off = NetworkInfo.DetailedState.DISCONNECTED;
        // one network up, one down, none at all, and one up with one down after it
        for (NetworkInfo.DetailedState[] states : new NetworkInfo.DetailedState[][]{{on}, {off}, {}, {on, off}}) {
            // The network list is rebuilt before each broadcast, with network ids counting from 1.
            shadowOf(cm).clearAllNetworks();
            for (int n = 0; n < states.length; n++) {
                shadowOf(cm).addNetwork(ShadowNetwork.newInstance(n + 1), ShadowNetworkInfo.newInstance(states[n], ConnectivityManager.TYPE_WIFI, 0, true,
                        states[n] == on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            }
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any connected network gives true, even with a disconnected one beside it. So the four
        // cases give true, false, false, true.
        assertEquals(List.of(true, false, false, true), seen);
    }

    @Test
    public void readAloudPlaysPausesAndResumesTheSameTextOnEachEngine() {
        CloudJsInterFace bd = new CloudJsInterFace(Robolectric.buildActivity(Activity.class).setup().get());
        SpeechUtils su = SpeechUtils.getInstance();
        // The same SpeechUtils instance serves both passes, so onDestroy is called at the start of
        // each pass.
        for (String b : new String[]{"robolectric", "HUAWEI"}) {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", b);
            su.onDestroy();
            List<String> events = new ArrayList<>();
            su.setPlayListener(new SpeechUtils.PlayListener() {
                public void start() { events.add("start"); }
                public void end() { events.add("end"); }
            });
            String text = "春季花展开幕，十万株郁金香绽放。" + b;
            bd.readAloud(text);
            // The engine is taken right after readAloud, before stopRead runs.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            bd.stopRead();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(tts).isStopped());
            assertFalse(su.isPlaying());
            su.resume(app);
            shadowOf(Looper.getMainLooper()).idle();
            // resume speaks the same text again, so the spoken list holds it twice and the
            // listener has seen one start and one end.
            assertEquals(List.of(text, text), shadowOf(tts).getSpokenTextList());
            assertEquals(List.of("start", "end"), events);
            if (!b.equals("HUAWEI")) {
                bd.readAloud(text); // the same text once it has finished is spoken again
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(3, shadowOf(tts).getSpokenTextList().size());
                su.onSpeakBegin();
                su.onCompleted(new SpeechError(21001)); // an engine error ends the playing too
                assertFalse(su.isPlaying());
                // The second readAloud adds a start and end pair, and onSpeakBegin with
                // onCompleted adds the last pair.
                assertEquals(List.of("start", "end", "start", "end", "start", "end"), events);
            }
        }
    }

    @Test
    public void imagesLoadThroughTheOkHttpModule() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small 8 by 8 bitmap, encoded as PNG, is what the local image server returns for every
        // path.
        Bitmap.createBitmap(new int[64], 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> agents = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back to build the shareImg URL.
        HttpServer img = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        img.createContext("/", ex -> {
            agents.add(ex.getRequestHeaders().getFirst("User-Agent"));
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png.toByteArray());
            }
        });
        img.start();
        try {
            Intent i = new Intent(app, PosterShareActivity.class).putExtra("title", "t").putExtra("webUrl", "http://127.0.0.1:18080/page/1")
                    .putExtra("shareImg", "http://127.0.0.1:" + img.getAddress().getPort() + "/cover.png");
            PosterShareActivity p = Robolectric.buildActivity(PosterShareActivity.class, i).setup().get();
            TestServer.await(() -> ((ImageView) p.findViewById(R.id.iv_poster)).getDrawable() != null);
            // OkHttp's default User-Agent starts with okhttp/, so the first recorded request shows
            // the image loader went through OkHttp.
            assertTrue(agents.get(0), agents.get(0).startsWith("okhttp/"));
        } finally {
            // Stopping in finally frees the port even when the wait or the assertion fails.
            img.stop(0);
        }
    }

    @Test
    public void permissionPageOpensForEachBrand() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String details = Settings.ACTION_APPLICATION_DETAILS_SETTINGS, vivo = "com.vivo.permissionmanager.activity.";
        // Each row holds the brand, the model, the expected action and the expected component
        // class, with null where none is expected.
        String[][] cases = {{"HUAWEI", "", details, null}, {"Meizu", "", "com.meizu.safe.security.SHOW_APPSEC", null},
                {"OPPO", "", details, "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"},
                {"vivo", "vivo Y85", null, vivo + "PurviewTabActivity"},
                {"vivo", "vivo X9", "secure.intent.action.softPermissionDetail", vivo + "SoftPermissionDetailActivity"},
                {"google", "", details, null}};
        for (String[] c : cases) {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", c[0]);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", c[1]);
            ShortCutUtils.jumpPermissionPage(a);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(c[0], c[2], i.getAction());
            assertEquals(c[0], c[3], i.getComponent() == null ? null : i.getComponent().getClassName());
            // Rows with the app-details action and no component must also carry the app's package
            // URI.
            if (c[3] == null && c[2].equals(details)) {
                assertEquals("package:com.cj.yun.es_js", i.getDataString());
            }
        }
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        ShortCutUtils.jumpPermissionPage(app); // from a context that is no activity
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        shadowOf(app).checkActivities(true); // a vivo without its permission manager
        // With checkActivities on, Robolectric throws when an unresolvable activity is started, so
        // this call passes only if jumpPermissionPage handles that case.
        ShortCutUtils.jumpPermissionPage(app);
    }
}
