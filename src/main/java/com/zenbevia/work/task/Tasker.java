/*
 * Saves hand-hygiene tasks to the local database as failed uploads, and deletes them from it.
 */
package com.zenbevia.work.task;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.vo.TaskVo;
import com.lidroid.xutils.exception.DbException;

/**
 * 本地手卫生任务的保存与删除
 */
public class Tasker {

    /**
     * 标记为上传失败并保存,之后可在历史记录中重新提交
     */
    public static void saveFailTask(TaskVo vo) {
        // Status 5 is the one the history list shows as upload failed. A dbid above zero means the
        // row already exists and is updated; otherwise the task is inserted.
        vo.setStatus(5);
        if (vo.getDbid() > 0) {
            TaskUtils.onUpdateTaskById(vo);
        } else {
            TaskUtils.onAddTaskInDb(vo);
        }
    }

    public static void deleteTask(TaskVo vo) {
        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).delete(vo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
