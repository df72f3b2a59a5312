/*
 * Feeds a ListView with two kinds of TheUseBean rows. Beans with a non-null isCan use table_item;
 * all others use more_item, which has counts, an icon chosen by isCommon, and a menu. When no
 * recycled view is passed, getView inflates a layout and stores a new holder on it under a
 * type-specific tag key. Otherwise it reads the holder back from that key. setfirstData or
 * setsecondData then fills the row and registers listeners that report the bean and position to
 * the OnItemClick from setOnItemClick.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

    private List<TheUseBean> mList;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private OnItemClick onItemClick;
    /**
     * These values match the two view types that getItemViewType returns: 0 for beans with isCan
     * set, 1 for the rest.
     */
    public static final int ONE = 0;
    public static final int TWO = 1;

    public MoreAdapter(Context context, List<TheUseBean> list) {
        this.mList = list;
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the presence of isCan decides the type, not its value. A bean with isCan equal to 0 is
     * still type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (mList.get(position).getIsCan() != null) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Takes a raw List and swaps the reference without copying it, then asks the ListView to
     * rebuild its rows.
     */
    public void setList(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Reports zero rows whenever ListUtils.isEmpty says the list is empty, so getView is not
        // called for such a list.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns. ListView relies
        // on it to hand getView only a recycled view of the same type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolderfirstType viewHolderfirstType = null;
        ViewHoldersecondType viewHoldersecondType = null;
        // A null convertView means a new row. The holder is created once here and reused on later
        // recycles of that view.
        if (convertView == null) {
            switch (type) {
                case 0:
                    final TheUseBean bean = mList.get(position);
                    viewHolderfirstType = new ViewHolderfirstType();
                    convertView = mLayoutInflater.inflate(R.layout.table_item, null);
                    viewHolderfirstType.textView = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolderfirstType.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                    viewHolderfirstType.imageview = (ImageView) convertView.findViewById(R.id.imageview);
                    viewHolderfirstType.tv_quote = (TextView) convertView.findViewById(R.id.tv_quote);
                    viewHolderfirstType.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                    viewHolderfirstType.tv_source = convertView.findViewById(R.id.tv_source);// 来源
                    // Each holder type is stored under its own R.id key, so a lookup with the
                    // other type's key on this view returns null.
                    convertView.setTag(R.id.viewHolderfirstType, viewHolderfirstType);
                    setfirstData(viewHolderfirstType, bean, position);
                    break;
                case 1:
                    final TheUseBean bean_jy = mList.get(position);
                    viewHoldersecondType = new ViewHoldersecondType();
                    convertView = mLayoutInflater.inflate(R.layout.more_item, null);
                    viewHoldersecondType.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                    viewHoldersecondType.llMenu = convertView.findViewById(R.id.ll_menu);
                    viewHoldersecondType.image = (ImageView) convertView.findViewById(R.id.image);
                    viewHoldersecondType.tv_use = (TextView) convertView.findViewById(R.id.tv_use);
                    viewHoldersecondType.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                    viewHoldersecondType.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
                    viewHoldersecondType.tvTitle = convertView.findViewById(R.id.tv_title);
                    viewHoldersecondType.tvContent = convertView.findViewById(R.id.tv_content);
                    viewHoldersecondType.tv_form = convertView.findViewById(R.id.tv_form);
                    viewHoldersecondType.ll_ch = convertView.findViewById(R.id.ll_ch);
                    convertView.setTag(R.id.viewHoldersecondType, viewHoldersecondType);
                    setsecondData(convertView, viewHoldersecondType, bean_jy, position);

                    break;
            }
        } else {
            switch (type) {
                case 0:
                    final TheUseBean bean_one = mList.get(position);
                    // The ListView recycles by view type, so a recycled view for type 0 was built
                    // by the type 0 branch and carries a holder under this key.
                    viewHolderfirstType = (ViewHolderfirstType) convertView.getTag(R.id.viewHolderfirstType);
                    setfirstData(viewHolderfirstType, bean_one, position);
                    break;
                case 1:
                    final TheUseBean bean_two = mList.get(position);
                    viewHoldersecondType = (ViewHoldersecondType) convertView.getTag(R.id.viewHoldersecondType);
                    setsecondData(convertView, viewHoldersecondType, bean_two, position);
                    break;
            }
        }

        return convertView;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Binds a type 1 row. toolsType decides whether descriptive text or the score, entry and use
     * counts are shown. isCommon picks the icon, and toolsShort controls the menu.
     */
    private void setsecondData(View convertView, ViewHoldersecondType viewHoldersecondType, final TheUseBean bean, int position) {
        viewHoldersecondType.tvContent.setText(bean.getIndexString());
        viewHoldersecondType.tvTitle.setText(bean.getIndexName());
        viewHoldersecondType.tv_form.setText((bean.getToolsName()));
        // An isCommon of 0 shows iv_sc_nol. Any other value shows iv_sc_sel.
        viewHoldersecondType.image.setImageResource(bean.getIsCommon() == 0 ? R.drawable.iv_sc_nol : R.drawable.iv_sc_sel);
        // A toolsType of 2 shows the indexString text and hides the counts block. Any other type
        // hides the text and fills the three counts, with the score formatted by
        // AbStrUtil.floatTrans.
        if (bean.getToolsType() == 2) {
            viewHoldersecondType.ll_ch.setVisibility(View.GONE);
            viewHoldersecondType.tvContent.setVisibility(View.VISIBLE);


        } else {
            viewHoldersecondType.ll_ch.setVisibility(View.VISIBLE);
            viewHoldersecondType.tvContent.setVisibility(View.GONE);
            viewHoldersecondType.tv_score.setText("总分:" + AbStrUtil.floatTrans(bean.getIndexScore()));
            viewHoldersecondType.tv_item.setText("条目数:" + bean.getIndexEntryCount());
            viewHoldersecondType.tv_use.setText("使用次数:" + bean.getIndexUseCount());
        }
        // Listeners are set again on every bind so that a recycled row reports its current bean
        // and position, not the ones from its first use.
        viewHoldersecondType.image.setOnClickListener(v -> onItemClick.OnSC(bean, position));
        viewHoldersecondType.tv_form.setOnClickListener(v -> onItemClick.OnStartType(bean, position));
        viewHoldersecondType.ll_main.setOnClickListener(v -> onItemClick.OnItemstart(bean, position));
        // getToolsShort is dereferenced directly, so a bean with a null value throws here. The two
        // listed codes hide the menu, and every other code shows it.
        viewHoldersecondType.llMenu.setVisibility(bean.getToolsShort().equals("WHOHH") || bean.getToolsShort().equals("YCXGC") ? View.GONE : View.VISIBLE);
        viewHoldersecondType.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnDelete(bean, position);
            }
        });


    }

    /**
     * Binds a type 0 row. The icon is yun when isCan is non-zero and yun_nol when it is zero. The
     * source and quote counts are shown with fixed labels.
     */
    private void setfirstData(ViewHolderfirstType viewHolderfirstType, final TheUseBean bean, final int position) {
        viewHolderfirstType.textView.setText(bean.getIndexName());
        viewHolderfirstType.tv_from.setText(bean.getToolsName());
        viewHolderfirstType.imageview.setImageResource((bean.getIsCan() != null && bean.getIsCan() != 0) ? R.drawable.yun : R.drawable.yun_nol);
        viewHolderfirstType.tv_source.setText("来源：" + bean.getIndexComFrom());
        viewHolderfirstType.tv_quote.setText("引用次数：" + bean.getIndexUseCount());
        viewHolderfirstType.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnItem(bean, position);
            }
        });
        viewHolderfirstType.tv_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnStartType(bean, position);
            }
        });
    }

    /**
     * Caches the views of the table_item layout used by type 0 rows.
     */
    class ViewHolderfirstType {
        private TextView textView;
        private TextView tv_from;
        private ImageView imageview;
        private TextView tv_quote;
        private LinearLayout ll_main;
        private TextView tv_source;
    }

    /**
     * Caches the views of the more_item layout used by type 1 rows, including the counts block
     * ll_ch and the menu llMenu.
     */
    class ViewHoldersecondType {
        LinearLayout ll_main;
        LinearLayout llMenu;
        LinearLayout ll_ch;
        ImageView image;
        private TextView tvContent;
        private TextView tvTitle;
        private TextView tv_form;
        private TextView tv_use;
        private TextView tv_item;
        private TextView tv_score;
    }

    /**
     * Type 0 rows call OnItem on a row tap, and type 1 rows call OnItemstart. Both row types call
     * OnStartType when the tools name is tapped. Type 1 rows also call OnSC from the icon and
     * OnDelete from the menu.
     */
    public interface OnItemClick {
        void OnItem(TheUseBean mBean, int position);

        void OnItemstart(TheUseBean mBean, int position);

        void OnDelete(TheUseBean bean, int position);

        void OnItemAddPreview(TheUseBean mBean, int position);

        void OnSC(TheUseBean collectBean, int position);

        void OnStartType(Object bean, int position);


    }
}
