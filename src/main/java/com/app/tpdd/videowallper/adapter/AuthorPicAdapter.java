package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.app.tpdd.videowallper.model.AuthorModel;
import java.util.List;

// SKELETON: replace with the real class.
public class AuthorPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickLitener { void onItemClick(View view, int position); }
    public AuthorPicAdapter(Context context, List<AuthorModel.DataBean.ImagesBean.ListBean> list) { }
    public void setOnItemClickLitener(OnItemClickLitener l) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
