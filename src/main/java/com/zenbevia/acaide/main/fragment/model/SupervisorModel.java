package com.zenbevia.acaide.main.fragment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the start-supervision screen: the tables to start from, one tab each.
 */
public class SupervisorModel {

    public List<String> getKeyArr() {
        List<String> data = new ArrayList<>();
        data.add("平台表格");
        data.add("院内表格");
        data.add("最近使用");
        return data;
    }
}
