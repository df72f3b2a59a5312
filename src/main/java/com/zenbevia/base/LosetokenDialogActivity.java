package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

/**
 * The re-login prompt that BaseFragmentActivity opens when the server answers 401 (session lost)
 * or 402 (signed in on another device). The "content" extra is the reason shown. The only way on
 * is to log in again: the stored user is cleared and the login screen opens in a new task.
 */
public class LosetokenDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_losetoken_dialog);
        setFinishOnTouchOutside(false);
        TextView tvContent = findViewById(R.id.tv_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            tvContent.setText(content);
        }
        findViewById(R.id.btn_relogin).setOnClickListener(v -> relogin());
    }

    private void relogin() {
        UserUtis.clearEditorRes(this);
        MyAppliaction.clearCookies(this);
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The prompt stays until the user logs in again.
    }
}
