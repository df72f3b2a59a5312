package com.zenbevia.acaide.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.CustomisedHomeFragment;
import com.zenbevia.acaide.main.fragment.HomeFragment;
import com.zenbevia.acaide.main.fragment.UserCenterFragment;
import com.zenbevia.acaide.message.MessageMainFragment;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.PrivacyDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.version.WebUrl;

import org.json.JSONObject;

/**
 * The launcher: the main tabs 工作间 (HomeFragment), 消息 (MessageMainFragment) and 我的
 * (UserCenterFragment). On the first start the privacy policy must be agreed to; a user who is not
 * logged in sees the logged-out home with the login screen on top. The "index" extra selects a tab;
 * the "update_message_num" event sets the unread count on the message tab.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MINE = 2;

    /**
     * True when this start came from the launcher, so the home may ask a locked account to log in
     * again.
     */
    public boolean isSplash;

    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    private TextView tvMessageNum;
    private int currentTab = -1;
    private EventManager.OnNotifyListener messageNumListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isSplash = Intent.ACTION_MAIN.equals(getIntent().getAction());
        tabs = new TextView[]{findView(R.id.tab_home), findView(R.id.tab_message), findView(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tvMessageNum = findView(R.id.tv_message_num);

        messageNumListener = (data, key) -> {
            if ("update_message_num".equals(key)) {
                setMessageNum(AbStrUtil.getNotNullInt(String.valueOf(data)));
            }
        };
        EventManager.getInstance().registerListener(messageNumListener);

        setTab(getIntent().getIntExtra("index", TAB_HOME));
        if (MyAppliaction.isPrivacyAgreed()) {
            onPrivacyAgreed();
        } else {
            showPrivacy(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("index")) {
            setTab(intent.getIntExtra("index", TAB_HOME));
        }
    }

    /**
     * Type 0 is the policy; refusing it explains once more (1), refusing again offers to quit (2).
     */
    private void showPrivacy(final int type) {
        PrivacyDialog dialog = new PrivacyDialog(this, type, new PrivacyDialog.PrivacyLiserter() {
            @Override
            public void exit() {
                if (type == 0) {
                    showPrivacy(1);
                } else if (type == 1) {
                    showPrivacy(2);
                } else {
                    finish();
                }
            }

            @Override
            public void enter() {
                if (type == 0) {
                    MyAppliaction.getInstance().agreePrivacy();
                    onPrivacyAgreed();
                } else {
                    showPrivacy(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Logged in: refresh the base data and check for a new version. Not logged in: log in.
     */
    private void onPrivacyAgreed() {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            relogin(this, false);
            return;
        }
        Intent intent = new Intent(this, BaseDataInitService.class);
        intent.putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL);
        startService(intent);
        checkUpdate(this);
    }

    /**
     * Opens the login screen over the logged-out home; with isClear the stored user is dropped
     * first.
     */
    public void relogin(Context context, boolean isClear) {
        if (isClear) {
            clearUser(context);
        }
        // The other tabs need a login, so coming back from the login screen lands on the home.
        setTab(TAB_HOME);
        context.startActivity(new Intent(context, LoginPhoneActivity.class));
    }

    public void setTab(int index) {
        if (index < 0 || index >= fragments.length) {
            index = TAB_HOME;
        }
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.top_color : R.color.main_tab_text));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return MessageMainFragment.newInstance();
            case TAB_MINE:
                return UserCenterFragment.newInstance();
            default:
                // The provincial (dayz) edition's work bench is the customised home of its tools.
                return WebUrl.isDayz ? new CustomisedHomeFragment() : HomeFragment.newInstance();
        }
    }

    private void setMessageNum(int num) {
        tvMessageNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvMessageNum.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_home) {
            setTab(TAB_HOME);
        } else if (id == R.id.tab_message) {
            setTab(TAB_MESSAGE);
        } else if (id == R.id.tab_mine) {
            setTab(TAB_MINE);
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        if (requestCode == CHECK_UPDATE_SUCCESS) {
            dismissdialog();
            setUpdate(jsonObject);
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(messageNumListener);
        super.onDestroy();
    }
}
