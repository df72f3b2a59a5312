/*
 * Shows one category of messages, chosen by the "messageType" intent extra, in a pull-to-refresh
 * list, and opens a screen for each tapped message based on its msgTag. initChildView sets up the
 * title bar for the type, builds a tag filter dropdown that starts with a "全部" entry, wires row
 * taps and deletes, and then requests the first page. onGetDataSuc appends each page of rows, and
 * onRequestSucesss handles the other replies by request code. A tap on an unread row first marks
 * it read on the server, and onMessageClick runs only when that reply arrives, using updateBean.
 * The shared dataBeanList, page and tag fields connect filtering, paging, deleting and ignore-all,
 * and each of those paths calls setList on the adapter after changing the list.
 */
package com.zenbevia.acaide.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.adapter.MessageAdapter;
import com.zenbevia.acaide.main.adapter.MessageTageAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.DropDownDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.MessageVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.myTask.view.ExecuteActivity;
import com.zenbevia.work.myTask.view.GiveOutActivity;
import com.zenbevia.work.myTask.view.UnitDetailActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/*根据messageType 区分不同的消息列表，*/
//根据messgaetag 做一条消息的点击
public class MessageListActivity extends BasepulltorefreshActivity<MessageDetailListVo.DataBean> {
    /**
     * Title bar for this screen; its right text view is also where the pending-review badge is
     * attached.
     */
    CommonTopView topView;
    /**
     * Bound to the list view in initChildView; each change to dataBeanList is followed by setList
     * so the rows redraw.
     */
    MessageAdapter messageAdapter;

    //上一次删除的位置
    int deletePosition = -1;
    public static final int UPDATE = 1;
    /**
     * Request codes passed to MessageServer and MainBizImpl; onRequestSucesss switches on them, so
     * they must stay distinct. AUTHOR_STATE is also the request code used to start
     * TaskReminderListActivity, and onActivityResult checks it.
     */
    private static final int DELETE_MESSAGE = 17;
    private static final int UPDATE_STATE = 136;
    private static final int AUTHOR_STATE = 153;
    private static final int IGNORE_ALL_MESSAGE = 34;
    /**
     * Tag filter entries from the "tagList" extra; initChildView inserts a "全部" entry with an
     * empty code at index 0.
     */
    List<MessageVo.DataBean.MsgTagsBean> tagsBeanList = new ArrayList<>();

    //消息tag列表
    MessageTagDialog messageTagDialog;
    MessageTageAdapter messageTageAdapter;
    /**
     * Tag code of the current filter; it starts empty and is sent with every page request from
     * getListData.
     */
    String tag = "";
    /**
     * Unread row waiting for its read-state reply; the UPDATE_STATE case marks it read and opens
     * it.
     */
    MessageDetailListVo.DataBean updateBean;
    //删除按钮
    DeletDialog2 deletDialog;
    /**
     * The what value myHandler acts on; such a message carries a MessageDetailListVo.DataBean in
     * obj.
     */
    public static final int JUMP = 274;
    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyHandler();
    }

    /**
     * Builds a MyHandler for this activity whose handleMessage opens the row carried by a JUMP
     * message and ignores every other what value.
     */
    private void initMyHandler() {
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // If the activity reference kept by MyHandler gives null, the message is dropped
                // without navigating.
                Activity theActivity = myHandler.mactivity.get();
                if (theActivity == null) {
                    return;
                }
                if (msg.what == JUMP) {
                    // Any exception thrown by onMessageClick is printed and swallowed, so a bad
                    // row only makes the tap do nothing.
                    try {
                        onMessageClick((MessageDetailListVo.DataBean) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        // The whole reply is parsed with the shared Gson into MessageDetailListVo before the
        // paging mode and rows are decided.
        MessageDetailListVo messageDetailListVo = TaskUtils.gson.fromJson(jsonObject.toString(), MessageDetailListVo.class);
        // Fewer than 10 rows, or no data at all, is treated as the last page, so only pull-down
        // refresh stays on. With 10 or more rows, pull-up loading of the next page is also
        // enabled.
        if (messageDetailListVo.getData() == null || messageDetailListVo.getData().size() < 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Rows are appended to the shared list, so pages build up across pull-up loads.
        if (messageDetailListVo.getData() != null) {
            dataBeanList.addAll(messageDetailListVo.getData());
        }
        // A short page that is not empty, for example 7 rows, gets one extra footer row built only
        // from the end-of-list text, giving 8 rows. A full page of 10 gets no footer.
        if (!ListUtils.isEmpty(messageDetailListVo.getData()) && messageDetailListVo.getData().size() < 10) {
            MessageDetailListVo.DataBean bean = new MessageDetailListVo.DataBean("已经全部加载完毕,可查看近6个月记录");
            dataBeanList.add(bean);
        }
        messageAdapter.setList(dataBeanList);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        super.onRequestSucesss(requestCode, jsonObject);
        dismissdialog();
        switch (requestCode) {
            case UPDATE_STATE://更新状态成功
                // Posted to the list view so that marking the row read and navigating happen on
                // the UI thread. updateBean, set by the row tap, decides which message is opened.
                listView.post(() -> {
                    //跳转到不同的页面
                    if (updateBean != null) {
                        // Marks the local copy read so the row redraws without a refetch and a
                        // later tap goes straight to navigation.
                        updateBean.setReadState("1");
                        messageAdapter.setList(dataBeanList);
                        try {
                            onMessageClick(updateBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case DELETE_MESSAGE:
                // deletePosition stays -1 until the delete dialog confirms, so a reply with no
                // chosen row removes nothing.
                if (deletePosition < 0) return;
                // Removes the row by index only after the server confirms, so the list stays in
                // step without a reload.
                dataBeanList.remove(deletePosition);
                messageAdapter.setList(dataBeanList);
                break;
            case IGNORE_ALL_MESSAGE:
                // The confirmation dialog stays open until this reply arrives; page 1 is then
                // fetched again so the rows show their new read state.
                fristDialog.dismiss();
                page = 1;
                getListData();
                break;
            case AUTHOR_STATE:
                // The badge is created on the first count reply and reused after that, pinned to
                // the top-end corner of the right text view.
                if (badge == null) {
                    badge = new QBadgeView(this).bindTarget(topView.getRightTextView());
                    badge.setBadgeGravity(Gravity.TOP | Gravity.END);
                }
                // optInt gives 0 when "data" is missing or not a number.
                badge.setBadgeNumber(jsonObject.optInt("data"));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    Badge badge;

    @Override
    protected void initChildView() {
        isUpdate = false;
        tagsBeanList = new ArrayList<>();
        //初始化topView
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        // The type goes through getNotNullStr in getMessageType before equals is called on it. "0"
        // gets only a title, "1" gets the personnel setup, and the other values get a title plus
        // an ignore action.
        String messageType = getMessageType();
        if (messageType.equals("0")) {//系统消息
            topView.setTitle("系统消息");
        } else if (messageType.equals("1")) {//人员提醒
            setUserData(messageType);
        } else if (messageType.equals("2")) {//工作提醒
            setRightListener("工作提醒", "忽略", messageType);
        } else if (messageType.equals("3")) {//学习考试任务提醒
            setRightListener("学习考试任务提醒", "忽略", messageType);
        } else if (messageType.equals("5")) {//汇报提醒
            setRightListener("汇报提醒", "忽略", messageType);
        } else {//感控工作任务提醒
            setRightListener("感控工作任务提醒", "忽略", messageType);
        }


        topView.setBackgroupColor(R.color.new_blue);
        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setTitleColor(this, R.color.white);


        //删除按钮
        deletDialog = new DeletDialog2(mcontext, "确认删除此消息？", deletePosition -> {
            // The dialog passes back the index given to setDeletPosition. It is stored so the
            // DELETE_MESSAGE reply knows which row to drop, while the id to delete is read from
            // that row right away.
            this.deletePosition = deletePosition;
            MessageServer.deletMessage(this, DELETE_MESSAGE, dataBeanList.get(deletePosition).getId());
            deletDialog.dismiss();
        });


        // The tag list arrives as a serialized list from the screen that started this one; without
        // it, only the "全部" entry is shown.
        if (getIntent().getSerializableExtra("tagList") != null) {
            tagsBeanList = ((List<MessageVo.DataBean.MsgTagsBean>) getIntent().getSerializableExtra("tagList"));
        }
        MessageVo.DataBean.MsgTagsBean msgTagsBean = new MessageVo.DataBean.MsgTagsBean();
        msgTagsBean.setTagCode("");
        msgTagsBean.setTagName("全部");
        // Put at index 0 so that picking position 0 in the dropdown sends an empty tag code.
        tagsBeanList.add(0, msgTagsBean);

        //初始化adapter
        messageAdapter = new MessageAdapter(mcontext, dataBeanList, messageType);
        // Picking a tag clears the rows, resets to page 1 and requests that page with the new tag,
        // so rows from the old filter do not mix with the new ones.
        messageTagDialog = new MessageTagDialog(mcontext, tagsBeanList, (parent, view, position, id) -> {
            showUncacleBleProcessdialog();
            tag = tagsBeanList.get(position).getTagCode();
            dataBeanList.clear();
            messageAdapter.setList(dataBeanList);
            page = 1;
            MessageServer.getMessage(getMessageType(), page, tag, 273, this);
            messageTagDialog.dismiss();
        });
        messageTageAdapter = new MessageTageAdapter(mcontext, tagsBeanList);
        // Tapping the title opens the tag dropdown.
        findView(R.id.tv_top_title).setOnClickListener(v -> messageTagDialog.show());

        listView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClick(new PersonnelAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, View view) {
                MessageDetailListVo.DataBean item = dataBeanList.get(position);
                // Unread rows are marked read on the server first. Navigation happens only in the
                // UPDATE_STATE reply, so the tap opens nothing until that reply comes back.
                if (!item.getReadState().equals("1")) {
                    updateBean = item;
                    showUncacleBleProcessdialog();
                    updateMessageStatus(item.getId());
                } else {//已读状态，走点击跳转，所有根据msgtag 跳转到不同的页面
                    try {
                        onMessageClick(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }//根据messageTag 区分不同的点击
            }

            @Override
            public void OnremoveUserByQccenter(int position) {
                //展示删除
                deletDialog.show();
                deletDialog.setDeletPosition(position);
            }

            @Override
            public void OnaddUserToQccenter(int position) {

            }
        });

        // Requests the first page once all views and listeners are in place.
        getListData();
    }

    private void setUserData(String messageType) {
        topView.setTitle("人员提醒");
        // Flags are read from the stored values through getNotNullInt before they are compared.
        int isAdmin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        String postid = tools.getValue("postid");
        // Reviewers are users whose stored state is 1 and who either have is_admin above 0 or a
        // post accepted by isPostIdzr. For example, state 1 with is_admin 0 still qualifies if the
        // post check passes.
        if (AbStrUtil.getNotNullInt(tools.getValue("state")) == 1 && (isAdmin > 0 || AbStrUtil.isPostIdzr(AbStrUtil.getNotNullInt(postid)))) {
            // 人员提醒  展示待审核和忽略
            topView.setRigtext("待审核");
            topView.setRightColor(this, R.color.white);
            topView.onRightClick(this, view -> {
                Intent intent = new Intent(this, PersonnelReviewedActivity.class);
                // Request code 1 makes onActivityResult refresh the pending count when the review
                // screen returns RESULT_OK.
                startActivityForResult(intent, 1);
            });
            topView.setTvOverlook("忽略");
            // Reviewers get a separate ignore button, because the right text is used for pending
            // reviews.
            topView.onOverLookClick(view -> {
                overLook(messageType);
            });
            // Fetches the pending count; the AUTHOR_STATE reply puts it on the badge.
            MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);
        } else {
            // Everyone else gets a single ignore action on the right text.
            topView.setRigtext("忽略");
            topView.setRightColor(this, R.color.white);
            topView.onRightClick(this, view -> {
                overLook(messageType);
            });
        }
    }


    //更新消息状态
    public void updateMessageStatus(long messageId) {
        // The id is sent as a JSON body to message/readMessage, and the reply returns as
        // UPDATE_STATE. A JSONException from put is only printed, and the request is sent anyway.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, jsonObject, "message/readMessage");
    }


    /**
     * Sets the title and turns the right text into an ignore-all action for the given type; the
     * second argument is only the label shown.
     */
    public void setRightListener(String title, String overLook, String messageType) {
        topView.setTitle(title);
        topView.setRigtext(overLook);
        topView.setRightColor(this, R.color.white);
        topView.onRightClick(this, view -> {
            overLook(messageType);
        });
    }

    private void overLook(String messageType) {
        // Asks for confirmation first. Only the right button calls ignoreAllMessage, with an empty
        // tag, and the dialog stays open until the IGNORE_ALL_MESSAGE reply closes it.
        showFirstDialog(this, "确认忽略后，未读消息将会全部变为已读。", "取消", "确认", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                showprocessdialog();
                MessageServer.ignoreAllMessage(MessageListActivity.this, IGNORE_ALL_MESSAGE, messageType, "");
            }
        });

    }


    @Override
    protected void getListData() {
        // Used for the first load, for paging and for the ignore-all reload. It reads the current
        // page and tag fields, so callers set those first.
        showUncacleBleProcessdialog();
        MessageServer.getMessage(getMessageType(), page, tag, 273, this);
    }

    @Override
    public BaseAdapter getAdapter() {
        return messageTageAdapter;
    }


    /**
     * DropDownDialog over the tag list whose rows are drawn by the activity's messageTageAdapter.
     */
    private class MessageTagDialog extends DropDownDialog<MessageVo.DataBean.MsgTagsBean> {
        public MessageTagDialog(Context context, List<MessageVo.DataBean.MsgTagsBean> list, AdapterView.OnItemClickListener onItemClickListener) {
            super(context, list, onItemClickListener);
        }

        @Override
        protected BaseAdapter getAdapter() {
            return messageTageAdapter;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the review screen and AuthorInformationActivity; either one
        // refreshes the pending count when it returns RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);
        } else if (requestCode == AUTHOR_STATE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    //根据msgTag 跳转到不同的页面
    public void onMessageClick(MessageDetailListVo.DataBean item) throws Exception {
        Intent intent;
        String msgTag = item.getMsgTag();
        // A switch on a String throws NullPointerException if msgTag is null, and every caller
        // catches it.
        switch (msgTag) {
            // Both tags open the supervision question detail with only the id set, parsed from
            // objId through getNotNullInt.
            case "WORK_001":
            case "WORK_003":
                intent = new Intent(mcontext, SupervisorQesDetitalActivity.class);
                SupervisorQestionVo.DataBean supervisorQestionVo = new SupervisorQestionVo.DataBean();
                supervisorQestionVo.setId(AbStrUtil.getNotNullInt(item.getMsgData().getObjId()));
                intent.putExtra("data", supervisorQestionVo);
                startActivity(intent);
                break;
            // Adds source=1 to the message url through getUrl; if the url is empty, nothing opens.
            case "WORK_INDEX_001":
                Map map = new HashMap();
                map.put("source", "1");
                String url = "";
                if (AbStrUtil.isEmpty(item.getMsgUrl())) break;
                url = AbStrUtil.getUrl(item.getMsgUrl(), map, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            // objId is passed as a String, and request code 1 refreshes the pending count when the
            // screen returns.
            case "AUTH_001":
                intent = new Intent(mcontext, AuthorInformationActivity.class);
                intent.putExtra("data", item.getMsgData().getObjId() + "");
                startActivityForResult(intent, 1);
                break;
            case "AUTH_002":
                // Rows tapped in the list are already set to "1" before they reach this point, so
                // the unread branch is reached only from a JUMP message that carries an unread
                // row.
                if (item.getReadState().equals("1")) {
                    intent = new Intent(this, AuthorInformationActivity.class);
                    // objId is attached only when msgData is present and objId is not empty.
                    if (item.getMsgData() != null && !AbStrUtil.isEmpty(item.getMsgData().getObjId())) {
                        intent.putExtra("data", item.getMsgData().getObjId());
                    }
                    startActivityForResult(intent, 1);
                } else {
                    UserUtis.clearEditorRes(this);
                    // The status call runs on a new thread and is not waited for before the login
                    // screen starts.
                    new Thread(() -> MessageServer.updateMessageStatus(item.getId())).start();
                    startActivity(new Intent(this, LoginPhoneActivity.class));
                }
                break;
            case "AUTH_003":
                StartActivity(this, EstablishingHospitalActivity.class);
                break;
            case "EDU_TYPE_1":
            case "EDU_TYPE_2":
                intent = new Intent(mcontext, WebMainActivity.class);
                // The web page opens only when openUrl is not empty; otherwise the tap does
                // nothing.
                if (!AbStrUtil.isEmpty(item.getMsgData().getOpenUrl())) {
                    intent.putExtra("url", item.getMsgData().getOpenUrl());
                    startActivity(intent);
                }
                break;
            case "TASK_STUDY":
            case "TASK_EXZAM":
            case "TASK_CHECK":
            case "TASK_HAND":
                // All four task tags open the reminder list with msgData passed as a Parcelable.
                // The AUTHOR_STATE request code lets a RESULT_OK return close this list as well.
                intent = new Intent(this, TaskReminderListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("msgData", item.getMsgData());
                intent.putExtras(bundle);
                startActivityForResult(intent, AUTHOR_STATE);
                break;
            case "WORK_004":
                // A stored isPdcaVersion of 1 selects the XH problem progress screen, and any
                // other value selects ProblemProgressAcivity. Both receive only the id from objId.
                if (tools.getValue_int("isPdcaVersion") != 1) {
                    intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo problemDataVo = new ProblemDataVo();
                    problemDataVo.setId(AbStrUtil.getNotNullInt(item.getMsgData().getObjId()));
                    intent.putExtra("data", problemDataVo);
                    startActivity(intent);
                } else {
                    ProblemDataXhVo indexXhVo = new ProblemDataXhVo();
                    indexXhVo.setId(AbStrUtil.getNotNullInt(item.getMsgData().getObjId()));
                    intent = new Intent(mcontext, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", indexXhVo);
                    startActivity(intent);
                }
                break;
            case "SYS_001":
                intent = new Intent(mcontext, ReportWebViewDemo.class);
                // Only urls that contain "http" are opened, with the message title passed along.
                if (!AbStrUtil.isEmpty(item.getMsgUrl()) && item.getMsgUrl().contains("http")) {
                    intent.putExtra("url", item.getMsgUrl());
                    intent.putExtra("title", item.getMsgTitle());
                    startActivity(intent);
                }
                break;
            case "SWS_001":
                // Opens the hand report page at a fixed url, passing the object id, a fixed
                // toolsId and superState, which goes through getNotNullStr.
                intent = new Intent(this, ReportWebViewDemo.class);
                intent.putExtra("url", WebUrl.HAND_REPORT_URL);
                intent.putExtra("id", item.getMsgData().getObjId());
                intent.putExtra("toolsId", 400340);
                intent.putExtra("superState", AbStrUtil.getNotNullStr(item.getMsgData().getSuperState()));
                startActivity(intent);
                break;
            case "SYS_002":
                // Builds the detail url from the tag and id in msgData; the id here comes from
                // getId, not getObjId.
                Map map_ = new HashMap();
                map_.put("msgTag", item.getMsgData().getMsgTag());
                map_.put("objId", item.getMsgData().getId() + "");
                String url_ = "";
                url_ = AbStrUtil.getUrl(WebUrl.SYS_DATAIL, map_, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url_);
                startActivity(intent);
                break;
            case "SYS_003":
                // Asks for storage write permission first. initSdk runs only when the permission
                // is granted; a denial or an error does nothing.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            //权限授权通过
                            initSdk();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case "REPORT_1":
                intent = new Intent(mcontext, WebMainActivity.class);
                // Same rule as the EDU tags: it opens only when openUrl is not empty.
                if (!AbStrUtil.isEmpty(item.getMsgData().getOpenUrl())) {
                    intent.putExtra("url", item.getMsgData().getOpenUrl());
                    startActivity(intent);
                }
                break;
            case "SYS_004":
                // Builds the same kind of detail url as SYS_002, from the msgData tag and id.
                Map map1_ = new HashMap();
                map1_.put("msgTag", item.getMsgData().getMsgTag());
                map1_.put("objId", item.getMsgData().getId() + "");
                String url_1 = "";
                url_1 = AbStrUtil.getUrl(WebUrl.SYS_DATAIL, map1_, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url_1);
                startActivity(intent);
                break;
            case "TAG_001":
                intent = new Intent(mcontext, ReportWebViewDemo.class);
                // Same rule as SYS_001: only http urls open, with the title passed along.
                if (!AbStrUtil.isEmpty(item.getMsgUrl()) && item.getMsgUrl().contains("http")) {
                    intent.putExtra("url", item.getMsgUrl());
                    intent.putExtra("title", item.getMsgTitle());
                    startActivity(intent);
                }
                break;
            default:
                // Any tag containing TASK_V2 opens a task screen. With a wardId it opens
                // UnitDetailActivity; without one, TASK_V2_02 opens GiveOutActivity and other tags
                // open ExecuteActivity. searchTag is 3 for TASK_V2_02 and 1 otherwise, so
                // TASK_V2_01 would give 1.
                if (item.getMsgTag().contains("TASK_V2")) {
                    if (item.getMsgData().getWardId() != null) {
                        intent = new Intent(this, UnitDetailActivity.class);
                        intent.putExtra("taskId", item.getMsgData().getTaskId());
                        intent.putExtra("wardId", item.getMsgData().getWardId());
                        intent.putExtra("searchTag", !item.getMsgTag().equals("TASK_V2_02") ? 1 : 3);
                    } else {
                        intent = new Intent(this, item.getMsgTag().equals("TASK_V2_02") ? GiveOutActivity.class : ExecuteActivity.class);
                        intent.putExtra("taskId", item.getMsgData().getTaskId());
                        intent.putExtra("searchTag", !item.getMsgTag().equals("TASK_V2_02") ? 1 : 3);
                    }
                    startActivity(intent);
                } else {
                    // Other tags open an http url in the web view; a url containing
                    // questionnairebeginanswer also gets a fixed title.
                    if (!AbStrUtil.isEmpty(item.getMsgUrl()) && item.getMsgUrl().contains("http")) {
                        intent = new Intent(mcontext, WebMainActivity.class);
                        intent.putExtra("url", item.getMsgUrl());
                        if (item.getMsgUrl().contains("questionnairebeginanswer")) {
                            intent.putExtra("title", "开始问卷调查");
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Read from the intent on every call and passed through getNotNullStr, because callers call
     * equals on the result.
     */
    private String getMessageType() {
        return AbStrUtil.getNotNullStr(getIntent().getStringExtra("messageType"));
    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    /**
     * The layout must contain the topView, tv_top_title and listView ids that this activity looks
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type_list;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

}
