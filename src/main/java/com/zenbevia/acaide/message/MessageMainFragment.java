package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.MessageVo;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageMainFragment extends BaseServerFragment implements View.OnClickListener {

    ListView listView;
    List<MessageVo.DataBean> messageList;
    private MessageMainADapter adapter;

    public static MessageMainFragment newInstance() {
        MessageMainFragment fragment = new MessageMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    int[] imgIds = {R.drawable.ic_system_remind, R.drawable.ic_personnel_remind, R.drawable.ic_work_remind
            , R.drawable.ic_system_study, R.drawable.ic_task_manager, R.drawable.iv_manager_report};

    @Override
    public void initView() {
        if (getActivity() instanceof MessageMainActivity) {
            findView(R.id.img_back).setVisibility(View.VISIBLE);
            findView(R.id.img_back).setOnClickListener(this);
        } else {
            findView(R.id.linnarlayout).setVisibility(View.VISIBLE);
        }

        listView = (ListView) findView(R.id.listView);
        messageList = new ArrayList<>();
        adapter = new MessageMainADapter(getActivity(), messageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageVo.DataBean item = messageList.get(position);

                Map map = AbViewUtil.getMapSign();
                map.put("Um_Key_IndexTab", AbStrUtil.getNotNullStr(item.getMsgTypeName()));
                MobclickAgent.onEvent(getActivity(), "Um_Event_Message", map);

                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra("messageType", item.getMsgType());
                intent.putExtra("tagList", (Serializable) item.getMsgTags());
                getActivity().startActivityForResult(intent, SUCCES);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        });
    }

    private class MessageMainADapter extends DYSimpleAdapter<MessageVo.DataBean> {

        public MessageMainADapter(Context context, List<MessageVo.DataBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();

                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.message_type = (TextView) convertView.findViewById(R.id.message_type);
                holder.message_content = (TextView) convertView.findViewById(R.id.message_content);
                holder.msg_nums = (TextView) convertView.findViewById(R.id.msg_nums);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            MessageVo.DataBean item = messageList.get(position);
            holder.img.setImageResource(imgIds[position % 6]);
            holder.message_type.setText(AbStrUtil.getNotNullStr(item.getMsgTypeName()));

            String digest = AbStrUtil.getNotNullStr(item.getMsgDigest());
            SpannableStringBuilder style = AbViewUtil.setTextColorIndex(getActivity(), digest, "#", true);
            holder.message_content.setText(style);
            holder.msg_nums.setText(getNums(item.getNewMsgCount()));
            holder.msg_nums.setVisibility(item.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);


            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.message_mian_list_adapter;
        }

        class ViewHolder {
            ImageView img;
            TextView message_type;
            TextView message_content;
            TextView msg_nums;
        }
    }

    public static final int SUCCES = 0x1110;
    private static final int GET_MESSAGE_SUC = 0x1008;

    @Override
    public int getLayoutId() {
        return R.layout.message_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = tools.getValue("token");
        if (AbStrUtil.isEmpty(token)) {
            ((MainActivity) getActivity()).relogin(getActivity(), true);
            return;
        }
        updateMessageNum();
        getMessages();
    }

    public void getMessages() {
        JSONObject obj = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, SUCCES, obj, "message/getMessageSummary");
    }

    public void updateMessageNum() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("msgTypes", "0,1");
            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, obj, "message/getUnreadMessageCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        switch (requestCode) {
            case GET_MESSAGE_SUC:
                int data = json.optInt("data");
                EventManager.getInstance().notify(data, "update_message_num");
                break;

            case SUCCES:
                try {
                    MessageVo messageVo = TaskUtils.gson.fromJson(json.toString(), MessageVo.class);
                    messageList.clear();
                    for (MessageVo.DataBean mv : messageVo.getData()) {
                        if (mv.getMsgTypeName().equals("任务提醒") || mv.getMsgTypeName().equals("工作提醒") || mv.getMsgTypeName().equals("学习考试任务提醒") || mv.getMsgTypeName().equals("汇报提醒")) continue;
                        messageList.add(mv);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
        }
    }

    String getNums(int newMsgCount) {
        String nums = newMsgCount > 99 ? "99+" : newMsgCount + "";
        return nums;
    }
}
