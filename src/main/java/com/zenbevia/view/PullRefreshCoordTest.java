/*
 * Supplies a CoordinatorView as the refreshable view and answers the library's readiness checks,
 * allowing a vertical pull only from the start.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around the home page's CoordinatorView: a pull starts only while its app bar is
 * fully expanded.
 */
public class PullRefreshCoordTest extends PullToRefreshBase<CoordinatorView> {

    public PullRefreshCoordTest(Context context) {
        super(context);
    }

    public PullRefreshCoordTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected CoordinatorView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on; the view is built from the context alone.
        return new CoordinatorView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A pull from the end never starts.
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when getmVerticalOffset() returns exactly 0; any other offset blocks the
        // pull.
        return getRefreshableView().getmVerticalOffset() == 0;
    }

    public CoordinatorView getCoordinatorView() {
        return getRefreshableView();
    }
}
