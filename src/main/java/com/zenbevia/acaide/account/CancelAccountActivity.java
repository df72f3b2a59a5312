/*
 * Lets the user pick a reason for closing the account and passes that reason on to
 * CancelAccountCodeActivity. CancelAccountModel loads the reasons and reports back through the
 * DataListener methods (setData, showPro, dissmisPro, showToast). A reason row must be chosen, and
 * the agreement box ticked, before submit moves on; the notice link opens a web page.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.acaide.account.adapter.CancelAdapter;
import com.zenbevia.acaide.account.viewModel.CancelAccountModel;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.CancelAccountActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.WebDate;

import java.util.List;

public class CancelAccountActivity extends BaseFragmentActivity implements CancelAccountModel.DataListener, View.OnClickListener {
    CancelAccountModel viewModel;
    CancelAccountActivityBinding binding;
    CancelAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this, R.layout.cancel_account_activity);
        // The model receives this activity as its listener, so setData runs when the reasons
        // arrive and creates the adapter that the item-click and submit code use.
        viewModel=new CancelAccountModel(this,this);
        binding.setViewModel(viewModel);
        binding.commontopview.init(this);
        binding.tvConceal.setOnClickListener(this);
        binding.tvAccount.setText("当前账号："+tools.getValue("username"));
        binding.btnSubmit.setOnClickListener(this);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setIsSelectPosition(position);
                adapter.notifyDataSetChanged();
                // The free-text reason field is shown only when the chosen row's name is "其他";
                // choosing any other row hides it again.
                binding.etReson.setVisibility(((WebDate) viewModel.getList().get(position)).getName().equals("其他")?View.VISIBLE:View.GONE);
                // Submit is enabled and restyled only once a reason is picked.
                binding.btnSubmit.setBackgroundResource(R.drawable.sharp_but);
                binding.btnSubmit.setEnabled(true);

            }
        });
    }

    @Override
    public void setData(List<WebDate> data) {

        // An empty result leaves the list without an adapter.
        if (ListUtils.isEmpty(data)) return;
        adapter = new CancelAdapter(this, data);
        binding.listview.setAdapter(adapter);
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
               if(!binding.cbAccount.isChecked()){
                   ToastUtils.showToast(this, "请阅读并勾选下方协议");
               }else{
                   Intent intent=new Intent(this, CancelAccountCodeActivity.class);
                   // The adapter's selected position indexes the model's list, so both must hold
                   // the same items in the same order.
                   WebDate webDate=(WebDate) viewModel.getList().get(adapter.getIsSelectPosition());
                   // Only the id and name are carried forward, in a new WebDate rather than the
                   // original item.
                   WebDate webDate1=new WebDate();
                   webDate1.setId(webDate.getId());

                   // Extra text is used only when the field is visible and not empty; it is joined
                   // to the reason name with a full-width semicolon, giving for example "其他；some
                   // text".
                   if(binding.etReson.getVisibility()==View.VISIBLE && !AbStrUtil.isEmpty(binding.etReson.getPhoneText())){
                       webDate1.setName(webDate.getName()+"；"+binding.etReson.getPhoneText());
                   }else{
                       webDate1.setName(webDate.getName());
                   }
                   Bundle bundle =new Bundle();
                   // The next screen must read the reason back under the "webDate" key as a
                   // Serializable.
                   bundle.putSerializable("webDate",webDate1);
                   intent.putExtras(bundle);
                   startActivity(intent);
               }

                break;

            case R.id.tv_conceal:
                Intent intent=new Intent(this, WebMainActivity.class);
                intent.putExtra("title","注销须知");
                intent.putExtra("url","https://portal.example/legal/logout-notice.html");
                startActivity(intent);
                break;

        }
    }
}
