/*
 * Shows a fixed table of five runtime permissions, each with a label, a reason and whether the app
 * holds it now. The rows are built once in onCreate. The grant state is not stored; it is checked
 * with ContextCompat each time a row is bound, and onResume forces a rebind so the state is
 * current when the user comes back. Tapping any row opens the system's details page for this app.
 */
package com.zenbevia.acaide.main.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统权限管理：列出应用用到的权限及是否已允许，点击进入系统的应用设置修改
 */
public class PermissActivity extends BaseFragmentActivity {

    /**
     * Each entry is {label, manifest permission, reason}; the adapter reads indexes 0, 1 and 2 by
     * position, so the order inside each array must stay the same.
     */
    private final List<String[]> permissions = new ArrayList<>();
    private PermissAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricacy);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("系统权限管理");
        // The order of these calls is the display order; a new permission needs only one more
        // three-part array of the same shape.
        permissions.add(new String[]{"相机", Manifest.permission.CAMERA, "用于拍摄工牌照片、检查现场照片"});
        permissions.add(new String[]{"存储", Manifest.permission.READ_EXTERNAL_STORAGE, "用于选择和保存图片、文件"});
        permissions.add(new String[]{"通讯录", Manifest.permission.READ_CONTACTS, "用于邀请手机联系人"});
        permissions.add(new String[]{"电话", Manifest.permission.CALL_PHONE, "用于拨打客服电话"});
        permissions.add(new String[]{"位置", Manifest.permission.ACCESS_FINE_LOCATION, "用于记录检查地点"});
        ListView listView = findView(R.id.listview);
        adapter = new PermissAdapter(permissions);
        listView.setAdapter(adapter);
        // Every row opens the same page, because the application-details settings screen covers
        // the whole app and not a single permission.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI names this app, so the settings screen opens its page.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows each time the screen returns, for example from the settings page, so a
        // permission granted there now reads 已允许.
        adapter.notifyDataSetChanged();
    }

    class PermissAdapter extends DYSimpleAdapter<String[]> {
        PermissAdapter(List<String[]> list) {
            super(PermissActivity.this, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            String[] item = list.get(position);
            // Checked at bind time so the text follows the current grant; any result other than
            // PERMISSION_GRANTED shows 去设置.
            boolean granted = ContextCompat.checkSelfPermission(PermissActivity.this, item[1]) == PackageManager.PERMISSION_GRANTED;
            ((TextView) findView(convertView, R.id.tv_title)).setText(item[0]);
            ((TextView) findView(convertView, R.id.tv_sub)).setText(item[2]);
            ((TextView) findView(convertView, R.id.tv_right)).setText(granted ? "已允许" : "去设置");
            return convertView;
        }
    }
}
