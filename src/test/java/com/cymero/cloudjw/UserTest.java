package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.activity.CollectActivity;
import com.cymero.cloudjw.activity.EsSetActivity;
import com.cymero.cloudjw.activity.EsUserDetailActivity;
import com.cymero.cloudjw.activity.EsUserFocusActivity;
import com.cymero.cloudjw.activity.FeedBackActivity;
import com.cymero.cloudjw.activity.HistoryActivity;
import com.cymero.cloudjw.activity.ManagerRecommendActivity;
import com.cymero.cloudjw.activity.MessageActivity;
import com.cymero.cloudjw.activity.MyTipOffActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.web.CommonWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import stubserver.ContentServer;
import stubserver.UserApi;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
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
        // Clears login state that an earlier test may have stored.
        ShareConstantsValue.getInstance().clearUserInfo(ctx);
    }

    private void login(String token) {
        // The reply is stored as the app stores a real login; a token given here replaces the one
        // in data, which lets a test use a stale token.
        JSONObject body = server.login("u1");
        if (token != null) body.getJSONObject("data").put("token", token);
        ShareConstantsValue.getInstance().upDataConstantsValue(ctx, body.toJSONString());
    }

    private TestServer.CenterHost center() {
        TestServer.CenterHost host = Robolectric.buildActivity(TestServer.CenterHost.class).setup().get();
        RecyclerView rv = host.findViewById(R.id.es_user_center_recyclerview);
        // await idles the main looper between checks, so server replies posted from HTTP threads
        // are delivered until six children are laid out.
        TestServer.await(() -> rv.getAdapter() != null && rv.getChildCount() == 6);
        return host;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; returns null
     * when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the grid item (the item view, as the adapter registers it) whose title is text. */
    private static void clickItem(Activity a, String text) {
        // The title may be the item view itself or a direct child of it: a TextView whose parent
        // is the RecyclerView is clicked as is, otherwise its parent is clicked.
        View item = find(a.findViewById(R.id.es_user_center_recyclerview), text);
        (item.getParent() instanceof RecyclerView ? item : (View) item.getParent()).performClick();
    }

    private static Intent next(Activity a) {
        // Pops the next started intent, or null if nothing started since the last call.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the screen the intent names and waits until its list shows n rows. */
    private static <T extends Activity> T list(Class<T> cls, Intent i, int n) {
        // Checks that the intent targets the expected screen before building it.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_user_list);
        // Both the item count and the laid-out child count must equal n, so the rows are drawn and
        // not just loaded; n = 0 waits for an empty list.
        TestServer.await(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return a;
    }

    @Test
    public void loggedOutCenterShowsLoginHeaderAndSendsEveryUserEntryToLogin() {
        TestServer.CenterHost host = center();
        // Logged out, the pre-login header shows and the post-login block is gone.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_before_login).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rl_after_login).getVisibility());
        for (int id : new int[]{R.id.user_center_collection_num, R.id.user_center_history_num, R.id.user_center_focus_num, R.id.user_center_message_num}) {
            // Every count reads 0 without a user.
            assertEquals("0", text(host, id));
        }
        for (int id : new int[]{R.id.user_center_collection, R.id.user_center_history, R.id.user_center_focus, R.id.user_center_message,
                R.id.user_center_civ, R.id.es_user_center_login_btn, R.id.es_user_center_fast_register_tv}) {
            // Each of these needs a login, so each click shows the third dialog; it is dismissed
            // before the next click so that isShow reflects only that click.
            host.findViewById(id).performClick();
            assertTrue(host.getThirdDialog().isShow());
            host.getThirdDialog().dismiss();
        }
        for (String title : new String[]{"我的报料", "餐票付款"}) {
            // These grid items are also gated by the login dialog.
            clickItem(host, title);
            assertTrue(host.getThirdDialog().isShow());
            host.getThirdDialog().dismiss();
        }
        // None of the clicks started an activity.
        assertEquals(null, next(host));
    }

    @Test
    public void loggedInCenterShowsUserCountsAndOpensEachScreenWithTheUsersData() throws Exception {
        // Two collected items, so the collection count should read 2.
        server.collections.put("u1", new ArrayList<>(Arrays.asList(1001, 1002)));
        server.follows.put("u1", new HashSet<>(Arrays.asList("s2")));
        JSONObject read = new JSONObject();
        read.put("read", true);
        // One empty message and one marked read; the center is expected to show 1.
        server.messages.put("u1", new ArrayList<>(Arrays.asList(new JSONObject(), read)));
        JSONObject tip = new JSONObject(), other = new JSONObject();
        tip.put("userId", "u1");
        tip.put("content", "路灯坏了");
        other.put("userId", "u9");
        other.put("content", "别人的报料");
        // Only the first tip-off belongs to u1; the other user's must not appear in u1's list.
        server.tipOffs.addAll(Arrays.asList(tip, other));
        JSONArray history = new JSONArray(Arrays.asList(server.item(1003), server.item(1001), server.item(1002)));
        // Three items written to the history file in the order 1003, 1001, 1002; the history
        // screen later shows 1003 first.
        Files.write(new File(Constants.HISTORY_PATH, "history").toPath(), history.toJSONString().getBytes(StandardCharsets.UTF_8));
        login(null);

        TestServer.CenterHost host = center();
        // The counts arrive from the server and the file after setup, so the test waits for both.
        TestServer.await(() -> text(host, R.id.user_center_history_num).equals("3") && text(host, R.id.user_center_collection_num).equals("2"));
        assertEquals("1", text(host, R.id.user_center_focus_num));
        assertEquals("1", text(host, R.id.user_center_message_num));
        assertEquals("昵称:张三", text(host, R.id.es_user_detail_info_nick_name));
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_after_login).getVisibility());
        // The avatar loads asynchronously and is ready once the image view has a drawable.
        TestServer.await(() -> ((ImageView) host.findViewById(R.id.user_center_civ)).getDrawable() != null);

        host.findViewById(R.id.user_center_collection).performClick();
        CollectActivity collect = list(CollectActivity.class, next(host), 2);
        ((RecyclerView) collect.findViewById(R.id.rv_user_list)).getChildAt(1).performClick();
        // The second row is item 1002, so the list keeps the collected order, and a click passes
        // the item's title on.
        assertEquals(server.item(1002).getString("title"), next(collect).getStringExtra("title"));

        host.findViewById(R.id.user_center_history).performClick();
        HistoryActivity hist = list(HistoryActivity.class, next(host), 3);
        ((RecyclerView) hist.findViewById(R.id.rv_user_list)).getChildAt(0).performClick();
        // The first history row opens with the videoUrl of item 1003, the first entry in the file.
        assertEquals(server.item(1003).getString("videoUrl"), next(hist).getStringExtra("videoUrl"));

        host.findViewById(R.id.user_center_focus).performClick();
        EsUserFocusActivity focus = list(EsUserFocusActivity.class, next(host), 1);
        assertNotNull(find(focus.getWindow().getDecorView(), "文旅之窗"));

        clickItem(host, "我的报料");
        // Counts u1's tip-offs in the seeded data (1 of 2 here), so the list waits for that many
        // rows.
        int mine = (int) server.tipOffs.stream().filter(t -> "u1".equals(t.getString("userId"))).count();
        MyTipOffActivity tips = list(MyTipOffActivity.class, next(host), mine);
        assertNotNull(find(tips.getWindow().getDecorView(), "路灯坏了"));

        host.findViewById(R.id.user_center_go_next).performClick();
        Intent detail = next(host);
        assertEquals(EsUserDetailActivity.class.getName(), detail.getComponent().getClassName());
        EsUserDetailActivity d = Robolectric.buildActivity(EsUserDetailActivity.class, detail).setup().get();
        // The phone number fills in after the detail screen's own request returns.
        TestServer.await(() -> text(d, R.id.tv_user_detail_phone).equals("13800000001"));
        assertEquals("张三", text(d, R.id.tv_user_detail_name));

        host.findViewById(R.id.user_center_message).performClick();
        assertEquals(MessageActivity.class.getName(), next(host).getComponent().getClassName());
        clickItem(host, "餐票付款");
        assertEquals(PayMentCodeActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void removingACollectionUpdatesTheServerAndTheList() {
        server.collections.put("u1", new ArrayList<>(Arrays.asList(1001, 1002)));
        login(null);
        CollectActivity a = list(CollectActivity.class, new Intent(ctx, CollectActivity.class), 2);
        RecyclerView rv = a.findViewById(R.id.rv_user_list);
        rv.getChildAt(0).findViewById(R.id.tv_item_del).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        // Deleting row 0 (item 1001) leaves only 1002 on the server, and the adapter drops to one
        // row.
        assertEquals(Arrays.asList(1002), server.collections.get("u1"));
    }

    @Test
    public void settingsPersistAndLogOutReturnsTheCenterToLoggedOut() {
        login(null);
        TestServer.CenterHost host = center();
        clickItem(host, "系统设置");
        EsSetActivity set = Robolectric.buildActivity(EsSetActivity.class, next(host)).setup().get();
        ((CompoundButton) set.findViewById(R.id.sb_wifi_play)).setChecked(false);
        // The wifi_play switch writes false through SharedPreferencesUtils; the default of true
        // shows that a value was written.
        assertEquals(false, SharedPreferencesUtils.getParam(ctx, "wifi_play", true));

        set.findViewById(R.id.tv_set_recommend).performClick();
        ManagerRecommendActivity reco = Robolectric.buildActivity(ManagerRecommendActivity.class, next(set)).setup().get();
        CompoundButton sw = reco.findViewById(R.id.es_item_set_switch_button);
        // The recommendation switch starts on, and turning it off stores false under the key reco
        // in the preferences file reco.
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        assertFalse(ctx.getSharedPreferences("reco", Context.MODE_PRIVATE).getBoolean("reco", true));

        // Logging out clears the login and finishes the settings screen.
        set.findViewById(R.id.tv_set_logout).performClick();
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());
        assertTrue(set.isFinishing());
        // The same center host, not rebuilt, switches back to the logged-out header and zero
        // counts.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_before_login).getVisibility());
        assertEquals("0", text(host, R.id.user_center_collection_num));
    }

    @Test
    public void feedbackIsStoredByTheServerAndEmptyFeedbackIsRefused() {
        TestServer.CenterHost host = center();
        clickItem(host, "意见反馈");
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, next(host)).setup().get();
        // UserApi.feedbacks is static and persists between tests, so the check is against its size
        // before the clicks and not an absolute index.
        int before = UserApi.feedbacks.size();
        fb.findViewById(R.id.bt_feedback_commit).performClick();
        // Empty content is refused with a toast, and the server list stays the same size.
        TestServer.await(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, UserApi.feedbacks.size());
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        fb.findViewById(R.id.bt_feedback_commit).performClick();
        // Valid content finishes the screen once the server has stored it.
        TestServer.await(fb::isFinishing);
        assertEquals("希望增加夜间模式", UserApi.feedbacks.get(before).getString("content"));
    }

    @Test
    public void elderModeTogglesTheFontScaleAndAUrlItemOpensItsPage() {
        TestServer.CenterHost host = center();
        clickItem(host, "长辈版");
        // The first click stores a font scale of 1.3 and finishes the host screen.
        assertEquals(1.3f, PreferenceManager.getDefaultSharedPreferences(ctx).getFloat("fontScale", 1.0f), 0f);
        assertTrue(host.isFinishing());
        TestServer.CenterHost again = center();
        clickItem(again, "长辈版");
        // A second click on a new center sets the scale back to 1.0; the default differs from the
        // first read (0 versus 1.0), so only a stored value passes.
        assertEquals(1.0f, PreferenceManager.getDefaultSharedPreferences(ctx).getFloat("fontScale", 0f), 0f);

        TestServer.CenterHost third = center();
        clickItem(third, "办事指南");
        Intent web = next(third);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // A URL grid item opens CommonWebActivity with its page URL.
        assertEquals("http://127.0.0.1:18080/page/guide", web.getStringExtra("url"));
    }

    @Test
    public void userScreensNeedAValidToken() {
        login("stale");
        // With a stale token, the focus list waits for zero rows and the screen reports the
        // invalid token in a toast.
        list(EsUserFocusActivity.class, new Intent(ctx, EsUserFocusActivity.class), 0);
        TestServer.await(() -> "用户token失效!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
