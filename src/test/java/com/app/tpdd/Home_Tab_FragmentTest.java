/*
 * Checks that Home_Tab_Fragment builds tabs a, b and c and reopens on the tab named in its saved
 * state. It also checks that Home_Tab_Fragment.start launches MainActivity.
 */
package com.app.tpdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.app.tpdd.fragment.PersonalCenteFragment;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Home_Tab_FragmentTest {

    @Test
    public void showsThreeTabsRestoresTheSavedOneAndStartOpensTheMainScreen() {
        // Initialised before the fragment is created, so its preference reads have an application
        // context.
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        Bundle saved = new Bundle();
        saved.putString("tab", "c");
        // The saved bundle reaches the fragment as a Fragment.SavedState that its CREATOR reads
        // from a Parcel. The parcel is rewound to position 0 so the read starts at the bundle just
        // written.
        Parcel p = Parcel.obtain();
        p.writeBundle(saved);
        p.setDataPosition(0);
        Home_Tab_Fragment f = new Home_Tab_Fragment();
        f.setInitialSavedState(Fragment.SavedState.CREATOR.createFromParcel(p));
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Runs the main looper's pending work, so the tab host has settled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        TabHost host = (TabHost) f.getView().findViewById(android.R.id.tabhost);
        for (String tag : new String[]{"a", "b", "c"}) {
            assertNotNull(tag, shadowOf(host).getSpecByTag(tag));
        }
        assertEquals("c", host.getCurrentTabTag());
        // The restored tab's page is a child fragment registered under the tab's tag.
        assertTrue(f.getChildFragmentManager().findFragmentByTag("c") instanceof PersonalCenteFragment);

        Home_Tab_Fragment.start(a);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
