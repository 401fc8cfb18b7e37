/*
 * Shows the live-wallpaper categories as a three-column grid of names and opens the category
 * detail activity for the tapped one. Names and type ids are parallel arrays, so a tap's position
 * picks both the name shown and the id sent.
 */
package com.app.tpdd.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.app.tpdd.videowallper.activity.VideoWpFenleiDetailActivityNative;

/**
 * The live-wallpaper categories, in the order of VideoWpFenleiDetailActivityNative's bundled assets;
 * a tap opens the category with its type id and its index.
 */
public class VideoWallPerFragment extends Fragment {
    private final String[] names = {"城市夜景", "动漫", "风景", "歌曲热舞", "流行", "明星", "青春美女", "情侣",
            "山水风景", "视觉", "网红", "唯美", "文字", "影视", "游戏", "溪流", "更多"};
    /**
     * Must stay the same length and order as names: position 0 sends id "1", and the last
     * position, 16, sends "17".
     */
    private final String[] typeIds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        // The adapter shows names in array order, so a grid position indexes typeIds directly.
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoWpFenleiDetailActivityNative.class);
                intent.putExtra("id", typeIds[position]);
                // The position travels as a string under the key "posiion", exactly as spelled
                // here.
                intent.putExtra("posiion", String.valueOf(position));
                startActivity(intent);
            }
        });
        return gridView;
    }
}
