package com.zenbevia.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;


/** Steps of the web page tests: a home module that opens a page, the page's "gk" bridge and its answers. */
abstract class WebSteps extends AppTestBase {

    /** Taps the home module of that name (the module grid of the work bench). */
    protected void openModule(MainActivity main, String name) {
        waitUntil(() -> {
            relayout(main);
            return module(main.getWindow().getDecorView(), name) != null;
        });
        click(module(main.getWindow().getDecorView(), name));
    }

    private static View module(View root, String name) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof RecyclerView) {
                    TextView label = child.findViewById(R.id.tv_name);
                    if (label != null && name.contentEquals(label.getText())) return child;
                }
                View found = module(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void relayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The object the page calls as window.gk. */
    @SuppressWarnings("unchecked")
    protected <T> T gk(BaseWebActivity page) {
        Object bridge = shadowOf(page.webView.getView()).getJavascriptInterface("gk");
        assertNotNull("the page's gk bridge", bridge);
        return (T) bridge;
    }

    /** The last address or javascript: call loaded into the page. */
    protected String lastLoaded(BaseWebActivity page) {
        return shadowOf(page.webView.getView()).getLastLoadedUrl();
    }

    /** Waits until the app answers the page by calling the page function of that name; returns the call. */
    protected String answer(BaseWebActivity page, String function) {
        waitUntil(() -> String.valueOf(lastLoaded(page)).startsWith("javascript:" + function + "("));
        return lastLoaded(page);
    }

    /** The next screen the app started, of that class, without bringing it up. */
    protected Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected void returnResult(Activity caller, Activity callee) {
        idle();
        assertTrue(callee.getClass().getSimpleName() + " finished", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    protected void permissionsAllowed() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }
}
