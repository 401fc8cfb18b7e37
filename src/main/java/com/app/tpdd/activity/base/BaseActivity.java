package com.app.tpdd.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's list screens.
 */
public class BaseActivity extends AppCompatActivity {
}
