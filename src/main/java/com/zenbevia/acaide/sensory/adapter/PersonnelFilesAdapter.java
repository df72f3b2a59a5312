/*
 * Binds each organization Node to a row showing its name and member count. Nodes with orgType
 * above 1 show only the count and unit; for example, userNum 5 gives "5人 ". Other types get an
 * extra leading label before the count. Views are found once per inflated row and reused through
 * the view tag.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class PersonnelFilesAdapter extends DYSimpleAdapter<Node>{


    public PersonnelFilesAdapter(Context context, List<Node> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        Node node = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tagTv = findView(convertView, R.id.tag_tv);
            holder.gergnTv= findView(convertView, R.id.gergn_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name is shown as whatever getNotNullStr returns, instead of failing.
        holder.tagTv.setText(AbStrUtil.getNotNullStr(node.getName()));
        holder.gergnTv.setText(node.getOrgType()>1?node.getUserNum()+"人 ":"专家"+node.getUserNum()+"人 ");
        return convertView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.gruop_item;
    }

    class ViewHolder {
        TextView tagTv;
        TextView gergnTv;
    }
}
