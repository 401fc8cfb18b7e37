package com.app.tpdd.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class Search360ragment extends Fragment {
    public static Search360ragment newInstance(String titel) { return new Search360ragment(); }
}
