/*
 * Hosts one RemarkFragment and turns its state into a result: onCreate reads the sheet, row and
 * evaluations from the extras, titles the bar with the row's prefix code, and adds the fragment.
 * The save button, the back button and the hardware back key all go through save() or back(); save
 * has the fragment write its edits before reading the entry back, and back() closes at once when
 * the fragment's isBack() is true.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.TopTitleView;
import com.zenbevia.work.checklist.fragment.RemarkFragment;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.presenter.impl.SheetDetailImpl;

import java.util.List;

/**
 * Remark page of one entry in the simple checklist: hosts RemarkFragment for the entry at "rowNum"
 * (0-based) of the sheet "indexEntryInfos". Saving returns the edited entry as "data" with
 * RESULT_OK; leaving with unsaved changes asks first.
 */
public class CheckListRemarkActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RemarkFragment remarkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_remark_activity);
        // Extras, "indexEntryInfos" and the row inside its list are all required; a missing one
        // throws where it is used below.
        Bundle extras = getIntent().getExtras();
        CtxParamsModel ctx = (CtxParamsModel) extras.getSerializable("indexEntryInfos");
        // Without "rowNum", the first row, index 0, is used.
        int rowNum = extras.getInt("rowNum", 0);
        List<EntryEvalute> evalutes = (List<EntryEvalute>) extras.getSerializable("list");
        // The third section of the evaluation explanation is the source shown with the remark.
        EntryDetailsVo entryDetailsVo = null;
        // Checks for more than two details before get(2), so a list with one or two details leaves
        // entryDetailsVo null instead of throwing.
        if (!ListUtils.isEmpty(evalutes) && evalutes.get(0).getDetails() != null && evalutes.get(0).getDetails().size() > 2) {
            entryDetailsVo = evalutes.get(0).getDetails().get(2);
        }
        TopTitleView topView = findView(R.id.commontopview);
        // rowNum must lie inside the sheet's entry list; for example, 3 with three entries throws
        // IndexOutOfBoundsException.
        topView.setTitle(ctx.getIndexEntryInfoList().get(rowNum).getPrefixCode() + " 备注");
        topView.setLeftClick(this);
        topView.setRigtext("保存");
        topView.onRightClick(this, this);
        remarkFragment = RemarkFragment.newInstance(ctx, entryDetailsVo, rowNum);
        // commitAllowingStateLoss lets the add go ahead even after state was saved, at the risk of
        // losing it on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, remarkFragment).commitAllowingStateLoss();
    }

    public void guideNewbie(String guide, int index) {
        // Creates a new SheetDetailImpl on each call and passes this activity as the context.
        new SheetDetailImpl().guideNewbie(this, guide, index);
    }

    private void save() {
        // Must run first: the fragment copies its edits into the entry here, and the entry read
        // next would otherwise lack them.
        remarkFragment.setRemarkData();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", remarkFragment.getmIndexEntryInfo());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void back() {
        if (remarkFragment.isBack()) {
            finish();
            return;
        }
        // The left button closes without saving; the right one takes the same path as the save
        // button.
        showFirstDialog(this, "温馨提示", "备注已修改，是否保存？", "不保存", "保存", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
                finish();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                save();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the unsaved-changes check in back() runs instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.submit:
                save();
                break;
        }
    }
}
