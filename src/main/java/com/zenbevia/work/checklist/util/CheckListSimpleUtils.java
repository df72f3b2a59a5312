package com.zenbevia.work.checklist.util;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CfgInfo;

import java.util.List;

/**
 * Rules of the simple checklist screen.
 */
public class CheckListSimpleUtils {

    /**
     * The isFull flag configured for this check type: 1 when sheets start from full marks, 0 when
     * they start blank. The first config of the same toolsType decides; without one, or with a
     * blank value, sheets start from full marks.
     */
    public Integer isFullMode(List<CfgInfo> cfgInfos, String toolsType) {
        if (cfgInfos == null || toolsType == null) return 1;
        for (CfgInfo cfgInfo : cfgInfos) {
            if (toolsType.equals(cfgInfo.getToolsType())) {
                return AbStrUtil.isEmpty(cfgInfo.getIsFull()) ? 1 : Integer.valueOf(cfgInfo.getIsFull());
            }
        }
        return 1;
    }
}
