/*
 * Puts a ListView that it creates itself inside a SwipeRefreshLayout and reports two events
 * through OnRefreshCallback. A pull-down refresh is fired from dispatchTouchEvent when the layout
 * enters refreshing, or from autoRefresh; a load-more is fired from onScroll when the footer comes
 * into view. The caller answers each load with setFooterStatus or hideFooter, which decide whether
 * more pages may be requested, and must call finishRefresh to stop the spinner and allow the next
 * load-more. Scroll events go on to an optional HCScrollListener, and vertical finger movement
 * beyond the touch slop goes to an optional OnPullUpDetector.
 */
package com.zalvanix.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.util.H_Const;

import java.util.List;

/**
 * 下拉刷新、滑到底部加载更多的列表。下拉由SwipeRefreshLayout完成，底部footer显示“加载中”或“没有更多”。
 */
public class HCPullToRefresh extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * This is converted to pixels with the screen density in setFilterBarVisible.
     */
    private static final int FILTER_BAR_HEIGHT_DP = 45;

    public interface OnRefreshCallback {
        void onPullDownRefresh();

        void onLoadMoreRefresh();
    }

    /**
     * The list holds a single scroll listener, and this view takes it, so other code listens
     * through this interface instead.
     */
    public interface HCScrollListener extends AbsListView.OnScrollListener {
    }

    public interface OnPullUpDetector {
        void isPullUp(boolean isMovingUp);
    }

    private ListView mListView;
    private TextView mFooterTv;
    private OnRefreshCallback mRefreshCallback;
    private HCScrollListener mScrollListener;
    private OnPullUpDetector mPullUpDetector;

    // footer显示“加载中”时才可以加载更多
    private boolean isCanLoadMore = false;
    /**
     * This is set when onLoadMoreRefresh fires and cleared only by finishRefresh, which blocks
     * repeated requests while a page is loading.
     */
    private boolean isLoadingMore = false;
    // 上次onScroll的位置，位置不变时不重复加载（例如加载失败后列表重新布局）
    private int mLastFirst = -1, mLastVisible = -1, mLastTotal = -1;

    private final int mTouchSlop;
    private float mLastY;
    /**
     * It is saved at construction so that setFilterBarVisible always offsets from the original end
     * position, and offsets never add up.
     */
    private final int mDefaultIndicatorEnd;

    public HCPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultIndicatorEnd = getProgressViewEndOffset();

        mListView = new ListView(context);
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_pull_footer, mListView, false);
        mFooterTv = (TextView) footer.findViewById(R.id.tv_pull_footer);
        // The footer is not selectable, so tapping it fires no item click; it is still counted in
        // totalItemCount and getFooterViewsCount.
        mListView.addFooterView(footer, null, false);
        mListView.setOnScrollListener(this);
        addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        mListView.setEmptyView(emptyView);
    }

    public void setOnRefreshCallback(OnRefreshCallback callback) {
        mRefreshCallback = callback;
    }

    public void setHCscrollListener(HCScrollListener listener) {
        mScrollListener = listener;
    }

    public void setPullUpDetector(OnPullUpDetector detector) {
        mPullUpDetector = detector;
    }

    /**
     * 显示出来后自动刷新一次
     */
    public void setFirstAutoRefresh() {
        // It is posted to the view's queue so the refresh starts later on the UI thread, not
        // during setup.
        post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
    }

    /**
     * 显示刷新圈并回调onPullDownRefresh
     */
    public void autoRefresh() {
        // A programmatic setRefreshing(true) does not trigger SwipeRefreshLayout's own refresh
        // listener, so the callback is called here. A touch during this refresh sees wasRefreshing
        // as true and does not call it again.
        setRefreshing(true);
        if (mRefreshCallback != null) {
            mRefreshCallback.onPullDownRefresh();
        }
    }

    /**
     * 结束下拉刷新和加载更多
     */
    public void finishRefresh() {
        setRefreshing(false);
        // Clearing isLoadingMore lets the next onScroll that reaches the footer request another
        // page.
        isLoadingMore = false;
    }

    public void setFooterStatus(boolean isLastPage) {
        isCanLoadMore = !isLastPage;
        mFooterTv.setText(isLastPage ? R.string.hc_footer_no_more : R.string.hc_footer_loading);
        mFooterTv.setVisibility(View.VISIBLE);
        // Forgetting the last total makes the next onScroll count as movement, so a page that fits
        // on screen can trigger the next load-more without the user scrolling.
        mLastTotal = -1;
    }

    /**
     * 不足一页（10条）即为最后一页
     */
    public void setFooterStatus(List<?> page) {
        // For example, 7 items give "no more". Exactly PAGESIZE items leave loading on, so one
        // more request may come back empty.
        setFooterStatus(page.size() < H_Const.PAGESIZE);
    }

    public void hideFooter() {
        isCanLoadMore = false;
        mFooterTv.setVisibility(View.GONE);
    }

    public void setCanPull(boolean canPull) {
        // This turns off only the pull gesture; onScroll does not check the enabled state, so
        // load-more still works.
        setEnabled(canPull);
    }

    public void setNoDefaultDivider() {
        mListView.setDivider(null);
    }

    public void tryToSmoothScrollUp() {
        mListView.smoothScrollToPosition(0);
    }

    public void tryToScrollUp() {
        mListView.setSelection(0);
    }

    /**
     * 筛选条显示时刷新圈停在筛选条下方，隐藏时回到顶部
     */
    public void setFilterBarVisible(boolean isVisible) {
        // At density 2 this places the circle 90 px below its default end position.
        int offset = isVisible ? (int) (FILTER_BAR_HEIGHT_DP * getResources().getDisplayMetrics().density) : 0;
        setProgressViewEndTarget(false, mDefaultIndicatorEnd + offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPullUpDetector != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLastY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                mPullUpDetector.isPullUp(ev.getY() < mLastY);
                mLastY = ev.getY();
            }
        }
        // This is read before super handles the event, so a change from idle to refreshing within
        // this one event can be detected.
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // 下拉后松手进入刷新状态时立即回调，不等刷新圈的动画结束
        if (!wasRefreshing && isRefreshing() && mRefreshCallback != null) {
            mRefreshCallback.onPullDownRefresh();
        }
        return handled;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        boolean isMoved = firstVisibleItem != mLastFirst || visibleItemCount != mLastVisible
                || totalItemCount != mLastTotal;
        mLastFirst = firstVisibleItem;
        mLastVisible = visibleItemCount;
        mLastTotal = totalItemCount;
        // 滑到footer且有数据行时加载下一页，finishRefresh之前只回调一次
        boolean isFooterShown = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // An empty list still has its footer row, a total of 1, so no load-more is requested
        // before the first page arrives.
        boolean hasRows = totalItemCount > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
        // The isRefreshing check keeps a load-more from starting while a pull-down refresh is
        // running.
        if (isMoved && isFooterShown && hasRows && isCanLoadMore && !isLoadingMore && !isRefreshing()
                && mRefreshCallback != null) {
            isLoadingMore = true;
            mRefreshCallback.onLoadMoreRefresh();
        }
    }
}
