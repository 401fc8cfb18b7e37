/*
 * Full-screen picture viewer driven by a PictureConfig read from the launching Intent. onCreate
 * shows or hides the counter and the download button as the config says. It then gives the
 * ViewPager an adapter that builds one ImageView per page and loads its URL with Glide. The
 * page-change listener, plus one explicit first call, keeps the "n/N" counter in step with the
 * current page, and the download button sends the current page's URL to DownloadManagerUtil.
 */
package com.app.tpdd.pictureview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.utils.DownloadManagerUtil;
import com.bumptech.glide.Glide;
import com.mygeneral.utils.ToastUtil;

/**
 * Swipes through the pictures of a PictureConfig, opened at its position, with "n/N" and a
 * download button when the config asks for them.
 */
public class ImagePagerActivity1 extends AppCompatActivity {
    private PictureConfig config;
    private ViewPager pager;
    private TextView number;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity1.class);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Read first because every step below uses it; an Intent without this extra leaves config
        // null.
        config = (PictureConfig) getIntent().getSerializableExtra("config");
        number = findViewById(R.id.tv_number);
        // The counter text is still kept up to date while hidden; only its visibility follows
        // isShowNumber.
        number.setVisibility(config.isShowNumber ? View.VISIBLE : View.GONE);
        View download = findViewById(R.id.tv_download);
        download.setVisibility(config.needDownload ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads whatever page is showing at tap time, not the one opened first.
                download(config.list.get(pager.getCurrentItem()));
            }
        });
        pager = findViewById(R.id.vp_picture);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so a view matches only its own
                // page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity1.this);
                // ViewPager builds pages only as it needs them, and each build makes a new
                // ImageView, so a page swiped back to goes through Glide again.
                Glide.with(ImagePagerActivity1.this).load(config.list.get(position)).placeholder(config.placeHolder).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView for a page the pager has dropped.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber();
            }
        });
        // ViewPager clamps a position outside the list to its first or last page.
        pager.setCurrentItem(config.position);
        // Needed because no selection event fires when position is 0, since the current item does
        // not change; without this call the counter would stay blank instead of showing 1/N.
        showNumber();
    }

    private void showNumber() {
        // For the third of ten pictures the text is 3/10.
        number.setText((pager.getCurrentItem() + 1) + "/" + config.list.size());
    }

    /**
     * Hands the picture to the system DownloadManager, into Pictures/downloadPath.
     */
    private void download(String url) {
        // With downloadPath "tpdd" the folder is Pictures/tpdd in public storage.
        String dir = Environment.DIRECTORY_PICTURES + "/" + config.downloadPath;
        DownloadManagerUtil.DownloadManager(this, dir, url, "jpg");
        // The toast only names the target folder, and it appears as soon as the request is queued,
        // before the file exists.
        ToastUtil.toastShow(this, "图片保存到：" + Environment.getExternalStoragePublicDirectory(dir));
    }
}
