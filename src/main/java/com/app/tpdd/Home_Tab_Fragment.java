/*
 * Shows a three-tab bottom navigation inside a fragment. On the first onCreateView it inflates the
 * main layout, counts a launch for interstitial timing, and binds a FragmentTabHost to the child
 * fragment manager. tabone2 then fills the tabs, using getView to build each tab's indicator from
 * a shared layout and an int code. The inflated view is cached in a field, so later onCreateView
 * calls return it without adding the tabs again or counting again.
 */
package com.app.tpdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.fragment.HomeTabFragment;
import com.app.tpdd.fragment.HomeTabFragment1;
import com.app.tpdd.fragment.PersonalCenteFragment;
import com.app.tpdd.fragment.SearchFragment1;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.fragment.VideoWallPerFragment;

public class Home_Tab_Fragment extends Fragment {


    private FragmentTabHost mTabHost;
    private View view;
    LayoutInflater inflater;
    public static int anInts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        // The view and the launch count are created once per fragment instance. Without this
        // check, each view re-creation would add another set of tabs and count another launch.
        if(view==null){
            view = inflater.inflate(R.layout.activity_main, container, false);
            TimeControlUtils.countLaunchForInterstitial(getActivity());
            mTabHost = view.findViewById(android.R.id.tabhost);
            // Tab fragments live in the child fragment manager, so they belong to this fragment
            // rather than to the activity. R.id.realtabcontent must exist inside activity_main.
            mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
            tabone2();
            // This restores the tab whose tag was saved under the key "tab". A null or unknown tag
            // gives index -1, which TabHost ignores, so the current tab stays selected.
            if (savedInstanceState != null) {
                mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            }
        }
        return view;
    }

    /**
     * Tags "a", "b" and "c" are what a saved "tab" value must match. Indicator codes 1, 6 and 4
     * pick the label and icon in getView.
     */
    private void tabone2(){
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)), HomeTabFragment1.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(6)), VideoWallPerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(4)), PersonalCenteFragment.class, null);
    }
    /**
     * This has the same tags and indicators as tabone2, but the second tab holds SearchFragment1
     * instead of the video fragment.
     */
    private void tabone1(){
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)), HomeTabFragment1.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(6)), SearchFragment1.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(4)), PersonalCenteFragment.class, null);
    }
    /**
     * These tags differ from tabone2's, so a saved tab tag only restores if it matches the set
     * that was installed.
     */
    private void tabTwo2(){
        mTabHost.addTab(mTabHost.newTabSpec("simple").setIndicator(getView(1)), HomeTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(6)), VideoWallPerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("custom").setIndicator(getView(4)), PersonalCenteFragment.class, null);
    }



    /**
     * This starts MainActivity, not this fragment. Following Android's rules, a non-activity
     * context would need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }
    /**
     * This overloads Fragment.getView() with an int parameter. It inflates with a null parent, so
     * the root's layout params are dropped. Codes 1–6 and 9 set a label and icon, and codes 2 and
     * 4 read their labels from string resources. Any other code returns the layout unchanged.
     */
    private View getView(int i){
        View view=getLayoutInflater().inflate(R.layout.home_tabs_layout,null);
        TextView tvType=view.findViewById(R.id.tv_tabs_home);
        ImageView img=view.findViewById(R.id.img);
        switch (i){
            case 1:
                tvType.setText("美女");
                img.setImageResource(R.drawable.bg_home);
                break;
            case 2:
                tvType.setText(getString(R.string.home_tab2));
                img.setImageResource(R.drawable.bg_ss);
                break;
            case 3:
                tvType.setText("语录");
                img.setImageResource(R.drawable.bg_wz);
                break;
            case 4:
                tvType.setText(getString(R.string.home_tab5));
                img.setImageResource(R.drawable.bg_person);
                break;
            case 5:
                tvType.setText("动态");
                img.setImageResource(R.drawable.bg_sing);
                break;
            case 6:
                tvType.setText("视频");
                img.setImageResource(R.drawable.bg_bbs);
                break;
            case 9:
                tvType.setText("铃声");
                img.setImageResource(R.drawable.bg_bbs);
                break;

        }
        return view;
    }
}
