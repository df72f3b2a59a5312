// Stand-in for the app-update library's dialog screen: shows the custom layout (its "btn_update_sure" and
// "btn_update_cancel" views, or plain buttons when it has none), lets OnInitUiListener fill it in, and on
// "update" downloads the APK with OkHttp into the app's cache, reporting start, percent, finish or error.
package update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listener.UpdateDownloadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppActivity extends Activity {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UpdateAppUtils utils = UpdateAppUtils.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = null;
        Integer layout = utils.uiConfig == null ? null : utils.uiConfig.getCustomLayoutId();
        if (layout != null && layout != 0) {
            content = LayoutInflater.from(this).inflate(layout, root, false);
            root.addView(content);
        }
        View sure = find(content, "btn_update_sure");
        View cancel = find(content, "btn_update_cancel");
        if (sure == null) {
            Button b = new Button(this);
            b.setText("立即更新");
            root.addView(b);
            sure = b;
        }
        boolean force = utils.updateConfig != null && utils.updateConfig.isForce();
        if (cancel == null && !force) {
            Button b = new Button(this);
            b.setText("以后再说");
            root.addView(b);
            cancel = b;
        }
        if (cancel != null) {
            cancel.setVisibility(force ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> finish());
        }
        setFinishOnTouchOutside(!force);
        sure.setOnClickListener(v -> {
            v.setEnabled(false);
            download(utils.apkUrl, utils.updateDownloadListener);
        });
        setContentView(root);
        if (content != null && utils.onInitUiListener != null) {
            utils.onInitUiListener.onInitUpdateUi(content, utils.updateConfig, utils.uiConfig);
        }
    }

    @Override
    public void onBackPressed() {
        UpdateAppUtils utils = UpdateAppUtils.getInstance();
        if (utils.updateConfig == null || !utils.updateConfig.isForce()) super.onBackPressed();
    }

    private View find(View content, String idName) {
        if (content == null) return null;
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : content.findViewById(id);
    }

    private void download(final String url, final UpdateDownloadListener listener) {
        if (listener != null) listener.onStart();
        final File target = new File(getCacheDir(), "update.apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent && listener != null) {
                            lastPercent = percent;
                            main.post(() -> listener.onDownload(percent));
                        }
                    }
                }
                main.post(() -> {
                    if (listener != null) listener.onFinish();
                    // After onFinish the screen only closes, while the update library goes on to
                    // install the downloaded APK.
                    finish();
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                    finish();
                });
            }
        }).start();
    }
}
