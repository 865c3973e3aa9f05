// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written from the
// app's calls: a layout around a list (child id swipe_target) with an optional header (child id
// swipe_refresh_header, shown while refreshing) and footer (child id swipe_load_more_footer, shown
// while loading more), stacked top to bottom. A refresh starts by setRefreshing(true) or by
// pulling down at the top of the list; loading more starts by setLoadingMore(true), by scrolling
// the list (a RecyclerView) to its end, or by pulling up at its end. Other children are not shown.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    /** How far, in dp, a pull has to go to start a refresh or a load. */
    private static final int PULL_DISTANCE_DP = 60;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final float mPullDistance;
    private float mDownY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findChild("swipe_refresh_header");
        mTargetView = findChild("swipe_target");
        mFooterView = findChild("swipe_load_more_footer");
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
        if (mTargetView instanceof RecyclerView) {
            ((RecyclerView) mTargetView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is 0 when the list only lays out again, so only a real scroll down counts.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMoreFromUser();
                    }
                }
            });
        }
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Whether a pull down at the top of the list starts a refresh.
     */
    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    /**
     * Whether reaching the end of the list starts loading more.
     */
    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * true starts a refresh (the header shows and onRefresh() is called) unless a refresh or a
     * load is already running; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing || mLoadingMore) {
                return;
            }
            mRefreshing = true;
            showEdge(mHeaderView, true);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            // This stub hides the header at once; the library scrolls it back with an animation
            // instead.
            mRefreshing = false;
            showEdge(mHeaderView, false);
        }
    }

    /**
     * true starts loading more (the footer shows and onLoadMore() is called) unless a refresh or a
     * load is already running; false ends the load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mRefreshing || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            showEdge(mFooterView, true);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = false;
            showEdge(mFooterView, false);
        }
    }

    private void showEdge(View edge, boolean show) {
        if (edge != null) {
            edge.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void startRefreshFromUser() {
        if (mRefreshEnabled) {
            setRefreshing(true);
        }
    }

    private void startLoadMoreFromUser() {
        if (mLoadMoreEnabled) {
            setLoadingMore(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTargetView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // This stub starts as soon as the pull passes the distance; the library waits
                // until the finger lifts.
                if (dy > mPullDistance && !mTargetView.canScrollVertically(-1)) {
                    // The rest of this gesture belongs to the layout, so the list does not move.
                    startRefreshFromUser();
                    return true;
                }
                if (dy < -mPullDistance && !mTargetView.canScrollVertically(1)) {
                    startLoadMoreFromUser();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures the list does not take stay here until they end.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The header and footer take their own height; the list gets what is left.
        int rest = height - getPaddingTop() - getPaddingBottom();
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            rest -= mHeaderView.getMeasuredHeight();
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
            rest -= mFooterView.getMeasuredHeight();
        }
        if (mTargetView != null) {
            mTargetView.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(rest, 0), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        top = layoutChild(mHeaderView, left, top);
        top = layoutChild(mTargetView, left, top);
        layoutChild(mFooterView, left, top);
    }

    private int layoutChild(View child, int left, int top) {
        if (child == null || child.getVisibility() == GONE) {
            return top;
        }
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return top + child.getMeasuredHeight();
    }
}
