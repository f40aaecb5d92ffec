/*
 * Adapts PullDownView.OnPullDownListener for lists that only load more: onRefresh does nothing,
 * and subclasses must implement onLoadMore.
 */
package com.zalvanix.buyerapp;

import com.zalvanix.custom.PullDownView;

public abstract class OnLoadMoreListener implements PullDownView.OnPullDownListener {

    @Override
    public abstract void onLoadMore();

    @Override
    public void onRefresh() {

    }
}
