/*
 * Lets the user turn individual work tools on or off, shown in named groups. initView copies the
 * application's tool state into goupList. It skips tools whose isShow is 1, groups left with no
 * tools, and groups named with 区域服务 when no APP_CODE is stored. Each switch press sets openState
 * to 1 or 2 in the shared application state, saves it at once and sets isUpdata. After any change,
 * onDestroy also stores the flattened tool list as JSON under a key built from the user id.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SettingBean;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MyAcToolsFragment extends BaseTableFragment {
    GroupAdater moduAdapter;
    ListView gv;
    /**
     * Set by the first switch press; it decides whether onDestroy writes the per-user tool list.
     */
    boolean isUpdata;

    @Override
    public void initView() {
        gv = (ListView) findView(R.id.gv);
        List<WorkToolsVo> workToolsVos = MyAppliaction.getToolsState();
        // Cleared first so a repeated initView does not add the groups a second time.
        goupList.clear();
        for (WorkToolsVo vo : workToolsVos) {
            if (AbStrUtil.isEmpty(tools.getValue("APP_CODE")) && vo.getGroupName().contains("区域服务"))
                continue;
            List<TaskTypePopVo> newVo = new ArrayList<>();
            for (TaskTypePopVo s : vo.getList()) {
                if (s.getIsShow() == 1)
                    continue;
                newVo.add(s);
            }
            if (ListUtils.isEmpty(newVo))
                continue;
            // The group object is new, but its items are the same TaskTypePopVo objects held by
            // the application state, so switch changes made here reach that state.
            WorkToolsVo temp = new WorkToolsVo();
            temp.setGroupName(vo.getGroupName());
            temp.setList(newVo);
            goupList.add(temp);
        }
        moduAdapter = new GroupAdater(getActivity(), goupList);
        gv.setAdapter(moduAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUpdata)
            setWorkToolsVo(goupList);
    }

    /**
     * Flattens every visible tool into a SettingBean holding its id, openState and typeName as
     * toolsShort. Tools filtered out in initView are not part of this list.
     */
    private void setWorkToolsVo(List<WorkToolsVo> goupList) {
        List<SettingBean> list = new ArrayList<>();
        for (WorkToolsVo typeVo : goupList) {
            for (TaskTypePopVo popVo : typeVo.getList()) {
                SettingBean bean = new SettingBean();
                bean.setToolsId(popVo.getId());
                bean.setOpenState(popVo.getOpenState());
                bean.setToolsShort(popVo.getTypeName());
                list.add(bean);
            }
        }
        tools.putValue("work_tools_vo" + tools.getValue("user_id"), TaskUtils.gson.toJson(list));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_tools;
    }

    List<WorkToolsVo> goupList = new ArrayList<>();


    private class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {
        public GroupAdater(Context context, List<WorkToolsVo> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.txt = (TextView) findView(convertView, R.id.txt);
                holder.listView = (ListView) findView(convertView, R.id.list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt.setText(goupList.get(position).getGroupName());
            holder.listView.setVisibility(View.VISIBLE);
            // A fresh ItemAdapter is built for the group's tools each time a group row is bound.
            ItemAdapter itemApater = new ItemAdapter(getActivity(), ((WorkToolsVo) getItem(position)).getList());
            holder.listView.setAdapter(itemApater);
            return convertView;
        }

        @Override
        public int getCount() {
            return ListUtils.isEmpty(list) ? 0 : list.size();
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_work_tools_adapter;
        }

        class ViewHolder {
            TextView txt;
            ListView listView;
        }
    }

    private class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {
        public ItemAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.btton = (SwitchButton) findView(convertView, R.id.btn_switch);
                holder.img = (ImageView) findView(convertView, R.id.img);
                holder.txt = (TextView) findView(convertView, R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TaskTypePopVo vo = (TaskTypePopVo) getItem(position);
            holder.txt.setText(vo.getName());
            // When a row is recycled, setChecked runs while the previous listener is still
            // attached. That listener ignores changes that were not pressed, so rebinding does not
            // set isUpdata.
            holder.btton.setChecked(vo.getOpenState() == 1);
            holder.btton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) return;
                    isUpdata = true;
                    TaskTypePopVo vo = (TaskTypePopVo) getItem(position);
                    // 1 means on and 2 means off.
                    vo.setOpenState(isChecked ? 1 : 2);
                    List<WorkToolsVo> toolsVos = MyAppliaction.getToolsState();
                    // Writes the item back into each group where indexOf finds it, then saves the
                    // whole state at once.
                    for (WorkToolsVo vo1 : toolsVos) {
                        int ind = vo1.getList().indexOf(vo);
                        if (ind >= 0)
                            vo1.getList().set(ind, vo);
                    }
                    MyAppliaction.saveToolsState(toolsVos);
                }
            });

            // Without an icon URL, a local image chosen by typeName is shown; otherwise Glide
            // loads the URL.
            if (AbStrUtil.isEmpty(vo.getIcon())) {
                holder.img.setImageResource(ModuUtils.getImgId(vo.getTypeName()));
            } else {
                Glide.with(context).load(vo.getIcon()).apply(AbViewUtil.getOptions(0)).into(holder.img);
            }
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.my_tools_setting_adapter;
        }

        class ViewHolder {
            TextView txt;
            ImageView img;
            SwitchButton btton;
        }
    }


}
