/*
 * Wraps the combined answer listing quick classes and first-level departments. It holds two lists
 * that reuse UnitClassfyVo.DataBean as their item type.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * 快速分类及一级科室 (dept/queryQuickAndFirstDeptByParam)
 */
public class UnitClassifyVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both lists share the item type, so the same adapters and checked handling work on either
         * list.
         */
        private List<UnitClassfyVo.DataBean> notRelatedList;
        private List<UnitClassfyVo.DataBean> templateList;

        public List<UnitClassfyVo.DataBean> getNotRelatedList() {
            return notRelatedList;
        }

        public List<UnitClassfyVo.DataBean> getTemplateList() {
            return templateList;
        }
    }
}
