package com.zenbevia.acaide.sensory;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;

/**
 * The regional quality-control centre's home on its own screen: SensoryControlFragment with a back
 * arrow and the extra "name" as its title.
 */
public class SensoryControlActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensory_control_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, SensoryControlFragment.newInstance(getIntent().getStringExtra("name"))).commit();
        }
    }
}
