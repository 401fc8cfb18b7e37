package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Theme blocks (name and first picture) with ad views at the positions recorded in the map. A
 * click reports the block's index in the list, not its position among the ads.
 */
public class CustomZhutiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BLOCK = 0;
    private static final int TYPE_AD = 1;
    private final Context context;
    private final List<MeizuZhuanTiModle.ValueBean.BlocksBean> list;
    private final HashMap<NativeExpressADView, Integer> adViewPositionMap;
    private ForumAdapter.OnItemClickLitener onItemClickLitener;

    /**
     * Both callers pass their one block list as list and data; the blocks are read from list.
     */
    public CustomZhutiAdapter(Context context, List<MeizuZhuanTiModle.ValueBean.BlocksBean> list, HashMap<NativeExpressADView, Integer> map, List<MeizuZhuanTiModle.ValueBean.BlocksBean> data) {
        this.context = context;
        this.list = list;
        this.adViewPositionMap = map;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        adViewPositionMap.put(adView, position);
        notifyItemInserted(position);
    }

    public void removeADView(int position, NativeExpressADView adView) {
        adViewPositionMap.remove(adView);
        notifyItemRemoved(position);
    }

    private NativeExpressADView adAt(int position) {
        for (Map.Entry<NativeExpressADView, Integer> e : adViewPositionMap.entrySet()) {
            if (e.getValue() == position) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * The block shown at an adapter position: the position less the ads placed before it.
     */
    private int blockIndex(int position) {
        int index = position;
        for (int p : adViewPositionMap.values()) {
            if (p < position) {
                index--;
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        return adAt(position) != null ? TYPE_AD : TYPE_BLOCK;
    }

    @Override
    public int getItemCount() {
        return list.size() + adViewPositionMap.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return new BlockHolder(LayoutInflater.from(context).inflate(R.layout.layout_meinvbaog, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockHolder) {
            MeizuZhuanTiModle.ValueBean.BlocksBean block = list.get(blockIndex(position));
            BlockHolder blockHolder = (BlockHolder) holder;
            blockHolder.text.setText(block.getName());
            ImageLoader.LoaderNetn(context, block.getData().get(0).getImage(), blockHolder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLitener != null) {
                        onItemClickLitener.onItemClick(v, blockIndex(holder.getAdapterPosition()));
                    }
                }
            });
        } else {
            NativeExpressADView adView = adAt(position);
            ViewGroup container = (ViewGroup) holder.itemView;
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
        }
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView text;

        BlockHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
