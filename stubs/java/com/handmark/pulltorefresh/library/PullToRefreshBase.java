// Stand-in for Android-PullToRefresh's base view. The served 2.1.1 apklib is not used because its
// PullToRefreshListView lacks setHeaderDividersEnabled, which the app calls. Like the library it is a
// LinearLayout around the refreshable view that a subclass creates: pulling from the start (top) when
// isReadyForPullStart(), or from the end when isReadyForPullEnd(), further than 64dp calls the
// OnRefreshListener / OnRefreshListener2, and shows a "正在刷新..." line until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        @Deprecated
        public static Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        @Deprecated
        public static Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final TextView headerLabel;
    private final TextView footerLabel;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downPos;
    private boolean beingDragged;
    private boolean fromStart;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLabel = label(context);
        footerLabel = label(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        super.addView(headerLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableViewWrapper, -1, getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    /** Children declared inside the layout tag go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) refreshableView).addView(child, params);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame holding the refreshable view (and, for lists, the empty view). */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
        this.onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
        this.onRefreshListener = null;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    private float position(MotionEvent e) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? e.getX() : e.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Unlike the library, this stub has no setRefreshing(), so in MANUAL_REFRESH_ONLY mode no
        // refresh can start at all.
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = position(e);
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = position(e) - downPos;
                // The library also needs the drag along the pull axis to exceed the drag across it
                // before a pull starts. This stub checks only the pull axis against the touch
                // slop, so a mostly sideways swipe can start a pull.
                if (diff > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    beingDragged = true;
                    fromStart = true;
                } else if (diff < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    beingDragged = true;
                    fromStart = false;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!beingDragged) return super.onTouchEvent(e);
        float pulled = Math.abs(position(e) - downPos);
        float threshold = 64 * getResources().getDisplayMetrics().density;
        TextView label = fromStart ? headerLabel : footerLabel;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the label's text and visibility change here; the library moves the header
                // and the content with the finger by a fraction of the pull distance.
                label.setText(pulled > threshold ? "松开刷新" : fromStart ? "下拉刷新" : "上拉加载");
                label.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (pulled > threshold) {
                    refreshing = true;
                    label.setText(fromStart ? "正在刷新..." : "正在加载...");
                    label.setVisibility(VISIBLE);
                    // Calls the listener at once; the library first scrolls the header to its
                    // refreshing position and calls the listener when that scroll ends.
                    notifyRefresh(fromStart);
                } else {
                    label.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                label.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }

    private void notifyRefresh(boolean start) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (start) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
