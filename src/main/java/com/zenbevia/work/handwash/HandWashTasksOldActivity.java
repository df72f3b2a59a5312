package com.zenbevia.work.handwash;

/**
 * 旧版数据格式的WHO通用观察任务,与新版使用同一观察界面
 */
public class HandWashTasksOldActivity extends HandWashTasksActivity {
}
