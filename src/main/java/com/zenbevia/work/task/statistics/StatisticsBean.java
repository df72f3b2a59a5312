package com.zenbevia.work.task.statistics;

import com.zenbevia.vo.StatisticsVo;

/**
 * PDCA feedback statistics page: the same page as StatisticsVo, under the name the PDCA screens use.
 */
public class StatisticsBean extends StatisticsVo {
}
