/*
 * Drives the app's main screen, search, weather header, shortcut popup, service, tip-off, hot and
 * news tabs under Robolectric, against the local stub content server, and checks what the UI shows
 * and which activities it starts. setUp starts the server and writes the start-up preference flags
 * and static fields before any activity is built. Each test then calls home with a site id and a
 * bottom tab. The helpers share one pattern: await advances the main looper before every condition
 * check, so server replies and posted UI work can land between checks. started drains the recorded
 * started intents until one for the wanted class appears.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.SearchActivity;
import com.cymero.cloudjw.activity.VideoActivity;
import com.cymero.cloudjw.activity.WeatherActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.model.EventMessage.JumpColumns;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.view.ui.HotAndAttentionFragment;
import com.cymero.cloudjw.view.ui.NewsFragment;
import com.cymero.cloudjw.view.ui.NewsListFragment;
import com.cymero.cloudjw.view.ui.NewsSecondFragment;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Application app;

    /**
     * Runs after every test and pairs with the TestServer.start call in setUp.
     */
    @After
    public void settle() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // These flags are written before home builds MainActivity, so the activity reads them
        // while it sets up.
        SharedPreferencesUtils.setParam(app, "isAgree", true);
        SharedPreferencesUtils.setParam(app, "isShowedPermissions", true);
        SharedPreferencesUtils.setParam(app, "isFirst", false);
        SharedPreferencesUtils.setParam(app, "isShowBigFontTip", false);
        // Static fields keep their values from one test to the next, so they are reset here rather
        // than relying on the fresh Application.
        BdApplication.isAgree = true;
        BaseActivity.mCommonTipDialog = null;
    }

    /**
     * Before each check, the main looper is advanced by 100 ms of its clock, so posted callbacks
     * and delayed UI work run before cond is read. How often and how long to retry is left to
     * TestServer.await.
     */
    private static void await(BooleanSupplier cond) {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /**
     * Returns the first started intent whose component is cls, taking intents off the
     * application's record as it goes. Intents for other classes, or with no component, are
     * dropped and cannot be read again. The one-slot array lets the lambda hand the match out. The
     * loop stops once hit is set, so later intents stay queued for the next call.
     */
    private Intent started(Class<?> cls) {
        Intent[] hit = new Intent[1];
        await(() -> {
            for (Intent i; hit[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                hit[0] = i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** MainActivity of a site, past its splash, showing the bottom tab at index. */
    private MainActivity home(String site, int tab) {
        // SITE_ID is static and is read while the activity sets up, so it has to be set before
        // buildActivity.
        Constants.SITE_ID = site;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_count_down).performClick();
        RecyclerView tabs = main.findViewById(R.id.tab_home);
        // The bottom bar fills in later. Waiting for four children makes getChildAt(tab) valid for
        // tabs 0 to 3.
        await(() -> tabs.getChildCount() == 4);
        // Tab 0 is already selected after start-up, so it is not clicked.
        if (tab != 0) {
            tabs.getChildAt(tab).performClick();
        }
        return main;
    }

    /**
     * Returns the first fragment that is an instance of cls and has its user-visible hint set,
     * which skips hidden pager pages of the same class. Returns null when nothing matches,
     * including for an empty list.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && f.getUserVisibleHint()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Depth-first search, v itself included, for the first TextView whose text equals s exactly.
     * The instanceof test in the loop condition makes a leaf view end its branch with null.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Counts the adapter's data rather than the RecyclerView's children, so items that are not yet
     * laid out still count.
     */
    private static int items(Fragment list) {
        RecyclerView rv = list.requireView().findViewById(R.id.rv_fragment_list);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Waits for the news pager to hold four pages, which is the channel count the tests using it
     * expect, then returns the visible NewsSecondFragment.
     */
    private NewsSecondFragment newsHome(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager_main_newspager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return find(main.getSupportFragmentManager().getFragments(), NewsSecondFragment.class);
    }

    /**
     * Waits until a visible BaseFragment among the home's child fragments is also resumed, then
     * returns it. Any page type counts, since the tests meet both list pages and web pages here.
     */
    private Fragment shownPage(NewsSecondFragment home) {
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = find(home.getChildFragmentManager().getFragments(), BaseFragment.class)) != null && page[0].isResumed());
        return page[0];
    }

    @Test
    public void newsHomeShowsServerChannelsAsTabsAndTappingATabSwitchesTheList() {
        // Seeds a known temperature so the header has a value before any weather reply arrives.
        // The assertion expects the ℃ sign appended to it.
        SharedPreferencesUtils.setParam(app, "temperature", "25");
        MainActivity main = home("1", 0);
        NewsSecondFragment home = newsHome(main);
        ViewPager pager = main.findViewById(R.id.viewpager_main_newspager);
        View tabs = main.findViewById(R.id.tab_layout_main_news_tab);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("25℃", ((TextView) main.findViewById(R.id.news_current_temperature)).getText().toString());
        home.onWeatherLiveSearched(null, 1802); // a failed weather query keeps what is shown
        assertEquals("25℃", ((TextView) main.findViewById(R.id.news_current_temperature)).getText().toString());
        assertFalse(new NewsSecondFragment().onBackPress()); // back before the channels loaded
        Fragment first = shownPage(home);
        // The first page has to show items before the switch, so the later page checks compare
        // against a loaded page.
        await(() -> items(first) > 0);
        text(tabs, "本地").performClick();
        // The tab labelled 本地 is the fourth channel, so the pager moves to index 3.
        assertEquals(3, pager.getCurrentItem());
        Fragment local = shownPage(home);
        assertTrue(local instanceof NewsListFragment && local != first);
        // The list page shows its empty view once the load for that channel returns nothing.
        await(() -> local.requireView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        text(tabs, "网页").performClick();
        WebView web = shownPage(home).requireView().findViewById(R.id.web_common);
        // The web channel's page URL is built from the stub server's base address plus the channel
        // title.
        assertEquals("http://127.0.0.1:18080/api/news/page?title=网页", web.getUrl());
    }

    @Test
    public void fontButtonTogglesTheScaleAndRestarts() {
        MainActivity main = home("1", 0);
        newsHome(main);
        main.findViewById(R.id.iv_font_version).performClick();
        // The first tap stores a scale of 1.3 and finishes the activity. The restart is read back
        // from the started intents.
        assertEquals(1.3f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("fontScale", 0), 0);
        assertTrue(main.isFinishing());
        // Building a new activity from the intent MainActivity started stands for the restart, so
        // the new instance reads the stored scale.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        await(() -> again.findViewById(R.id.iv_font_version) != null);
        ImageView font = again.findViewById(R.id.iv_font_version);
        // At scale 1.3 the button shows icon_older. The next tap stores 1.05, so the button
        // toggles between the two values.
        assertEquals(R.drawable.icon_older, shadowOf(font.getDrawable()).getCreatedFromResId());
        font.performClick();
        assertEquals(1.05f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("fontScale", 0), 0);
    }

    @Test
    public void searchFindsItemsByAWordAndOpensThemLikeListItems() {
        MainActivity main = home("1", 0);
        newsHome(main);
        main.findViewById(R.id.ll_to_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("视频");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        // Four results are expected for the query word, and the loop checks that every title
        // contains it.
        await(() -> adapter.getData().size() == 4);
        for (Object item : adapter.getData()) {
            assertTrue(((ListBean) item).getTitle().contains("视频"));
        }
        await(() -> results.getChildCount() > 0);
        // Tapping the first result starts VideoActivity with contentId 1003.
        results.getChildAt(0).performClick();
        assertEquals(1003, started(VideoActivity.class).getIntExtra("contentId", 0));
    }

    @Test
    public void weatherHeaderOpensTheWeatherPage() {
        MainActivity main = home("1", 0);
        newsHome(main);
        main.findViewById(R.id.main_title_layout).performClick();
        // Tapping the title layout starts WeatherActivity with a url extra on a /weather/ path.
        assertTrue(started(WeatherActivity.class).getStringExtra("url").contains("/weather/"));
    }

    @Test
    public void plusPopupListsTheShortcutConfigAndOpensAnItem() {
        MainActivity main = home("1", 0);
        newsHome(main);
        main.findViewById(R.id.iv_main_title_qr).performClick();
        // The popup is reached through the application shadow's latest popup window, because it is
        // not among the activity's views.
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_func_list);
        await(() -> list.getChildCount() == 3);
        assertEquals("扫一扫", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("公交查询", ((TextView) list.getChildAt(1)).getText().toString());
        // The second entry starts an ACTION_VIEW intent whose data is the server page URL for its
        // title.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/api/news/page?title=公交查询", view.getDataString());
    }

    @Test
    public void jumpColumnsSelectsAKnownChannelOrOpensTheLinkOfAnUnknownOne() {
        MainActivity main = home("1", 0);
        newsHome(main);
        ViewPager pager = main.findViewById(R.id.viewpager_main_newspager);
        // A channel id that is in the list selects that channel's page, index 3 here. The
        // assertion right after post shows the pager changes within the post call.
        EventBus.getDefault().post(new JumpColumns("13", "http://127.0.0.1:18080/page/1001"));
        assertEquals(3, pager.getCurrentItem());
        // An id that is not among the channels opens its link in CommonWebActivity, and the pager
        // stays where it was.
        EventBus.getDefault().post(new JumpColumns("99", "http://127.0.0.1:18080/page/1004"));
        assertEquals("http://127.0.0.1:18080/page/1004", started(CommonWebActivity.class).getStringExtra("url"));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void tipOffTabSendsATipOffThatTheServerStoresWithTheUser() {
        // Stores the server's login reply for u1 as the user info, so the tip-off carries that
        // user. It is cleared again at the end of the test.
        ShareConstantsValue.getInstance().upDataConstantsValue(app, ContentServer.get().login("u1").toJSONString());
        // Site 56 with bottom tab 1 shows the tip-off form.
        MainActivity main = home("56", 1);
        EditText content = main.findViewById(R.id.et_tip_off_content);
        content.setText("路灯坏了");
        // The count is taken first, so the tip-off this test adds is found by index whatever
        // earlier tests stored.
        int before = ContentServer.get().tipOffs.size();
        main.findViewById(R.id.tv_tip_off_commit).performClick();
        await(() -> "报料成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = ContentServer.get().tipOffs.get(before);
        assertEquals("路灯坏了", stored.getString("content"));
        assertEquals("u1", stored.getString("userId"));
        // A successful send empties the input field.
        assertEquals("", content.getText().toString());
        ShareConstantsValue.getInstance().clearUserInfo(app);
    }

    @Test
    public void serviceTabListsTheSitesServicesAndAnItemOpensItsPage() {
        MainActivity main = home("1", 1);
        RecyclerView grid = main.findViewById(R.id.rv_service);
        // Site 1's service tab lists five entries. The second opens CommonWebActivity with its
        // page URL and its name as the title.
        await(() -> grid.getChildCount() == 5);
        assertEquals("社保查询", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
        grid.getChildAt(1).performClick();
        Intent page = started(CommonWebActivity.class);
        assertEquals("http://127.0.0.1:18080/api/news/page?title=公积金", page.getStringExtra("url"));
        assertEquals("公积金", page.getStringExtra("title"));
    }

    @Test
    public void hotTabShowsTheHotListAndTheAttentionPage() {
        MainActivity main = home("1", 2);
        View tabs = main.findViewById(R.id.tab_hot);
        await(() -> text(tabs, "热点") != null && text(tabs, "关注") != null);
        ViewPager pager = main.findViewById(R.id.vp_hot);
        // find is nested: first the visible HotAndAttentionFragment among the activity's
        // fragments, then the visible NewsListFragment among its children.
        Fragment hot = find(find(main.getSupportFragmentManager().getFragments(), HotAndAttentionFragment.class)
                .getChildFragmentManager().getFragments(), NewsListFragment.class);
        await(() -> items(hot) > 0);
        text(tabs, "关注").performClick();
        // Tapping the second tab moves the hot pager to index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void newsTabOpensAndClosesItsPageAndReportsTheStatus() {
        MainActivity main = home("56", 0);
        NewsFragment news = find(main.getSupportFragmentManager().getFragments(), NewsFragment.class);
        TextView title = main.findViewById(R.id.item_title_news_title);
        // The news title text appearing shows the tab has loaded before the page is checked.
        await(() -> "资讯".contentEquals(title.getText()));
        View page = main.findViewById(R.id.fl_news_page);
        Fragment list = find(news.getChildFragmentManager().getFragments(), NewsListFragment.class);
        await(() -> items(list) > 0);
        RecyclerView tabs = main.findViewById(R.id.tab_home);
        // Tapping the news tab while it is already selected hides its page and sets the label to
        // 展开. Back, the open-channel button and another tap each flip the page visibility after
        // that.
        tabs.getChildAt(0).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("展开", ((TextView) main.findViewById(R.id.item_tv_open)).getText().toString());
        main.onBackPressed();
        assertEquals(View.VISIBLE, page.getVisibility());
        main.findViewById(R.id.item_open_channel).performClick();
        assertEquals(View.GONE, page.getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void showingTheNewsHomeAgainKeepsOneTabPerChannel() {
        MainActivity main = home("1", 0);
        NewsSecondFragment home = newsHome(main);
        TestServer.settle();
        RecyclerView tabs = main.findViewById(R.id.tab_home);
        tabs.getChildAt(1).performClick();
        await(() -> !home.getUserVisibleHint());
        tabs.getChildAt(2).performClick();
        await(() -> home.getView() == null); // two pages away, the pager drops the news home's view
        tabs.getChildAt(0).performClick();
        await(home::getUserVisibleHint);
        ViewPager pager = main.findViewById(R.id.viewpager_main_newspager);
        // After the news home is shown again, the pager still has exactly four pages, one per
        // channel, and the first channel is selected.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aDefaultChannelThatIsNotFirstShowsItsItems() {
        MainActivity main = home("58", 0);
        ViewPager pager = main.findViewById(R.id.viewpager_main_newspager);
        // Site 58's default channel is at index 1. The wait is on that current item instead of on
        // newsHome's page count.
        await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        Fragment page = shownPage(find(main.getSupportFragmentManager().getFragments(), NewsSecondFragment.class));
        await(() -> items(page) > 0);
    }

    @Test
    public void emptyTipOffIsRefusedAndAnAnonymousOneIsStoredWithoutAUser() {
        MainActivity main = home("56", 1);
        // This is the server's live list, so its size reflects new tip-offs as they arrive.
        List<JSONObject> all = ContentServer.get().tipOffs;
        int before = all.size();
        main.findViewById(R.id.tv_tip_off_commit).performClick();
        // An empty form is refused with a toast, and the stored count stays unchanged.
        await(() -> "报料内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, all.size());
        ((EditText) main.findViewById(R.id.et_tip_off_content)).setText("井盖丢失");
        main.findViewById(R.id.tv_tip_off_commit).performClick();
        await(() -> all.size() == before + 1);
        // Without a login, the stored tip-off has no userId, so getString returns null.
        assertNull(all.get(before).getString("userId"));
    }

    @Test
    public void searchWithoutAWordShowsTheServersError() {
        // Built directly rather than from MainActivity. An empty query gets an error toast, and
        // the empty-result view stays gone.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        await(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_empty).getVisibility());
    }
}
