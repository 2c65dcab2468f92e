package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.TextView;

import com.mellevel.develop.mellevel.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Base of the screens with the shared title bar (layout_title: title_back and title_text). Call
 * the helpers after setContentView.
 */
public class BaseActivity extends AutoLayoutActivity {

    /**
     * Makes the title bar's back button close this screen.
     */
    public void setBackBtn() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows title in the title bar.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }
}
