/*
 * Checks the category tabs screen and the grid page each tab holds. add is shared with other test
 * classes: it hosts any fragment in a bare activity and commits at once, so the view exists on
 * return. addTabs also points each grid page at the test server through a lifecycle callback on
 * the child fragment manager, because the pager creates those pages, not the test. Each grid asks
 * for /c/<category id>/0/<page>.do; the tests answer those paths with PAGE or an empty body and
 * check titles, taps and paging.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ZilaioFragmentTest {
    /**
     * A page body with two picture urls, giving a grid of two.
     */
    private static final String PAGE = "{\"body\":{\"list\":[{\"url\":\"http://p.example/a\"},{\"url\":\"http://p.example/b\"}]}}";
    /**
     * The default locale is saved here and restored after each test, since the tab titles test
     * changes it.
     */
    private final Locale locale = Locale.getDefault();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    static FragmentActivity add(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** Adds the tabs; their category grids ask the test server. */
    private ZilaioFragment addTabs() {
        ZilaioFragment f = new ZilaioFragment();
        add(f);
        // The callback runs before each child fragment is attached and sets its url, so any page
        // the pager makes afterwards fetches from the test server; every child is cast to
        // ZiliaoFragmentItem.
        f.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment item, Context context) {
                ((ZiliaoFragmentItem) item).url = server.url() + "/c/";
            }
        }, false);
        return f;
    }

    @Test
    public void seventeenTabsEachTheGridOfItsCategory() throws Exception {
        Locale.setDefault(Locale.CHINA);
        ViewPager pager = (ViewPager) addTabs().getView().findViewById(R.id.vp_ziLiao);
        assertEquals(17, pager.getAdapter().getCount());
        // Titles follow the default locale: position 2 reads 苹果 under Locale.CHINA and Iphone
        // under Locale.ENGLISH.
        assertEquals("苹果", pager.getAdapter().getPageTitle(2));

        Locale.setDefault(Locale.ENGLISH);
        // Only the first category's first page is answered, because the wait below needs just that
        // grid.
        server.put("/c/" + ZiliaoFragmentItem.IDS[0] + "/0/0.do", PAGE);
        final ZilaioFragment f = addTabs();
        pager = (ViewPager) f.getView().findViewById(R.id.vp_ziLiao);
        assertEquals(17, pager.getAdapter().getCount());
        assertEquals("Iphone", pager.getAdapter().getPageTitle(2));
        TestServer.waitFor(() -> {
            Fragment first = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":0");
            return first != null && first.getView() != null && ((GridView) first.getView().findViewById(R.id.gridview)).getCount() == 2;
        });
        GridView grid = (GridView) f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":0")
                .getView().findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://p.example/b@750,1334.jpg", next.getStringExtra("picurl"));
    }

    @Test
    public void pullUpAsksTheNextPageOfTheCategoryUntilTheEnd() throws Exception {
        String c = "/c/" + ZiliaoFragmentItem.IDS[4] + "/0/";
        // Pages 0 and 1 return two pictures each, and page 2 has an empty body, which marks the
        // end.
        server.put(c + "0.do", PAGE).put(c + "1.do", PAGE).put(c + "2.do", "{\"body\":{}}");
        ZiliaoFragmentItem item = ZiliaoFragmentItem.newInstance(4);
        item.url = server.url() + "/c/";
        add(item);
        GridView grid = (GridView) item.getView().findViewById(R.id.gridview);
        SwipyRefreshLayout srl = (SwipyRefreshLayout) item.getView().findViewById(R.id.srl_forum);
        TestServer.waitFor(() -> grid.getCount() == 2);
        for (int page = 1; page <= 2; page++) {
            // Refreshing is switched on first, so the wait below ends only when the fragment turns
            // it off after handling the answer.
            srl.setRefreshing(true);
            item.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            TestServer.waitFor(() -> !srl.isRefreshing());
            // Request 0 was page 0 at start, so the request at index page is the one for that
            // page.
            assertEquals(c + page + ".do", server.requests.get(page));
        }
        // The page without a body is the end: the grid keeps the two pages.
        assertEquals(4, grid.getCount());
    }
}
