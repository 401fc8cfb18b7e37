package com.app.tpdd.fragment;



// SKELETON: replace with the real class.
public class HomeTabFragment1 extends HomeTabFragment {

}
