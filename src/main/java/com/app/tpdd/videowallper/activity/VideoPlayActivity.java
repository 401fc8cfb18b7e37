/*
 * Video player page built on MNVideoPlayActivity that takes its item from a serialized list in the
 * launching Intent. The static starters pack the list and the index. onCreate picks the item into
 * bean before calling the base class, then wires up the author and tag labels. getVideoTitle and
 * getVideoUrl answer from that bean, while the labels open AuthorDetaiActivity with the author id
 * or SearchTagDetaiActivity with the tags.
 */
package com.app.tpdd.videowallper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MNVideoPlayActivity;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.app.tpdd.videowallper.model.VideoWpFLMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video of the item at "position" of the "list" extra under its title; its author opens
 * the author's works and its tags open the tag search.
 */
public class VideoPlayActivity extends MNVideoPlayActivity {

    public static void startActivity(Context context, int position, List<VideoWpFLMode.DataBean.ListBean> list) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        // Copied into an ArrayList so it can travel as a Serializable extra; the items must be
        // Serializable too.
        intent.putExtra("list", new ArrayList<>(list));
        context.startActivity(intent);
    }

    public static void startActivity3(Context context, int position, List<AuthorModel.DataBean.ImagesBean.ListBean> list) {
        // This compiles only because AuthorModel's ListBean is a subtype of VideoWpFLMode's
        // ListBean; the items are passed on as they are.
        startActivity(context, position, new ArrayList<VideoWpFLMode.DataBean.ListBean>(list));
    }

    /**
     * The item being played; it is set in onCreate before anything reads it.
     */
    private VideoWpFLMode.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        List<VideoWpFLMode.DataBean.ListBean> list = (List<VideoWpFLMode.DataBean.ListBean>) getIntent().getSerializableExtra("list");
        // A missing position means 0; an index outside the list throws IndexOutOfBoundsException
        // and the page does not open.
        bean = list.get(getIntent().getIntExtra("position", 0));
        // Keep this after bean is set: getVideoTitle and getVideoUrl read bean and would throw
        // NullPointerException if called before it.
        super.onCreate(savedInstanceState);
        TextView tvAuthor = findViewById(R.id.tv_author);
        // An item without an author id hides the label, so the click never sends a null uid.
        tvAuthor.setVisibility(bean.getAuthorId() == null ? View.GONE : View.VISIBLE);
        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, AuthorDetaiActivity.class);
                intent.putExtra("uid", bean.getAuthorId());
                startActivity(intent);
            }
        });
        TextView tvTags = findViewById(R.id.tv_tags);
        tvTags.setText(bean.getTags());
        // Null tags hide the label; the click sends the same tags text as the "tag" extra.
        tvTags.setVisibility(bean.getTags() == null ? View.GONE : View.VISIBLE);
        tvTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, SearchTagDetaiActivity.class);
                intent.putExtra("tag", bean.getTags());
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getVideoTitle() {
        return bean.getRemark();
    }

    @Override
    protected String getVideoUrl() {
        return bean.getMovUrl();
    }
}
