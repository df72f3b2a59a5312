/*
 * Builds message-list rows whose layout and binding both depend on the messageType string fixed at
 * construction. getLayoutId picks one of four layouts, and setView inflates it, fills a ViewHolder
 * and runs the binding branch for that type. Row taps and the swipe menu are forwarded to the
 * PersonnelAdapter.OnItemClick registered through setOnItemClick. An item whose msgInfo contains
 * the end-of-list phrase is drawn as a plain centred TextView and gets no layout, holder or
 * listeners.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.MessageDetailListVo;

import java.text.MessageFormat;
import java.util.List;

public class MessageAdapter extends DYSimpleAdapter<MessageDetailListVo.DataBean> {
    /**
     * Set through setOnItemClick. The click lambdas read this field only when a tap happens, so it
     * must be set before the user touches a row or its menu.
     */
    PersonnelAdapter.OnItemClick onItemClick;
    /**
     * Selects both the layout in getLayoutId and the branch in setView. A value outside "0" to "5"
     * gets the study layout but the work binding branch.
     */
    String messageType;

    public MessageAdapter(Context context, List mlist, String messageType) {
        super(context, mlist);
        this.messageType = messageType;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup mGroup) {
        final MessageDetailListVo.DataBean data = getItem(position);
        final View view;
        // msgInfo is called before any null check, so every item needs a non-null msgInfo. The
        // marker row returns early, with black centred text and no click or swipe handling.
        if (data.getMsgInfo().contains("已经全部加载完毕")) {
            TextView textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            textView.setText(data.getMsgInfo());
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
        // convertView is ignored, so every call inflates a new row and builds a new holder.
        // Nothing from an earlier row can carry over.
        view = layoutInflater.inflate(getLayoutId(), mGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) BaseViewHolder.get(view, R.id.title);
        viewHolder.timeTv = (TextView) BaseViewHolder.get(view, R.id.timeTv);
        viewHolder.tv_serial_number = (TextView) BaseViewHolder.get(view, R.id.tv_serial_number);
        viewHolder.auditOpinionTv = (TextView) BaseViewHolder.get(view, R.id.audit_opinion_tv);
        viewHolder.llMain = (LinearLayout) BaseViewHolder.get(view, R.id.ll_main);
        viewHolder.swipe = (SwipeLayout) BaseViewHolder.get(view, R.id.swipe);
        viewHolder.llMenu = (LinearLayout) BaseViewHolder.get(view, R.id.ll_menu);
        viewHolder.ivHead = (ImageView) BaseViewHolder.get(view, R.id.iv_head);
        viewHolder.llTime = (LinearLayout) BaseViewHolder.get(view, R.id.ll_time);
        viewHolder.llBottom = (LinearLayout) BaseViewHolder.get(view, R.id.ll_bottom);
        viewHolder.head_img = (ImageView) BaseViewHolder.get(view, R.id.head_img);
        viewHolder.typeView = (TextView) BaseViewHolder.get(view, R.id.typeView);
        viewHolder.read_img = (TextView) BaseViewHolder.get(view, R.id.read_img);
        viewHolder.userName = (TextView) BaseViewHolder.get(view, R.id.userName);
        viewHolder.tvOpenTime = (TextView) BaseViewHolder.get(view, R.id.tv_open_time);
        viewHolder.tvEndTime = (TextView) BaseViewHolder.get(view, R.id.tv_end_time);
        viewHolder.tvExamType = (TextView) BaseViewHolder.get(view, R.id.tv_exam_type);
        viewHolder.tvTaskName = (TextView) BaseViewHolder.get(view, R.id.tv_task_name);//任务名字
        view.setTag(viewHolder);
        // The send time string is shown in the form returned by DateUtil.friendlyTimeFormat.
        viewHolder.timeTv.setText(DateUtil.friendlyTimeFormat(data.getSendTimeStr()));
        // The unread marker is shown only when readState equals "0" exactly. Any other string,
        // such as "1", hides it.
        viewHolder.read_img.setVisibility(data.getReadState().equals("0") ? View.VISIBLE : View.GONE);
        // The tap reports the position and the whole inflated row view, not just llMain.
        viewHolder.llMain.setOnClickListener(view1 -> onItemClick.OnItemClick(position, view));
        viewHolder.swipe.close(false);
        // The swipe menu reports only the position, through OnremoveUserByQccenter.
        viewHolder.llMenu.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));

        // Java matches string cases by value, not by order, so "3" reaches its own branch even
        // though it follows default. The work branch shared by "2" and default ends in break, so
        // it never falls into "3".
        switch (messageType) {
            case "0":// 系统
                String notNullStr = AbStrUtil.getNotNullStr(data.getMsgInfo());
                SpannableStringBuilder builder = AbViewUtil.setTextColorIndex(context, notNullStr, "#", true);
                viewHolder.title.setText(builder);
                viewHolder.typeView.setText(AbStrUtil.getNotNullStr(data.getMsgTagName()));
                // The bottom bar is shown for tags SYS_002 and SYS_004, or when msgUrl is
                // non-empty and contains "http". An "https" address also passes that test.
                viewHolder.llBottom.setVisibility(data.getMsgTag().equals("SYS_002") || data.getMsgTag().equals("SYS_004") || (!AbStrUtil.isEmpty(data.getMsgUrl()) && data.getMsgUrl().contains("http")) ? View.VISIBLE : View.GONE);
                break;
            case "1":// 个人
                MessageDetailListVo.DataBean.MsgDataBean msgData = data.getMsgData();
                viewHolder.userName.setText(AbStrUtil.getNotNullStr(data.getMsgTitle()));
                String s = AbStrUtil.getNotNullStr(data.getMsgInfo());
                SpannableStringBuilder stringBuilder1 = AbViewUtil.setTextColorIndex(context, s, "#", true);
                viewHolder.title.setText(stringBuilder1);
                // The audit opinion is visible only when msgData exists and its reason is
                // non-empty. Otherwise it stays hidden, though its text is still set whenever
                // msgData exists.
                viewHolder.auditOpinionTv.setVisibility((msgData == null || AbStrUtil.isEmpty(msgData.getReason())) ? View.GONE : View.VISIBLE);
                if (msgData != null) {
                    viewHolder.auditOpinionTv.setText(MessageFormat.format("{0}", AbStrUtil.getNotNullStr(msgData.getReason())));
                    // A non-empty avatar is loaded from PIC_DOWNLOAD_URL plus the avatar value,
                    // with options built around men_defult. An empty avatar sets men_defult
                    // directly. Without msgData, head_img keeps whatever the layout declares.
                    if (!AbStrUtil.isEmpty(msgData.getAvatar()))
                        Glide.with(context)
                                .load(WebUrl.PIC_DOWNLOAD_URL + msgData.getAvatar())
                                .apply(AbViewUtil.getOptions(R.drawable.men_defult))
                                .into(viewHolder.head_img);
                    else
                        viewHolder.head_img.setImageResource(R.drawable.men_defult);
                }
                break;
            case "2":// 工作
            default:
                // Any exception in this branch is printed and swallowed. The row then keeps
                // whatever was set before the throw, at least the iv_work icon.
                try {
                    viewHolder.ivHead.setImageResource(R.drawable.iv_work);
                    MessageDetailListVo.DataBean.MsgDataBean msgData1 = data.getMsgData();
                    if (msgData1 != null) {
                        viewHolder.tv_serial_number.setVisibility(View.VISIBLE);
                        // The serial number is hidden for tags WORK_INDEX_001 and SWS_001.
                        // Otherwise the first present value is shown: evafeedbackCode, then
                        // pdcaCode, then the numeric id.
                        if (data.getMsgTag().equals("WORK_INDEX_001") || data.getMsgTag().equals("SWS_001"))
                            viewHolder.tv_serial_number.setVisibility(View.GONE);
                        else if (AbStrUtil.isEmpty(msgData1.getEvafeedbackCode())) {
                            String serialNumber;
                            // The id is turned into a string before MessageFormat sees it. An id
                            // of 12345 therefore prints as "12345" rather than the locale-grouped
                            // "12,345" that a Number argument would give.
                            if (AbStrUtil.isEmpty(msgData1.getPdcaCode()))
                                serialNumber = msgData1.getId() + "";
                            else
                                serialNumber = msgData1.getPdcaCode();
                            viewHolder.tv_serial_number.setText(MessageFormat.format("督导本编号：{0}", serialNumber));
                        } else {
                            viewHolder.tv_serial_number.setText(MessageFormat.format("督导本编号：{0}", msgData1.getEvafeedbackCode()));
                        }
                        String s1 = AbStrUtil.getNotNullStr(msgData1.getMsgInfo());
                        SpannableStringBuilder spannableStringBuilder1 = AbViewUtil.setTextColorIndex(context, s1, "#", true);
                        viewHolder.title.setText(spannableStringBuilder1);
                        viewHolder.typeView.setText(AbStrUtil.getNotNullStr(data.getMsgTitle()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "3": //任务
                MessageDetailListVo.DataBean.MsgDataBean msgData1 = data.getMsgData();
                // The title text is department, space, adder name, space, content. With department
                // "Ward" and name "AB", the string starts "Ward AB ", and the colour span covers
                // indices 5 to 7.
                StringBuffer buffer = new StringBuffer();
                buffer.append(msgData1.getDeptName() + " ");
                buffer.append(msgData1.getAddUserNameCN() + " ");
                buffer.append(msgData1.getMsgContent());
                String contentStr = buffer.toString();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentStr);
                if (!AbStrUtil.isEmpty(msgData1.getAddUserNameCN())) {
                    // Colours addUserNameCN.length() characters in top_color. The span starts
                    // right after the department part and its trailing space.
                    int nameStart = (msgData1.getDeptName() + " ").length();
                    stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), nameStart, nameStart + msgData1.getAddUserNameCN().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.title.setText(stringBuilder);
                viewHolder.tvTaskName.setText(msgData1.getTaskName());
                // EDU_TYPE_1 tasks hide the whole time block. Every other tag shows the begin and
                // end time strings with their labels.
                if (data.getMsgTag().equals("EDU_TYPE_1")) {
                    viewHolder.llTime.setVisibility(View.GONE);
                } else {
                    viewHolder.llTime.setVisibility(View.VISIBLE);
                    viewHolder.tvOpenTime.setText("开场:" + msgData1.getBeginTimeStr());
                    viewHolder.tvEndTime.setText("闭场:" + msgData1.getEndTimeStr());
                }
                // The range and task-type texts both come from msgData. taskTypeCN passes through
                // getNotNullStr first, but taskRangCN is set as returned.
                viewHolder.tvExamType.setText(msgData1.getTaskRangCN());
                viewHolder.typeView.setText(AbStrUtil.getNotNullStr(msgData1.getTaskTypeCN()));
                break;
            case "4"://线上培训学习
                try {
                    // Online-training rows use the work layout with the iv_task_small icon. Title
                    // and type are taken from the item itself, not from msgData.
                    viewHolder.ivHead.setImageResource(R.drawable.iv_task_small);
                    String s1 = AbStrUtil.getNotNullStr(data.getMsgInfo());
                    SpannableStringBuilder stringBuilder3 = AbViewUtil.setTextColorIndex(context, s1, "#", true);
                    viewHolder.title.setText(stringBuilder3);
                    viewHolder.typeView.setText(AbStrUtil.getNotNullStr(data.getMsgTitle()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "5"://直播
                try {
                    // Live rows also use the work layout, with the iv_manager icon, and bind the
                    // same two item fields as type "4".
                    viewHolder.ivHead.setImageResource(R.drawable.iv_manager);
                    if (data != null) {
                        String liveStr = AbStrUtil.getNotNullStr(data.getMsgInfo());
                        SpannableStringBuilder spannableStringBuilder1 = AbViewUtil.setTextColorIndex(context, liveStr, "#", true);
                        viewHolder.title.setText(spannableStringBuilder1);
                        viewHolder.typeView.setText(AbStrUtil.getNotNullStr(data.getMsgTitle()));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return view;
    }


    public void setOnItemClick(PersonnelAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * "2", "4" and "5" share the work layout, while "3" and any unlisted value fall to the study
     * layout. Every layout must contain the ids that setView looks up.
     */
    @Override
    public int getLayoutId() {
        int id;
        switch (messageType) {
            case "0":
                id = R.layout.message_adapter_system;
                break;
            case "1":
                id = R.layout.message_userinfo_message;
                break;
            case "2":
            case "4":
            case "5":
                id = R.layout.message_adapter_work;
                break;
            default:
                id = R.layout.message_adapter_study;
                break;

        }
        return id;
    }


    /**
     * Holds every view id across the four layouts. A given messageType only fills the fields its
     * branch uses.
     */
    class ViewHolder {
        TextView title, read_img;
        TextView timeTv;
        TextView auditOpinionTv;
        TextView tv_serial_number;
        LinearLayout llMain;
        LinearLayout llMenu;
        ImageView ivHead, head_img;
        LinearLayout llTime;
        TextView typeView;
        LinearLayout llBottom;
        TextView tvOpenTime, tvEndTime;
        TextView tvExamType;
        TextView tvTaskName;
        TextView userName;
        SwipeLayout swipe;
    }
}
