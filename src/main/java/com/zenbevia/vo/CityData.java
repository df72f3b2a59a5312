/*
 * Builds fixed filter option lists in code.
 */
package com.zenbevia.vo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的固定数据
 */
public class CityData {

    /**
     * 督导状态: userName 为状态码, cnName 为名称
     */
    public static List<ReformVo> getRemavoList(Context context) {
        // States that cover two codes join them with a comma in one userName, such as "611,621".
        // Ids are positions counted from 1, so "待确认" gets id 2.
        String[][] states = {{"102", "待咨询"}, {"201", "待确认"}, {"202", "已确认"},
                {"611,621", "完全达标"}, {"612,622", "部分达标"}, {"613,623", "完全不达标"}, {"614,624", "未整改"}};
        List<ReformVo> list = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            ReformVo vo = new ReformVo();
            vo.setId(i + 1);
            vo.setUserName(states[i][0]);
            vo.setCnName(states[i][1]);
            list.add(vo);
        }
        return list;
    }
}
