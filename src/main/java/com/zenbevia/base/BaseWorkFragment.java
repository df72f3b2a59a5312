/*
 * Hosts a tab strip over a ViewPager2 of child fragments that a subclass supplies. onCreateView
 * inflates hygiene_fragment once and keeps it in rootView; initView then has getFragmentList fill
 * listfragment, picks two or three tab titles by its size and attaches the adapter. initTabView
 * builds one custom tab per adapter item and ties tab selection and page swipes to each other,
 * recolouring tab text as the selection moves.
 */
package com.zenbevia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zenbevia.adapter.SurroundFragemts2Adapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWorkFragment extends BaseFragment implements View.OnClickListener {
    public Context mcontext;

    public int toolsId;
    public ViewPager2 viewPager;
    public List<Fragment> listfragment;
    private SurroundFragemts2Adapter myadapter;
    public TabLayout orderTab;
    public String toolsCode = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached view is reused.
        mcontext = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hygiene_fragment, container, false);
            initView();
        } else {
            // The kept view may still sit in the container of an earlier creation; a view can have
            // only one parent, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    public String[] status2;
    ViewHolder holder;

    public void initView() {
        orderTab = (TabLayout) findView(R.id.order_tab);
        listfragment = new ArrayList<>();
        // Subclasses add their pages here; the list is created just before the call, so each
        // initView run starts from an empty one.
        getFragmentList();
        // More than two fragments put the monthly statistics title first. Titles are matched to
        // tabs by index, so status2 bounds how many tabs can be titled. Example: two fragments get
        // just the two tool titles.
        if (listfragment.size() > 2) {
            status2 = new String[]{"月度统计", "本院督查工具", "平台督查工具"};
        } else {
            status2 = new String[]{"本院督查工具", "平台督查工具"};
        }

        myadapter = new SurroundFragemts2Adapter(this);
        myadapter.setFragmentList(listfragment);
        viewPager = (ViewPager2) findView(R.id.viewpager);
        viewPager.setAdapter(myadapter);
        initChild();
    }

    public abstract void getFragmentList();

    public void initChild() {
        initTabView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getToolsId() {
        return toolsId;
    }

    private void initTabView() {
        holder = null;
        // Only the first tab starts selected and highlighted, and the indicator is applied while
        // that tab is built.
        for (int i = 0; i < myadapter.getItemCount(); i++) {
            TabLayout.Tab tab = orderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());//根据自定义布局中的view初始化viewHolder
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
                AbViewUtil.setIndicator(getActivity(), orderTab);
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            holder.mTabItemName.setText(status2[i]);
            holder.mTabItemName.setTextSize(15);
            orderTab.addTab(tab);
        }
        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Wraps the given tab's own custom view, since the holder left by the build loop
                // points at the last tab created.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        //设置页面滑动监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the strip in step when the user swipes; selecting a tab that is already
                // selected reaches onTabReselected, which does nothing, so the two listeners stop
                // after one round.
                orderTab.setScrollPosition(position, 0f, false);
                orderTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public abstract int getTaskType();

    /**
     * Holds the title view found in one tab's tab_item layout.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);

        }
    }
}
