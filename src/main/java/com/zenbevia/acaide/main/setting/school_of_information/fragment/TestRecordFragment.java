/*
 * Lists exam records using LearningRecordFragment with its own empty text and path; rowTexts adds
 * 分 to the score string, so 90 shows as "90分" and a missing score as "分".
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import org.json.JSONObject;

/**
 * 考试记录：考试名称、考试时间、成绩
 */
public class TestRecordFragment extends LearningRecordFragment {
    public TestRecordFragment() {
        super("暂无考试记录", "education/getTestRecordList");
    }

    @Override
    String[] rowTexts(JSONObject item) {
        return new String[]{item.optString("examName"), item.optString("examTime"), item.optString("score") + "分"};
    }
}
