/*
 * Wraps a list of dictionary items used for unit types, clinical department classes and quick
 * classes. Each item has an id, name, code, sort key, parent id and template type. It also has a
 * checked flag that is the only value this code lets callers change.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 单元类型 / 临床科室分类 / 快速分类的字典项
 */
public class UnitClassfyVo {
    /**
     * The wrapper itself is not Serializable, though its items are; pass the item list, not the
     * wrapper, where serialization is needed.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String code;
        /**
         * A String, so sorting by it is text order, not numeric order.
         */
        private String orderNo;
        /**
         * A primitive int, so a top-level item with no parent reads as 0.
         */
        private int parentId;
        private int templateType;
        /**
         * Has the only setter here; it holds UI selection state.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getParentId() {
            return parentId;
        }

        public int getTemplateType() {
            return templateType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
