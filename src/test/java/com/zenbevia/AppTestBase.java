package com.zenbevia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.PrivacyDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Runs the app from its start under Robolectric against a fresh backend stand-in: the launcher as
 * the system starts it, each screen the app starts brought up from the intent it sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seeded by the backend stand-in: a certified member of a hospital. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "Test1234";

    @Before
    public void startBackend() {
        Backend.stop();
        Backend.start();
    }

    /**
     * The app process ends with the test: its background work and requests in flight end within it, and its
     * singletons (event listeners, the database handle) do not reach into the next test.
     */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        OkHttpClient[] clients = {(OkHttpClient) staticField(com.lidroid.xutils.HttpUtils.class, "BASE_CLIENT").get(null),
                (OkHttpClient) staticField(org.xutils.HttpManager.class, "BASE_CLIENT").get(null)};
        ThreadPoolUtil pool = (ThreadPoolUtil) staticField(ThreadPoolUtil.class, "instance").get(null);
        ThreadPoolExecutor background = pool == null ? null : (ThreadPoolExecutor) staticField(ThreadPoolUtil.class, "executor").get(pool);
        waitUntil(() -> {
            if (background != null && background.getActiveCount() + background.getQueue().size() > 0) {
                return false;
            }
            for (OkHttpClient client : clients) {
                if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
                    return false;
                }
            }
            return true;
        });
        idle();
        Backend.stop();
        staticField(EventManager.class, "instance").set(null, null);
        staticField(DataBaseHelper.class, "dbUtils").set(null, null);
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts MainActivity as the launcher does. */
    protected MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected void agreePrivacy() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PrivacyDialog && shown.isShowing()) {
                dialog = shown;
            }
        }
        assertTrue("the privacy dialog shows", dialog != null);
        click(dialog.findViewById(R.id.btn_enter));
    }

    /** From the start: consent, the login screen, phone and password; returns the home it opens. */
    protected MainActivity loginFromStart() {
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        return next(MainActivity.class);
    }

    /** Waits for the next screen the app starts, skipping others, and brings it up. */
    protected <T extends Activity> T next(Class<T> type) {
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
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap as a person makes it, after a pause longer than the app's double-tap guard. */
    protected void click(View view) {
        assertTrue("clickable view exists", view != null);
        try {
            staticField(ClickUtils.class, "lastClickTime").set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while requests go to the backend, until the condition holds (60 s at most). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text against the first colour drawn behind it: its own pill, or the nearest background. */
    protected static void assertReadable(TextView text) {
        View v = text;
        int behind = 0;
        while (Color.alpha(behind) == 0 && v != null) {
            Drawable d = v.getBackground();
            behind = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                    : d instanceof MaterialShapeDrawable ? ((MaterialShapeDrawable) d).getFillColor().getDefaultColor()
                    : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(12, 12) : 0;
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertTrue(text.getText() + " readable", ColorUtils.calculateContrast(text.getCurrentTextColor(), behind) >= 3);
    }

    /** The row at the position as the list shows it, the list laid out on a tall phone screen so its rows exist. */
    protected static View laidOutRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's first fragment of the type, its nested fragments included. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
