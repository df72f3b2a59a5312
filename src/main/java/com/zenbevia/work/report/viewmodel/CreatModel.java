package com.zenbevia.work.report.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

/**
 * Model of the two-step "create report" screen: step 1 chooses the template, step 2 sets its
 * rules. The colours tell the reached steps from the step still ahead; the close button leaves
 * the screen.
 */
public class CreatModel {
    public static final int STEP_TEMPLATE = 1, STEP_RULES = 2;
    private final Context context;
    private final int step;

    public CreatModel(Context context, int step) {
        this.context = context;
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    /** Background of step 1, which is always reached. */
    public int getBgColor() {
        return ContextCompat.getColor(context, R.color.top_color);
    }

    /** Text colour on a reached step (step 1's label and step 2's number). */
    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.step_on_text);
    }

    /** Background of step 2. */
    public int getBgColorTwo() {
        return ContextCompat.getColor(context, step >= STEP_RULES ? R.color.top_color : R.color.step_off_bg);
    }

    /** Circle behind step 2's number. */
    public int getBgColorText() {
        return ContextCompat.getColor(context, step >= STEP_RULES ? R.color.step_on_circle : R.color.step_off_circle);
    }

    /** Colour of step 2's label. */
    public int getTextTwoColor() {
        return ContextCompat.getColor(context, step >= STEP_RULES ? R.color.step_on_text : R.color.step_off_text);
    }

    public void onClickLisnter(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
