/*
 * Main screen. onCreate counts a launch for interstitial timing and, depending on flags set by
 * SplashActivity, shows an interstitial or a dialog. It then records distinct days of use and
 * builds a four-tab FragmentTabHost. There are two interstitial slots: getIAD uses Constant's
 * position id, and when it gets no ad it falls back to getIAD1, which uses SplashModle's id. Each
 * slot is reused while its id is unchanged, and both are destroyed in onStop. Back must be pressed
 * twice within two seconds to finish. A shared-preference day count sets "cancelad" on the fourth
 * day.
 */
package com.app.tpdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.fragment.ArticalFragment_WZ;
import com.app.tpdd.fragment.HomeTabFragment;
import com.app.tpdd.fragment.PersonalCenteFragment;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.app.tpdd.videowallper.fragment.VideoWallPerFragment;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {


    private FragmentTabHost mTabHost;
    /**
     * This holds the position id the cached iad was built with. It is compared on the next getIAD
     * call to decide whether iad can be reused.
     */
    private String posId;
    private String posId2;
    /**
     * iad is the primary interstitial; iad2 is the fallback, loaded only when iad reports no ad.
     */
    private UnifiedInterstitialAD iad;
    private UnifiedInterstitialAD iad2;
    public static int anInts;
    /**
     * This is set to true when the user leaves with the home key. The shown code never resets it.
     */
    public static boolean ishome=false;

    /**
     * Create the instance of UnifiedInterstitialAD.
     */
    private UnifiedInterstitialAD getIAD() {
        String id= Constant.InterstitialPosID;
        // posId is read only when iad is non-null, so a null posId before the first build is never
        // dereferenced. The cached ad is reused only if it was built for the same id.
        if (this.iad != null && posId.equals(id)) {
            return this.iad;
        } else {
            posId = id;
            // An ad built for a different id is closed and destroyed before its replacement is
            // created.
            if (this.iad != null) {
                this.iad.close();
                this.iad.destroy();
                this.iad = null;
            }
            if (this.iad == null) {
                Map extraParam = new HashMap();
                extraParam.put("tag_i1", "value_i1");
                extraParam.put("tag_i2", "value_i2");
                this.iad = new UnifiedInterstitialAD(this, id, new UnifiedInterstitialADListener() {
                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // When there is no fill, the fallback slot loads. Its own onNoAD is empty,
                        // so the chain stops there.
                        showAD1();
                    }

                    @Override
                    public void onADReceive() {
                        // The ad is shown as soon as it arrives, so loadAD in effect means
                        // load-and-show.
                        if (iad != null) {
                            iad.show();
                        }
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADOpened() {
                    }
                }, extraParam);
            }
            return this.iad;
        }
    }

    @Override
    protected void onStop() {
        // Both interstitials are destroyed on every stop, and the next showAD or showAD1 builds a
        // new one.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        if (iad2 != null) {
            iad2.destroy();
            iad2 = null;
        }
        super.onStop();
    }

    private UnifiedInterstitialAD getIAD1() {
        String id= SplashModle.getSplashModle().getInterid();
        // This follows the same reuse rule as getIAD, keyed on SplashModle's interstitial id and
        // posId2.
        if (this.iad2 != null && posId2.equals(id)) {
            return this.iad2;
        } else {
            posId2 = id;
            if (this.iad2 != null) {
                this.iad2.close();
                this.iad2.destroy();
                this.iad2 = null;
            }
            if (this.iad2 == null) {
                Map extraParam = new HashMap();
                extraParam.put("tag_i1", "value_i1");
                extraParam.put("tag_i2", "value_i2");
                this.iad2 = new UnifiedInterstitialAD(this, id, new UnifiedInterstitialADListener() {
                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                    }

                    @Override
                    public void onADReceive() {
                        // The fallback is also shown the moment it arrives. The download-confirm
                        // listener is attached after show.
                        if (iad2 != null) {
                            iad2.show();
                            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                                iad2.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            }

                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADOpened() {
                    }
                }, extraParam);
            }
            return this.iad2;
        }
    }


    /**
     * 加载广告
     */
    private void showAD() {
        // This only starts loading; the ad is displayed in the listener's onADReceive.
        getIAD().loadAD();
    }
    private void showAD1() {
        getIAD1().loadAD();
    }
    /**
     * Starting at 0 means the first back press always passes the 2000 ms check and shows the
     * toast.
     */
    private long exitTime=0;

    private SplashModle splashModle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashModle = SplashModle.getSplashModle();
        TimeControlUtils.countLaunchForInterstitial(this);
        // The splash flags pick one of two paths. If isNOSPSHAD is set, an interstitial loads and
        // the flag is cleared so it happens once. Otherwise the dialog opens only when
        // SplashModle's openadurl equals "open".
        if (SplashActivity.istime) {
            if (SplashActivity.isNOSPSHAD) {
                showAD();
                SplashActivity.isNOSPSHAD = false;
            } else {
                if (splashModle.getOpenadurl().equals("open")){
                    TimeControlUtils.HBDialog(this,1);
                }
            }
        }
        // The day count runs before the tabs are built, so its toasts appear on every create that
        // starts a new day.
        LaunchNums();
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabone();
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }
    /**
     * There are four tabs with indicator codes 1, 6, 3 and 4. The third tab's tag is an empty
     * string, unlike the other lettered tags.
     */
    private void tabone(){
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)), HomeTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(6)), VideoWallPerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("").setIndicator(getView(3)), ArticalFragment_WZ.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(4)), PersonalCenteFragment.class, null);
    }
    /**
     * The tags here differ from tabone's, so a saved "tab" value only restores against the set
     * that was installed.
     */
    private void tabTwo2(){
        mTabHost.addTab(mTabHost.newTabSpec("simple").setIndicator(getView(1)), HomeTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(6)), VideoWallPerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("custom").setIndicator(getView(4)), PersonalCenteFragment.class, null);
    }



    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }
    /**
     * Same mapping as the fragment's version. Codes 1–6 and 9 set a label and icon, and any other
     * code leaves the inflated layout as it is.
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
    @Override
    public void onUserLeaveHint() {
        ishome=true;
        super.onUserLeaveHint();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Worked example: a press at t=10000 shows the toast and stores 10000. A press at
            // 11500 (difference 1500) clears "hbdialg" and finishes. A press at 12500 instead
            // (difference 2500) shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                SharedPreUtils.putBoolean("hbdialg",false);
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This returns local midnight of today in epoch seconds, using the default time zone. Seconds
     * are set before minutes, which gives the same result.
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);

        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis()/1000;
    }

    public void LaunchNums(){
        //获取当前时间
        long current = new Date(System.currentTimeMillis()).getTime()/1000;
        //获取当天00;00时间戳
        long timesmorning = getTimesmorning();
        //获取第二天明天00:00时间戳
        long tomorrowdaymorning = timesmorning+24*60*60;

        // current is measured from now and tomorrowdaymorning is today's midnight plus 86400, so
        // this check normally holds.
        if(current < tomorrowdaymorning){
            long lastCurrentKey = SharedPreUtils.getLong("currentTimeKey");
            // Suppose today's midnight is T. A stored time of T-3600 (yesterday) counts a new day
            // and stores now. A stored time of T+600 (earlier today) changes nothing. A stored
            // time at or beyond T+86400 (clock moved back) just stores now, without counting.
            if(lastCurrentKey < tomorrowdaymorning){
               if( lastCurrentKey < timesmorning){
                   // 不是今天打开的,相差一天了，数据+1
                   // 跨天了，更新
                   iniLaunchNum();
                   SharedPreUtils.putLong("currentTimeKey",current);
               }
            }else{
                SharedPreUtils.putLong("currentTimeKey",current);
            }
        }
    }

    private void iniLaunchNum(){
        // The count starts at 0 when no value is stored. It goes up by one per distinct day
        // detected in LaunchNums.
        int laNum = SharedPreUtils.getInt(Constants.LAUNCHAPPLICATION,0);
        laNum += 1;
        SharedPreUtils.putInt(Constants.LAUNCHAPPLICATION,laNum);
        Toast.makeText(this,"应用打开："+laNum+"天",Toast.LENGTH_SHORT).show();
        // The flag is written only when the count is exactly 4. Later days skip this branch but
        // leave the stored flag as it is.
        if(laNum==4){
            SharedPreUtils.putBoolean("cancelad",true);
            Toast.makeText(this,"恭喜您！应用已使用超过3天,广告自动去除！",Toast.LENGTH_SHORT).show();
        }
    }
}
