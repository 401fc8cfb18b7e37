/*
 * Builds the picture home once: a ViewPager of four child fragments under a sliding tab strip,
 * with page titles taken from TITLES by index. The inflated view is cached in a field and returned
 * again whenever the fragment's view is recreated, so the pager and tabs are not rebuilt.
 */
package com.app.tpdd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.tpdd.R;
import com.astuetz.PagerSlidingTabStrip;

/**
 * The picture home: a tab strip over the picture fragments, built once like ZilaioFragment.
 */
public class HomeTabFragment extends Fragment {

    /**
     * Page titles by index; the order must match the switch in getItem, and the page count comes
     * from this array's length.
     */
    private static final String[] TITLES = new String[]{"美女", "主题", "分类", "精选"};
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
            ViewPager pager = view.findViewById(R.id.vp_ziLiao);
            // Uses the child fragment manager because the pages belong to this fragment rather
            // than to the activity.
            pager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
            PagerSlidingTabStrip tabs = view.findViewById(R.id.tabs_ziLiao);
            tabs.setViewPager(pager);
        }
        return view;
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MeiNvPicFragment1();
                case 1:
                    return new MeiZuZhuanTiFragment();
                case 2:
                    return new ZilaioFragment();
                // Position 3 and any higher one reach the default, though getCount keeps positions
                // below 4.
                default:
                    return new MyThreeFragment();
            }
        }
    }
}
