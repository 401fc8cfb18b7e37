package com.app.tpdd.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class SearchSougouFragment extends Fragment {
    public static SearchSougouFragment newInstance(String titel) { return new SearchSougouFragment(); }
}
