package com.zenbevia.work.handwash;

/**
 * 旧版数据格式的供应室(进入隔离间)观察任务,与新版使用同一观察界面
 */
public class HandApplyRoomOldActivity extends HandApplyRoomActivity {
}
