package com.app.tpdd.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class ZiliaoFragmentItem extends Fragment {
    public static ZiliaoFragmentItem newInstance(int position) { return new ZiliaoFragmentItem(); }
}
