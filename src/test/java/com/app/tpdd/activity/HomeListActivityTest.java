/*
 * Tests HomeListActivity against a local TestServer standing in for the article API. It covers the
 * first load, opening an article in ZiliaoDetailActivity, paging by the server's total, a failed
 * page and answers that cannot be used. setUp points the static Constants.SearchUrl and UU at the
 * server, and tearDown restores them. Each load is awaited by running the main looper until the
 * loading dialog closes.
 */
package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.SharedPreUtils;
import com.mygeneral.utils.DateFormatUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeListActivityTest {
    private TestServer server;
    /**
     * Kept so tearDown can restore the statics that setUp repoints.
     */
    private String searchUrl = Constants.SearchUrl, uu = Constants.UU;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer();
        Constants.SearchUrl = server.url() + "/api";
        // UU is the base for picture paths, so titlepic "/p/1.jpg" is fetched from the server and
        // appears in its request log.
        Constants.UU = server.url();
    }

    @After
    public void tearDown() {
        Constants.SearchUrl = searchUrl;
        Constants.UU = uu;
        server.stop();
    }

    /** A page of n items numbered from first, of a list of num items. */
    private static String page(int num, int first, int n) {
        // For page(25, 11, 10), this gives num "25" and items with aid 11 to 20, titled t11 to
        // t20. Each has picture /p/<aid>.jpg and newstime 1500000000 seconds.
        StringBuilder s = new StringBuilder("{\"info\":{\"num\":\"" + num + "\",\"list\":[");
        for (int i = first; i < first + n; i++) {
            s.append(i > first ? "," : "").append("{\"aid\":\"").append(i).append("\",\"classid\":\"5\",")
                    .append("\"newstime\":\"1500000000\",\"title\":\"t").append(i).append("\",\"titlepic\":\"/p/").append(i).append(".jpg\"}");
        }
        return s.append("]}}").toString();
    }

    private HomeListActivity open(String body) throws Exception {
        server.put("/api", body);
        HomeListActivity a = Robolectric.buildActivity(HomeListActivity.class,
                new Intent().putExtra("classid", "5")).setup().get();
        // Waits until the loading dialog the activity shows for the request has closed.
        waitAnswered();
        return a;
    }

    private void pullUp(HomeListActivity a, String body) throws Exception {
        server.put("/api", body);
        // Calling onRefresh with BOTTOM stands in for the pull-up gesture.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitAnswered();
    }

    /** Whether a request to the article API had all these parameters. */
    private boolean asked(String... params) {
        // substring(5) drops "/api?", so the query splits into name=value pairs that are matched
        // in any order.
        return server.requests.stream().anyMatch(r -> r.startsWith("/api?")
                && Arrays.asList(r.substring(5).split("&")).containsAll(Arrays.asList(params)));
    }

    private static void waitAnswered() throws Exception {
        // Needs a dialog to have been shown; a load counts as finished once that dialog is hidden.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listShowsItemsAndTapOpensTheArticle() throws Exception {
        HomeListActivity a = open(page(25, 1, 10));
        // The first load asks for page 1 of the category given in the intent.
        assertTrue(asked("enews=GetList", "classid=5", "page=1"));
        // No ad arrives in tests, so ShowBannerInfo's no-ad path has swapped the pager for the
        // default picture.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_defalt).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.vp_ziLiao_banner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_share).getVisibility());
        // The banner view is added after the container's two existing children, so it sits at
        // index 2.
        assertTrue(((ViewGroup) a.findViewById(R.id.rl_ziLiao_banner)).getChildAt(2) instanceof UnifiedBannerView);
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("t1", ((TextView) first.findViewById(R.id.title)).getText().toString());
        TestServer.waitFor(() -> server.requests.contains("/p/1.jpg"));

        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ZiliaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The request count is taken before the detail opens, so the later check needs a fresh
        // fetch of the picture.
        int before = server.requests.size();
        // The article answer is put in place before the detail activity is built, so its request
        // gets this body.
        server.put("/api", "{\"zt\":1,\"newstext\":\"<p>正文</p>\",\"newstime\":\"1500000000\"}");
        ZiliaoDetailActivity d = Robolectric.buildActivity(ZiliaoDetailActivity.class, detail).setup().get();
        TextView content = d.findViewById(R.id.tv_content);
        TestServer.waitFor(() -> content.getText().length() > 0);
        // The HTML body <p>正文</p> is shown as text, and trim drops the spacing around the
        // paragraph.
        assertEquals("正文", content.getText().toString().trim());
        assertTrue(asked("enews=GetNewsText", "id=1"));
        assertEquals("t1", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // newstime is in seconds, and the detail shows it times 1000 as local time.
        assertEquals(DateFormatUtils.formatWithYMDHms(1500000000000L),
                ((TextView) d.findViewById(R.id.tv_time)).getText().toString());
        TestServer.waitFor(() -> server.requests.lastIndexOf("/p/1.jpg") >= before);
    }

    @Test
    public void pagingFollowsTheServerTotal() throws Exception {
        HomeListActivity a = open(page(25, 1, 10));
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(R.id.list)).getAdapter();
        // With pages of 10, 25 items need pages 1, 2 and 3, the last holding 5.
        pullUp(a, page(25, 11, 10));
        pullUp(a, page(25, 21, 5));
        assertEquals(25, adapter.getItemCount());
        assertTrue(asked("classid=5", "page=3"));
        int asked = server.requests.size();
        // Page 3 is the last page for 25 items, so this pull-up toasts the end without asking and
        // page stays 3.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("数据已到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, a.page);
        // A pull from the top only toasts; the unchanged request count shows that nothing was
        // asked.
        a.onRefresh(SwipyRefreshLayoutDirection.TOP);
        assertEquals("已是最新数据~", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests.size());

        // A total that fills whole pages ends one page earlier.
        a = open(page(20, 1, 10));
        pullUp(a, page(20, 11, 10));
        ShadowToast.reset();
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("数据已到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.page);
    }

    @Test
    public void failedPageIsAskedAgainAndUnusableAnswersKeepTheList() throws Exception {
        HomeListActivity a = open(page(25, 1, 10));
        // The server has no body for this path and answers 404, so page 2 fails and page stays 1.
        Constants.SearchUrl = server.url() + "/missing";
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitAnswered();
        assertEquals(1, a.page);
        Constants.SearchUrl = server.url() + "/api";
        // First an empty JSON object and then an HTML page answer page 2. Neither adds items, and
        // page 2 is still the page being asked for.
        pullUp(a, "{}");
        pullUp(a, "<html>error</html>");
        assertTrue(asked("classid=5", "page=2"));
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        // After the bad answers, the kept items still open the detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ZiliaoDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answerWithoutInfoChangesNothing() throws Exception {
        // An answer with no info leaves the list empty.
        HomeListActivity a = open("{}");
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());
        // With nothing loaded a pull-up asks for no page.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first load reached the server.
        assertEquals(1, server.requests.size());
        assertEquals(1, a.page);
        // The pull-up also shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
