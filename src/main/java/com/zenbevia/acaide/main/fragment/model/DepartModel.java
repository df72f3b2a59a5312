package com.zenbevia.acaide.main.fragment.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.TemplateDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the unit workspace. My unit is the one chosen last (ward_save_*), or else the unit of my
 * account; the problem book button is offered with the new supervision book (isPdcaVersion 1).
 */
public class DepartModel {
    private final DataListener mListener;
    private List<CompanyBean> list = new ArrayList<>();
    private final Tools tools;

    public DepartModel(DataListener listener) {
        this.mListener = listener;
        this.tools = MyAppliaction.getTools();
        // Posted, so the screen holds this model before the first data reaches it.
        new Handler(Looper.getMainLooper()).post(this::refeshData);
    }

    /**
     * Rebuilds my unit from the stored values and hands it to the screen.
     */
    public void refeshData() {
        List<CompanyBean> beans = new ArrayList<>();
        if (!AbStrUtil.isEmpty(tools.getValue("token")) && !AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            CompanyBean bean = new CompanyBean();
            if (tools.getValue_int("ward_save_id") > 0) {
                bean.setWardId(tools.getValue_int("ward_save_id"));
                bean.setWardName(tools.getValue("ward_save_name"));
                bean.setDeptId(tools.getValue_int("depart_save_id"));
                bean.setDeptName(tools.getValue("depart_save_name"));
            } else {
                bean.setWardId(tools.getValue_int("wardId"));
                bean.setWardName(tools.getValue("wardName"));
                bean.setDeptId(AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")));
                bean.setDeptName(tools.getValue("defultDepartName"));
            }
            beans.add(bean);
        }
        mListener.ondataDepart(beans, tools.getValue_int("isPdcaVersion") == 1);
        mListener.onRefreshComplete();
    }

    public List<CompanyBean> getList() {
        return list;
    }

    public void setList(List<CompanyBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void onClickLisnter(View v) {
    }

    public interface DataListener extends PublicListener {
        void loadData(TemplateDataBean templateBean);

        /**
         * isopen: the problem book can be offered.
         */
        void ondataDepart(List<CompanyBean> beans, boolean isopen);

        void onRefreshComplete();
    }
}
