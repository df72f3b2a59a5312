/*
 * Shows the signed-in user's phone number and the list of third-party accounts the server reports
 * as bound to it, and lets the user bind WeChat from an unbound row. A list-row tap calls wxLogin,
 * and the WeChat result comes back later as a "wx_author_suc" event through EventManager. testGet
 * then chains two GET requests (access token, then user info), and sumbmitThirdBind posts the
 * merged user info to the server. Every server call goes through MainBizImpl with a request tag,
 * and onRequestSucesss uses that tag to reload the list after a bind or unbind. The listener
 * registered in initView is removed in onDestroy.
 */
package com.zenbevia.acaide.account;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.MyDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.tencentUtils.Util;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FileSaveAndreadUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.BindInfoVo;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindListActivity  extends BaseCommonTopActivity implements  View.OnClickListener, RequestInterface {

    /**
     * Tags passed with each MainBizImpl request and switched on in the RequestInterface callbacks;
     * they only need to be distinct, and the three are consecutive.
     */
    private static final int GET_SUCESS=0X111,BIND_SUCESS=GET_SUCESS+1,UNBIND_SUCESS=GET_SUCESS+2;
    TextView switchPhone;
    /**
     * Backing list owned by the activity and shared with BindAdapter; GET_SUCESS responses clear
     * and refill it in place, so the adapter keeps the same reference.
     */
    List<BindInfoVo.DataBean> list=new ArrayList() ;
    BindAdapter bindAdapter;
    ImageView ivTheLock;
    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // phoneHasRegister is assigned only in initView, so this guard keeps a resume before that
        // from failing; otherwise it re-reads the stored mobile in case another screen changed it.
        if(phoneHasRegister!=null){
            phoneHasRegister.setText(AbStrUtil.conterPhone(tools.getValue("mobile")));
        }

    }

    SwitchButton btnTheLock;
    @Override
    public void initView() {
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        // The data-security row is shown only when the stored state is exactly 1; otherwise it
        // keeps its layout visibility.
        if (state==1){
            findView(R.id.ll_data_security).setVisibility(View.VISIBLE);
        }
        findView(R.id.phoneLay).setOnClickListener(this);
        findView(R.id.ll_manager_car).setOnClickListener(this);

        myDialog = new MyDialog(this, R.style.SelectDialog);
        phoneHasRegister = (TextView) findView(R.id.userName);
        btnTheLock = findView(R.id.btn_the_lock);
        phoneHasRegister.setText(AbStrUtil.conterPhone(tools.getValue("mobile")));
        listView = findView(R.id.listView);
        ivTheLock = (ImageView) findView(R.id.iv_the_lock);
        bindAdapter=new BindAdapter(mcontext,list);
        listView.setAdapter(bindAdapter);
        // Only the "wx_author_suc" key is handled; events with any other key fall through and are
        // ignored.
        notifyListener= new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object data, String key) {
                switch (key){
                    case  "wx_author_suc" :
                        BaseResp resp= (BaseResp) data;
                        try {
                            // The SDK response is turned into a JSONObject through Gson so that
                            // WxUtils.getWxInfo can read its fields.
                            JSONObject  jsonObject=new JSONObject(TaskUtils.gson.toJson(resp)) ;
                            testGet(WxUtils.getWxInfo(jsonObject), "https://api.weixin.qq.com/sns/oauth2/access_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };
        switchPhone=findView(R.id.switchPhone);
        switchPhone.setOnClickListener(this);
        findView(R.id.login_out).setOnClickListener(this);
        findView(R.id.tv_account).setOnClickListener(this);
        // Any stored value other than 1 puts the switch in the off position.
        int i = AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(BindListActivity.this, "secret_related"));
        // The saved state is restored before the listener is attached, so restoring it does not
        // write the file back; the icon is set here to match it.
        btnTheLock.setChecked(i==1);
        ivTheLock.setImageResource(i==1 ? R.drawable.the_lock_sel : R.drawable.the_lock_nol);
        // Each toggle saves "1" or "0" under the same file name that is read above, so the choice
        // survives a restart.
        btnTheLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                ivTheLock.setImageResource(R.drawable.the_lock_sel);
                FileSaveAndreadUtil.saceFile(BindListActivity.this, "1", "secret_related");
            }else{
                ivTheLock.setImageResource(R.drawable.the_lock_nol);
                FileSaveAndreadUtil.saceFile(BindListActivity.this, "0", "secret_related");
            }
        });
        // Registered last, after the list view and adapter exist, because events handled here lead
        // to requests whose results update them.
        EventManager.getInstance().registerListener(notifyListener);
        // Fetches the bind list on every initView; results arrive in onRequestSucesss under
        // GET_SUCESS.
        getBindList();
    }


    /**
     * Runs one step of the WeChat chain. The url is captured so the success handler can tell which
     * step finished: a URL containing "oauth2" is the token step, and anything else is the
     * user-info step.
     */
    private void testGet(RequestParams params,final String url) {

        HttpUtils utils = new HttpUtils();

        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Posting to listView moves the response handling onto the main thread, where the
                // next request, dialogs and toasts are started.
                listView.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if(url.contains("oauth2")){
                                          try {
                                              JSONObject jsonObject=new JSONObject(responseInfo.result.toString());

                                              // Stored in the field because the user-info response
                                              // does not carry it, and sumbmitThirdBind needs it.
                                              // This step must finish before the user-info step
                                              // uses the field.
                                              token=jsonObject.getString("access_token");
                                              // The values are not kept, but getString throws when
                                              // a key is missing, so a response without expires_in
                                              // or openid stops the chain in the catch below.
                                              jsonObject.getString("expires_in");
                                              jsonObject.getString("openid");
                                              testGet(WxUtils.getWxUserinfo(jsonObject), "https://api.weixin.qq.com/sns/userinfo");

                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }

                                      }else{

                                          try {
                                              JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
                                              // The user-info JSON is passed on as it is;
                                              // sumbmitThirdBind adds the bind fields to this same
                                              // object.
                                              sumbmitThirdBind( jsonObject,"WeChat",token);

                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }

                                      }
                                  }
                              }
                );

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures of either step only show a toast. No progress dialog is open yet at
                // this point, so there is nothing to dismiss.
                ToastUtil.showMessage(msg.toString());
            }
        });
    }

    /**
     * Row adapter over the activity's list, using a holder stored in the view tag so recycled rows
     * skip the findView lookups.
     */
    class BindAdapter extends DYSimpleAdapter<BindInfoVo.DataBean> {
        public BindAdapter(Context mContext, List data) {
            super(mContext, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bind_item;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            BindInfoVo.DataBean dataBean=(BindInfoVo.DataBean) getItem(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent,
                        false);
                holder = new ViewHolder();

                holder.img =(ImageView) findView(convertView, R.id.img);
                holder.bind_name =(TextView) findView(convertView, R.id.bind_name);
                holder.bind_state =(TextView) findView(convertView, R.id.bind_state);
                holder.bind_id =(TextView) findView(convertView, R.id.bind_id);
                holder.bind_nickname =(TextView) findView(convertView, R.id.bind_nickname);
                holder.statelay =(LinearLayout) findView(convertView, R.id.statelay);
                holder.img2 =(ImageView) findView(convertView, R.id.img2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Only "WeChat" and "QQ" set an icon; the image of any other app type is not touched
            // here.
            switch (dataBean.getAppType()){
                case  "WeChat":
                    holder.img.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wechat_green));

                    break;
                case "QQ":
                    holder.img.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.qq_share));

                    break;
            }

            // The listener is set again on every bind because a recycled row may now show a
            // different dataBean. A tap on a bound row does nothing; a tap on any unbound row
            // starts wxLogin.
            holder.statelay.setOnClickListener(v -> {
                if(dataBean.getIsBind()!=1){
                    wxLogin();
                }
            });

            holder.bind_name.setText(dataBean.getAppTitle());
            holder.bind_nickname.setText(dataBean.getNickName());
            // Each branch sets text, colour, background and img2 visibility together, so a
            // recycled row never keeps the styling of its previous item.
            if(dataBean.getIsBind()==1){
                holder.bind_state.setText("已绑定");
                holder.bind_state.setTextColor(ContextCompat.getColor(mcontext, R.color.black_66666));
                holder.statelay.setBackgroundResource(R.drawable.gray_line_buttton);
                holder.img2.setVisibility(View.VISIBLE);
            }else{
                holder.bind_state.setText("马上绑定");
                holder.statelay.setBackgroundResource(R.drawable.red_line_buttton);
                holder.bind_state.setTextColor(ContextCompat.getColor(mcontext, R.color.light_red));
                holder.img2.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    class ViewHolder {
        ImageView  img,img2;
        TextView bind_name,bind_state,bind_id,bind_nickname;
        LinearLayout statelay;
    }
    /**
     * 三方绑定
     * @param jsonObject
     * @param appType
     * @param token
     */
    private  void sumbmitThirdBind(JSONObject jsonObject,String appType,String token){
      // The dialog opened here is closed by whichever RequestInterface callback answers, or in the
      // catch if the request is never sent.
      Util.showProgressDialog(mcontext);

        try {
            jsonObject.put("appType",appType);
            jsonObject.put("accessToken",token);
            // Copies the user-info "nickname" value into the "nickName" key. If "nickname" is
            // missing, getString throws, the catch closes the dialog, and no bind request is sent.
            jsonObject.put("nickName",jsonObject.getString("nickname"));
            MainBizImpl.getInstance().onComomReq(this, BIND_SUCESS, jsonObject, "account/bindThirdAccount") ;


        }catch (Exception e){
            e.printStackTrace();
            Util.dismissDialog();
        }

    }

    ListView listView;
    MyDialog myDialog;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_out:
                // The dialog opens only when ClickUtils.isFastClick(500) returns true; the same
                // check gates the account-manager screen below.
                if (ClickUtils.isFastClick(500)) {
                    if (myDialog != null) {
                        myDialog.show();
                    }
                }
                break;
            case R.id.switchPhone:
                StartActivity(this, SwitchPhoneActivity.class);
                break;
            case R.id.tv_account:
                if (ClickUtils.isFastClick(500)) {
                    StartActivity(this, AccountManagerActivity.class);
                }
                break;
            case R.id.phoneLay:
                StartActivity(this, FindPasswordActivity.class);
                break;
            case R.id.ll_manager_car:
                StartActivity(this,CancelAccountActivity.class);
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.bindlist_layout;
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public String getTopTitle() {
        return "账户与安全";
    }

    TextView phoneHasRegister;
    EventManager.OnNotifyListener notifyListener;
    String token;


    void getBindList(){
        JSONObject jsonObject=new JSONObject();
        // Sent with an empty JSON body; the reply is handled under GET_SUCESS.
        MainBizImpl.getInstance().onComomReq(this, this, GET_SUCESS, jsonObject, "user/getUserBindAccount") ;

    }
    @Override
    public void onRequestSucesss(int requestTag, JSONObject jsonObject) {

        Util.dismissDialog();
        // Bind and unbind success both reload the list through getBindList, so the row states come
        // from the server rather than being changed locally.
        switch (requestTag){
            case BIND_SUCESS:
            getBindList();
                ToastUtil.showMessage("微信绑定成功");
            break;

            case UNBIND_SUCESS:
                ToastUtil.showMessage("微信解除绑定成功");
            getBindList();
                break;
            case GET_SUCESS:
               Log.d("stringjson", jsonObject.toString());

                // Assumes the reply parses into BindInfoVo with a data array; its entries replace
                // the whole list.
                BindInfoVo bindInfoVo= new Gson().fromJson(jsonObject.toString(), BindInfoVo.class);
                list.clear();
                list.addAll(bindInfoVo.getData()) ;
                bindAdapter.notifyDataSetChanged();

                break;
        }

    }

    @Override
    public void onRequestErro(String result, int requestTag) {
        Util.dismissDialog();
        // Used for every tag, so a failed list fetch or unbind also shows this bind-failure title,
        // with the server's message as the body.
        showWelcomedialog(this,"绑定失败",result,null);
    }

    @Override
    public void onRequestFail(int requestTag) {
        Util.dismissDialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
    private void clickUnBind(BindInfoVo.DataBean dataBean){

        // Asks for confirmation first. The left button only closes the dialog; the right one
        // closes it, opens the progress dialog and sends the unbind for this row's app type.
        showFirstDialog(this,"确定要解除"+dataBean.getAppTitle()+"绑定?","取消","确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                Util.showProgressDialog(mcontext);
                unBind(dataBean.getAppType()) ;
            }
        });





    }
    private  void unBind( String type){
        JSONObject jsonObject=new JSONObject();
        // If a put fails, the error is only printed and the request is still sent with whatever
        // fields were added.
        try {
            jsonObject.put("userId",tools.getValue("user_id"));
            jsonObject.put("appType",type);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Tagged UNBIND_SUCESS, so success shows the unbind toast and reloads the list.
        MainBizImpl.getInstance().onComomReq(this, this, UNBIND_SUCESS, jsonObject, "account/bindThirdAccount") ;

    }

    public void wxLogin(){
        // register the WeChat API first so the install check has an instance to use
        if (MyAppliaction.getWxApi()==null){
            MyAppliaction.getInstance().registToWX();
        }
        // Stops with a toast when the WeChat client is not installed, because the auth request
        // needs it.
        if(!MyAppliaction.getWxApi().isWXAppInstalled()){
            ToastUtil.showMessage( "您还未安装微信客户端");
            return;
        }
        // The snsapi_userinfo scope lets the later user-info request succeed. The SDK echoes the
        // state string back in the response. The result arrives asynchronously as the
        // "wx_author_suc" event, not as a return value here.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state ="diandi_wx_login";
        MyAppliaction.getWxApi().sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing, and unregisters the listener so EventManager
        // stops calling into this activity after it is destroyed.
        Util.dismissDialog();
        EventManager.getInstance().unRegisterListener(notifyListener);
        super.onDestroy();
    }
}
