/*
 * Stores draft JSON as BaseCacheVo rows keyed by dbid, through the shared DbUtils handle. Each
 * saved row also records the mobile value and the local save time. Database errors are printed and
 * dropped, so a failed save is silent.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.vo.BaseCacheVo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * 草稿的本地保存与读取
 */
public class ToolsCacheUtil {

    /**
     * dbId 大于 0 时覆盖原草稿,否则新存一条
     */
    public static void saveCache(Context context, int dbId, String json) {
        BaseCacheVo vo = new BaseCacheVo();
        vo.setDbid(dbId);
        vo.setData(json);
        vo.setMobile(MyAppliaction.getConstantValue("mobile"));
        vo.setSaveTime(TaskUtils.getLoaclTime());
        try {
            // update matches rows by dbid; if no row has that id, nothing is written.
            if (dbId > 0) {
                DataBaseHelper.getDbUtilsInstance(context).update(vo, WhereBuilder.b("dbid", "=", dbId));
            } else {
                DataBaseHelper.getDbUtilsInstance(context).save(vo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读不到时返回空草稿
     */
    public static BaseCacheVo getCatheById(Context context, int dbId) {
        BaseCacheVo vo = null;
        try {
            // findFirst gives null when no row matches, and a DbException also leaves vo null.
            vo = DataBaseHelper.getDbUtilsInstance(context).findFirst(Selector.from(BaseCacheVo.class).where("dbid", "=", dbId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (vo == null) {
            vo = new BaseCacheVo();
            vo.setDbid(dbId);
            // Data of "{}" lets callers parse the draft as an empty JSON object without a null
            // check.
            vo.setData("{}");
        }
        return vo;
    }
}
