/*
 * Checks that the detail page fills each text view from the bean it is started with, and that it
 * loads two pictures from the bean's URLs. Gson builds the bean from JSON in which each text field
 * holds its own key plus "V", so every view's expected text is a fixed prefix followed by that
 * value. The picture URLs point at a local server that has neither file.
 */
package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.beans.GlobalInfoBean.ResultBean.DataBean.DataListBean;
import com.app.tpdd.utils.SharedPreUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest {

    @Test
    public void beanFieldsFillTheViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtils.init(app);
        TestServer server = new TestServer();
        // These keys pair by index with ids and prefixes below, so all three arrays must be
        // reordered together.
        String[] keys = {"name", "enname", "area", "info", "finfo", "einfo", "anthems", "lyrics", "compose", "lrc", "otherlrc"};
        // The JSON opens with the two picture fields, so the loop can append each text field after
        // a comma.
        StringBuilder json = new StringBuilder("{\"flag\":\"" + server.url() + "/flag.png\",\"emblem\":\"" + server.url() + "/emblem.png\"");
        for (String k : keys) {
            // E.g. key "area" appends ,"area":"areaV".
            json.append(",\"").append(k).append("\":\"").append(k).append("V\"");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InfoDetailActivity.start(host, new Gson().fromJson(json + "}", DataListBean.class));
        InfoDetailActivity a = Robolectric.buildActivity(InfoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        int[] ids = {R.id.tv_name, R.id.tv_en_name, R.id.tv_area, R.id.tv_info, R.id.tv_finfo, R.id.tv_einfo,
                R.id.tv_anthems, R.id.tv_lyrics, R.id.tv_compose, R.id.tv_lrc, R.id.tv_other_lrc};
        // An empty prefix means the view shows the bare value; e.g. index 2 expects "所属大洲: areaV".
        String[] prefixes = {"", "英文名: ", "所属大洲: ", "", "", "", "国歌: ", "作词 :", "作曲: ", "", ""};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(prefixes[i] + keys[i] + "V", ((TextView) a.findViewById(ids[i])).getText().toString());
        }
        // The action bar title comes from the name field.
        assertEquals("nameV", a.getSupportActionBar().getTitle().toString());

        // Both pictures fail (the server has neither) and show the error picture.
        BitmapDrawable error = new BitmapDrawable(app.getResources(), BitmapFactory.decodeResource(app.getResources(), R.mipmap.errorimage));
        for (int id : new int[]{R.id.img_flag, R.id.img_emblem}) {
            ImageView img = a.findViewById(id);
            // Waits because the pictures load asynchronously; a drawable appears only once each
            // failed load has settled.
            TestServer.waitFor(() -> img.getDrawable() != null);
            // Compared pixel by pixel, since the shown drawable is not the instance decoded here.
            assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(error.getBitmap()));
        }
        // Both paths reached the server, so the error pictures come from missing files and not
        // from skipped requests.
        assertTrue(server.requests.contains("/flag.png") && server.requests.contains("/emblem.png"));
        server.stop();
    }
}
