package com.braravex.commonlib.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities of the library (the app has its own BaseActivity, which a library
 * can't build on).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** this activity, for the helpers that take an Activity (BaseLoadingActivity's tips) */
    protected final Activity mActivity = this;

    /**
     * Default click handler for subclasses that declare View.OnClickListener and handle no click
     * themselves; it does nothing.
     */
    public void onClick(View v) {
    }
}
