package com.app.tpdd.videowallper.activity;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import java.util.List;

// SKELETON: replace with the real class.
public class VideoPlayActivity extends AppCompatActivity {
    public static void startActivity(Context context, int position, List<VideoWpFLMode.DataBean.ListBean> list) { }
    public static void startActivity3(Context context, int position, List<AuthorModel.DataBean.ImagesBean.ListBean> list) { }
}
