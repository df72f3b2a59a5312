/*
 * Renders a list of RulesVo as rows showing each item's name, highlighting rows whose choosed flag
 * is set. The adapter holds the caller's list object itself, so flags changed on its elements show
 * when rows are next drawn.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.RulesVo;

import java.util.ArrayList;
import java.util.List;

public class MutichooseListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The constructor always replaces this list with its argument, and a null argument makes
	 * getCount throw.
	 */
	List<RulesVo> list = new ArrayList<RulesVo>();
	private LayoutInflater inflater;

	public MutichooseListAdapter(Context context, List<RulesVo> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		Log.i("11111",""+list.size());
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel viewHodel;
		// A row is inflated and its TextView cached in a ViewHodel tag only when no recycled view
		// is given; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			viewHodel = new ViewHodel();
			viewHodel.listtext = (TextView) convertView
					.findViewById(R.id.listtext);

			convertView.setTag(viewHodel);
		} else {
			viewHodel = (ViewHodel) convertView.getTag();
		}
		viewHodel.listtext.setText(list.get(position).getName());
		// Both branches set the background and text color because a recycled row keeps the colors
		// of the item it showed before.
		if (list.get(position).isChoosed()) {
			convertView.setBackgroundResource(R.color.light_yellow);
			viewHodel.listtext.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			convertView.setBackgroundResource(R.color.white);
			viewHodel.listtext.setTextColor(context.getResources().getColor(R.color.list_title));
		}
		return convertView;
	}

	class ViewHodel {
		TextView listtext;
	}

}
