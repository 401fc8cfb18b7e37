/*
 * Plays one video: onCreate sets the toolbar title and the video source from the two intent
 * extras, read through getVideoTitle and getVideoUrl, then starts playback at once. Both getters
 * are protected, so a subclass can feed another title and source without touching onCreate.
 */
package com.app.tpdd.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.fragment.mnvideo.MyVideoView;

/**
 * Plays the video of the "vedio_url" extra under the title of "vedio_title".
 */
public class MNVideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tool_bar_title)).setText(getVideoTitle());
        MyVideoView videoView = findViewById(R.id.videoView);
        // The url extra has to be present, because the address is parsed into a Uri before
        // playback starts.
        videoView.setVideoURI(Uri.parse(getVideoUrl()));
        videoView.start();
    }

    /**
     * Keyed "vedio_title", spelled as the callers put it; a missing extra gives null, and the
     * toolbar title is then empty.
     */
    protected String getVideoTitle() {
        return getIntent().getStringExtra("vedio_title");
    }

    protected String getVideoUrl() {
        return getIntent().getStringExtra("vedio_url");
    }
}
