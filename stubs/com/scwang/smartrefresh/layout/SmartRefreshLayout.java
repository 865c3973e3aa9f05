// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written from the
// app's calls, over the support SwipeRefreshLayout: pulling the content down shows the spinner and
// calls onRefresh(layout); finishRefresh() hides it. It holds one content child, as
// SwipeRefreshLayout does. There is no load-more here, so isLoading() is always false.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public boolean isLoading() {
        // Always false; SmartRefreshLayout reports its load-more state, which this stub lacks.
        return false;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        // Nothing to end: loading more never starts.
    }
}
