/*
 * Shows a fixed set of category tabs, each page a ZiliaoFragmentItem created from its index. Tab
 * labels come from one of two parallel arrays, chosen by the device language that is read on every
 * onCreateView call. The layout is inflated and the pager wired only once, with the back button
 * and the app bar hidden.
 */
package com.app.tpdd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tpdd.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.Locale;

public class ZilaioFragment extends Fragment {

    private View view;
    private Activity context;
    private PagerSlidingTabStrip tabs;

    /**
     * Parallel to TITLES_EN with 17 entries each. Index i names the same category in both, and
     * getItem passes only the index, so a page's content does not depend on the language.
     */
    public static final String[] TITLES = new String[]{"最热", "创意", "苹果", "书架", "图标",
            "碎屏", "锁屏", "非主流", "明星", "风景", "卡通", "动漫", "爱情", "植物", "影视", "游戏",
            "体育",};

    public static final String[] TITLES_EN = new String[]{"Hottest", "Originality", "Iphone", "Bookshelf", "Icon",
            "Broken screen", "Lock screen", "Non-mainstream", "Star", "Scenery", "Cartoon", "Comic", "Love", "Botany",
            "Movies", "Game", "Sports",};
    private String language;
    ViewGroup bannerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // getLanguage gives only the language code, so any English region matches. For example,
        // en_GB gives "en" and the English titles, while zh_CN gives "zh" and the Chinese ones.
        language = Locale.getDefault().getLanguage();
        // The view is cached, so the pager and tabs are wired once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            TextView tvTitle = view.findViewById(R.id.tool_bar_title);
            view.findViewById(R.id.iv_back).setVisibility(View.GONE);
            tvTitle.setText(R.string.ziliaoframent_title);
            view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
            ViewPager pager = view.findViewById(R.id.vp_ziLiao);
            //拿到碎片内部管理器
            FragmentManager manager = getChildFragmentManager();
            // The adapter is set before tabs.setViewPager because the tab strip reads its titles
            // and count from the pager's adapter.
            pager.setAdapter(new MyPageAdapter(manager));
            tabs = view.findViewById(R.id.tabs_ziLiao);
            tabs.setViewPager(pager);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (language.equals("en")) {
                return TITLES_EN[position];

            } else {
                return TITLES[position];
            }
        }

        @Override
        public int getCount() {
            // Both branches return 17, since the arrays have equal length; the branch only keeps
            // the count tied to the array that supplies the titles.
            if (language.equals("en")) {
                return TITLES_EN.length;
            } else {
                return TITLES.length;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return ZiliaoFragmentItem.newInstance(position);
        }
    }

}
