package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.NativeADMixAdapter;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * Theme blocks (name and first picture) mixed with native ad views.
 */
public class CustomZhutiAdapter extends NativeADMixAdapter<MeizuZhuanTiModle.ValueBean.BlocksBean> {

    /**
     * Both callers pass their one block list as list and data; the blocks are read from list.
     */
    public CustomZhutiAdapter(Context context, List<MeizuZhuanTiModle.ValueBean.BlocksBean> list, HashMap<NativeExpressADView, Integer> map, List<MeizuZhuanTiModle.ValueBean.BlocksBean> data) {
        super(context, list, map);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_meinvbaog, parent, false);
    }

    @Override
    protected void bindItem(View itemView, MeizuZhuanTiModle.ValueBean.BlocksBean block) {
        ((TextView) itemView.findViewById(R.id.text)).setText(block.getName());
        ImageLoader.LoaderNetn(context, block.getData().get(0).getImage(), (ImageView) itemView.findViewById(R.id.img));
    }
}
