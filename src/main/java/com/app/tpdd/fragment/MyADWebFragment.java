package com.app.tpdd.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class MyADWebFragment extends Fragment {
    public static MyADWebFragment newInstance(String url, String s) { return new MyADWebFragment(); }
}
