/*
 * Robolectric tests for the channel list fragment, placed in a minimal host activity and reading
 * pages from the ContentServer that TestServer starts. They cover the first page, paging until the
 * server has no next page, pull-to-refresh, an empty channel, a reply without data, the
 * SharedPreferences cache, live status lookup, the attention channel before and after login,
 * following from the full list, history writing on click and duplicate removal. Each opened
 * screen's controller is kept so that tearDown can destroy it after the server settles.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.activity.AllAttentionActivity;
import com.cymero.cloudjw.activity.VideoActivity;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.EventMessage.LoginMessage;
import com.cymero.cloudjw.model.NewsDataListBean.NewsListBean.SubcribtionBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.view.ui.NewsListFragment;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /** Holds one channel's list as NewsSecondFragment does: NewsListFragment.newInstance(false, id, type). */
    public static class Host extends BaseActivity {
        /**
         * Created in onCreate and committed with commitNow, so the list exists as soon as setup
         * returns.
         */
        NewsListFragment fragment;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            // The channel id and the type come from the Intent; type defaults to 0 when absent.
            fragment = NewsListFragment.newInstance(false, getIntent().getStringExtra("channelId"), getIntent().getIntExtra("type", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }

        @Override
        protected int getLayoutView() {
            // Returns 0; the fragment goes into android.R.id.content rather than into a layout of
            // this class.
            return 0;
        }

        @Override
        protected void initView() {
        }
    }

    private ContentServer server;
    private Host host;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        server.follows.remove("u1");
    }

    /** Ends the screens, so their EventBus subscriptions don't outlive the test. */
    @After
    public void tearDown() {
        TestServer.settle();
        opened.forEach(c -> c.pause().stop().destroy());
    }

    private Host open(String channelId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("channelId", channelId).putExtra("type", type);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, intent).setup();
        opened.add(controller);
        host = controller.get();
        return host;
    }

    private RecyclerView list() {
        return host.findViewById(R.id.rv_fragment_list);
    }

    private List<ListBean> data() {
        // Unchecked cast to the quick adapter, so the tests read the beans the list holds rather
        // than its views.
        return ((BaseQuickAdapter<ListBean, ?>) list().getAdapter()).getData();
    }

    private List<Integer> ids() {
        return data().stream().map(ListBean::getId).collect(Collectors.toList());
    }

    private static List<Integer> serverIds(String channelId, int from, int to) {
        // Ids in the server's news data for one channel over [from, to), in the order the list
        // should show them.
        return ContentServer.data("news").getJSONArray(channelId).subList(from, to).stream()
                .map(o -> ((JSONObject) o).getInteger("id")).collect(Collectors.toList());
    }

    private SmartRefreshLayout refreshLayout() {
        return host.findViewById(R.id.news_refresh_layout);
    }

    /** Runs the refresh layout's animation (its header moves before it calls the listener). */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void login() {
        // Logs in by posting a LoginMessage on EventBus rather than writing the stored user, so
        // the already open fragment has to react to the event.
        LoginMessage message = new LoginMessage();
        message.setLogin(true);
        message.setLoginData(server.login("u1").toJSONString());
        EventBus.getDefault().post(message);
    }

    @Test
    public void firstPageShows() {
        open("10", 0);
        TestServer.await(() -> data().size() == 10);
        assertEquals(serverIds("10", 0, 10), ids());
        TestServer.await(() -> list().getChildCount() > 0);
        assertEquals(data().get(0).getTitle(), ((TextView) list().getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
    }

    @Test
    public void loadMoreAppendsPagesUntilNoNextPage() {
        open("10", 0);
        TestServer.await(() -> data().size() == 10);
        // Channel 10 holds 27 items in pages of 10: the second load brings the total to 20, the
        // third to 27 (10 + 10 + 7), and a fourth load after the short last page adds nothing.
        host.fragment.onLoadmore(refreshLayout());
        TestServer.await(() -> data().size() == 20);
        host.fragment.onLoadmore(refreshLayout());
        TestServer.await(() -> data().size() == 27);
        assertEquals(serverIds("10", 0, 27), ids());
        host.fragment.onLoadmore(refreshLayout());
        animate();
        assertEquals(27, data().size());
    }

    @Test
    public void pullToRefreshReloadsFirstPage() {
        open("10", 0);
        TestServer.await(() -> data().size() == 10);
        host.fragment.onLoadmore(refreshLayout());
        TestServer.await(() -> data().size() == 20);
        TestServer.settle();
        refreshLayout().autoRefresh();
        animate();
        // The refresh replaces the 20 loaded items with the first page's 10 instead of adding to
        // them.
        TestServer.await(() -> data().size() == 10);
        assertEquals(serverIds("10", 0, 10), ids());
    }

    @Test
    public void channelWithoutItemsShowsEmptyView() {
        // Channel 13 has no items, so the empty view shows and the list is hidden.
        open("13", 0);
        TestServer.await(() -> host.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void replyWithoutDataGetsOneForcedRefreshThatFinishes() {
        // The server's private routes map is read to keep the original news handler, which is then
        // wrapped so that only channel 19 gets a null reply.
        Map<String, ContentServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        ContentServer.Handler news = routes.get("api/list/news");
        AtomicInteger asked = new AtomicInteger();
        // incrementAndGet() > 0 is always true, so the clause only counts channel 19 requests;
        // each of them returns null, while other channels are passed to the original handler.
        server.route("api/list/news", r -> "19".equals(r.param("channelId")) && asked.incrementAndGet() > 0 ? null : news.handle(r));
        open("19", 0);
        for (int i = 0; i < 3; i++) {
            TestServer.settle();
            animate();
        }
        // Two requests mean the first load plus exactly one forced refresh, with no loop; the
        // refresh layout must end in its None state.
        assertEquals(2, asked.get());
        assertEquals(RefreshState.None, refreshLayout().getState());
    }

    @Test
    public void cachedFirstPageShowsAtOnceThenRefreshes() {
        // A cached reply holding one item with id 1 is stored under key 10 in the newsCache
        // preferences before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("newsCache", Context.MODE_PRIVATE).edit()
                .putString("10", "{\"data\":{\"hasNext\":true,\"list\":[{\"id\":1,\"title\":\"缓存\",\"type\":1}]}}").commit();
        open("10", 0);
        // The cached item shows during setup, before any network wait.
        assertEquals(Arrays.asList(1), ids());
        animate();
        TestServer.await(() -> data().size() == 10);
        assertEquals(serverIds("10", 0, 10), ids());
        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("newsCache", Context.MODE_PRIVATE).getString("10", "");
        // After the refresh, the cache entry is overwritten with the 10-item first page.
        assertEquals(10, JSON.parseObject(cached).getJSONObject("data").getJSONArray("list").size());
    }

    @Test
    public void liveItemsOnEveryPageShowServerStatus() {
        JSONObject live = ContentServer.data("live");
        open("10", 0);
        TestServer.await(() -> data().size() == 10);
        host.fragment.onLoadmore(refreshLayout());
        TestServer.await(() -> data().size() == 20);
        // Items with mode 103 get their status and open time from the server's live data by
        // liveId; waiting covers both loaded pages.
        TestServer.await(() -> data().stream().filter(b -> b.getMode() == 103).allMatch(b -> b.getLiveStatus() != null));
        List<ListBean> lives = data().stream().filter(b -> b.getMode() == 103).collect(Collectors.toList());
        assertEquals(3, lives.size());
        for (ListBean b : lives) {
            assertEquals(live.getJSONObject(b.getLiveId()).getString("status"), b.getLiveStatus());
            assertEquals(live.getJSONObject(b.getLiveId()).getString("openTime"), b.getLiveTime());
        }
        // Item 1005 is scrolled into view and bound, so its row must render the status text 直播中.
        list().scrollToPosition(ids().indexOf(1005));
        TestServer.await(() -> list().findViewHolderForAdapterPosition(ids().indexOf(1005)) != null);
        TextView status = list().findViewHolderForAdapterPosition(ids().indexOf(1005)).itemView.findViewById(R.id.tv_live_status);
        assertEquals("直播中", status.getText().toString());
    }

    @Test
    public void attentionPageShowsLoginHeaderThenSubscriptionsAfterLogin() {
        // u1 already follows s1, which must appear in the subscription header after login.
        server.follows.put("u1", new HashSet<>(Arrays.asList("s1")));
        open("11", 1);
        // Before login the attention channel shows a header containing bt_attention_more; after
        // the LoginMessage it shows the user's subscriptions followed by a 关注更多 entry.
        TestServer.await(() -> host.findViewById(R.id.bt_attention_more) != null);
        login();
        TestServer.await(() -> host.findViewById(R.id.item_news_recyclerview) != null && data().size() == 2);
        assertEquals(Arrays.asList(1101, 1102), ids());
        RecyclerView header = host.findViewById(R.id.item_news_recyclerview);
        List<String> names = ((BaseQuickAdapter<SubcribtionBean, ?>) header.getAdapter()).getData().stream()
                .map(SubcribtionBean::getName).collect(Collectors.toList());
        assertEquals(Arrays.asList("城市发布", "关注更多"), names);
        TestServer.await(() -> header.getChildCount() == 2);
        // The second header entry, 关注更多, opens AllAttentionActivity.
        header.getChildAt(1).performClick();
        assertEquals(AllAttentionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allAttentionListsAndFollowsUnfollows() {
        // The user is stored directly before the screen is built, so its first request is made
        // while logged in.
        ShareConstantsValue.getInstance().upDataConstantsValue(RuntimeEnvironment.getApplication(), server.login("u1").toJSONString());
        ActivityController<AllAttentionActivity> controller = Robolectric.buildActivity(AllAttentionActivity.class).setup();
        opened.add(controller);
        AllAttentionActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_all_attention);
        // Three sources are expected; the second row starts unfollowed, and each click toggles s2
        // in the server's follow set along with the label.
        TestServer.await(() -> rv.getChildCount() == 3);
        TextView follow = rv.getChildAt(1).findViewById(R.id.tv_is_focuson);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestServer.await(() -> server.follows.getOrDefault("u1", new HashSet<>()).contains("s2")
                && ((TextView) rv.getChildAt(1).findViewById(R.id.tv_is_focuson)).getText().toString().equals("已关注"));
        rv.getChildAt(1).findViewById(R.id.tv_is_focuson).performClick();
        TestServer.await(() -> !server.follows.getOrDefault("u1", new HashSet<>()).contains("s2")
                && ((TextView) rv.getChildAt(1).findViewById(R.id.tv_is_focuson)).getText().toString().equals("关注"));
    }

    @Test
    public void itemClickWritesHistoryFirstWithoutDuplicatesAndOpensDetail() throws Exception {
        // The history file is deleted first, so the expected lists start from empty.
        File history = new File(Constants.HISTORY_PATH, "history");
        history.delete();
        open("10", 0);
        TestServer.await(() -> list().findViewHolderForAdapterPosition(2) != null);
        // Each row is {adapter position, id}: clicking 1001, 1003, 1001 gives history [1001], then
        // [1003, 1001], then [1001, 1003], so a repeat moves to the front instead of being added
        // twice.
        int[][] clicks = {{0, 1001}, {2, 1003}, {0, 1001}};
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(1001), Arrays.asList(1003, 1001), Arrays.asList(1001, 1003));
        for (int i = 0; i < clicks.length; i++) {
            list().findViewHolderForAdapterPosition(clicks[i][0]).itemView.performClick();
            List<Integer> want = expected.get(i);
            TestServer.await(() -> history.exists() && historyIds(history).equals(want));
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(next);
            // 1001 opens CommonWebActivity with its page URL, and 1003 opens VideoActivity with
            // its id as contentId.
            if (clicks[i][1] == 1001) {
                assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("http://127.0.0.1:18080/page/1001", next.getStringExtra("url"));
            } else {
                assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(1003, next.getIntExtra("contentId", 0));
            }
        }
    }

    /**
     * Returns null when the file can't be read or parsed as a JSON array, which keeps await
     * polling.
     */
    private static List<Integer> historyIds(File history) {
        try {
            JSONArray array = JSON.parseArray(new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8));
            List<Integer> ids = new ArrayList<>();
            for (Object o : array) {
                ids.add(((JSONObject) o).getInteger("id"));
            }
            return ids;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void removeDuplicateRemovesEveryLaterCopy() {
        List<ListBean> items = new ArrayList<>();
        // Ids 5, 7, 7, 7, 5, 9 must become 5, 7, 9: the first copy of each id is kept in order and
        // every later copy is dropped.
        for (int id : new int[]{5, 7, 7, 7, 5, 9}) {
            ListBean b = new ListBean();
            b.setId(id);
            items.add(b);
        }
        List<ListBean> result = NewsListFragment.removeDuplicate(items);
        assertEquals(Arrays.asList(5, 7, 9), result.stream().map(ListBean::getId).collect(Collectors.toList()));
    }
}
