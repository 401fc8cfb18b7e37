package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.app.tpdd.adapter.ForumAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import java.util.HashMap;
import java.util.List;
import com.app.tpdd.videowallper.model.VideoSearchModel1;

// SKELETON: replace with the real class.
public class SearchVideoPicAdapterNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SearchVideoPicAdapterNative(Context context, List<VideoSearchModel1.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> map, List<VideoSearchModel1.DataBean.ListBean> data) { }
    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener l) { }
    public void addADViewToPosition(int position, NativeExpressADView adView) { }
    public void removeADView(int position, NativeExpressADView adView) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
