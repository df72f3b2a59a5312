/*
 * Shows, as an activity, the contacts already picked, and lets the user remove them one by one.
 * allList and the selList phone numbers arrive in the intent extras. The rows are the allList
 * entries whose isSelect flag is set. A removal clears that flag, drops the phone from selList and
 * redraws the list and the count. Confirm, a tap on the top area and back each return RESULT_OK
 * with both lists as they now stand.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.MyContactsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选联系人：可逐个移除，确定后把 sellist / alllist 带回
 */
public class ContactDialogActivity extends BaseFragmentActivity {

    /**
     * The full contact list is carried through unchanged except for isSelect flags, so the caller
     * receives the same objects back.
     */
    private ArrayList<MyContactsVo> allList;
    /**
     * Phones of the picked contacts; the title count comes from this list, not from shownList.
     */
    private ArrayList<String> selList;
    /**
     * Only the selected contacts; the adapter shows this list, so removing from it removes the
     * row.
     */
    private final List<MyContactsVo> shownList = new ArrayList<>();
    private SelAdapter adapter;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog_activity);
        Bundle b = getIntent().getExtras();
        // Missing extras or keys give null here; the next two lines turn that into empty lists so
        // the rest of the code need not check.
        allList = b == null ? null : b.getParcelableArrayList("alllist");
        selList = b == null ? null : b.getStringArrayList("sellist");
        if (allList == null) allList = new ArrayList<>();
        if (selList == null) selList = new ArrayList<>();
        // The rows are built from isSelect flags, not from selList, so the two can differ if the
        // caller passed them out of step.
        for (MyContactsVo vo : allList) {
            if (vo.isSelect()) shownList.add(vo);
        }
        tvTitle = findView(R.id.tv_title);
        ListView listView = findView(R.id.listview);
        adapter = new SelAdapter(shownList);
        listView.setAdapter(adapter);
        // Tapping the dimmed top area confirms rather than cancels, so edits are always kept.
        findView(R.id.view_top).setOnClickListener(v -> finishWithResult());
        findView(R.id.tv_confirm).setOnClickListener(v -> finishWithResult());
        refreshTitle();
    }

    private void refreshTitle() {
        tvTitle.setText("已选联系人(" + selList.size() + ")");
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sellist", selList);
        bundle.putParcelableArrayList("alllist", (ArrayList<? extends Parcelable>) allList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        // The exit animation is set right after finish() so the sheet slides down instead of using
        // the default transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the edited lists, so there is no way to discard
        // removals.
        finishWithResult();
    }

    class SelAdapter extends DYSimpleAdapter<MyContactsVo> {

        SelAdapter(List<MyContactsVo> list) {
            super(ContactDialogActivity.this, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_sel;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            MyContactsVo vo = list.get(position);
            ((TextView) findView(convertView, R.id.tv_name)).setText(vo.getName());
            ((TextView) findView(convertView, R.id.tv_phone)).setText(vo.getPhone());
            // The listener captures this row's vo, so it is set again on every bind to match a
            // recycled row's current item.
            findView(convertView, R.id.tv_remove).setOnClickListener(v -> {
                // vo is the same object held in allList, so clearing the flag here shows in the
                // returned alllist.
                vo.setSelect(false);
                // The phone is removed by value; only the first equal entry goes if a number
                // appears twice. With 3 picked, one removal makes the title read 已选联系人(2).
                selList.remove(vo.getPhone());
                shownList.remove(vo);
                notifyDataSetChanged();
                refreshTitle();
            });
            return convertView;
        }
    }
}
