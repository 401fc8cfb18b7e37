package com.app.tpdd.utils;

import android.content.Context;
import android.os.AsyncTask;

// SKELETON: replace with the real class.
public class DownloadTask extends AsyncTask<String, Void, String> {
    public DownloadTask(Context context) { }
    @Override protected String doInBackground(String... urls) { return null; }
}
