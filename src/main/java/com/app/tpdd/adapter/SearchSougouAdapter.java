package com.app.tpdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.app.tpdd.modle.SouGouModel;
import java.util.List;

// SKELETON: replace with the real class.
public class SearchSougouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickLitener { void onItemClick(View view, int position); }
    public SearchSougouAdapter(Context context, List<SouGouModel.ItemsBean> list) { }
    public void setOnItemClickLitener(OnItemClickLitener l) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
