// Stand-in for the app-update library's behaviour settings; force makes the dialog impossible to dismiss.
package model;

public class UpdateConfig {
    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;
    private boolean alwaysShowDownLoadDialog;
    private int notifyImgRes;

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
