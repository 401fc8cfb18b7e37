package com.app.tpdd.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class SearchFragment1 extends Fragment {

}
