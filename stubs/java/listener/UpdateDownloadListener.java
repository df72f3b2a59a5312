// Stand-in for the app-update library's download listener (progress in percent).
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onError(Throwable e);

    void onFinish();
}
