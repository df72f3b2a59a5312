/*
 * Lists registration records using the LearningRecordFragment list and request flow, changing only
 * the empty text, the request path and the three row texts: training name, sign-up time and state
 * name.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import org.json.JSONObject;

/**
 * 报名记录：培训名称、报名时间、报名状态
 */
public class RegistrationRecordFragment extends LearningRecordFragment {
    public RegistrationRecordFragment() {
        super("暂无报名记录", "education/getRegistrationRecordList");
    }

    @Override
    String[] rowTexts(JSONObject item) {
        return new String[]{item.optString("trainName"), item.optString("signTime"), item.optString("stateName")};
    }
}
