// Stand-in for the base-rvadapter library (com.zhy.adapter.recyclerview), written from the app's
// calls: wraps an adapter and shows header views before its rows and footer views after them.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wrapper, this stub does not override onAttachedToRecyclerView or
 * onViewAttachedToWindow, so under a GridLayoutManager or StaggeredGridLayoutManager header and
 * footer rows take a single span instead of the full row width.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of headers and footers; each one is offset by its index.
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= mHeaderViews.size() + getRealItemCount()) {
            return TYPE_FOOTER + position - mHeaderViews.size() - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFootViews.size()) {
            return new RecyclerView.ViewHolder(mFootViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < mHeaderViews.size()) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderViews.size() || position >= mHeaderViews.size() + getRealItemCount()) {
            return;
        }
        // The wrapped adapter sees the index in its own list.
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getRealItemCount() + mFootViews.size();
    }
}
