package com.zenbevia.work.myTask.view;

import com.zenbevia.gk.R;

/**
 * A task I gave out (extras taskId, searchTag 3): the units it went to, each with how many check items
 * they have done.
 * A unit opens UnitDetailActivity with its items.
 */
public class GiveOutActivity extends ExecuteActivity {
    public GiveOutActivity() {
        super(R.layout.give_out_activity, 3, "下发任务");
    }
}
