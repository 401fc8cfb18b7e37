/*
 * Builds a settings screen whose rows open other activities, show an ad notice dialog, toggle a
 * stored closead flag and clear caches, and which loads one ad into container or ttcontainer. The
 * view is built once and kept in view, while SharedPreUtils is initialised on every onCreateView
 * before any preference is read. When SplashActivity.istime is set, the device brand picks the ad
 * path: a brand matched by getClosenativead requests a native express ad with this fragment as
 * listener, and any other brand loads a TTBannerPersonAD banner into ttcontainer. A native request
 * that gets no ad falls back to that same banner. onDestroy destroys any held native ad view and
 * calls TTBannerPersonAD.ADDestroy.
 */
package com.app.tpdd.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.CameraWallpaperActivity;
import com.app.tpdd.activity.FaTeiActivity;
import com.app.tpdd.activity.GuanyuActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.XiaoYouXiActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTBannerPersonAD;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.fielutil.DataCleanManager;
import com.app.tpdd.utils.fielutil.FileUtils;
import com.app.tpdd.utils.fielutil.GetFileSizeUtil;
import com.app.tpdd.utils.htpp.PathInfo;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.mygeneral.dialog.RemindDialogUtil;
import com.mygeneral.utils.ToastUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class PersonalCenteFragment extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    /**
     * container receives the native express ad view, and ttcontainer is passed to TTBannerPersonAD
     * for the banner.
     */
    private ViewGroup container,ttcontainer;
    private Activity mActivity;
    /**
     * The native ad currently shown, kept so it can be destroyed before it is replaced and in
     * onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    private View view_glyx;
    private View view;
    private SplashModle splashModle;
    private LinearLayout ll_ad_fullscreen;
    private View btn_login_login;

    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static boolean isDown = false;
    private TextView tv_qchc;
    /**
     * Cache size text from DataCleanManager. If that lookup throws, the label shows whatever value
     * was held before.
     */
    private String size;
    private View adclose;
    private ImageView img_adclose;
    private boolean iscancelad;
    /**
     * Notice text shown by showAdNotice.
     */
    String stringad="1.应用每天启动使用两次,累积使用3天之后系统内广告也会自动去除！不会影响到用户使用体验！";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mActivity = getActivity();
        // This call sits outside the cached-view check, so it runs on every view creation,
        // including when the cached view is returned.
        SharedPreUtils.init(mActivity);
        if (view == null) {
            splashModle = SplashModle.getSplashModle();
            view = inflater.inflate(R.layout.fragment_peoplecenter, container, false);
            iscancelad = SharedPreUtils.getBoolean("cancelad");
            initUI();
            if (SplashActivity.istime) {
                // The brand is lower-cased before the contains check, so configured entries match
                // only in lower case.
                if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                    iniNativeAd();
                } else {
                    // The same banner load, with the same 360 and 250 arguments, is repeated in
                    // onNoAD as the fallback.
                    TTBannerPersonAD.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
                }
            }
        }
        return view;
    }

    /**
     * Requests one native express ad at full width with automatic height, using the getNativestxwQ
     * id. The result arrives in onADLoaded or onNoAD on this fragment.
     */
    public void iniNativeAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxwQ(), this);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Same request as iniNativeAd, but with the getNativestxw id.
     */
    public void iniNativeAd1() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxw(), this);
        nativeExpressAD.loadAD(1);
    }
    /**
     * Shows stringad in a dialog that cannot be cancelled, so only the positive button, which has
     * no listener, dismisses it.
     */
    private void showAdNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("用户须知").setMessage(stringad).setPositiveButton("知道了", null);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Dialog buttons exist only after show(), so their colours are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Wires the rows to onClick and sets the starting state of view_glyx and the closead switch.
     * view_glyx is only ever made visible here and never hidden, so otherwise it keeps its
     * inflated visibility.
     */
    private void initUI() {
        view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
        container = view.findViewById(R.id.container);
        ttcontainer = view.findViewById(R.id.ttcontainer);
        ll_ad_fullscreen = view.findViewById(R.id.ll_ad_fullscreen);
        view.findViewById(R.id.btn_registered).setOnClickListener(this);
        view.findViewById(R.id.rl_fragment_mine_personal_info).setOnClickListener(this);
        view.findViewById(R.id.iv_xiangjibizhi).setOnClickListener(this);
        view.findViewById(R.id.view_jcgx).setOnClickListener(this);
        view.findViewById(R.id.view_qchc).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView tv_title = view.findViewById(R.id.tool_bar_title);
        tv_title.setText("设置");
        tv_title.setVisibility(View.VISIBLE);
        view_glyx = view.findViewById(R.id.view_glyx);
        if (SplashActivity.istime) {
            view_glyx.setVisibility(View.VISIBLE);
        }
        view_glyx.setOnClickListener(this);
        view.findViewById(R.id.view_tj).setOnClickListener(this);
        view.findViewById(R.id.view_xx).setOnClickListener(this);
        view.findViewById(R.id.qiandao).setOnClickListener(this);
        View tv_fragment_mine_notice_center = view.findViewById(R.id.tv_fragment_mine_notice_center);
        adclose = view.findViewById(R.id.adclose);
        if (SplashActivity.istime) {
            tv_fragment_mine_notice_center.setVisibility(View.GONE);
            adclose.setVisibility(View.GONE);
        } else {
            tv_fragment_mine_notice_center.setVisibility(View.GONE);
            adclose.setVisibility(View.GONE);
        }
        tv_fragment_mine_notice_center.setOnClickListener(this);
        btn_login_login = view.findViewById(R.id.btn_login_login);
        btn_login_login.setOnClickListener(this);

        tv_qchc = view.findViewById(R.id.tv_qchc);
        img_adclose = view.findViewById(R.id.img_adclose);
        img_adclose.setOnClickListener(this);
        // The starting image matches what onClick sets for each state, with anniuk meaning the
        // flag is on.
        if (SharedPreUtils.getBoolean("closead")) {
            img_adclose.setImageResource(R.drawable.anniuk);
        }
        setBtnCache();
    }

    private void setBtnCache() {
        // 设置清除缓存的大小
        try {
            size = DataCleanManager.getFileSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is the clear-cache string resource followed by the size in parentheses.
        tv_qchc.setText(getString(R.string.fragment_mine_clear) + "(" + size + ")");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Registered ids with no case, such as btn_registered, qiandao and
        // btn_login_login, fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_xiangjibizhi:
                startActivity(new Intent(getActivity(), CameraWallpaperActivity.class));
                break;
            case R.id.tv_fragment_mine_notice_center:
                startActivity(new Intent(getActivity(), XiaoYouXiActivity.class));
                break;
            case R.id.view_tj:
                startActivity(new Intent(getActivity(), FaTeiActivity.class));
                break;
            case R.id.view_xx:
                startActivity(new Intent(getActivity(), GuanyuActivity.class));
                break;
            case R.id.view_glyx:
                showAdNotice();
                break;
            case R.id.view_qchc:
                clearCache();
                break;
            case R.id.view_jcgx:
                ToastUtil.toastShow(getActivity(), "已是最新版本");
                break;
            case R.id.img_adclose:
                // 切换 closead 开关
                if (SharedPreUtils.getBoolean("closead", false)) {
                    // An unset flag reads as false, so the first tap turns it on. The image and
                    // the stored flag change together, which keeps them in step.
                    img_adclose.setImageResource(R.drawable.anniug);
                    SharedPreUtils.putBoolean("closead", false);
                } else {
                    img_adclose.setImageResource(R.drawable.anniuk);
                    SharedPreUtils.putBoolean("closead", true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens this package's store page through a market URI and sets cancelad as soon as the
     * activity starts, without waiting for a result. If no app handles the URI,
     * startActivityForResult throws first, so cancelad stays unchanged and a toast is shown.
     */
    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(getActivity(), "無法打開應用市場");
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first. On yes it hides the prompt, shows a progress dialog and posts
     * the clearing 1000 ms later on a Handler bound to the calling thread's looper.
     */
    private void clearCache() {
        RemindDialogUtil.showRemindDialog(getActivity(), "确定清除缓存吗？", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickYes() {
                RemindDialogUtil.hideRemindDialog();
                MyProgressDialog.dialogShow(getActivity());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清理Glide缓存
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Glide requires disk cache clearing off the main thread, so it
                                // runs on its own thread and is not awaited. Memory clearing below
                                // must stay on the main thread.
                                Glide.get(getContext()).clearDiskCache();
                            }
                        }).start();
                        Glide.get(getContext()).clearMemory();
                        try {
                            // The steps run in order, and the first one that throws skips the rest
                            // and shows the failure toast. The download folder under external
                            // files is emptied first.
                            FileUtils.delFilesFromPath(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                            //清理App内部缓存
                            DataCleanManager.cleanInternalCache(getContext());
                            GetFileSizeUtil.deleteCache(getActivity().getApplication().getCacheDir());
                            //清理外部缓存
                            DataCleanManager.cleanExternalCache(getContext());
                            DataCleanManager.cleanFiles(getContext());
                            //清理自定义资源
                            DataCleanManager.cleanCustomCache(PathInfo.getRootPath());
                            //生成File
                            PathInfo.createAllPath();
                            Toast.makeText(getContext(), "清除緩存成功", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "缓存清除失败", Toast.LENGTH_SHORT).show();
                        } finally {
                            // On both success and failure the progress dialog is hidden and the
                            // label is set to a fixed zero size without measuring again.
                            MyProgressDialog.dialogHide();
                            tv_qchc.setText("清除缓存(0.0MB)");
                        }
                    }
                }, 1000);
            }

            @Override
            public void clickCancel() {
                RemindDialogUtil.hideRemindDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null when no native ad has loaded, for example when the banner path was used.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        TTBannerPersonAD.ADDestroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onNoAD(AdError adError) {
        // Logs the error code and message before falling back to the banner.
        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        //穿山甲banner
        TTBannerPersonAD.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("原生广告", "原生广告");
        // Any earlier ad view is destroyed before being replaced, so only one is held. container
        // is then made visible and emptied.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // loadAD asks for one ad, so only the first entry is used. It is added, then rendered, and
        // the download-confirm listener is attached only when USE_CUSTOM_DIALOG is set.
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }
}
