package com.app.tpdd.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one picture into the public pictures folder and toasts where it was saved, or that
 * saving failed.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private final Context context;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the saved file's path, or null when the download or the write failed.
     */
    @Override
    protected String doInBackground(String... urls) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        Toast.makeText(context, path != null ? "图片已保存到" + path : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
