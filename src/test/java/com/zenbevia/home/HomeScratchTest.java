package com.zenbevia.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeScratchTest extends AppTestBase {
    @Test
    public void dump() {
        MainActivity main = loginFromStart();
        for (int i = 0; i < 50; i++) idle();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { idle(); try { Thread.sleep(50);} catch (Exception e) {} }
        dump(main.getWindow().getDecorView(), "");
        System.out.println("TOASTS " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == 0 ? "" : v.getVisibility() == 4 ? " INVIS" : " GONE") + t);
        if (v instanceof ViewGroup && v.getVisibility() == 0) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
}
