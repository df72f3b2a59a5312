/*
 * Starts the app's third-party SDKs each time the service is started with a non-null intent: the
 * picture selector, Umeng analytics and push, the IM UI kit settings, the share platforms and
 * WeChat API, the X5 web core and Bugly crash reporting. onCreate only stores the context; all
 * setup runs from onStartCommand through initData, so each new start repeats it.
 */
package com.zenbevia.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.PushHelper;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.crash.PictureSelectorCrashUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class SdkService extends Service {


    /**
     * Set in onCreate, which the platform runs before onStartCommand, so registToWX can rely on
     * it.
     */
    Context mcontext;

    private String TAG = "SdkService";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiveIntent(intent);
        // The base return value lets the platform restart the service with a null intent, which
        // receiveIntent ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    private void receiveIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        initData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private void initData() {
        /**图片选择重启器*/
        PictureAppMaster.getInstance().setApp(MyAppliaction.getInstance());
        /**图片选择奔溃*/
        PictureSelectorCrashUtils.init((t, e) -> {
        });
        /**初始化友盟系统*/
        UMConfigure.init(MyAppliaction.getContext(), "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        /**推送*/
        PushHelper.init(MyAppliaction.getContext());
        // Registers the push device channel after PushHelper.init has set up push.
        PushHelper.registerDeviceChannel(MyAppliaction.getContext());
        /**初始化IM*/
        TUIKitConfigs configs = TUIKit.getConfigs();
        // New default config objects replace the SDK, face and general configs on the object that
        // TUIKit.getConfigs returns.
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new com.tencent.qcloud.tim.uikit.config.GeneralConfig());
        /**微信分享等*/
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // Both share platforms use the same file provider authority, which must match a provider
        // the app declares for shared files to open.
        PlatformConfig.setWXFileProvider("com.zenbevia.dyyg.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.zenbevia.dyyg.fileprovider");
        // Registers the app with WeChat through IWXAPI as well as through the share configuration
        // above.
        registToWX();
        UMShareAPI.get(MyAppliaction.getContext());
        /** 选择页面统计模式 */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        /** 设置传统类型 **/
        MobclickAgent.setScenarioType(MyAppliaction.getInstance(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        /**
         腾讯x5
         */
        HashMap<String, Object> map = new HashMap<>();
        // These X5 options are set before initX5 calls initX5Environment, so they are in place for
        // that setup.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        initX5();
        /** bugly错误日志收集 */
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID", true);
        MobclickAgent.onProfileSignIn("YOUR_UMENG_PROFILE_ID");
    }
    /**
     腾讯
     */
    private void initX5() {
        // Allows the X5 core to download over non-Wi-Fi connections too.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
                // Any finish code other than 100 starts the download again, so the listener
                // retries until that code arrives.
                if (i != 100) {
                    TbsDownloader.startDownload(MyAppliaction.getInstance());
                }
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });
        // These callbacks only log whether the X5 view and core finished setting up; nothing else
        // waits on them.
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e("x5WebView", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", " x5 内核加载成功 ");
                Log.d("QbSdk", " x5 内核版本号:" + QbSdk.getTbsVersion(MyAppliaction.getInstance()));
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    /**
     * 微信SDK注册
     */
    private static IWXAPI mWxApi;

    /**
     * Creates the WeChat API object and registers the app id with it. The result is held in the
     * static mWxApi, which only this method assigns.
     */
    private void registToWX() {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(mcontext, "YOUR_WECHAT_APP_ID", false);

        // 将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
