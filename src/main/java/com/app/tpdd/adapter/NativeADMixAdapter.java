/*
 * Interleaves a data list with native express ad views in one RecyclerView. The map holds each ad
 * view's adapter position, and every other position maps back to a data index by subtracting the
 * ads placed before it. The item count is data size plus ad count, so ad positions must be
 * distinct and lie inside that range. Subclasses supply createItemView and bindItem for data rows,
 * while ad rows are plain FrameLayouts hosting the ad view.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data items with native ad views at the positions kept in the ad map (ad view to adapter
 * position). A tap reports the item's index in the data list, not counting the ads.
 */
public abstract class NativeADMixAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 1;
    protected final Context context;
    private final List<? extends T> list;
    /**
     * Maps each ad view to its adapter position; every lookup scans all entries, so each call
     * costs one pass over the ads.
     */
    private final HashMap<NativeExpressADView, Integer> adViewPositionMap;
    private ForumAdapter.OnItemClickLitener onItemClickLitener;

    protected NativeADMixAdapter(Context context, List<? extends T> list, HashMap<NativeExpressADView, Integer> adViewPositionMap) {
        this.context = context;
        this.list = list;
        this.adViewPositionMap = adViewPositionMap;
    }

    /**
     * A new view for a data item.
     */
    protected abstract View createItemView(ViewGroup parent);

    protected abstract void bindItem(View itemView, T item);

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Only records the position: the caller must notify the adapter, and ads already at or
        // after that position are not shifted.
        adViewPositionMap.put(adView, position);
    }

    /**
     * Takes the ad out and moves the ads after it up by one.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        adViewPositionMap.remove(adView);
        for (Map.Entry<NativeExpressADView, Integer> entry : adViewPositionMap.entrySet()) {
            // For example, with ads at 3 and 8, removing the ad at 3 leaves the other ad at 7.
            if (entry.getValue() > position) {
                entry.setValue(entry.getValue() - 1);
            }
        }
        notifyItemRemoved(position);
    }

    private NativeExpressADView adAt(int position) {
        for (Map.Entry<NativeExpressADView, Integer> entry : adViewPositionMap.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The data index of an adapter position: the position less the ads before it.
     */
    private int dataIndex(int position) {
        // For example, with ads at 2 and 5, position 6 gives 6 - 2 = data index 4, and position 4
        // gives 3.
        int index = position;
        for (int adPosition : adViewPositionMap.values()) {
            if (adPosition < position) {
                index--;
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        return adAt(position) != null ? TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_AD ? new FrameLayout(context) : createItemView(parent);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            NativeExpressADView adView = adAt(position);
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            // A view can have only one parent, so the ad is detached from any earlier container
            // before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        bindItem(holder.itemView, list.get(dataIndex(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    // The data index is recomputed at click time, so it matches the list even
                    // after ads above the row were removed.
                    onItemClickLitener.onItemClick(v, dataIndex(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + adViewPositionMap.size();
    }
}
