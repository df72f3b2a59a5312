/*
 * Drives the checklist entry detail screen. From an IndexEntryInfo it builds score option lists
 * and a scoring layout and pushes them to the SheetDetailView. It sends uploads, result fetches
 * and cached score submissions to MainBizImpl or ChecklistSeverUtils, with itself as the
 * RequestInterface callback. attachView must run first, since it sets both the view and the utils
 * singleton. Each reply comes back through one of the three callbacks at the end, which dismiss
 * the dialog and forward the reply, and which do nothing once detachView has cleared the view.
 */
package com.zenbevia.work.checklist.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.ScoreModel;
import com.zenbevia.work.checklist.model.TaskListBean;
import com.zenbevia.work.checklist.presenter.SheetDetailPresenter;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.view.SheetDetailView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SheetDetailImpl implements  SheetDetailPresenter, RequestInterface {
    /**
     * Set by attachView and cleared by detachView; only the three request callbacks allow it to be
     * null.
     */
    private SheetDetailView sheetDetailView;
    /**
     * Obtained only in attachView, so saveItemDetail, getIndexBaseResult and
     * submitIndexResultForCache need attachView to have run.
     */
    private ChecklistSeverUtils utils;

    @Override
    public void attachView(SheetDetailView view) {
        sheetDetailView = view;
        utils = ChecklistSeverUtils.getInstace();
    }

    @Override
    public void detachView() {
        sheetDetailView = null;
    }

    //检查点图片上传服务器
    @Override
    public void commonUpload(Context context, String file, int type) {
        // The upload reports back through the RequestInterface callbacks below; unlike the fetch
        // and submit methods, it opens no dialog first.
        MainBizImpl.getInstance().CommonUpload(context, this, type, file);
    }


    class ViewHolder {
        TextView mTabItemName;
        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

    //根据方式获取相应集合： 设置检查项分值的list
    @Override
    public void getmHobbyNameList(IndexEntryInfo detailed) {
        float score = detailed.getEntryScore();
        Float scale = detailed.getScale();
        // A null scale falls back to a 0.5 step, and the check just below also turns an exact zero
        // into 0.5, so the loop cannot stall on a zero step.
        float num = scale == null ? 0.5F : detailed.getScale();//未设置或为0时步长默认为0.5
        List<String> strings = new ArrayList<String>();
        // Formats with one or two decimals, so 2 becomes 2.0 and 1.25 stays 1.25; options
        // therefore read like -2.0 and -1.25.
        DecimalFormat df = new DecimalFormat("0.0#");
        BigDecimal b3 = new BigDecimal(0);
        if (b3.compareTo(new BigDecimal(num)) == 0) {
            num = 0.5F;
        }
        // Walks down from the entry score. Each value is rounded by the format and parsed back, so
        // float drift such as 0.0999999 is read as 0.1. Example: score 2 with step 0.5 collects
        // -2.0, -1.5, -1.0, -0.5, then 0, and stops.
        for (float i = score; (i >= 0); i -= num) {
            String format = df.format(i);
            float aFloat = Float.parseFloat(format);
            BigDecimal b1 = new BigDecimal(aFloat);
            BigDecimal b2 = new BigDecimal(0);
            // A value that rounds to exactly zero ends the list with a plain 0 rather than -0.0.
            if (b2.compareTo(b1) == 0) {
                strings.add("0");
                break;
            }
            strings.add("-" + format);
            // When the remainder is positive but smaller than one step, the next step would go
            // below zero, so 0 is appended here. Example: score 1 with step 0.3 ends with -0.4,
            // -0.1, 0.
            if ((aFloat < num) && (aFloat > 0)) {
                strings.add("0");
                break;
            }
        }
        // Reversing puts 0 first and the largest deduction last, e.g. 0, -0.5, -1.0, -1.5, -2.0.
        Collections.reverse(strings);
        int i = strings.indexOf("0");
        // If no 0 was produced, for example when the entry score is negative and the loop never
        // runs, 0 is added at the front so the list is never empty.
        if (i == -1) {
            strings.add(0, "0");
        }
        // Passes false as the second argument; getmHobbyNameNotList passes its isDafuIndex there
        // instead.
        sheetDetailView.retrunmHobbyNameList(strings, false);
    }

    //新手指引 构建引导页
    @Override
    public void guideNewbie(Activity activity, String mTag, int type) {
        // Any exception while building or showing the guide is printed and swallowed.
        try {
            // The label is the tag turned into text, so a null tag becomes the string null.
            Builder builder = NewbieGuide.with(activity).setLabel("" + mTag);
            // Type 0 shows only the first remark image and 1 only the second; any other value
            // shows both pages in that order.
            if (type == 0) {
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_one));
            } else if (type == 1) {
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_two));
            } else {
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_one));
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_two));
            }
            Controller controller = builder.build();
            controller.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one guide page from the view_remark layout, whose imageView is filled with drawableID
     * after inflation. A touch anywhere cancels it, and it fades in and out over 600 ms.
     */
    private GuidePage getGuidePage(Context context, final int drawableID) {

        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        // setFillAfter keeps the final alpha after the animation ends, so the page stays visible
        // after fading in and hidden after fading out.
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        return GuidePage.newInstance()
                .setLayoutRes(R.layout.view_remark)
                .setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        ImageView imageView = view.findViewById(R.id.imageView);
                        imageView.setImageResource(drawableID);
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(context, R.color.testColor))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
    }

    //根据方式获取相应集合： 默认获取不为list
    @Override
    public void getmHobbyNameNotList(IndexEntryInfo detailed, boolean isDafuIndex) {
        // Builds the list the same way as getmHobbyNameList but never adds a leading 0, so a
        // negative entry score yields an empty list; isDafuIndex is passed through to the view.
        float score = detailed.getEntryScore();
        List<String> strings = new ArrayList<String>();
        Float scale = detailed.getScale();
        float num = scale == null ? 0.5F : detailed.getScale();//未设置或为0时步长默认为0.5
        DecimalFormat df = new DecimalFormat("0.0#");
        BigDecimal b3 = new BigDecimal(0);
        if (b3.compareTo(new BigDecimal(num)) == 0) {
            num = 0.5F;
        }
        for (float i = score; (i >= 0); i -= num) {
            String format = df.format(i);
            //格式化后字符串
            float aFloat = Float.parseFloat(format);
            //两个浮点型的值是否相等则会出现错差
            BigDecimal b1 = new BigDecimal(aFloat);
            BigDecimal b2 = new BigDecimal(0);
            if (b2.compareTo(b1) == 0) {
                strings.add("0");
                break;
            }
            strings.add("-" + format);
            if ((aFloat < num) && (aFloat > 0)) {
                strings.add("0");
                break;
            }
        }
        Collections.reverse(strings);
        sheetDetailView.retrunmHobbyNameList(strings, isDafuIndex);
    }

    // 布局展示 方式选择 设置 条目信息
    @Override
    public void layoutDisplay(IndexEntryInfo detailed, String score, String unknowScord, String name1) {
        List<ScoreModel> list;
        // entryType 1 overrides evaMethod with a fixed pass/fail pair; otherwise evaMethod selects
        // the layout.
        int evaMethod = detailed.getEvaMethod();
        int entryType = detailed.getEntryType();
        if (entryType == 1) {
            list = new ArrayList<>();
            // Pass is keyed yes with score 0 and fail is keyed no with score 1, shown through the
            // same view method as the three-choice layout.
            ScoreModel mydata = new ScoreModel("yes");
            mydata.setName("合格");
            mydata.setScore(0);
            ScoreModel mydata2 = new ScoreModel("no");
            mydata2.setName("不合格");
            mydata2.setScore(1);
            list.add(mydata);
            list.add(mydata2);
            sheetDetailView.showEvaMethod7and11and17(list, list.size(), detailed.getScore(), detailed.getEvaMethod(), detailed.getEntryType());
        } else {
            final String yes = "yes";
            final String no = "no";
            String name = "是";
            String name2 = "否";
            // Yes is listed first. The yes label is score unless score is empty; the no
            // label is unknowScord unless unknowScord is empty. Method 15 scores yes 0 and no 1, while 1
            // and 4 give yes the full entry score and no 0.
            if ((evaMethod == 1) || (evaMethod == 4) || (evaMethod == 15)) {
                list = new ArrayList<>();
                ScoreModel unApply = new ScoreModel("no");
                String noStr = (AbStrUtil.isEmpty(unknowScord) ? name2 : unknowScord);
                unApply.setName(noStr);
                unApply.setScore((evaMethod == 15) ? 1 : 0);
                ScoreModel apply = new ScoreModel("yes");
                String yesStr = (AbStrUtil.isEmpty(score) ? name : score);
                apply.setName(yesStr);
                apply.setScore((evaMethod == 15) ? 0 : detailed.getEntryScore());
                list.add(apply);
                list.add(unApply);
                sheetDetailView.showEvaMethod1(list, list.size(), detailed.getScore(), detailed.getEvaMethod(), detailed.getEntryType());
            } else if (evaMethod == 3) {//自动计算-累加计分
                // Methods 3 and 10 hand the view raw numbers instead of a list: whether
                // feedbackResultId is null, the current and full scores, and the step. The step is
                // 0.5 when scale is null, but a zero scale is passed as is, unlike in the list
                // builders.
                sheetDetailView.showEvaMethod3(detailed.getFeedbackResultId() == null, detailed.getScore(), detailed.getEntryScore(), detailed.getScale() == null ? 0.5F : detailed.getScale());
            } else if (evaMethod == 10) {//    打分计分制
                sheetDetailView.showEvaMethod10(detailed.getFeedbackResultId() == null, detailed.getScore(), detailed.getEntryScore(), detailed.getScale() == null ? 0.5F : detailed.getScale());
            } else if (evaMethod == 2) {
                // Fixed grades A to D are worth 5, 3, 1 and 0; only A is keyed yes.
                list = new ArrayList<>();
                ScoreModel data1 = new ScoreModel("yes");
                data1.setName("A 5分");
                data1.setScore(5);
                ScoreModel data2 = new ScoreModel("no");
                data2.setName("B 3分");
                data2.setScore(3);
                ScoreModel data3 = new ScoreModel("no");
                data3.setName("C 1分");
                data3.setScore(1);
                ScoreModel data4 = new ScoreModel("no");
                data4.setName("D 0分");
                data4.setScore(0);
                list.add(data1);
                list.add(data2);
                list.add(data3);
                list.add(data4);
                sheetDetailView.showEvaMethod2(list, list.size(), detailed.getScore(), detailed.getEvaMethod(), detailed.getEntryType());
            } else if (evaMethod == 5 || evaMethod == 17) {//扣分制
                // Methods 5, 17 and 14 only switch the view's layout; no options are built here.
                sheetDetailView.showEvaMethod5();
            } else if (evaMethod == 14) {
                sheetDetailView.showEvaMethod14();
            } else { //1-合格;0-不合格;2-无此项数据
                // Default three-choice layout, listed in the order no, yes, no_data. All three
                // labels switch on unknowScord alone: when it is non-empty they are unknowScord,
                // score and name1. Otherwise method 13 uses 不通过, 通过 and 不存在, and other methods use
                // 否, 是 and 不适用.
                list = new ArrayList<>();
                ScoreModel unApply = new ScoreModel(no);
                String noStr;
                if (!AbStrUtil.isEmpty(unknowScord)) {
                    noStr = unknowScord;
                } else {
                    if (evaMethod == 13) {
                        noStr = "不通过";
                    } else {
                        noStr = name2;
                    }
                }
                unApply.setName(noStr);
                // Method 16 reverses the scores, so no is 1 and yes is 0; for every other method
                // in this branch no is 0 and yes is 1, and no_data is 2.
                unApply.setScore((evaMethod == 16) ? 1 : 0);
                ScoreModel apply = new ScoreModel(yes);
                String yesStr;
                if (!AbStrUtil.isEmpty(unknowScord)) {
                    yesStr = score;
                } else {
                    if (evaMethod == 13) {
                        yesStr = "通过";
                    } else {
                        yesStr = name;
                    }
                }
                apply.setName(yesStr);
                apply.setScore((evaMethod == 16) ? 0 : 1);
                ScoreModel notApply = new ScoreModel("no_data");
                String unArrived;
                if (!AbStrUtil.isEmpty(unknowScord)) {
                    unArrived = name1;
                } else {
                    if (evaMethod == 13) {
                        unArrived = "不存在";
                    } else {
                        unArrived = "不适用";
                    }
                }
                notApply.setName(unArrived);
                notApply.setScore(2);
                list.add(unApply);
                list.add(apply);
                list.add(notApply);
                sheetDetailView.showEvaMethod7and11and17(list, list.size(), detailed.getScore(), detailed.getEvaMethod(), detailed.getEntryType());
            }
        }
        // Only signals the view that history exists; the list itself is not passed.
        if (detailed.getEntryinfoHisList() != null && !detailed.getEntryinfoHisList().isEmpty()) {
            sheetDetailView.showEntryinfoHisList();
        }
        List<EntryEvalute> studys;
        // An entry that already carries evaluation items reuses them. Otherwise the JSON in
        // evaluteStadder is parsed and stored back on the entry, so a later call with a non-empty
        // result skips parsing.
        if (!ListUtils.isEmpty(detailed.getEntryEvaluteList())) {
            studys = detailed.getEntryEvaluteList();
            sheetDetailView.showStudyList(studys);
        } else {
            studys = GsonUtils.getList(detailed.getEvaluteStadder(), EntryEvalute.class);
            detailed.setEntryEvaluteList(studys);
            sheetDetailView.showStudyList(studys);
        }
    }

    //提取出来的方法 保存条目说明信息
    @Override
    public boolean saveItemDetail(IndexEntryInfo mDetailed) {
        // Returns whatever uploadAttachments reports for the entry's file list; nothing is shown
        // on the view here.
        return utils.uploadAttachments(mDetailed.getFileObjList());
    }

    /**
     * 获取检查结果
     */
    @Override
    public void getIndexBaseResult(TaskListBean mChceck) {
        // The dialog opened here is closed by whichever callback receives the reply.
        sheetDetailView.showDialog();
        utils.getIndexBaseResult(mChceck.getResultId(),  mChceck.getIndexLibId(), this);
    }
    // 新接口 点选择分数 通信到服务器
    @Override
    public void submitIndexResultForCache(CtxParamsModel mCtxParamsModel, Integer indexEntryId, int selfLatentDefect) {
        sheetDetailView.showDialog();
        utils.submitIndexResultForCache(mCtxParamsModel, indexEntryId, selfLatentDefect, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        // A reply arriving after detachView is dropped, including the dialog dismissal.
        if (sheetDetailView == null) {
            return;}
        // The dialog is dismissed before the view handles the reply, on success, error and failure
        // alike.
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestSucesss( requestCode,  object);
    }

    @Override
    public void onRequestErro(String _msg, int requestCode) {
        if (sheetDetailView == null) {
            return;}
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestErro(_msg,  requestCode);
    }

    @Override
    public void onRequestFail(int requestCode) {
        // Returns without touching the view once it is detached. The other two callbacks do the
        // same.
        if (sheetDetailView == null) {
            return;}
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestFail( requestCode);
    }
}
