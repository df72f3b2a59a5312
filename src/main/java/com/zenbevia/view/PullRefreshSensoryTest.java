/*
 * Puts a SensoryControlView inside the pull-to-refresh base as its vertically refreshable view.
 * The base checks the two readiness methods to decide whether a pull may start, and only the top
 * edge can qualify.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around the infection-control home page (SensoryControlView): a pull starts only
 * while its content is scrolled to the top.
 */
public class PullRefreshSensoryTest extends PullToRefreshBase<SensoryControlView> {

    public PullRefreshSensoryTest(Context context) {
        super(context);
    }

    public PullRefreshSensoryTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SensoryControlView createRefreshableView(Context context, AttributeSet attrs) {
        return new SensoryControlView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Always false, so pulling up from the bottom never starts a refresh.
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A missing first child counts as being at the top. Otherwise a pull may start only when
        // that child cannot scroll any further up.
        View content = getRefreshableView().getChildAt(0);
        return content == null || !content.canScrollVertically(-1);
    }

    public SensoryControlView getSensoryControlView() {
        return getRefreshableView();
    }
}
