package com.zenbevia.work.task.statistics.xh;

import android.content.Context;

import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.task.statistics.StatisticsAdapter;
import com.zenbevia.work.task.statistics.StatisticsBean;

import java.util.List;

/**
 * PDCA feedback counts per unit, or per answer type when the filter's search tag is ANSWER_TYPE.
 */
public class StatisticsXhAdapter extends StatisticsAdapter {

    public StatisticsXhAdapter(Context context, List<StatisticsBean.Rows> list, ComonFilterVo filterVo) {
        super(context, list, filterVo);
    }
}
