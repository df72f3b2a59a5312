/*
 * Routes a task record to the screen that handles it, reads and writes TaskVo rows through the
 * database from DataBaseHelper, formats current-time strings, and answers role and ward questions
 * from the app-wide Tools store. onStaractivity picks a target from the task's status and type,
 * and for status 5 hands off through addPripairTask to startAfterTaskActivity. The role and
 * department checks read keys that UserUtis.saveUserInfo writes at login and that clearEditorRes
 * partly resets, such as postid, wardId, wardIds and defult_depart_id.
 */
package com.zenbevia.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandApplyRoomOldActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosOldActivity;
import com.zenbevia.work.handwash.HandWashTasksOldActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskUtils {

    public static final String UPDATA_ACTION = "updateList";
    public static final String SUMBMIT_ACCTION = "sumbmit_acction";
    public static final String GETMODULE_SUC = "getmodule_suc";
    /**
     * departId and departName also serve as the Intent extra keys that onStaractivity uses for the
     * department.
     */
    public final static String departId = "departId";
    public final static String departName = "departName";
    public static final String departIds = "departIds";
    public static final String departNames = "departNames";
    public static Gson gson = new Gson();

    /**
     * Starts the screen for a task according to vo.getStatus(): 5 goes through addPripairTask, 2
     * and 3 open a hand-wash screen chosen by task type, and 0 opens the report web view. Any
     * other status starts nothing. code and toolsId matter only in the report branch.
     */
    public static void onStaractivity(Activity activity, TaskVo vo, String code, int toolsId, List<TaskVo> volist) {

        int taskType = vo.getStatus();
        if (taskType == 5) {
            addPripairTask(activity, vo);

            return;
        }
        Intent intent = new Intent();
        Class<?> oClass;
        // The old or new screen variant depends on whether the task has newSaveData. This default
        // stays in place when the type switch below matches none of 1, 2 or 3.
        oClass = AbStrUtil.isEmpty(vo.getNewSaveData()) ? HandWashTasksOldActivity.class : HandWashTasksActivity.class;
        intent.setClass(activity, oClass);
        // These extras travel only with the status 2 and 3 launch; the report branch builds its
        // own intent.
        intent.putExtra("type", vo.getType());
        intent.putExtra("time", vo.getTaskTime());

        intent.putExtra(departName, vo.getDepartmentName());
        intent.putExtra(departId, vo.getDepartment());
        intent.putExtra("data", vo);
        intent.putExtra("title", vo.getTasktypeName());

        if (taskType == 2 || taskType == 3) {
            switch (vo.getTasktype()) {
                case 1:
                    intent.setClass(activity, AbStrUtil.isEmpty(vo.getNewSaveData()) ? HandWashTasksOldActivity.class : HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(activity, AbStrUtil.isEmpty(vo.getNewSaveData()) ? HandApplyRoomOldActivity.class : HandApplyRoomActivity.class);
                    break;

                case 3:
                    intent.setClass(activity, AbStrUtil.isEmpty(vo.getNewSaveData()) ? HandWashTasksAllHosOldActivity.class : HandWashTasksAllHosActivity.class);
                    break;
            }


            activity.startActivity(intent);
        } else if (taskType == 0) {
            Intent intent1 = new Intent(activity, ReportWebViewDemo.class);
            String newUrl = null;
            // With a non-empty code, AbStrUtil.getUrl adds toolsCode to the report URL as a
            // parameter. When code is empty, or the built URL comes back empty, the plain
            // HAND_REPORT_URL is sent.
            if (!AbStrUtil.isEmpty(code)) {
                Map<String, String> map = new HashMap<>();
                map.put("toolsCode", code);
                newUrl = AbStrUtil.getUrl(WebUrl.HAND_REPORT_URL, map, false);
            }
            intent1.putExtra("url", AbStrUtil.isEmpty(newUrl) ? WebUrl.HAND_REPORT_URL : newUrl);
            intent1.putExtra("id", vo.getTask_id() + "");
            // A non-positive toolsId falls back to 400340, so 0 or -1 both send 400340, while 12
            // is sent as 12.
            intent1.putExtra("toolsId", toolsId > 0 ? toolsId : 400340);
            intent1.putExtra("data", vo);
            intent1.putExtra("superState", AbStrUtil.getNotNullStr(vo.getSuperState()));
            activity.startActivity(intent1);
        }
    }

    /**
     * Builds the intent for a status-5 task and passes it on; a screen opens only if
     * startAfterTaskActivity recognises the task type.
     */
    private static void addPripairTask(Activity activity, TaskVo vo) {
        Intent intent = new Intent();
        intent.putExtra("time", vo.getTaskTime() + "");
        // getType() must hold an integer string, or Integer.parseInt throws NumberFormatException.
        // The number only decides whether to drop the type extra: "4" sends no type, while "1"
        // sends "1".
        int type = Integer.parseInt(vo.getType());
        if (type != 4) {
            intent.putExtra("type", type + "");
        }
        intent.putExtra("data", vo);

        startAfterTaskActivity(activity, vo, vo.getTaskTime(), intent);
    }


    /**
     * Overwrites the stored row whose dbid equals vo.getDbid() with vo's fields. A DbException is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public static void onUpdateTaskById(TaskVo vo) {
        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).update(vo, WhereBuilder.b("dbid", "=", vo.getDbid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a DbException this returns a new empty TaskVo instead of throwing, so callers receive a
     * blank record rather than an error.
     */
    public static TaskVo onFindTaskById(int id) {

        TaskVo vo = null;
        try {
            vo = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findFirst(Selector.from(TaskVo.class).where("dbid", "=", id));
        } catch (DbException e) {
            vo = new TaskVo();
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * Inserts vo as a new row; errors are only printed.
     */
    public static void onAddTaskInDb(TaskVo vo) {

        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).save(vo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns a yyyy-MM-dd HH:mm:ss string. When date is empty it is the current moment; otherwise
     * it is the given day joined with the current time of day.
     */
    public static String getTaskMissionTime(String date) {
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (AbStrUtil.isEmpty(date)) {
            Date date2 = calendar.getTime();
            date2.setMinutes(date2.getMinutes());
            return sdf.format(date2);
        }
        Date date1 = null;
        // Calendar fields are appended without padding, e.g. hour 9, minute 5 and second 3 give
        // 9:5:3; the parse and format below turn that into 09:05:03. date must be in yyyy-MM-dd
        // form for the parse to succeed.
        date = date + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        try {
            date1 = sdf.parse(date);
            return sdf.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Current local time to the minute, using the device's default time zone.
     */
    public static String getLoaclTime() {
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(calendar.getTime());
    }

    public static String getLoacalDate() {
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * format follows SimpleDateFormat pattern rules; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getLoacalDate(String format) {
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * Shifts the current date by mouth days through Calendar.DATE, or by 30 days when mouth is 0.
     * mouth 7 gives seven days ahead and -7 gives seven days back.
     */
    public static String getLoacalDateForMouth(String format, int mouth) {

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        calendar.add(calendar.DATE, mouth == 0 ? 30 : mouth);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * Shifts the current date by mouth calendar months; 0 returns today. Calendar clamps the day
     * of month when the target month is shorter.
     */
    public static String getLoacalDateMouth(String format, int mouth) {

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        calendar.add(calendar.MONTH, mouth);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }



    private static void startTaskActivity(Activity activity, int type, String time, Intent intent) {

        switch (type) {
            case 1:// 手卫生
                intent.setClass(activity, HandWashTasksActivity.class);
                activity.startActivity(intent);
                break;
        }

    }

    /**
     * Only type "1" opens HandWashTasksActivity; other types start nothing. A null type throws
     * NullPointerException from the string switch.
     */
    private static void startAfterTaskActivity(Activity activity, final TaskVo vo, final String time, Intent intent) {
        String type = vo.getType();
        switch (type) {
            case "1":// 手卫生
                intent.setClass(activity, HandWashTasksActivity.class);
                activity.startActivity(intent);
                break;

        }
    }

    private static boolean hasTaskTypes(int id) {
        try {
            List<TaskTypePopVo> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(Selector.from(TaskTypePopVo.class).orderBy("dbid"));
            if (list == null)
                return false;
            for (TaskTypePopVo vo : list) {
                if (id == vo.getId())
                    return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void onCommitAfterTask(final TaskVo vo) {

    }

    private boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (null != activeNetInfo) {
            activeNetInfo.getType();
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Like isPartTimeJob but without the isPostQt check. True when the stored postid passes
     * isPostIdjz or isPostIdddy and a default department id is stored.
     */
    public static boolean isPartTimeJob2(Context context) {
        Tools tools = MyAppliaction.getTools();
        // getNotNullInt converts the stored postid string, which saveUserInfo writes and
        // clearEditorRes empties.
        int postionId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        String departId = tools.getValue("defult_depart_id");
        boolean isPass = AbStrUtil.isPostIdjz(postionId) || AbStrUtil.isPostIdddy(postionId);

        isPass = isPass && !AbStrUtil.isEmpty(departId);
        return isPass;
    }

    /**
     * True when postid passes any of the three post checks and defult_depart_id is non-empty. An
     * empty department id makes it false whatever the post.
     */
    public static boolean isPartTimeJob(Context context) {
        Tools tools = MyAppliaction.getTools();
        int postionId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        String departId = tools.getValue("defult_depart_id");
        boolean isPass = AbStrUtil.isPostIdjz(postionId) || AbStrUtil.isPostIdddy(postionId) || AbStrUtil.isPostQt(postionId);

        isPass = isPass && !AbStrUtil.isEmpty(departId);
        return isPass;
    }

    /**
     * 病区状态:1.启用   0.停用
     */
    public static boolean isWardState(Context context) {
        Tools tools = MyAppliaction.getTools();
        String value = tools.getValue("wardState");
        // Only the exact value "0" gives true, so "1", null or an empty value gives false. The
        // value is copied straight from the login JSON in saveUserInfo.
        return !AbStrUtil.isEmpty(value) && value.equals("0");
    }

    public static boolean mysticalJob(Context context) {
        Tools tools = MyAppliaction.getTools();
        String postId = tools.getValue("postid");
        // Exact string match on the stored postid: "4" or "5" gives true, while null or any other
        // text gives false.
        return postId != null && (postId.equals("5") || postId.equals("4"));
    }

    //判断是否是临床人员
    public static boolean isClinicalStaff() {
        Tools tools = MyAppliaction.getTools();
        String postId = tools.getValue("postid");
        return postId != null && postId.equals("4");
    }

    /**
     * Decides whether wardId belongs to the user. Posts passing isPostIdddy or isPostQt compare it
     * with the single stored wardId; all other posts look it up in the comma-separated wardIds
     * list.
     */
    public static boolean isOtherJob(Context context, int wardId) {
        boolean isPass;
        Tools tools = MyAppliaction.getTools();
        int postionId = AbStrUtil.getNotNullInt(tools.getValue("postid"));

        if (AbStrUtil.isPostIdddy(postionId) || AbStrUtil.isPostQt(postionId)) {
            int wardId1 = tools.getValue_int("wardId");
            isPass = AbStrUtil.strCompareStr(wardId1, wardId);
        } else {
            String wardArr = tools.getValue("wardIds");
            // wardIds is kept as saved from login, e.g. "3,7,12"; wardId 7 becomes "7" and is
            // matched against the split pieces. The stored value must not be null, or split throws
            // NullPointerException.
            isPass = AbStrUtil.strCompareStr(wardArr.split(","), wardId + "");
        }
        return isPass;
    }

    /**
     * Holds the login JSON's deptId, as saved by UserUtis.saveUserInfo.
     */
    public static String getDefultDepartId() {
        Tools tools = MyAppliaction.getTools();
        return tools.getValue("defult_depart_id");
    }

    /**
     * Holds the login JSON's deptName, as saved by UserUtis.saveUserInfo.
     */
    public static String getDefultDepartName() {
        Tools tools = MyAppliaction.getTools();
        return tools.getValue("defultDepartName");
    }

}
