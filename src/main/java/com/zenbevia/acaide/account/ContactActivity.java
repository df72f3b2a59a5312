/*
 * Lists the phone's contacts in a letter-indexed list, lets the user pick several, and hands the
 * picked phone numbers to ContactImpl when the commit button is tapped. onCreate registers the
 * activity as ContactImpl's view, builds the views, then asks for READ_CONTACTS. Only a granted
 * result runs initData, which reads the contacts, fills the adapter and wires the index bar. list
 * and selList are shared between the inline row toggles and ContactDialogActivity, which receives
 * both and sends back replacements through onActivityResult. Request outcomes arrive through the
 * ContactView callbacks, where type 19 is handled apart from every other type.
 */
package com.zenbevia.acaide.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.account.adapter.ContactItemAdapter;
import com.zenbevia.acaide.account.prester.impl.ContactImpl;
import com.zenbevia.acaide.account.prester.impl.LettersContact;
import com.zenbevia.acaide.account.view.ContactView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.ContactDialogActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.dialog.SupervisePeopleDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.PhoneUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZItemEntity;
import com.zenbevia.work.checklist.azlist.AZSideBarView;
import com.zenbevia.work.checklist.azlist.AZTitleDecoration;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.util.PinyinUtils;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

//通讯录
public class ContactActivity extends BaseFragmentActivity implements ContactView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ContactItemAdapter mAdapter;
    Button btnCommit;
    CommonTopView commontopview;
    TextView tvCnName, tvNumber;
    private Context mContext;
    private AZSideBarView mBarList;
    SupervisePeopleDialog dialog;
    ContactImpl centerHint;
    /**
     * All contacts read from the phone; replaced wholesale by the list that ContactDialogActivity
     * returns.
     */
    List<MyContactsVo> list;
    /**
     * Phone numbers of the selected contacts in tap order; its size drives the counter text and
     * btn_commit sends it as is.
     */
    List<String> selList;
    /**
     * Request code for ContactDialogActivity; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private final int DIALOG_SUCCE = 0x106;
    private static final int RC_CONTACTS = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        selList=new ArrayList<>();
        setContentView(R.layout.contact_activity);
        centerHint = new ContactImpl();
        // Registers this activity as the presenter's view, so request results come back through
        // the ContactView methods below.
        centerHint.attachView(this);
        initView();
        // Contacts load only after the permission result, so the list stays empty until the grant
        // arrives.
        callContacts();
    }

    //权限
    public void callContacts() {
        boolean preContacts = PermissionUtils.checkPermission(this, "android.permission.READ_CONTACTS");
        // The explanation dialog appears only while the stored "contacts" flag is empty and the
        // permission is not yet held; enter() sets the flag, so later visits skip straight to the
        // system request, while exit() leaves it unset and the dialog returns next time.
        if (AbStrUtil.isEmpty(tools.getValue("contacts")) && !preContacts) {
            new PermissingDialog(this, "权限申请说明", "感控工作间需申请您的获取联系人权限，以便您邀请手机联系人", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("contacts", "true");
                    rxPermissions.request("android.permission.READ_CONTACTS").subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Only a granted result loads contacts; a denial leaves the list
                            // unloaded and shows nothing.
                            if (aBoolean) {
                                initData();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                @Override
                public void exit() {

                }
            }).show();
        } else {
            // Flag already set or permission already held: request directly, with the same
            // handling as the dialog path.
            rxPermissions.request("android.permission.READ_CONTACTS").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        initData();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * initEvent must run after setAdapter, because the index-bar listener reads mAdapter when a
     * letter is touched.
     */
    public void initData() {
        PhoneUtil phoneUtil = new PhoneUtil(this);
        list = phoneUtil.getPhone();
        setAdapter(list);
        initEvent();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.recycler_list);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        tvCnName = (TextView) findView(R.id.tv_cnname);
        mBarList = (AZSideBarView) findView(R.id.bar_list);
        tvNumber = (TextView) findView(R.id.tv_number);
        btnCommit = (Button) findView(R.id.btn_commit);
        // 设置 RecyclerView 的 LayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置 RecyclerView 的 ItemDecoration.
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(mContext)));
        commontopview.init(this);
        tvCnName.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // The dialog's commit returns a UserPhoneBean carrying only the typed name under "data" as
        // an OK result, then closes this screen.
        dialog = new SupervisePeopleDialog(this, new MyDialogInterface.Supervise() {
            @Override
            public void commit(String name) {
                dialog.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                UserPhoneBean phoneBean = new UserPhoneBean();
                phoneBean.setCnName(name);
                bundle.putParcelable("data", phoneBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 字母索引栏的滚动事件
     */
    private void initEvent() {
        mBarList.setOnLetterChangeListener(letter -> {
            // 该字母首次出现的位置.
            int position = mAdapter.getSortLettersFirstPosition(letter);
            // -1 means no contact has that sort letter, so the list stays where it is.
            if (position != -1) {
                // With a LinearLayoutManager the first matching row is pinned to the top edge; the
                // generic scrollToPosition only brings it into view.
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    //初始化数据
    private void setAdapter(List<MyContactsVo> list) {
        //填充数据
        List<AZItemEntity<MyContactsVo>> data = fillData(list);
        // Sorting after the letters are assigned keeps contacts with the same sort letter next to
        // each other in data.
        Collections.sort(data, new LettersContact());
        // The first call creates the adapter; later calls, after ContactDialogActivity returns,
        // swap the data into the existing one.
        if (mAdapter == null) {
            mAdapter = new ContactItemAdapter(data);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(data);
        }
        // Item 点击.
        mAdapter.setOnItemClickLitener((view, position) -> {
            MyContactsVo city = data.get(position).getValue();
            //被选中加入队列，取消删除
            city.setSelect(!city.isSelect());
            if (city.isSelect()) {
                selList.add(city.getPhone());
            } else {
                selList.remove(city.getPhone());
            }
            // For example, three picked contacts give "已选3个" with the 3 in red.
            String str = "已选<font color='#FF0000'>" + selList.size() + "</font>个";
            // The two-argument fromHtml exists only from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvNumber.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvNumber.setText(Html.fromHtml(str));
            }
            // Only the tapped row is rebound to show its new selection state.
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * 组装分组类
     */
    private List<AZItemEntity<MyContactsVo>> fillData(List<MyContactsVo> list) {
        List<AZItemEntity<MyContactsVo>> mSortList = new ArrayList<>();
        for (MyContactsVo name : list) {
            AZItemEntity<MyContactsVo> entity = new AZItemEntity<>();
            entity.setValue(name);
            // The sort letter is the upper-cased first character of the name's pinyin, for example
            // "Z" for a pinyin starting with "z"; digits, symbols and any other character fall
            // into "#". substring(0, 1) needs the pinyin string to have at least one character.
            String firstLetter = PinyinUtils.getPingYin(name.getName()).substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {     // A-Z
                entity.setSortLetters(firstLetter.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
            mSortList.add(entity);
        }
        return mSortList;
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int type, JSONObject jsonObject) {
        // Type 19 success shows a dialog with R.string.contact; the left button only closes it,
        // the right button also finishes the activity.
        if (type == 19) {
            showFirstDialog(this, getString(R.string.contact), "", "知道了", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    ContactActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onRequestFail(int type) {
        // Every failure shows the network toast; type 19 keeps the list visible, any other type
        // swaps in the empty view.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        if (type == 19) {
            return;
        }
        setVisision();
    }

    @Override
    public void onRequestErro(String msg, int type) {
        // Shows the server's message, then applies the same type 19 rule as onRequestFail.
        ToastUtils.showToast(this, msg);
        if (type == 19) {
            return;
        }
        setVisision();
    }

    /**
     * Hides the list and index bar and shows the R.id.empty view in their place.
     */
    private void setVisision() {
        mRecyclerView.setVisibility(View.GONE);
        mBarList.setVisibility(View.GONE);
        findView(R.id.empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DIALOG_SUCCE && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            // Both the selection and the full list are taken from the dialog's copies, then the
            // counter and adapter are rebuilt from them so the row flags and selList agree.
            selList = b.getStringArrayList("sellist");
            list = b.getParcelableArrayList("alllist");
            String str = "已选<font color='#FF0000'>" + selList.size() + "</font>个";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvNumber.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvNumber.setText(Html.fromHtml(str));
            }
            setAdapter(list);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cnname:
                Intent intent = new Intent(this, ContactDialogActivity.class);
                Bundle bundle = new Bundle();
                // The casts require list and selList to be ArrayList instances at this point.
                bundle.putParcelableArrayList("alllist", (ArrayList<? extends Parcelable>) list);
                bundle.putStringArrayList("sellist", (ArrayList<String>) selList);
                intent.putExtras(bundle);
                startActivityForResult(intent, DIALOG_SUCCE);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                break;
            case R.id.btn_commit:
                // Sends every selected number in one call; the outcome returns through the
                // ContactView callbacks.
                centerHint.invateUsersByMoblies(selList);
                break;

        }
    }
}
