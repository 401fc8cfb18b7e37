package com.app.tpdd.videowallper.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPicAdapterNativeTest {

    @Test
    public void adsSitAtTheirPositionsAndTapsReportDataIndexes() {
        List<VideoWpFLMode.DataBean.ListBean> data = new Gson().fromJson("{\"data\":{\"list\":[{},{},{},{}]}}", VideoWpFLMode.class).getData().getList();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<NativeExpressADView, Integer> positions = new HashMap<>();
        VideoPicAdapterNative adapter = new VideoPicAdapterNative(activity, data, positions, data);
        NativeExpressADView ad1 = new NativeExpressADView(activity);
        NativeExpressADView ad2 = new NativeExpressADView(activity);
        adapter.addADViewToPosition(1, ad1);
        adapter.addADViewToPosition(3, ad2);
        final int[] tapped = {-1};
        adapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(6, adapter.getItemCount());
        assertEquals(ad2, ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(3).itemView).getChildAt(0));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(2, tapped[0]);

        adapter.removeADView(1, ad1);
        assertEquals(5, adapter.getItemCount());
        assertEquals(Integer.valueOf(2), positions.get(ad2));
    }
}
