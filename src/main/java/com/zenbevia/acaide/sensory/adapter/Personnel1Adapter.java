/*
 * Renders each user row of a center's personnel list: an avatar or short name badge, a nested list
 * of center and role lines, and a swipe menu whose add and delete buttons depend on roles read
 * from the stored "centerRoleInfo" JSON. setView rebuilds the nested rows on every bind. Each of
 * the three click actions is forwarded with the row position to the OnItemClick given to
 * setOnItemClick, which must be set before any row is tapped.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.GlideEngine;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class Personnel1Adapter extends DYSimpleAdapter<QcCenterUserListBean.UserRows> {
    private Context mContext;

    /**
     * Creates the Tools instance that setView uses to read stored values, and keeps the context
     * for the nested role adapter.
     */
    public Personnel1Adapter(Context context, List<QcCenterUserListBean.UserRows> list) {
        super(context, list);
        tools = new Tools(context);
        this.mContext = context;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);
            holder.llMenu = BaseViewHolder.get(convertView, R.id.ll_menu);
            holder.listView = BaseViewHolder.get(convertView, R.id.lv_center_role);
            holder.headImg = BaseViewHolder.get(convertView, R.id.head_img);
            holder.tvItemName = BaseViewHolder.get(convertView, R.id.tv_item_name);
            holder.sideslipview = BaseViewHolder.get(convertView, R.id.sideslipview);
            holder.delete = BaseViewHolder.get(convertView, R.id.delete);
            holder.add = BaseViewHolder.get(convertView, R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Closes any swipe left open, since a recycled view may still show the previous row's
        // menu.
        holder.sideslipview.close(false);
        // The first nested row always describes the user's own company, name and post.
        // getNotNullStr keeps a null name or post from reaching the row.
        List<CenterRoleInfoVo> roleInfoVos = new ArrayList<>();
        CenterRoleInfoVo vo = new CenterRoleInfoVo();
        vo.setQcCenterName(list.get(position).getComName());
        vo.setCnName(AbStrUtil.getNotNullStr(list.get(position).getCnName()));
        vo.setRoleNames(AbStrUtil.getNotNullStr(list.get(position).getPostName()));
        roleInfoVos.add(vo);
        // Each center role with comma-separated roleNames expands into one row per role. For
        // example, "A,B" gives two rows with the same center name and no cnName. An entry with
        // empty roleNames is added unchanged.
        if (!ListUtils.isEmpty(list.get(position).getCenterRoleInfoList())) {
            for (CenterRoleInfoVo item : list.get(position).getCenterRoleInfoList()) {
                if (!AbStrUtil.isEmpty(item.getRoleNames())) {
                    String[] roleNames = item.getRoleNames().split(",");
                    for (int j = 0; j < roleNames.length; j++) {
                        CenterRoleInfoVo ceRoleInfoVo = new CenterRoleInfoVo();
                        ceRoleInfoVo.setQcCenterName(item.getQcCenterName());
                        ceRoleInfoVo.setRoleNames(roleNames[j]);
                        roleInfoVos.add(ceRoleInfoVo);
                    }
                } else {
                    roleInfoVos.add(item);
                }
            }
        }
        // A new nested adapter is set on every bind, so the inner list never keeps rows from a
        // recycled position.
        holder.listView.setAdapter(new CenterRoleInfo1Adapter(mContext, roleInfoVos));
        // Falls back to an empty list when the user has no centers. The id array below then has
        // length zero and the delete button stays hidden.
        List<CenterRoleInfoVo> list1 = new ArrayList<>();
        if (list.get(position).getCenterRoleInfoList() != null) {
            list1 = list.get(position).getCenterRoleInfoList();
        }
        // The swipe menu shows only when stored role info exists and passes the isRoleCode check
        // for codes 1 and 5. Add then stays available. Delete also needs the user to have centers
        // whose ids pass isQcCenterId against the same stored list.
        if (!AbStrUtil.isEmpty(tools.getValue("centerRoleInfo"))) {
            List<CenterRoleInfoVo> list2 = (List<CenterRoleInfoVo>) GsonUtils.getList(AbStrUtil.getNotNullStr(tools.getValue("centerRoleInfo")), CenterRoleInfoVo.class);
            if (AbStrUtil.isRoleCode(list2, new int[]{1, 5})) {
                int[] indexs = new int[list1.size()];
                for (int j = 0; j < list1.size(); j++) {
                    indexs[j] = list1.get(j).getQcCenterId();
                }
                if (list1.size() > 0 && AbStrUtil.isQcCenterId(list2, indexs)) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.llMenu.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                    holder.llMenu.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llMenu.setVisibility(View.GONE);
            }
        } else {
            holder.llMenu.setVisibility(View.GONE);
        }
        // Without an avatar, the badge shows the last two characters of cnName. For example, ABCD
        // shows CD, a name of two or fewer characters shows whole, and a missing name shows #.
        if (!AbStrUtil.isEmpty(list.get(position).getAvatar())) {
            holder.headImg.setVisibility(View.VISIBLE);
            holder.tvItemName.setVisibility(View.GONE);
            GlideEngine.loadCrImage(holder.headImg, WebUrl.PIC_DOWNLOAD_URL + list.get(position).getAvatar());
        } else {
            holder.headImg.setVisibility(View.GONE);
            holder.tvItemName.setVisibility(View.VISIBLE);
            if (!AbStrUtil.isEmpty(list.get(position).getCnName())) {
                String name=list.get(position).getCnName().length()>2?list.get(position).getCnName().substring(list.get(position).getCnName().length() - 2):list.get(position).getCnName();
                holder.tvItemName.setText(name);
            }else{
                holder.tvItemName.setText("#");
            }
        }
        // Listeners are set again on each bind so they carry the current position. They call
        // onItemClick with no null check.
        holder.delete.setOnClickListener(v -> this.onItemClick.OnremoveUserByQccenter(position));
        holder.add.setOnClickListener(v -> this.onItemClick.OnaddUserToQccenter(position));
        // Copied to a local because convertView is reassigned above and so cannot be captured by
        // the lambda.
        View itemView = convertView;
        holder.llMain.setOnClickListener(v -> this.onItemClick.OnItemClick(position, itemView));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_personnel1_item;
    }

    /**
     * Caches the row's views in the convertView tag, so recycled rows skip the lookups.
     */
    public class ViewHolder {
        ImageView headImg;
        TextView tvItemName;
        ListView listView;
        LinearLayout llMenu;
        LinearLayout llMain;
        SwipeLayout sideslipview;
        Button delete;
        Button add;
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    Tools tools;

    /**
     * Each callback receives the adapter position of the row whose delete button, add button or
     * main area was tapped.
     */
    public interface OnItemClick {
        void OnremoveUserByQccenter(int index);//移除用户

        void OnaddUserToQccenter(int index);//新增用户

        void OnItemClick(int index, View v);
    }
}
