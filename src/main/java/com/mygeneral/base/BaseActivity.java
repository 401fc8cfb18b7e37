package com.mygeneral.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Runs initVariables, initViews and loadData in that order, so the views can use what the
 * variables step read from the intent.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();
}
