/*
 * Types "cat" into the search fragment's box, taps the search button and checks that the picture
 * search screen starts with the typed words in its "titel" extra.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchBaiduPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragment1Test {

    @Test
    public void searchButtonOpensThePictureSearchForTheTypedWords() {
        SearchFragment1 f = new SearchFragment1();
        // add hosts the fragment in a bare activity with its view already created, so the box can
        // be filled at once.
        FragmentActivity a = ZilaioFragmentTest.add(f);
        ((EditText) f.getView().findViewById(R.id.et_search)).setText("cat");
        f.getView().findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchBaiduPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cat", next.getStringExtra("titel"));
    }
}
