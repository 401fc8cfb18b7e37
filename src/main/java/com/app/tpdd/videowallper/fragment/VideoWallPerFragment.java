package com.app.tpdd.videowallper.fragment;

import android.support.v4.app.Fragment;

// SKELETON: replace with the real class.
public class VideoWallPerFragment extends Fragment {

}
