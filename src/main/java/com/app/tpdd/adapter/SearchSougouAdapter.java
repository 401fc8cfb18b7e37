/*
 * Shows each search result's picture URL in a grid cell, reusing the album grid's cell layout. The
 * result list is held by reference, and a tap reports the cell's current adapter position to the
 * listener.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.modle.SouGouModel;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * Picture search results: one picture per cell.
 */
public class SearchSougouAdapter extends RecyclerView.Adapter<SearchSougouAdapter.ViewHolder> {
    private final Context context;
    private final List<SouGouModel.ItemsBean> list;
    /**
     * Must be set before any cell is tapped, since the click handler calls it without a null
     * check.
     */
    private OnItemClickLitener onItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public SearchSougouAdapter(Context context, List<SouGouModel.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same cell layout as the album grid, with its picture in R.id.img.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_meinvbaogdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoader.LoaderNetn(context, list.get(position).getPic_url(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the cell is tapped, so it follows inserts and removals
                // made after binding.
                onItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
