package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video preview pictures with native ad views at the positions kept in the ad map (ad view to
 * adapter position). A tap reports the item's index in the data list, not counting the ads.
 */
public class VideoPicAdapterNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 1;
    private final Context context;
    private final List<? extends VideoWpFLMode.DataBean.ListBean> list;
    private final HashMap<NativeExpressADView, Integer> adViewPositionMap;
    private ForumAdapter.OnItemClickLitener onItemClickLitener;

    /**
     * The callers hand their data list twice; the items are read from the first.
     */
    public VideoPicAdapterNative(Context context, List<? extends VideoWpFLMode.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<? extends VideoWpFLMode.DataBean.ListBean> data) {
        this.context = context;
        this.list = list;
        this.adViewPositionMap = adViewPositionMap;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        adViewPositionMap.put(adView, position);
    }

    /**
     * Takes the ad out and moves the ads after it up by one.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        adViewPositionMap.remove(adView);
        for (Map.Entry<NativeExpressADView, Integer> entry : adViewPositionMap.entrySet()) {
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
        View view = viewType == TYPE_AD ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.item_video_pic, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            NativeExpressADView adView = adAt(position);
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        ImageLoader.LoaderNetn(context, list.get(dataIndex(position)).getPicture(), (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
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
