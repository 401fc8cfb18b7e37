package com.app.tpdd.fragment;

/**
 * The picture home under the name Home_Tab_Fragment's first tab uses.
 */
public class HomeTabFragment1 extends HomeTabFragment {

}
