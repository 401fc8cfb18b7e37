package com.app.tpdd.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * onCreate runs initLoadData, initViews, initVariables and loadData in that order: the intent is
 * read first, and the content view is set before the views are looked up.
 */
public abstract class BaseActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadData();
        initViews(savedInstanceState);
        initVariables();
        loadData();
    }

    protected abstract void initLoadData();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void loadData();
}
