/*
 * Shows one DataListBean: flag and emblem images, names, continent, three info texts, and anthem,
 * lyricist, composer and lyrics. start puts the bean into the intent under KEY_DATABEAN.
 * initVariables reads it back, and initViews inflates and binds the views, then fills them.
 * initToolBar and setDatas both dereference mInfoBean, so they rely on initVariables having run
 * first.
 */
package com.app.tpdd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tpdd.R;
import com.app.tpdd.beans.GlobalInfoBean.ResultBean.DataBean.DataListBean;
import com.bumptech.glide.Glide;
import com.mygeneral.base.BaseActivity;

public class InfoDetailActivity extends BaseActivity {
  /**
   * The one key shared by start and initVariables for the bean extra.
   */
  private static String KEY_DATABEAN = "databean";


  @BindView(R.id.img_flag)
  ImageView mImgFlag;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_en_name)
  TextView mTvEnName;
  @BindView(R.id.tv_area)
  TextView mTvArea;

  @BindView(R.id.tv_info)
  TextView mTvInfo;
  @BindView(R.id.tv_finfo)
  TextView mTvFinfo;
  @BindView(R.id.tv_einfo)
  TextView mTvEInfo;

  @BindView(R.id.img_emblem)
  ImageView mImgEmblem;
  @BindView(R.id.tv_anthems)
  TextView mTvAnthems;
  @BindView(R.id.tv_lyrics)
  TextView mTvLyrics;
  @BindView(R.id.tv_compose)
  TextView mTvCompose;

  @BindView(R.id.tv_lrc)
  TextView mTvLrc;
  @BindView(R.id.tv_other_lrc)
  TextView mTvOtherLrc;
  private DataListBean mInfoBean;

  public static void start(Context context, DataListBean infoBean) {
    Intent intent = new Intent(context, InfoDetailActivity.class);

    intent.putExtra(KEY_DATABEAN,infoBean);

    context.startActivity(intent);
  }

  @Override protected void initVariables() {
     mInfoBean = (DataListBean) getIntent().getSerializableExtra(KEY_DATABEAN);

  }

  @Override protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_info_detail);
    ButterKnife.bind(this);
    initToolBar();
    setDatas();
  }

  private void setDatas() {

    // Glide shows the errorimage resource in place of a flag or emblem that fails to load.
    Glide.with(this)
        .load(mInfoBean.getFlag())
        .error(R.mipmap.errorimage)
        .into(mImgFlag);

    Glide.with(this)
        .load(mInfoBean.getEmblem())
        .error(R.mipmap.errorimage)
        .into(mImgEmblem);

    mTvName.setText(mInfoBean.getName());
    // String concatenation turns a null field into the text "null" after the label.
    mTvEnName.setText("英文名: "+mInfoBean.getEnname());
    mTvArea.setText("所属大洲: "+mInfoBean.getArea());

    mTvInfo.setText(mInfoBean.getInfo());
    mTvFinfo.setText(mInfoBean.getFinfo());
    mTvEInfo.setText(mInfoBean.getEinfo());

    mTvAnthems.setText("国歌: "+mInfoBean.getAnthems());
    mTvLyrics.setText("作词 :"+mInfoBean.getLyrics());
    mTvCompose.setText("作曲: "+mInfoBean.getCompose());

    mTvLrc.setText(mInfoBean.getLrc());
    mTvOtherLrc.setText(mInfoBean.getOtherlrc());
  }

  /**
   * Left empty because all content arrives in the intent and no request is made.
   */
  @Override protected void loadData() {

  }

  private void initToolBar() {
    Toolbar mToolbar = findViewById(R.id.toolbar);
    // The toolbar title is the bean's name, set before the toolbar becomes the action bar.
    mToolbar.setTitle(mInfoBean.getName());
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

  }
}
