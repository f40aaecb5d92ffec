/*
 * Shows a paged list of cheap vehicles inside a CoreFragment parent and builds its views only once
 * the parent shows page 1. A pull-down requests page 0 and a load-more increments mCurrentPage.
 * Each response goes through handleCheapVehicles, which replaces or appends rows, drops
 * duplicates, toggles an empty-result header and recomputes mTotalPage for the scroll page toast.
 * Event-bus actions trigger the deferred init, refresh on city or filter change, and ask the
 * parent about the sort button. Filter actions are matched by the host prefix, and mLastTerm stops
 * an unchanged filter from refetching.
 */
package com.zalvanix.buyerapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.HCVehicleAdapter;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.BHCVehicleItemEntity;
import com.zalvanix.buyerapp.entity.HCCommunicateEntity;
import com.zalvanix.buyerapp.entity.HCVehicleItemEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.HCSensorsUtil;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.buyerapp.util.ThirdPartInjector;
import com.zalvanix.custom.HCPullToRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheapVehicleListFragment extends HCBaseFragment {

    /**
     * These three fields are assigned by CheapVehicleListFragment$$ViewInjector.inject and nulled
     * by its reset, which is why the code below checks mPullToRefresh for null before use.
     */
    @InjectView(R.id.linear_net_refresh) LinearLayout mNetErrLinear;
    @InjectView(R.id.hcptr_cheap_list) HCPullToRefresh mPullToRefresh;
    @InjectView(R.id.linear_cheap_parent) LinearLayout mFilterParentLinear;

    /**
     * Set only after every init step has run. NowInCoreInner re-runs doInitViewOrData while this
     * is false, and citychanged refreshes only when it is true.
     */
    private boolean isInitCompleted = false;
    private CommonFilterFragment mFilterFragment;
    private HCVehicleAdapter mCheapAdapter;
    /**
     * Backing list handed to the adapter. It is cleared and appended in place and never
     * reassigned, so the adapter always reads this same list.
     */
    private List<HCVehicleItemEntity> mCheapDatas = new ArrayList<>();
    /**
     * Filter term that was current when the last request was sent; onFilterChanged compares the
     * current term against it.
     */
    private Filterterm mLastTerm;
    /**
     * Zero-based page index. A pull-down resets it to 0, a load-more increments it, and an empty
     * load-more response steps it back.
     */
    private int mCurrentPage = 0; // start with 0
    /**
     * Page count that computeTotal derives from the server's total count. The scroll page toast
     * stays off while this is 0.
     */
    private int mTotalPage = 0;
    /**
     * Class simple name, set in initCommonFilter. It is used as the child filter fragment's tag
     * and keyForHost argument, and as the prefix of the actions matched in handleChangedEvent.
     */
    private String host;
    // 好车列表向上滑动时,隐藏Sort视图,向下拉动时,显示Sort视图
    private boolean isSortViewShowing = true;
    // 记录是否由于排序改变而刷新
    private boolean isSortChangedData = false;
    // 空车listview headerview
    private View headerView;
    /**
     * ListView taken from mPullToRefresh, kept so the empty-result header can be added and
     * removed.
     */
    private ListView listView;

    @Override
    boolean isNeedBindEventBus() {
        return true;
    }

    @Override
    int getFragmentContentViewResouceId() {
        return R.layout.fragment_cheap_vehicle_list;
    }

    @Override
    void doInitViewOrData() {
        // Init waits until the parent shows page 1. If it is skipped here, a NowInCoreInner event
        // with value 1 retries it. headerView and listView are set last, so earlier steps must not
        // rely on them.
        if (isCheapListVisible2User()) {
            initCommonFilter();
            initPullToRefresh();
            initRefreshListener();
            initPullDetector();
            initScrollListener();
            initHeaderView();
            isInitCompleted = true;
        }
    }

    private void initHeaderView() {
        // Inflated with a null parent; only setEmptyHeadView attaches it to the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_all_good_vehicle_list_headerview, null);
        listView = mPullToRefresh.getListView();
    }

    private boolean isCheapListVisible2User() {
        boolean result = false;
        // The parent is cast without a type check, so this fragment must be hosted by a
        // CoreFragment.
        CoreFragment coreFragment = (CoreFragment) getParentFragment();
        if (coreFragment != null) {
            int page = coreFragment.getCurrentVisiblePage();
            result = coreFragment.isVisible() && page == 1;
        }

        return result;
    }

    private void initCommonFilter() {
        // Sets the filter container's top margin to the px_45dp dimension.
        int top = HCUtils.getDimenPixels(R.dimen.px_45dp);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mFilterParentLinear.getLayoutParams();
        mp.setMargins(0, top, 0, 0);
        host = getClass().getSimpleName();
        mFilterFragment = new CommonFilterFragment();
        Bundle bundle = new Bundle();
        // handleChangedEvent matches actions that start with this same host string.
        bundle.putString("keyForHost", host);
        mFilterFragment.setArguments(bundle);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.add(R.id.flayout_cheap_list_parent, mFilterFragment, host);
        trans.commitAllowingStateLoss();
        // Runs the add at once, so mFilterFragment is attached before the later steps and
        // sort-button checks hand it to the parent.
        getChildFragmentManager().executePendingTransactions();
    }

    private void initPullToRefresh() {
        if (mPullToRefresh == null) {
            return;
        }
        int itemRes = R.layout.lvitem_cheap;
        // The adapter is built on mCheapDatas itself, so in-place changes to that list show up
        // after notifyDataSetChanged.
        mCheapAdapter = new HCVehicleAdapter(getActivity(), mCheapDatas, itemRes);
        mPullToRefresh.setAdapter(mCheapAdapter);
        mCheapAdapter.notifyDataSetChanged();
        mPullToRefresh.setFirstAutoRefresh();
        mPullToRefresh.setNoDefaultDivider();
    }

    private void initRefreshListener() {
        mPullToRefresh.setOnRefreshCallback(new HCPullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Restarting at page 0 makes handleCheapVehicles clear the list before it adds
                // rows.
                mCurrentPage = 0;
                requestCheapVehicles(mCurrentPage);
            }

            @Override
            public void onLoadMoreRefresh() {
                // Incremented before the request is sent; seeIfResponseEmtpty undoes it when the
                // response body is empty.
                mCurrentPage++;
                requestCheapVehicles(mCurrentPage);
            }
        });
    }

    /**
     * A count below one page is treated as 0. For example, if PAGESIZE were 20, count 45 gives
     * 45/20 = 2 plus 1 for the remainder, so 3 pages. Count 15 becomes 0, and mTotalPage is then 1
     * only if rows are already listed.
     */
    private void computeTotal(int count) {
        // 计算总页数
        final int PSIZE = H_Const.PAGESIZE;
        if (count < PSIZE) {
            count = 0;
        }
        mTotalPage = count % PSIZE == 0 ? count / PSIZE : count / PSIZE + 1;
        if (mTotalPage == 0 && mCheapDatas.size() > 0) {
            mTotalPage = 1;
        }
    }

    private void initScrollListener() {
        mPullToRefresh.setHCscrollListener(new HCPullToRefresh.HCScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The toast is shown only while the user drags or flings and the page total is
                // known.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && mTotalPage > 0) {
                    try {
                        int nowCurP = 0;
                        int lastVisiblePosition = 0;
                        ListView pullListView = mPullToRefresh.getListView();
                        if (null != pullListView) {
                            lastVisiblePosition = pullListView.getLastVisiblePosition();
                        }
                        if (lastVisiblePosition > 0) {
                            // Maps the last visible position to a 1-based page. With a PAGESIZE of
                            // 20, position 45 gives 45/20 + 1 = 3, while position 0 leaves the
                            // page at 0.
                            nowCurP = lastVisiblePosition / H_Const.PAGESIZE + 1;
                        }
                        HCUtils.showPageToast(nowCurP, mTotalPage);

                    } catch (Exception e) {
                        HCLog.d(TAG, "CheapVehicle onScrollStateChanged is crash");
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
    }

    private void initPullDetector() {
        mPullToRefresh.setPullUpDetector(new HCPullToRefresh.OnPullUpDetector() {
            @Override
            public void isPullUp(boolean isMovingUp) {
                // The flag makes a hide or show event post only when the scroll direction changes,
                // not on every move.
                if (isMovingUp) {
                    if (isSortViewShowing) {
                        isSortViewShowing = false;
                        HCEvent.postEvent("hideSortView");
                    }

                } else {
                    if (!isSortViewShowing) {
                        isSortViewShowing = true;
                        HCEvent.postEvent("showSortView");
                    }

                }
            }
        });
    }

    private void onFilterChanged() {
        if (mPullToRefresh != null) {
            Filterterm curTerm = FilterUtils.getCheapFilterTerm();
            // A refresh runs only when the filter differs from the one the last request used; the
            // sort-button check runs either way.
            if (!curTerm.equals(mLastTerm)) {
                mPullToRefresh.autoRefresh();
            }
            seeIfNeedSortBtn(mFilterFragment);
        }
    }

    private void requestCheapVehicles(int page) {
        Map<String, Object> params = HCRequestParam.getCheapVehicleSouceList(page);

        AppNetServer.getInstance().post(new HCRequest(params, new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String responseJsonString) {
                handleCheapVehicles(responseJsonString);
            }
        }));

        // Recorded when the request is sent rather than when it answers, so a filter change that
        // arrives mid-request is compared with this term.
        mLastTerm = FilterUtils.getCheapFilterTerm();
    }

    /**
     * Synchronized on this fragment, so calls run one at a time while they clear and append
     * mCheapDatas.
     */
    synchronized private void handleCheapVehicles(String responseJsonString) {

        // Returns early when the views were reset after the request was sent.
        if (mPullToRefresh == null) {
            return;
        }
        // seeIfResponseEmtpty has already handled an empty body, so this path skips the rest,
        // including computeTotal.
        boolean isRespEmpty = seeIfResponseEmtpty(responseJsonString);
        if (isRespEmpty) {
            return;
        }

        HCUtils.hideViewIfNeed(mNetErrLinear);
        int count = 0;
        if (!TextUtils.isEmpty(responseJsonString)) {
            try {
                List<HCVehicleItemEntity> datas = new ArrayList<>();
                BHCVehicleItemEntity bhcv = HCJSONParser.parseGetVehicleSourceList(responseJsonString);
                if (bhcv != null) {
                    // count is the server's total across all pages, not this page's size. It stays
                    // 0 when parsing yields null.
                    count = HCUtils.str2Int(bhcv.getCount());
                    datas = bhcv.getVehicles();
                }
                // Page 0 replaces the list: rows are cleared and the list scrolls up. The
                // total-count toast shows unless the refresh came from a sort change or the list
                // is hidden.
                if (mCurrentPage == 0) {
                    mCheapDatas.clear();
                    mCheapAdapter.notifyDataSetChanged();
                    mPullToRefresh.tryToSmoothScrollUp();
                    if (!isSortChangedData && count > 0 && isCheapListVisible2User()) {
                        HCUtils.showCountToast(count);
                    }
                }
                if (!HCUtils.isListEmpty(datas)) {
                    // The first row decides the header. On page 0, an unnamed row adds the
                    // empty-result header and a named row removes it. Removing first, then
                    // checking the header count, keeps the header from being added twice.
                    removeEmptyHeadView(datas.get(0));
                    setEmptyHeadView(datas.get(0));
                    // The footer follows the page's own size, before rows already listed are
                    // dropped.
                    mPullToRefresh.setFooterStatus(datas);
                    // Rows already in mCheapDatas, compared by contains and so by equals, are
                    // dropped so each row is listed once.
                    datas = removeDuplicateData(mCheapDatas, datas);
                    mCheapDatas.addAll(datas);
                    mCheapAdapter.notifyDataSetChanged();
                }

                if (!HCUtils.isListEmpty(mCheapDatas)) {
                    int size = mCheapDatas.size();
                    // A positive bang count on the last listed row hides the footer.
                    int bangCount = mCheapDatas.get(size - 1).getBang_count();
                    if (bangCount > 0) {
                        mPullToRefresh.hideFooter();
                    }
                }
                mPullToRefresh.finishRefresh();
                // 更新神策分类检索列表页数据
                HCSensorsUtil.viewClassifyPage("超值", FilterUtils.getCheapFilterTerm());

            } catch (Exception e) {
                HCLog.d(TAG, "handleCheapVehicles is crash ...");
                // A parse or view failure still ends the refresh, and computeTotal below runs with
                // whatever count was parsed before the failure.
                mPullToRefresh.finishRefresh();
            }

        }
        // Runs after the list is updated, so its fallback to 1 page sees the new row count.
        computeTotal(count);
    }

    /**
     * Returns true only for a null or empty body, and then handles the failure itself. It turns
     * the footer off, stops the refresh and rolls back the page. It shows the full error view if
     * no rows are listed, or a toast if rows are kept.
     */
    private boolean seeIfResponseEmtpty(String responseJsonString) {
        boolean result = false;
        if (TextUtils.isEmpty(responseJsonString)) {
            result = true;
            mPullToRefresh.setFooterStatus(false);
            mPullToRefresh.finishRefresh();
            // A failed load-more asks for the same page next time.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            if (mCheapDatas.isEmpty()) {
                mNetErrLinear.setVisibility(View.VISIBLE);
            } else {
                HCUtils.toastNetError();
            }
        }

        return result;
    }

    @OnClick(R.id.linear_net_refresh)
    public void onSeeAllClick(View v) {
        if (mPullToRefresh == null) {
            return;
        }

        // When offline, the error view stays visible and a toast appears instead of a refresh.
        if (!HCUtils.isNetAvailable()) {
            mNetErrLinear.setVisibility(View.VISIBLE);
            HCUtils.toastNetError();
            return;
        }

        // Resets the cheap filter except the city, asks the filter bar to recolor, then refreshes
        // and shows the list.
        FilterUtils.resetCheapToDefaultExceptCity();
        HCEvent.postEvent("resetFilterBarColor");
        mPullToRefresh.autoRefresh();
        mPullToRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEvent(HCCommunicateEntity entity) {
        if (null == entity) {
            return;
        }
        if (mPullToRefresh == null) {
            return;
        }
        String action = entity.getAction();
        switch (action) {
            case "hcFilterBarClicked":
                seeIfNeedSortBtn(mFilterFragment);
                break;
            case "NowInCoreInner":
                // Value 1 matches the page checked in isCheapListVisible2User, and
                // doInitViewOrData re-checks that visibility itself.
                if (1 == entity.getIntValue()) {
                    if (!isInitCompleted) {
                        doInitViewOrData();
                    }
                    seeIfNeedSortBtn(mFilterFragment);
                }
                break;
            case "citychanged":
                if (isInitCompleted) {
                    mPullToRefresh.autoRefresh();
                }
                break;
            case "duplicateClickTab":
                String tab = entity.getStrValue();
                // A repeated tap on the vehicle tab scrolls to the top only while this list is the
                // parent's visible page.
                if ("vehicle_core_page".equals(tab) && getParentFragment() instanceof CoreFragment) {
                    CoreFragment coreFragment = (CoreFragment) getParentFragment();
                    int page = coreFragment.getCurrentVisiblePage();
                    if (1 == page) {
                        mPullToRefresh.tryToScrollUp();
                    }
                }
                break;
            default:
                break;
        }

        // Every event, including those handled above, is also checked for this host's filter
        // actions.
        handleChangedEvent(entity);

    }

    private void handleChangedEvent(HCCommunicateEntity communicateEntity) {
        String action = communicateEntity.getAction();
        if (action.equals(host + "hcFilterChanged")) {
            // isSortChangedData is set before onFilterChanged, so the next page-0 response knows
            // whether to show the count toast.
            isSortChangedData = false;
            onFilterChanged();
            abordEvent(communicateEntity);
        }
        if (action.equals(host + "onSortChoosed")) {
            isSortChangedData = true;
            onFilterChanged();
            abordEvent(communicateEntity);
        }
    }

    /**
     * Returns the rows of data that are not in total, keeping data's order, or an empty list if
     * either argument is null. It costs up to size(data) × size(total) equals calls.
     */
    private List<HCVehicleItemEntity> removeDuplicateData(List<HCVehicleItemEntity> total, List<HCVehicleItemEntity> data) {
        List<HCVehicleItemEntity> result = new ArrayList<>();
        if (total != null && data != null) {
            for (HCVehicleItemEntity entity : data) {
                if (!total.contains(entity)) {
                    result.add(entity);
                }
            }
        }

        return result;
    }

    private void seeIfNeedSortBtn(CommonFilterFragment filterFragment) {
        if (isCheapListVisible2User()) {
            Fragment frag = getParentFragment();
            if (frag != null && frag instanceof CoreFragment) {
                CoreFragment core = (CoreFragment) frag;
                // The parent gets the filter fragment and decides on the sort button; this happens
                // only while this list is visible.
                core.delaySeeIfNeedSortBtn(filterFragment);
            }
        }
    }

    private void setEmptyHeadView(HCVehicleItemEntity entity) {
        if (null != entity && headerView != null && isNormalVehicleIsNull(entity) && listView != null) {
            // The header is added only when the list has no header views at all, so it is attached
            // at most once.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }
        }
    }

    private void removeEmptyHeadView(HCVehicleItemEntity entity) {
        // Removal happens only on page 0 and when the first row has a vehicle name.
        if (null != entity && headerView != null && mCurrentPage == 0 && !TextUtils.isEmpty(entity.getVehicle_name())) {
            if (listView != null) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    private boolean isNormalVehicleIsNull(HCVehicleItemEntity entity) {
        return (mCurrentPage == 0 && TextUtils.isEmpty(entity.getVehicle_name()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page timing is keyed by the class simple name, the same key that onPause ends.
        ThirdPartInjector.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        ThirdPartInjector.onPageEnd(getClass().getSimpleName());
    }
}
