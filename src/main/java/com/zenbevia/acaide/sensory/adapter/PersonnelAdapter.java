/*
 * Renders one row per member in a list view, reusing row views through a holder kept in the row's
 * tag, and fills name, hospital and post from each UserRows. The avatar comes from the picture
 * server, with a default face shown while loading and when no avatar is set. A tap on a row
 * reaches the listener given to setOnItemClick, and only that listener's OnItemClick callback is
 * invoked here.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * Members of a QC-centre organisation: avatar, name, hospital and post. A tap reports the row.
 */
public class PersonnelAdapter extends DYSimpleAdapter<QcCenterUserListBean.UserRows> {

    /**
     * Stays null until setOnItemClick is called, and taps made before then are ignored rather than
     * failing.
     */
    private OnItemClick onItemClick;

    public PersonnelAdapter(Context context, List<QcCenterUserListBean.UserRows> list) {
        super(context, list);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row carries its
        // holder in the tag, so the lookups are skipped.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.llMain = findView(convertView, R.id.ll_main);
            holder.headImg = findView(convertView, R.id.head_img);
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvCom = findView(convertView, R.id.tv_com);
            holder.tvPost = findView(convertView, R.id.tv_post);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QcCenterUserListBean.UserRows row = list.get(position);
        // Every text is set on each bind, because a recycled row still shows the previous member's
        // values.
        holder.tvName.setText(AbStrUtil.getNotNullStr(row.getCnName()));
        holder.tvCom.setText(AbStrUtil.getNotNullStr(row.getComName()));
        holder.tvPost.setText(AbStrUtil.getNotNullStr(row.getPostName()));
        // The default image is set explicitly so that a recycled row does not keep the previous
        // member's picture. Otherwise the avatar value is appended to the download base, so a
        // value x is loaded from PIC_DOWNLOAD_URL followed by x.
        if (AbStrUtil.isEmpty(row.getAvatar())) {
            holder.headImg.setImageResource(R.drawable.men_defult);
        } else {
            Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL + row.getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(holder.headImg);
        }
        // Copied to an effectively final local so the lambda can pass the row view. The listener
        // is re-attached on every bind so that position always matches the current row.
        View itemView = convertView;
        holder.llMain.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.OnItemClick(position, itemView);
        });
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_personnel_item;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    class ViewHolder {
        LinearLayout llMain;
        ImageView headImg;
        TextView tvName, tvCom, tvPost;
    }

    /**
     * Row actions of a member (or message) list.
     */
    public interface OnItemClick {
        void OnItemClick(int position, View view);

        void OnremoveUserByQccenter(int position);

        void OnaddUserToQccenter(int position);
    }
}
