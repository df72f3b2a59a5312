package com.zenbevia.acaide.message;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;

/**
 * The message centre on its own screen (MessageMainFragment with a back button).
 */
public class MessageMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, MessageMainFragment.newInstance()).commit();
        }
    }
}
