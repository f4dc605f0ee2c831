/*
 * Robolectric tests that open detail screens the way the app does, either through a list click in
 * StaticMethod.dealPageJump or with a direct Intent, against the ContentServer that TestServer
 * starts. They then drive clicks, pager moves and bridge calls and check both the views and the
 * server's follows, collections and comments. setUp clears the stored user and u1's follows,
 * collections and comments, so each test starts logged out with empty state. Many checks wait
 * through TestServer.await because the screens load their data over the network.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.activity.CommentsDialogActivity;
import com.cymero.cloudjw.activity.FaceCollectActivity;
import com.cymero.cloudjw.activity.GalleryActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.VideoActivity;
import com.cymero.cloudjw.activity.WeatherActivity;
import com.cymero.cloudjw.model.EventMessage.VideoEventMessage;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.HackyViewPager;
import com.cymero.cloudjw.web.BaseWeb;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.cymero.cloudjw.web.newsupport.CallMethodCode;
import com.cymero.cloudjw.web.newsupport.JsNativeCon;
import com.cymero.cloudjw.web.newsupport.JsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private ContentServer server;
    private Context ctx;

    @After
    public void settle() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
        ShareConstantsValue.getInstance().clearUserInfo(ctx);
        // Removing u1's entries makes the follow and collect checks start from nothing; tests that
        // need earlier state put it back after setUp.
        server.follows.remove("u1");
        server.collections.remove("u1");
        server.comments.clear();
        // the host's part: a media file the player can open
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private void login() {
        // Stores the server's login reply for u1 as the current user, so screens opened afterwards
        // see a logged-in user.
        ShareConstantsValue.getInstance().upDataConstantsValue(ctx, server.login("u1").toJSONString());
    }

    private ListBean bean(int id) {
        return server.item(id).toJavaObject(ListBean.class);
    }

    /** Opens the item as a list click does (dealPageJump) and returns the started screen. */
    private <T extends Activity> T open(Class<T> cls, ListBean bean) {
        // A plain Activity is the context dealPageJump starts from; its shadow records the Intent,
        // which start then checks and launches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StaticMethod.dealPageJump(host, bean);
        return start(cls, shadowOf(host).getNextStartedActivity());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent i) {
        // Fails at once if dealPageJump chose a different screen class than the one expected for
        // the item.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static ShadowWebView web(BaseWeb a) {
        // Reaches the WebView that the AgentWeb wrapper created, so its shadow can report loaded
        // URLs, evaluated JavaScript and registered interfaces.
        return shadowOf((android.webkit.WebView) a.getmAgentWeb().getWebCreator().get().getView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void comments(ContentServer s, int id, int n) {
        for (int i = 0; i < n; i++) {
            JSONObject c = new JSONObject();
            c.put("userName", "李四");
            c.put("content", "评论" + i);
            // Comments are appended under the content id, and the list is created on first use, so
            // n calls give n comments with contents 评论0 to 评论(n-1).
            s.comments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
        }
    }

    @Test
    public void listItemOfEachTypeOpensItsScreenWithItsContent() {
        // Items 1001, 1002 and 1003 are expected to open the web, gallery and video screens
        // respectively.
        CommonWebActivity article = open(CommonWebActivity.class, bean(1001));
        assertEquals(server.item(1001).getString("url"), web(article).getLastLoadedUrl());

        GalleryActivity gallery = open(GalleryActivity.class, bean(1002));
        TestServer.await(() -> text(gallery, R.id.tv_gallery_title).equals(server.item(1002).getString("title")));
        assertFalse(gallery.isFinishing());

        VideoActivity video = open(VideoActivity.class, bean(1003));
        assertEquals(server.item(1003).getString("title"), text(video, R.id.tv_common_title_text));
        assertEquals(server.item(1003).getString("url"), web(video).getLastLoadedUrl());
    }

    @Test
    public void galleryShowsPagesThenRecommendationsAndFollowAndCollectChangeTheServer() {
        login();
        comments(server, 1002, 2);
        ListBean bean = bean(1002);
        // The bean's own count is set to 0, so the 2 shown afterwards can only come from the
        // server's comment list.
        bean.setCommentsNumber(0);
        GalleryActivity g = open(GalleryActivity.class, bean);
        // Waits until the gallery's three pages and the server's two comments have been applied to
        // the views.
        TestServer.await(() -> text(g, R.id.tv_total_page).equals("/3") && text(g, R.id.tv_comments_number).equals("2")
                && g.findViewById(R.id.tv_comments_number).getVisibility() == View.VISIBLE);
        assertEquals("1", text(g, R.id.tv_current_page));
        assertEquals("郁金香花海吸引市民前来观赏", text(g, R.id.tv_gallery_content));
        assertEquals("城市发布", text(g, R.id.tv_attention_name));
        assertEquals("关注", text(g, R.id.tv_is_focuson));
        HackyViewPager pager = g.findViewById(R.id.vp_grallery);
        TestServer.await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.setCurrentItem(1);
        assertEquals("2", text(g, R.id.tv_current_page));
        assertEquals("花展共设六个主题展区", text(g, R.id.tv_gallery_content));
        // Index 3 is one past the three pictures, so it is the recommendation page: the caption
        // block is hidden and a list of 5 recommendations appears.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, g.findViewById(R.id.ll_content_layout).getVisibility());
        ListView rec = g.findViewById(R.id.lv_recommend);
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getCount() == 5);
        // Clicking the first recommendation starts a screen whose url extra is item 1001's page.
        rec.performItemClick(null, 0, 0);
        assertEquals(server.item(1001).getString("url"), shadowOf(g).getNextStartedActivity().getStringExtra("url"));

        View follow = g.findViewById(R.id.ll_attenttion_focus_on);
        // Each click toggles the follow: the first adds source s1 to u1's set on the server, the
        // second removes it, and the label follows each answer.
        follow.performClick();
        TestServer.await(() -> text(g, R.id.tv_is_focuson).equals("已关注"));
        assertTrue(server.follows.get("u1").contains("s1"));
        follow.performClick();
        TestServer.await(() -> text(g, R.id.tv_is_focuson).equals("关注"));
        assertFalse(server.follows.get("u1").contains("s1"));

        View like = g.findViewById(R.id.iv_bottom_like);
        like.performClick();
        TestServer.await(like::isSelected);
        assertEquals(Arrays.asList(1002), server.collections.get("u1"));
        like.performClick();
        TestServer.await(() -> !like.isSelected());
        assertTrue(server.collections.get("u1").isEmpty());
    }

    @Test
    public void videoSizesThePlayerToTheVideoAndShowsCommentCountAndCollectState() {
        login();
        // u1 already has 1003 collected, so the like icon should start selected and a single click
        // uncollects it.
        server.collections.put("u1", new ArrayList<>(Arrays.asList(1003)));
        comments(server, 1003, 3);
        ListBean bean = bean(1003);
        // A stale count of 1 on the bean must be replaced by the server's 3 comments.
        bean.setCommentsNumber(1);
        VideoActivity v = open(VideoActivity.class, bean);
        View like = v.findViewById(R.id.iv_bottom_like);
        TestServer.await(() -> text(v, R.id.tv_comments_number).equals("3") && like.isSelected());
        xyz.doikki.videoplayer.player.VideoView player = v.findViewById(R.id.player);
        int w = DensityUtils.getDisplayWidth(v), h = DensityUtils.getDisplayHeight(v);
        // A landscape 1920x1080 video fills the display width with a 16:9 height; with a
        // 1080-pixel-wide display, integer division gives 1080 / 16 = 67, so the height is 67 * 9
        // = 603. The new size is applied once onPlayStateChanged(3) follows the size change.
        player.onVideoSizeChanged(1920, 1080);
        v.onPlayStateChanged(3);
        assertEquals(w, player.getLayoutParams().width);
        assertEquals(w / 16 * 9, player.getLayoutParams().height);
        // A portrait 1080x1920 video is limited to half the display height and its width scales by
        // 1080/1920; with h = 1920 the height is 960 and the width is (int)(960 / 1920f * 1080) =
        // 540.
        player.onVideoSizeChanged(1080, 1920);
        v.onPlayStateChanged(3);
        assertEquals(h / 2, player.getLayoutParams().height);
        assertEquals((int) ((float) (h / 2) / 1920 * 1080), player.getLayoutParams().width);
        like.performClick();
        TestServer.await(() -> !like.isSelected());
        assertTrue(server.collections.get("u1").isEmpty());
        v.findViewById(R.id.iv_web_back).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void loggedInUserPostsACommentAndSeesItInTheContentsComments() {
        login();
        GalleryActivity g = open(GalleryActivity.class, bean(1002));
        // For a logged-in user, commom_detail_ll opens the comment input screen.
        g.findViewById(R.id.commom_detail_ll).performClick();
        CommentsDialogActivity write = start(CommentsDialogActivity.class, shadowOf(g).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.et_comment_input)).setText("花真美");
        write.findViewById(R.id.bt_comment_send).performClick();
        TestServer.await(write::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // ll_leave_message opens the full comment list, which should hold only the new comment,
        // shown as the logged-in user's name, a full-width colon, then the content.
        g.findViewById(R.id.ll_leave_message).performClick();
        CommentsDialogActivity all = start(CommentsDialogActivity.class, shadowOf(g).getNextStartedActivity());
        ListView list = all.findViewById(R.id.lv_comments);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("张三：花真美", list.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void loggedOutUserIsSentToLoginInsteadOfCommentingOrCollecting() {
        // While logged out, each of the comment, collect and follow controls must show the dialog
        // from getThirdDialog instead of starting a screen or calling the server.
        GalleryActivity g = open(GalleryActivity.class, bean(1002));
        for (int id : new int[]{R.id.commom_detail_ll, R.id.iv_bottom_like, R.id.ll_attenttion_focus_on}) {
            g.findViewById(id).performClick();
            assertTrue(g.getThirdDialog().isShow());
            g.getThirdDialog().dismiss();
        }
        // No Intent was recorded, so none of the three clicks started a screen.
        assertNull(shadowOf(g).getNextStartedActivity());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The comment list is reached directly through toAllComment; sending from it while logged
        // out also shows the dialog and leaves item 1002 without comments.
        StaticMethod.toAllComment(host, 1002);
        CommentsDialogActivity c = start(CommentsDialogActivity.class, shadowOf(host).getNextStartedActivity());
        c.findViewById(R.id.bt_comment_send).performClick();
        assertTrue(c.getThirdDialog().isShow());
        assertNull(server.comments.get(1002));
    }

    @Test
    public void commonWebLoadsShowsTitleGoesBackClosesAndServesTheBridge() {
        login();
        String url = server.item(1001).getString("url");
        CommonWebActivity a = start(CommonWebActivity.class, new Intent(ctx, CommonWebActivity.class).putExtra("url", url).putExtra("title", "要闻"));
        ShadowWebView web = web(a);
        assertEquals(url, web.getLastLoadedUrl());
        // The static flag is cleared before the key press, and the assertion then shows that
        // volume-up starts no screen.
        MainActivity.isLoad = false;
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(a).getNextStartedActivity());
        web.getWebChromeClient().onReceivedTitle(null, "市政府召开常务会议");
        assertEquals("市政府召开常务会议", text(a, R.id.tv_common_title_text));
        // When the WebView can go back, ll_back navigates back inside the page and does not finish
        // the screen.
        web.setCanGoBack(true);
        a.findViewById(R.id.ll_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());

        // The other bridge is registered under the name "bd"; hideTitle(0) hides the title bar.
        CloudJsInterFace bd = (CloudJsInterFace) web.getJavascriptInterface("bd");
        bd.hideTitle(0);
        TestServer.await(() -> a.findViewById(R.id.ll_common_title_layout).getVisibility() == View.GONE);
        // Granting fine location and seeding a GPS fix gives getLocation a position, which reaches
        // the page as a script calling onLocation with latitude 30.27 in its JSON.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.27);
        loc.setLongitude(109.48);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        bd.getLocation("onLocation");
        TestServer.await(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains("onLocation("));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"latitude\":30.27"));
        bd.faceCollect("onFace");
        // Idling the main looper lets any work that faceCollect posted run before the
        // started-for-result Intent is read; the Intent must carry the stored token.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent face = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FaceCollectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(ShareConstantsValue.getInstance().getToken(), face.getStringExtra("token"));

        // With no back history, the title back button finishes the screen; a second screen opened
        // without a title checks that the close button finishes it too.
        web.setCanGoBack(false);
        a.findViewById(R.id.tv_commont_title_back).performClick();
        assertTrue(a.isFinishing());
        CommonWebActivity b = start(CommonWebActivity.class, new Intent(ctx, CommonWebActivity.class).putExtra("url", url));
        b.findViewById(R.id.tv_commont_title_close).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void weatherActivityLoadsItsUrl() {
        String url = "http://127.0.0.1:18080/page/1004";
        WeatherActivity w = start(WeatherActivity.class, new Intent(ctx, WeatherActivity.class).putExtra("url", url));
        assertEquals(url, web(w).getLastLoadedUrl());
    }

    @Test
    public void nativeConnectorDispatchesByTheReflectedCodesAndVideoEventsReachThePage() {
        // reflect must run before dispatch, otherwise every name maps to 0 and HIDE_TITLE would be
        // ignored just like NO_SUCH.
        JsUtils.reflect(CallMethodCode.class);
        CommonWebActivity a = start(CommonWebActivity.class, new Intent(ctx, CommonWebActivity.class).putExtra("url", "http://127.0.0.1:18080/page/1001"));
        ShadowWebView web = web(a);
        JsNativeCon con = (JsNativeCon) web.getJavascriptInterface("jsNative");
        // An unknown name takes the default branch and must not break the call that follows.
        con.call("NO_SUCH", "0");
        con.call("HIDE_TITLE", "0");
        TestServer.await(() -> a.findViewById(R.id.ll_common_title_layout).getVisibility() == View.GONE);
        // A VideoEventMessage aimed at CommonWebActivity with callback videoDone must be turned
        // into the javascript: URL that the page evaluates.
        VideoEventMessage event = new VideoEventMessage();
        event.setTakeObject("CommonWebActivity");
        event.setCallBack("videoDone");
        EventBus.getDefault().post(event);
        assertEquals("javascript:videoDone()", web.getLastEvaluatedJavascript());
    }

    @Test
    public void unknownContentAndEmptyCommentAreRefusedByTheServer() {
        login();
        ListBean bean = bean(1002);
        // An id the server does not know makes the gallery show the server's refusal text as a
        // toast.
        bean.setId(9999);
        open(GalleryActivity.class, bean);
        TestServer.await(() -> "图集不存在".equals(ShadowToast.getTextOfLatestToast()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StaticMethod.toAllComment(host, 1002);
        CommentsDialogActivity c = start(CommentsDialogActivity.class, shadowOf(host).getNextStartedActivity());
        // Sending with an empty input gets the empty-comment message back and leaves the screen
        // open.
        c.findViewById(R.id.bt_comment_send).performClick();
        TestServer.await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
    }

    @Test
    public void commonWebWithoutUrlCloses() {
        // Without a url extra, the screen finishes during setup.
        assertTrue(start(CommonWebActivity.class, new Intent(ctx, CommonWebActivity.class)).isFinishing());
    }
}
