// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written from the
// app's calls: the layout as the refresh callback hands it over.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    boolean isLoading();

    void finishRefresh();

    void finishLoadMore();
}
