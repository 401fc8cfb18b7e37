/*
 * Binds a list of article entries to RecyclerView rows that show each title and its picture,
 * loaded from Constants.UU plus the relative titlepic path. The list is held by reference, so the
 * owner fills it and notifies the adapter. A row tap goes to the optional listener with the row's
 * current position.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.beans.HomeListModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * Article list items: title and picture.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {
    private final Context context;
    private final List<HomeListModle.InfoBean.ListBean> list;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickLitener onItemClickLitener;

    /**
     * NativeADMixAdapter also uses this interface as its click callback type.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ForumAdapter(Context context, List<HomeListModle.InfoBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_xinwen1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        ImageLoader.LoaderNet(context, Constants.UU + list.get(position).getTitlepic(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    // getAdapterPosition is read at click time rather than bind time, so the index
                    // stays right after items move; it can be NO_POSITION (-1) while the row is
                    // being removed.
                    onItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);
        }
    }
}
