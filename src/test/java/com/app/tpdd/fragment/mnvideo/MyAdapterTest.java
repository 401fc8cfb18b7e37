/*
 * Binds two items parsed with Gson into the video adapter inside a RecyclerView. Position by
 * position, it checks that the item's VideoView was given that item's video url and that its
 * preview ImageView got a drawable.
 */
package com.app.tpdd.fragment.mnvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.modle.MnVedioModel;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAdapterTest {

    @Test
    public void bindsEachItemsPreviewAndVideo() {
        MnVedioModel model = new Gson().fromJson("{\"data\":[{\"imageurl\":\"http://p.example/1.jpg\",\"videourl\":\"http://v.example/1.mp4\"},"
                + "{\"imageurl\":\"http://p.example/2.jpg\",\"videourl\":\"http://v.example/2.mp4\"}]}", MnVedioModel.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter takes the parsed list and the activity.
        list.setAdapter(new MyAdapter(model.getData(), activity));
        activity.setContentView(list);
        for (int i = 0; i < 2; i++) {
            // Scrolling and then idling for 100 ms lets the RecyclerView lay out and bind position
            // i, so its view holder can be found.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("http://v.example/" + (i + 1) + ".mp4", shadowOf((VideoView) item.findViewById(R.id.videoView)).getVideoURIString());
            assertNotNull(((ImageView) item.findViewById(R.id.iv_preload)).getDrawable());
        }
    }
}
