package com.zenbevia.acaide.main.setting;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

/**
 * My tools: switches each tool of the work bench on or off (MyAcToolsFragment). The choice is kept
 * when the screen closes.
 */
public class SystemModuleActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_module_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("我的工具");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyAcToolsFragment()).commit();
        }
    }
}
