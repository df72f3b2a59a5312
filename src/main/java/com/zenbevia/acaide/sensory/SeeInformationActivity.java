/*
 * Shows one person's profile, fetched by the id passed in the "user_id" extra (0 if absent), as
 * label/value rows plus a tappable photo. onCreate shows a progress dialog and calls
 * SensoryServer.getQcCenterUserType with this activity as the callback. On success the "data"
 * object is parsed into bean, and setData fills the row list, attaches the inner Adapter and loads
 * the photo. Tapping the photo previews it full screen from the same bean. Errors and network
 * failures dismiss the dialog and show a toast.
 */
package com.zenbevia.acaide.sensory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.acaide.sensory.bean.UserAnswerBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * 查看个人信息
 */
public class SeeInformationActivity extends BaseServerActivity implements RequestInterface, View.OnClickListener {
    /**
     * Filled only by onRequestSucesss; setData and the photo click both read it, so neither may
     * run before a successful response.
     */
    PersonnelInformationBean bean;
    CommonTopView mTopView;
    ListView mListView;
    List<UserAnswerBean> list = new ArrayList<>();
    int userId;
    public RequestOptions optionsSquare; //正方形图片请求选项
    private ImageView imageWorkPhoto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_information_activity);
        mTopView=findView(R.id.topview);
        ScrollView view=findView(R.id.me_scorll);
        OverScrollDecoratorHelper.setUpOverScroll(view);
        imageWorkPhoto=findView(R.id.image_work_photo);
        imageWorkPhoto.setOnClickListener(this);
        optionsSquare = AbViewUtil.getOptions(R.drawable.ic_checkimg);
        mListView=findView(R.id.see_information_lv);
        // The id defaults to 0 when the extra is missing, and the request is still sent with that
        // 0.
        userId=getIntent().getIntExtra("user_id",0);
        mTopView.init(this);
        showprocessdialog();
        SensoryServer.getQcCenterUserType(userId,this);
    }


    @Override
    public void onRequestErro(String erromsg, int erroCode) {
        super.onRequestErro(erromsg, erroCode);
        dismissdialog();
        ToastUtils.showToast(this, erromsg);

    }

    @Override
    public void onRequestSucesss(int flag, JSONObject result) {
        super.onRequestSucesss(flag, result);
        dismissdialog();
        // The flag is not checked, so every successful response is read as a profile from its
        // "data" entry.
        bean= TaskUtils.gson.fromJson(result.opt("data").toString(),PersonnelInformationBean.class);
        setData();
    }

    private void setData() {
        findView(R.id.work_photo_ll).setVisibility(View.VISIBLE);
        // Each call appends seven rows to the shared list in a fixed order: name, sex, major,
        // post, title, mobile and years in the field.
        list.add(new UserAnswerBean("姓名",bean.getCnName()));
        // An empty sex value shows blank; otherwise the integer 0 maps to 男 and any other integer
        // to 女, so "1" shows 女.
        list.add(new UserAnswerBean("性别",AbStrUtil.isEmpty(bean.getSex())?"":AbStrUtil.getNotNullInt(bean.getSex())==0?"男":"女"));
        list.add(new UserAnswerBean("专业",bean.getMajorName()));
        list.add(new UserAnswerBean("职务",bean.getPostName()));
        list.add(new UserAnswerBean("职称",bean.getTitleName()));
        list.add(new UserAnswerBean("手机号码",bean.getMobile()));
        // Only positive years are shown, so 5 becomes "5" while 0 or a negative value shows blank.
        list.add(new UserAnswerBean("从事院感年限",bean.getEngageAge()>0?bean.getEngageAge()+"":""));
        mListView.setAdapter(new Adapter(this,list));
        // The photo is loaded only when a path is present, from PIC_DOWNLOAD_URL followed by that
        // path, and is then resized to a 110dp square.
        if(!AbStrUtil.isEmpty(bean.getAuthPhoto())){
            Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL+bean.getAuthPhoto()).apply(optionsSquare).into(imageWorkPhoto);
            setLayoutParams(imageWorkPhoto);
        }
    }

    @Override
    public void onRequestFail(int flag) {
        super.onRequestFail(flag);
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_work_photo:
                List<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                // The preview gets a single item, the photo's id with its download URL as the path,
                // opened at index 0.
                media.setMediaId(bean.getAuthPhoto());
                media.setPath(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto());
                list.add(media);
                PictureSelector.create(SeeInformationActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, list);
                break;
        }

    }

    /**
     * Gives the view a 110dp square with a 10dp top margin, centered in its parent; these params
     * take effect only when the parent is a RelativeLayout.
     */
    public void setLayoutParams(ImageView view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AbViewUtil.dip2px(this, 110), AbViewUtil.dip2px(this, 110));
        layoutParams.topMargin = AbViewUtil.dip2px(this, 10);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
    }

    class Adapter extends DYSimpleAdapter<UserAnswerBean>{

        public Adapter(Context context, List<UserAnswerBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            UserAnswerBean answerBean=list.get(position);
            ViewHolder holder;
            if(convertView==null){
                convertView=layoutInflater.inflate(getLayoutId(),parent,false);
                holder=new ViewHolder();
                holder.typeTv=findView(convertView,R.id.type_tv);
                holder.answerTv=findView(convertView,R.id.answer_tv);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.typeTv.setText(answerBean.type);
            holder.answerTv.setText(answerBean.anwser);
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.see_information_item;
        }
        class ViewHolder{
            TextView  typeTv,answerTv;
        }
    }
}
