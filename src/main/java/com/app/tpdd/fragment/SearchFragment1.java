/*
 * A search page: tapping the button starts SearchBaiduPicActivity and passes whatever the box
 * holds at that moment under the "titel" extra.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchBaiduPicActivity;

/**
 * A search box: the button opens SearchBaiduPicActivity with the typed words as "titel".
 */
public class SearchFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search1, container, false);
        // Final so the click listener can capture it; the text is read at tap time, not when the
        // view is built.
        final EditText editText = view.findViewById(R.id.et_search);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchBaiduPicActivity.class);
                // Nothing checks the text, so an empty box sends an empty string and any spaces
                // are kept as typed.
                intent.putExtra("titel", editText.getText().toString());
                startActivity(intent);
            }
        });
        return view;
    }
}
