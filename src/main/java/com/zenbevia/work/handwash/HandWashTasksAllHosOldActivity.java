package com.zenbevia.work.handwash;

/**
 * 旧版数据格式的全院观察任务,与新版使用同一观察界面
 */
public class HandWashTasksAllHosOldActivity extends HandWashTasksAllHosActivity {
}
