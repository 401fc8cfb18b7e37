package com.app.tpdd.videowallper.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.fragment.mnvideo.MyVideoView;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.app.tpdd.videowallper.model.VideoWpFLMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video of the item at "position" of the "list" extra under its title; its author opens
 * the author's works and its tags open the tag search.
 */
public class VideoPlayActivity extends AppCompatActivity {

    public static void startActivity(Context context, int position, List<VideoWpFLMode.DataBean.ListBean> list) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("list", new ArrayList<>(list));
        context.startActivity(intent);
    }

    public static void startActivity3(Context context, int position, List<AuthorModel.DataBean.ImagesBean.ListBean> list) {
        startActivity(context, position, new ArrayList<VideoWpFLMode.DataBean.ListBean>(list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        List<VideoWpFLMode.DataBean.ListBean> list = (List<VideoWpFLMode.DataBean.ListBean>) getIntent().getSerializableExtra("list");
        final VideoWpFLMode.DataBean.ListBean bean = list.get(getIntent().getIntExtra("position", 0));
        findViewById(R.id.tv_share).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tool_bar_title)).setText(bean.getRemark());
        MyVideoView videoView = (MyVideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(bean.getMovUrl()));
        videoView.start();

        TextView tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvAuthor.setVisibility(bean.getAuthorId() == null ? View.GONE : View.VISIBLE);
        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, AuthorDetaiActivity.class);
                intent.putExtra("uid", bean.getAuthorId());
                startActivity(intent);
            }
        });
        TextView tvTags = (TextView) findViewById(R.id.tv_tags);
        tvTags.setText(bean.getTags());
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
}
