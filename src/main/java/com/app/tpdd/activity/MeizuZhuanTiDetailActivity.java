package com.app.tpdd.activity;

import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of the theme in extra "id", from the theme API, in the grid of
 * MeinvPicDetailActivity. The answer has the theme list's shape; every entry's picture is shown.
 */
public class MeizuZhuanTiDetailActivity extends MeinvPicDetailActivity {
    String url = "http://api-theme.meizu.com/wallpapers/public/v4.1/special/detail?id=";

    {
        title = "主题壁纸";
    }

    @Override
    protected String getUrl() {
        return url + getIntent().getStringExtra("id");
    }

    @Override
    protected List<String> parse(String s) {
        MeizuZhuanTiModle modle = GsonUtils.parseJSON(s, MeizuZhuanTiModle.class);
        List<String> urls = new ArrayList<>();
        // An answer that is not JSON, or has no blocks, shows no picture.
        if (modle.getValue() == null || modle.getValue().getBlocks() == null) return urls;
        for (MeizuZhuanTiModle.ValueBean.BlocksBean block : modle.getValue().getBlocks()) {
            for (MeizuZhuanTiModle.ValueBean.BlocksBean.DataBean data : block.getData()) {
                urls.add(data.getImage());
            }
        }
        return urls;
    }
}
