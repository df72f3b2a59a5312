/*
 * Wraps a map from a group key to its list of department children, so the whole grouping can go
 * into a Bundle as one Serializable value.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 按院区分组的科室，放进 Bundle 在页面之间传递
 */
public class BundleData implements Serializable {
    private Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps;

    public Map<String, List<NewDepartVos.DataBean.ChildrenBean>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps) {
        this.maps = maps;
    }
}
