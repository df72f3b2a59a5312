package com.zenbevia.acaide.main.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.acaide.main.fragment.MyCYFragment;
import com.zenbevia.acaide.main.fragment.WsFragment;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.acaide.main.fragment.tableChind.TheCurFragment;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SupervisorActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a supervision ("发起督查"): pick a table from my favourites, the hospital's or the platform's
 * tables, or go on with one of my check records (filtered from the title bar). The floating button
 * opens all tables. Extra isDepart 1: started from my unit in the unit workspace.
 */
public class SupervisorActivity extends BaseFragmentActivity {
    private SupervisorActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.supervisor_activity);
        tools.putValue("isDepart", getIntent().getIntExtra("isDepart", 0));
        binding.topview.init(this);
        binding.topview.setTitle("发起督查");

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("我的常用");
        fragments.add(MyCYFragment.newInstance());
        titles.add("院内表格");
        fragments.add(TheCurFragment.newInstance());
        titles.add("平台表格");
        fragments.add(PlatfromFragment.newInstance());
        titles.add("督查记录");
        WsFragment records = WsFragment.newInstance();
        fragments.add(records);

        binding.viewPager.setAdapter(new HomeFragemtsAdapter(getSupportFragmentManager(), fragments));
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        binding.tabMain.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < titles.size(); i++) {
            binding.tabMain.getTabAt(i).setText(titles.get(i));
        }
        // The check records are filtered from the title bar while their page shows.
        binding.topview.onRightClick(this, v -> records.startSubmit());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.topview.setRigtext(fragments.get(position) == records ? "筛选" : "");
            }
        });
        binding.ivClose.setOnClickListener(v -> binding.llProblem.setVisibility(View.GONE));
        binding.fabTools.setOnClickListener(v -> StartActivity(this, MoreToolsActivity.class));
    }
}
