package com.zenbevia.dialog.interfaces;

import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * Callbacks of the app's dialogs. A dialog built with a plain MyDialogInterface reports its list
 * pick, its confirm and its cancel; each caller overrides the ones it needs.
 */
public interface MyDialogInterface {

    default void onItemSelect(int position) {
    }

    default void onEnter() {
    }

    default void onCancle() {
    }

    default void onReleset() {
    }

    /** A ward (inpatient area) was picked. */
    interface AreaChoose {
        void areaChoose(NewDepartVos.DataBean.ChildrenBean bean);

        void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list);
    }

    /** One or several departments were picked. */
    interface DepartChoos {
        void onSingleChoose(NewDepartVos.DataBean.ChildrenBean bean);

        void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list);
    }

    /** The text typed into an editor dialog was confirmed. */
    interface OnEditorConfirm {
        void onEditorConfirm(String text);
    }

    /** Take a photo or pick local files. */
    interface PhotoListener {
        void takePhoto(int count);

        void selectloacl(int count);
    }

    /** Camera, video recording or microphone. */
    interface PhotoUtilsListener {
        void crmea();

        void recording();

        void microphone();
    }

    /** A dialog's commit button, with the chosen value. */
    interface Supervise {
        void commit(String value);
    }
}
