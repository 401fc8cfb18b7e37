/*
 * Exercises the theme list page, which pages its requests by a start offset as the list is
 * scrolled to its end. A tap on a row opens the theme detail page, and a tap in that page's grid
 * opens a picture. The helper blocks builds the JSON answers the server returns. The helper layout
 * forces a tall measure, so that RecyclerView binds every row and its last row lies in view. The
 * static full-mode flag is set before the page is built and reset after the test.
 */
package com.app.tpdd.activity;

import static com.app.tpdd.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.SharedPreUtils;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeiZuZhuanTiActivityADTest {

    /** A theme answer: one block "b" + id per id, whose one entry has that id and a picture. */
    public static String blocks(TestServer server, int... ids) {
        // E.g. ids 11 and 22 give blocks b11 and b22, each holding one entry whose image is
        // /z11.jpg or /z22.jpg on the server; the test counts one list item per block.
        return "{\"value\":{\"blocks\":[" + Arrays.stream(ids).mapToObj(id -> "{\"name\":\"b" + id + "\",\"data\":[{\"id\":"
                + id + ",\"image\":\"" + server.url() + "/z" + id + ".jpg\"}]}").collect(Collectors.joining(",")) + "]}}";
    }

    /** Lays the screen out tall enough to show every row. */
    public static RecyclerView layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Measured at exactly 480 by 8000, so that with every row laid out the last one sits
        // inside the visible area.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure before the children have positions that the list can report.
        decor.layout(0, 0, 480, 8000);
        return (RecyclerView) a.findViewById(R.id.listview);
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
    }

    @Test
    public void pagesBy30AtTheEndAndOpensATheme() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Full mode: the native ads are asked for and never come.
        SplashActivity.istime = true;
        TestServer server = new TestServer();
        server.put("/zt", blocks(server, 11, 22)).put("/detail", blocks(server, 5, 6));
        ActivityController<MeiZuZhuanTiActivityAD> c = Robolectric.buildActivity(MeiZuZhuanTiActivityAD.class);
        // Set on the unstarted activity, so setup's first request already goes to the local
        // server; the page appends the offset.
        c.get().apiUrl = server.url() + "/zt?start=";
        MeiZuZhuanTiActivityAD a = c.setup().get();
        // Sizes 2 and 4 are the list after the first and second pages, each adding two; the scroll
        // at each size leads to the next request, giving offsets 0, 30 and 60.
        for (int size = 2; size <= 4; size += 2) {
            final int n = size;
            waitFor(() -> a.mList.size() == n);
            // The list settles with its last row in view.
            RecyclerView list = layout(a);
            // A one-pixel smooth scroll followed by stopScroll produces scroll events while the
            // last row is visible; the next page request follows from them.
            list.smoothScrollBy(0, 1);
            list.stopScroll();
        }
        // The third page brings the list to 6, because the same answer is served every time.
        waitFor(() -> a.mList.size() == 6);
        assertEquals(Arrays.asList("/zt?start=0", "/zt?start=30", "/zt?start=60"),
                server.requests.stream().filter(r -> r.startsWith("/zt")).collect(Collectors.toList()));

        // Position 1 holds the block built for id 22, so the theme opened carries id 22.
        layout(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent theme = shadowOf(a).getNextStartedActivity();
        assertEquals(MeizuZhuanTiDetailActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("22", theme.getStringExtra("id"));
        ActivityController<MeizuZhuanTiDetailActivity> dc = Robolectric.buildActivity(MeizuZhuanTiDetailActivity.class, theme);
        // Set before setup, so the detail request goes to /detail with the id appended, here
        // /detail?id=22.
        dc.get().url = server.url() + "/detail?id=";
        MeizuZhuanTiDetailActivity d = dc.setup().get();
        GridView grid = d.findViewById(R.id.gridview);
        // Two cells, one per block in the detail answer (ids 5 and 6).
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(server.requests.contains("/detail?id=22"));
        // Cell 1 is the block for id 6, so the picture page receives /z6.jpg.
        grid.performItemClick(null, 1, 1);
        assertEquals(server.url() + "/z6.jpg", shadowOf(d).getNextStartedActivity().getStringExtra("picurl"));
        server.stop();
    }
}
