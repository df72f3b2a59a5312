/*
 * Static helpers shared by screens: dp-to-pixel and screen size from the resources'
 * DisplayMetrics, Glide options, maps for statistics events, colouring marked text, showing and
 * hiding the soft keyboard, tab indicator colour, dismissing dialogs and popups, and routing a
 * tool entry to a StartLister. None keeps state; colours come from R.color.top_color and user
 * fields from MyAppliaction.getTools().
 */
package com.zenbevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * View and screen helpers.
 */
public class AbViewUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2Px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getDeviceWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Glide options with the placeholder and error image (0 for none).
     */
    public static RequestOptions getOptions(int placeholder) {
        RequestOptions options = new RequestOptions();
        // With 0 neither image is set.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public static <T> Map<String, T> getMap() {
        return new HashMap<>();
    }

    /**
     * Statistics parameters that carry who sent the event: user, hospital and role.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getMapSign() {
        Map<String, Object> map = new HashMap<>();
        Tools tools = MyAppliaction.getTools();
        // Without a Tools instance the map comes back empty.
        if (tools != null) {
            map.put("Um_Key_UserID", tools.getValue("user_id"));
            map.put("Um_Key_HospitalName", tools.getValue("hospital_name"));
            map.put("Um_Key_PostName", tools.getValue("postName"));
        }
        // Built as Map<String, Object> and cast, so reading a value as a T it isn't throws
        // ClassCastException at that read.
        return (Map<String, T>) map;
    }

    /**
     * Colours the parts of the text that stand between two marks (e.g. "#"), and drops the
     * marks: "有#3#条新消息" shows "有3条新消息" with "3" in the top colour (bold when bold is set).
     */
    public static SpannableStringBuilder setTextColorIndex(Context context, String text, String mark, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String s = AbStrUtil.getNotNullStr(text);
        int color = ContextCompat.getColor(context, R.color.top_color);
        // inside flips at each mark, so text after an odd count of marks is coloured; with one
        // unpaired mark, as in "a#b", "b" is coloured to the end.
        boolean inside = false;
        int from = 0;
        // Trace of "有#3#条": parts "有" outside, "3" inside, "条" outside, after which no mark is
        // found and the loop breaks; a mark at the very end leaves one empty last part, which the
        // <= still visits.
        while (from <= s.length()) {
            int idx = s.indexOf(mark, from);
            String part = idx < 0 ? s.substring(from) : s.substring(from, idx);
            int start = builder.length();
            builder.append(part);
            // Empty parts, as between "##", get no span.
            if (inside && part.length() > 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (idx < 0) {
                break;
            }
            inside = !inside;
            from = idx + mark.length();
        }
        return builder;
    }

    public static void colseVirtualKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, since hiding needs a window token.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openVirtualKeyboard(Context context, View view) {
        // Focus first so the keyboard attaches to this view; SHOW_IMPLICIT marks the request as
        // not made directly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Tab indicator in the top colour.
     */
    public static void setIndicator(Context context, TabLayout tabLayout) {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.top_color));
    }

    /**
     * Dismisses each dialog or popup that is showing.
     */
    public static void dissmissDialogs(Object... dialogs) {
        // Any argument that is not a showing Dialog or PopupWindow, null included, is skipped.
        for (Object d : dialogs) {
            if (d instanceof Dialog && ((Dialog) d).isShowing()) {
                ((Dialog) d).dismiss();
            } else if (d instanceof PopupWindow && ((PopupWindow) d).isShowing()) {
                ((PopupWindow) d).dismiss();
            }
        }
    }

    /**
     * Opens a tool entry: the online supervision tool ("WS") goes to startWs, every other check
     * sheet to startCH.
     */
    public static void startIntent(Context context, Object obj, StartLister lister) {
        // Anything other than a TheUseBean, or a null lister, does nothing.
        if (!(obj instanceof TheUseBean) || lister == null) {
            return;
        }
        TheUseBean use = (TheUseBean) obj;
        // Only the tool's id, short name and name are passed on.
        StartIntentBean bean = new StartIntentBean();
        bean.setToolsId(use.getToolsId());
        bean.setToolsShort(use.getToolsShort());
        bean.setToolsName(use.getToolsName());
        // An exact, case-sensitive match: "ws" or a null short name goes to startCH.
        if ("WS".equals(use.getToolsShort())) {
            lister.startWs(bean);
        } else {
            lister.startCH(bean);
        }
    }
}
