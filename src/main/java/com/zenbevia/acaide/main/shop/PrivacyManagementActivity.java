/*
 * Shows a two-row settings list. The first row opens ReportWebViewDemo with a privacy-policy title
 * and URL, and the other row opens PermissActivity.
 */
package com.zenbevia.acaide.main.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zenbevia.adapter.SecurityItemAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.util.ArrayList;
import java.util.List;

public class PrivacyManagementActivity extends BaseActivity {
	public ListView listView;

	SecurityItemAdapter securityItemAdapter;

	List<String> aList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricacy);
		CommonTopView topView = (CommonTopView) findView(R.id.topView);
		topView.init(this);
		// initView must run first, because initDate sets the adapter and click listener on
		// listView.
		initView();
		initDate();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initDate() {

		aList = new ArrayList<>();
		aList.add("隐私管理");
		aList.add("系统权限管理");
		securityItemAdapter = new SecurityItemAdapter(this, aList, false);
		listView.setAdapter(securityItemAdapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// Row 0 is the first string added, "隐私管理"; any other row, here only row 1, opens
			// permission management.
			if (position == 0) {
				Intent intent = new Intent(this, ReportWebViewDemo.class);
				// ReportWebViewDemo receives the page to show through the "title" and "url"
				// extras.
				intent.putExtra("title", "隐私政策");
				intent.putExtra("url", "https://app.example/protect/privacy-policy.html");
				startActivity(intent);

			} else {
				StartActivity(this, PermissActivity.class);
			}
		});
	}

	public void initView() {
		listView = (ListView) findView(R.id.listview);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
