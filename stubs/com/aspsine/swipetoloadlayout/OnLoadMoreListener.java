// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written from the
// app's calls: told when loading the next page starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
