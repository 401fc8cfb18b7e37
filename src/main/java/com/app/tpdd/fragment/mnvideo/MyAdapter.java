/*
 * Binds a list of video entries to RecyclerView rows. Each row passes the item's image URL and its
 * preview ImageView to ImageLoader.LoaderNetn and sets the item's video URL on its MyVideoView.
 * The list is kept by reference, so changes to it reach the rows only after the caller notifies
 * the adapter.
 */
package com.app.tpdd.fragment.mnvideo;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.modle.MnVedioModel;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    private List<MnVedioModel.DataBean> list;

    private Context context;

    public MyAdapter(List<MnVedioModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vide, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageLoader.LoaderNetn(context, list.get(position).getImageurl(), holder.ivPreload);
        // This only sets the source. No start call is made here.
        holder.videoView.setVideoURI(Uri.parse(list.get(position).getVideourl()));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and positions index straight into the same list.
        return list.size();
    }

    /**
     * Looks up the video view and the preview image once per row view, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyVideoView videoView;
        private ImageView ivPreload;

        public MyViewHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.videoView);
            ivPreload = view.findViewById(R.id.iv_preload);
        }
    }
}
