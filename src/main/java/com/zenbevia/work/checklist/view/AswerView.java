/*
 * Shows one checklist entry's recorded answer: a grid of attached files and a list of text lines.
 * setData stores the entry, its row position and a listener, then fills or hides the grid. It then
 * calls setVisivis, which turns the evaluation method and score into a 是, 否 or 不适用 verdict and
 * picks the lines to list. The grid adapter calls back into onDelet and onPerView, and onDelet
 * reports to the listener with the stored position.
 */
package com.zenbevia.work.checklist.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.adapter.ImagWithAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.MyGridView;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AswerView extends LinearLayout implements ImagWithAdapter.AdapterInter {
    LinearLayout layout;
    ListView listView;
    ImagWithAdapter adapter;
    AswerListener mListener;
    MyGridView uploadlog;
    IndexEntryInfo vo;
    int mPosition;

    private Context mContext;

    public AswerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.answer_view, this, true);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.aswerView);
        listView = (ListView) findViewById(R.id.listView);
        // inflate with attachToRoot true returns this view itself, so layout.findViewById and
        // findViewById search the same tree.
        uploadlog = (MyGridView) layout.findViewById(R.id.mygridview_upload_attachments);
        a.recycle();
    }


    /**
     * Must run before any grid callback, since onDelet uses the vo, mPosition and adapter stored
     * here.
     */
    public void setData(IndexEntryInfo vo, int posta, AswerListener mListener) {
        this.vo = vo;
        this.mListener = mListener;
        this.mPosition = posta;
        if (!ListUtils.isEmpty(vo.getFileObjList())) {
            uploadlog.setVisibility(View.VISIBLE);
            adapter = new ImagWithAdapter(mContext, vo.getFileObjList(), this, true);
            uploadlog.setAdapter(adapter);
        } else {
            uploadlog.setVisibility(View.GONE);
        }
        setVisivis(vo);
    }

    public void setVisivis(IndexEntryInfo item) {
        // A null score counts as 0, so method 4 with no score gives 否 and method 5 gives 是.
        float m = 0f;
        if(item.getScore()!=null){
            m= item.getScore();
        }
        String result = "";

        switch (item.getEvaMethod()) {
            case 7:
            case 11:// 1 是，2 不适用，其余为否
            case 4:
                if (m == 1) {
                    result = "是";
                } else if (m == 2) {
                    result = "不适用";
                } else {
                    result = "否";
                }
                break;
            case 16:// 1 否，2 不适用，其余为是
                if (m == 1) {
                    result = "否";
                } else if (m == 2) {
                    result = "不适用";
                } else {
                    result = "是";
                }
                break;
            // Only a score of 5 yields A; any other, e.g. 3, leaves result empty, which lists
            // problem and suggestion lines.
            case 2:// A、B、C
                if (m == 5) {
                    result = "A";
                }
                break;
            case 5:
            case 17:
            case 14:// 14 下 999 表示不适用
                // 999 means 不适用 only under method 14; for 5 and 17 it leaves result empty. A score
                // of 0 gives 是 for all three.
                if (item.getEvaMethod() == 14 && m == 999) {
                    result = "不适用";
                } else if (m == 0) {
                    result = "是";
                }
                break;
            case 15:
                // True for 0, for any negative score and for NaN, since every comparison with NaN
                // is false.
                if (!(m > 0)) {
                    result = "是";
                }
                break;
            default:
                // Exact float equality with the entry's full score: 3.0 against 3.0 gives 是, while
                // 2.5 leaves result empty.
                if (m == item.getEntryScore()) {
                    result = "是";
                }
        }
        List<String> items = new ArrayList<>();
        // 是, A and 不适用 list only the remark; 否 or an empty result lists the description and the
        // suggestion. Blank texts are skipped, so the list may end up empty.
        if(result.equals("是") || result.contains("A") || result.equals("不适用")){
            if (!AbStrUtil.isEmpty(item.getRemark())) {
                items.add("备注：" + item.getRemark());
            }
        }else{
            if (!AbStrUtil.isEmpty(item.getDescription())) {
                items.add("问题："+ item.getDescription());
            }
            if (!AbStrUtil.isEmpty(item.getSuggest())) {
                items.add("建议："+ item.getSuggest());
            }
        }
        ListAdapter listAdapter = new ListAdapter(mContext, items);
        listView.setAdapter(listAdapter);
    }

    class ListAdapter extends DYSimpleAdapter<String> {
        public ListAdapter(Context context, List<String> lists) {
            super(context, lists);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            String item = list.get(position);
            ViewHolder holder;
            if (mView == null) {
                mView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.textView = BaseViewHolder.get(mView, R.id.textView);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }
            holder.textView.setText(item);
            // Problem and remark lines are black, others such as the suggestion line grey; both
            // branches set a color because recycled rows keep their old one.
            if(item.contains("【问题】") || item.contains("问题：") || item.contains("备注：")){
                holder.textView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            }
            else{
                holder.textView.setTextColor(ContextCompat.getColor(this.context, R.color.black_66666));
            }
            return mView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_ch_item;
        }

        class ViewHolder {
            TextView textView;
        }
    }


    @Override
    public void onDelet(int position) {
        vo.getFileObjList().remove(position);
        // Exactly 7 files left, e.g. 8 before this delete, reports true and does not refresh the
        // grid. Any other count, including an emptied list, reports false and calls
        // notifyDataSetChanged.
        if (mListener != null && !ListUtils.isEmpty(vo.getFileObjList()) && vo.getFileObjList().size() == 7) {
            mListener.deleteShow(mPosition, true);
        } else {
            if (mListener != null) {
                mListener.deleteShow(mPosition, false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPerView(List<LocalMedia> list, int palce) {
        // The cast requires an Activity context, else it throws ClassCastException; the preview
        // opens list at index palce.
        PictureSelector.create((Activity) mContext)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(palce, list);
    }


    public interface AswerListener {
        void deleteShow(int position, boolean visable);
    }
}
