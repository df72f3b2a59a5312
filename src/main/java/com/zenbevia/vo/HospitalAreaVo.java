/*
 * Wraps a list of hospital branches and rebuilds that list from the JSON string kept in shared
 * preferences. Branches compare and hash by their numeric id alone, so sets and lookups treat
 * same-id entries as one.
 */
package com.zenbevia.vo;

import android.content.Context;

import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hospital's branches (院区). The last list fetched is cached as "hosAreaData".
 */
public class HospitalAreaVo implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The cached branches; none cached gives an empty list.
     */
    public static List<DataBean> getHospitalAreaVoList(Context context) {
        // Parses the stored string on every call, and nothing here writes the list back, so edits
        // to the returned list stay in memory only.
        HospitalAreaVo vo = GsonUtils.JsonToObject(SharedPreferencesUtil.getString(context, "hosAreaData", ""), HospitalAreaVo.class);
        // Covers two cases: a null object from the parse, and a parsed object whose data list is
        // null. Both give a new empty list, so callers can iterate without a null check.
        if (vo == null || vo.getData() == null) {
            return new ArrayList<>();
        }
        return vo.getData();
    }

    /**
     * A branch; two are equal when their ids are.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String deptName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        @Override
        public boolean equals(Object o) {
            // deptName is ignored, so branches 3/"East" and 3/"West" are equal. hashCode returns
            // the id, which keeps HashSet and HashMap consistent with this.
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
