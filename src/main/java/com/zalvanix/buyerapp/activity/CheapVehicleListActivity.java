/*
 * Shows a paged list of discounted vehicles, or, when the intent carries the extra
 * "cheapVehicleListNoFilterbar", a recommendation list with the filter bar hidden.
 * initPullDownView seeds the list from the cache and wires the pull-to-refresh callbacks to
 * requestCheapVehicles, whose single shared callback clears, dedups, appends and caches results.
 * The four filter-bar tabs toggle FilterFragment, BrandFragment, CarSeriesFragment and
 * DetailFragment panels in one shared container, and currentFilterType records which panel is
 * open. A finished choice is saved through FilterUtils, and delayedNotify then calls
 * notifyFilterChanged, which reloads the list. The static FilterUtils.isCheapVehilce flag is set
 * on resume and cleared on stop in the filtered mode only.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.CheapVehicleAdapter;
import com.zalvanix.buyerapp.dao.SeriesDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;
import com.zalvanix.buyerapp.fragment.BrandFragment;
import com.zalvanix.buyerapp.fragment.CarSeriesFragment;
import com.zalvanix.buyerapp.fragment.DetailFragment;
import com.zalvanix.buyerapp.fragment.FilterFragment;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCThreadUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.custom.HCPullToRefresh;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 抢购车源页面 .
 */
public class CheapVehicleListActivity extends HCCommonTitleActivity {

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_cheap_vehicle;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        // Only the presence of the extra matters; its value is ignored. initFilterBarViews and
        // initPullDownView read this flag, so it has to be set before they run.
        isFromProfileUserRecommand = getIntent().hasExtra("cheapVehicleListNoFilterbar");
        titleTv.setText(isFromProfileUserRecommand ? R.string.hc_cheap_profile_vehicle : R.string.hc_cheap_vehicle);
    }

    @Override
    void initViews() {
        initFilterBarViews();
        initPullDownView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In recommendation mode the shared static filter state is neither flagged nor reset.
        if (!isFromProfileUserRecommand) {
            FilterUtils.isCheapVehilce = true;
            // Only the first resume resets the filters, so coming back to this screen later keeps
            // the user's choices.
            if (isFirstOnResume) {//筛选重置一下
                isFirstOnResume = false;
                FilterUtils.resetToDefaultExceptCity();
                // The reset keeps the city, and the user's current city is then written into the
                // cheap filter term explicitly.
                int cityID = GlobalData.userDataHelper.getCity().getCity_id();
                FilterUtils.getCheapFilterTerm().setCityID(cityID);
            }
        }
        // Paired with onPageEnd/onPause in onPause so the page time is measured only while
        // visible.
        MobclickAgent.onPageStart("CheapVehicleListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheapVehicleListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the guard in onResume, so only the mode that set the flag clears it.
        if (!isFromProfileUserRecommand) {
            FilterUtils.isCheapVehilce = false;
        }
    }

    /**
     * Builds the callback once and reuses it for every request. The callback reads the field
     * mCurrentPage when the reply arrives, not the page argument, so clearing and caching follow
     * the field's value at that moment.
     */
    private void requestCheapVehicles(final int page) {
        if (responseHandler == null) {
            responseHandler = new HCSimpleCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // With a null body neither the list nor the footer changes.
                    if (responseBody != null) {
                        // Decodes with the platform default charset.
                        String respStr = new String(responseBody);
                        List<HCVehicleEntity> data = HCJSONParser.parseVehicles(respStr);
                        // Page 0 means a refresh, so the old rows are dropped before the empty
                        // check; an empty first page therefore leaves the list empty.
                        if (mCurrentPage == 0) {
                            mCheapDatas.clear();
                        }
                        // An empty page ends paging, leaves the cache untouched and adds nothing.
                        // Only the first page is cached, as the list starts from it.
                        if (!data.isEmpty()) {
                            if (mCurrentPage == 0) {
                                cacheResponse(respStr);
                            }
                            // Fewer than 10 items marks the end of the data. The count is taken
                            // before duplicates are dropped, so a full page with rows already shown
                            // lets paging go on.
                            boolean isLastPage = data.size() < H_Const.PAGESIZE;
                            // Example: shown [A,B], reply [B,C,D] gives [C,D], so only C and D are
                            // appended.
                            data = removeRepeat(mCheapDatas,data);
                            mCheapDatas.addAll(data);
                            mPullToRefresh.setFooterStatus(isLastPage);
                        } else {
                            mPullToRefresh.setFooterStatus(true);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed load-more asks for the same page next time.
                    if (mCurrentPage > 0) {
                        mCurrentPage--;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // mCheapDatas is the same list object the adapter holds, so a notify is enough
                    // to show rows added or cleared above.
                    mCheapAdapter.notifyDataSetChanged();
                    mPullToRefresh.finishRefresh();
                    // Closes the progress dialog opened by notifyFilterChanged; on a plain pull
                    // there may be none.
                    DialogUtils.dismissProgress();
                }
            };
        }

        // The mode picks the request parameters; both take the same page number.
        Map<String, Object> map = isFromProfileUserRecommand ? HCRequestParam.getUserBaseRecommend(page) : HCRequestParam.getCheapVehicle(page);

        // Sent asynchronously; results come back only through responseHandler.
        AppNetServer.getInstance().post(new HCRequest(map, responseHandler));

    }

    /**
     * The adapter is given this exact instance in initPullDownView and the callback mutates it in
     * place, so reassigning it would cut the adapter off from new data.
     */
    private List<HCVehicleEntity> mCheapDatas;
    /**
     * Zero-based: pull-down sets 0, load-more pre-increments, a failed load-more decrements.
     */
    private int mCurrentPage = 0;//分页页码

    private ListView mListView;
    private CheapVehicleAdapter mCheapAdapter;
    private HCPullToRefresh mPullToRefresh;
    private LinearLayout mEmptyViewLinear;
    private Button mEmptyBtn;
    private CheapVehicleListActivity mAct = this;

    /**
     * Decides both the request type and the cache store; set once in initTitleBar.
     */
    private boolean isFromProfileUserRecommand = false;
    /**
     * Cleared on the first onResume so the filter reset happens only once per activity instance.
     */
    private boolean isFirstOnResume = true;

    /**
     * 上拉加载,下拉刷新
     */
    private void initPullDownView() {
        // Rows from the last cached first page are shown right away, before any network reply; the
        // cache store matches the one cacheResponse writes in this mode.
        mCheapDatas = isFromProfileUserRecommand ? HCCacheUtils.getCachedRecommendVehicles() : HCCacheUtils.getCacheCheapVehicle();
        //pull down view
        mPullToRefresh = (HCPullToRefresh) findViewById(R.id.pdv_cheapVehicle);
        mPullToRefresh.setFirstAutoRefresh();
        mListView = mPullToRefresh.getListView();
        // The adapter keeps mCheapDatas by reference; see the field note.
        mCheapAdapter = new CheapVehicleAdapter(this, mCheapDatas, R.layout.lvitem_cheapvehicle);
        if (isFromProfileUserRecommand) {
            mCheapAdapter.setIsUsereBase();
        }
        mListView.setAdapter(mCheapAdapter);
        //empty
        mEmptyViewLinear = (LinearLayout) findViewById(R.id.linear_cheapVehicle_empty_parent);
        mPullToRefresh.setEmptyView(mEmptyViewLinear);
        TextView mEmptyTv = (TextView) findViewById(R.id.tv_cheapVehicle_empty);
        // The empty-view text and button label both follow the mode.
        int mTvRes;
        if (isFromProfileUserRecommand) {
            mTvRes = R.string.hc_recommand_cheap_empty;
        } else {
            mTvRes = R.string.hc_cheap_empty;
        }
        mEmptyTv.setText(mTvRes);
        mEmptyBtn = (Button) findViewById(R.id.btn_cheapVehicle_empty_seeallcar);
        mEmptyBtn.setText(isFromProfileUserRecommand ? R.string.hc_recommand_seeall : R.string.hc_cheap_seeall);

        // One listener serves both modes; otherClick branches on the mode.
        mEmptyBtn.setOnClickListener(otherClick);
        mPullToRefresh.setOnRefreshCallback(new HCPullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Going back to page 0 makes the callback clear the list, so the refresh replaces
                // the rows instead of appending.
                mCurrentPage = 0;
                requestCheapVehicles(mCurrentPage);
            }

            @Override
            public void onLoadMoreRefresh() {
                // Pre-increment moves the field forward before the request, so the first load-more
                // asks for page 1. A failed request steps it back.
                requestCheapVehicles(++mCurrentPage);
            }
        });
    }


    /**
     * In recommendation mode the button broadcasts and closes this screen; otherwise it clears
     * every filter but the city, restores the default bar look and reloads.
     */
    private View.OnClickListener otherClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cheapVehicle_empty_seeallcar:
                    if (isFromProfileUserRecommand) {
                        sendSeeVehicleBroadcast();
                    } else {
                        FilterUtils.resetToDefaultExceptCity();
                        // -1 selects the full-reset branch of setFilterBarRelativeBg.
                        setFilterBarRelativeBg(-1);
                        notifyFilterChanged();
                    }
                    break;
            }

        }
    };

    /**
     * Returns a new list of the entries of data not found in total, compared through List.contains
     * and so through HCVehicleEntity.equals. A null argument gives an empty list. Repeats inside
     * data itself are kept: total [A], data [C,C] gives [C,C].
     */
    private List<HCVehicleEntity> removeRepeat(List<HCVehicleEntity> total, List<HCVehicleEntity> data) {
        List<HCVehicleEntity> result=new ArrayList<HCVehicleEntity>();
       if(total!=null&&data!=null){
           for(HCVehicleEntity entity:data){
               if(!total.contains(entity)){
                   result.add(entity);
               }
           }
       }


        return result;
    }

    //刷新列表
    public void notifyFilterChanged() {
        // The term is saved before it is read back, so the comparison sees the latest choice.
        FilterUtils.saveFilterTerm();
        Filterterm nowTerm = FilterUtils.getCurrentFilterTerms();
        // A changed term starts over at page 0, so the callback clears the list; otherwise the
        // current page is requested again and only new rows are appended.
        if (!nowTerm.equals(mLastFilterTerm)) {
            mCurrentPage = 0;
        }
        // Dismissed in the callback's onFinish.
        DialogUtils.showProgress(mAct);
        requestCheapVehicles(mCurrentPage);
    }


    /**
     * Runs when a FilterFragment reports it is done.
     */
    private FilterFragment.OnFilterFragmentHideListener mOnFilterFragmentHideListener = new FilterFragment
            .OnFilterFragmentHideListener() {//筛选完成之后的回调

        @Override
        public void onFilterHide() {
            // hideFilterFragment sets currentFilterType to 0, so the bar below is drawn with no
            // tab open.
            hideFilterFragment();
            setFilterBarRelativeBg(currentFilterType);
            FilterUtils.saveFilterTerm();
            // Reload happens 300 ms later via delayedNotify, after the save above.
            delayedNotify();
        }

        @Override
        public void onFilterItemClick(int sortType) {
            // Opens or reuses the DetailFragment for the tapped item's sort type.
            addDetailFragment(sortType);

        }

    };

    /**
     * Blue marks a tab holding a chosen value, gray a tab at its default, black the tab whose
     * panel is open.
     */
    private int mBluefontColor;
    private int mGrayfontColor;
    private int mBlackfontColor;
    private LinearLayout filter_bar_linear;
    private RelativeLayout sort_rel, brand_rel, price_rel, detail_rel;
    private ImageView sort_iv, brand_iv, price_iv, detail_iv;
    private TextView sort_tv, brand_tv, price_tv, detail_tv;
    /**
     * Order of R.array.filter_default_sort; its index picks the sort icon and label length in
     * setFilterBarRelativeBg.
     */
    private List<String> sortTypeList;

    private Filterterm mLastFilterTerm;

    //relative width reset as screen width / 4
    private void resetRelativeWidth(RelativeLayout rel) {
        // Example: a 1080 px wide screen gives each of the four tabs 270 px.
        int screenWidth = HCUtils.getScreenWidthInPixels();
        rel.getLayoutParams().width = screenWidth / 4;
    }

    private void initFilterBarViews() {
        filter_bar_linear = (LinearLayout) findViewById(R.id.linear_cheap_filterbar);
        // The bar is only hidden; its views are still looked up and wired below.
        if(isFromProfileUserRecommand){
            filter_bar_linear.setVisibility(View.GONE);
        }
        sort_iv = (ImageView) findViewById(R.id.iv_filterbar_sort);
        brand_iv = (ImageView) findViewById(R.id.iv_filterbar_brand);
        price_iv = (ImageView) findViewById(R.id.iv_filterbar_price);
        detail_iv = (ImageView) findViewById(R.id.iv_filterbar_detail);

        sort_tv = (TextView) findViewById(R.id.tv_filterbar_sort);
        brand_tv = (TextView) findViewById(R.id.tv_filterbar_brand);
        price_tv = (TextView) findViewById(R.id.tv_filterbar_price);
        detail_tv = (TextView) findViewById(R.id.tv_filterbar_detail);

        sort_rel = (RelativeLayout) findViewById(R.id.rel_filterbar_sort);
        brand_rel = (RelativeLayout) findViewById(R.id.rel_filterbar_brand);
        price_rel = (RelativeLayout) findViewById(R.id.rel_filterbar_price);
        detail_rel = (RelativeLayout) findViewById(R.id.rel_filterbar_detail);

        resetRelativeWidth(sort_rel);
        resetRelativeWidth(brand_rel);
        resetRelativeWidth(price_rel);
        resetRelativeWidth(detail_rel);

        sort_rel.setOnClickListener(mClickListener);
        brand_rel.setOnClickListener(mClickListener);
        price_rel.setOnClickListener(mClickListener);
        detail_rel.setOnClickListener(mClickListener);

        Resources mResource = getResources();
        String[] stringArr = mResource.getStringArray(R.array.filter_default_sort);
        // Arrays.asList gives a fixed-size view of the array, used only for contains and indexOf.
        sortTypeList = Arrays.asList(stringArr);

        //实例化列表的字符串
        mResource.getStringArray(R.array.filter_price_scope);

        mBluefontColor = mResource.getColor(R.color.icon_blue);
        mGrayfontColor = mResource.getColor(R.color.font_gray);
        mBlackfontColor = mResource.getColor(R.color.promote_black);
    }

    /**
     * Closes any open series or detail panel first, then toggles the tapped tab: tapping the tab
     * whose panel is open closes it, any other tab opens its panel (each show method hides the
     * others). The bar is then redrawn from the resulting currentFilterType, which is 0 after a
     * close.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (currentFilterType < 0) {//如果最后一次点击的是DetailFragment则不显示DetailFragment 只显示其他Fragment
                hideDetailFragment();
            }
            if (isCarSeriesShowing) {
                hideCarSeriesFragment();
            }
            if (isDetailShowing) {
                hideDetailFragment();
            }
            switch (id) {
                case R.id.rel_filterbar_sort://正在显示需要关闭
                    // Example: tapping sort while price is open sees a price type, so
                    // showFilterFragment swaps the panels.
                    if (currentFilterType != H_Const.SORTTYPE_DEFAULT_SORT) {
                        showFilterFragment(H_Const.SORTTYPE_DEFAULT_SORT);
                    } else {
                        hideFilterFragment();
                    }
                    break;
                case R.id.rel_filterbar_brand:
                    if (currentFilterType != H_Const.SORTTYPE_BRAND) {
                        showBrandFragment();
                        // Reopening the brand tab replays the last brand that had more than one
                        // series, reopening its series list and scrolling the brand list to it.
                        if (mLastShowedHCBrandEntity != null && mBrandChoosedListener != null) {
                            mBrandChoosedListener.onBrandChoosed(mLastShowedHCBrandEntity);
                            sendScrollBroadcast(mLastShowedHCBrandEntity);
                        }
                    } else {
                        hideBrandFragment();
                    }
                    break;
                case R.id.rel_filterbar_price:
                    if (currentFilterType != H_Const.SORTTYPE_PRICE) {
                        showFilterFragment(H_Const.SORTTYPE_PRICE);
                    } else {
                        hideFilterFragment();
                    }
                    break;
                case R.id.rel_filterbar_detail:
                    if (currentFilterType != H_Const.SORTTYPE_DETAIL) {
                        showFilterFragment(H_Const.SORTTYPE_DETAIL);
                    } else {
                        hideFilterFragment();
                    }
                    break;

            }
            // Uses the value left by the show or hide call in the switch above.
            setFilterBarRelativeBg(currentFilterType);
        }
    };


    /**
     * -1 restores every tab to its default text, color and icon. Any other value reapplies the
     * saved sort and price from HCSpUtils and marks the tab whose type equals sortType as open; a
     * value matching no tab marks none.
     */
    public void setFilterBarRelativeBg(int sortType) {//筛选完成之后关闭fragment之后修改scrollbar

        RelativeLayout[] rels = {sort_rel, brand_rel, price_rel, detail_rel};
        ImageView[] ivs = {sort_iv, brand_iv, price_iv, detail_iv};
        TextView[] tvs = {sort_tv, brand_tv, price_tv, detail_tv};
        // The four arrays are parallel: index i names the same tab in each.
        int[] type = {H_Const.SORTTYPE_DEFAULT_SORT, H_Const.SORTTYPE_BRAND, H_Const.SORTTYPE_PRICE, H_Const.SORTTYPE_DETAIL};
        if (sortType == -1) {//重置恢复成默认

            sort_tv.setText(R.string.hc_sort);
            sort_tv.setTextColor(mBluefontColor);
            sort_iv.setImageResource(R.drawable.icon_sort);
            sort_rel.setBackgroundResource(R.drawable.filter_bar_line);

            brand_tv.setText(R.string.hc_brand);
            brand_tv.setTextColor(mGrayfontColor);
            brand_iv.setImageResource(R.drawable.icon_close);
            brand_rel.setBackgroundResource(R.drawable.filter_bar_line);

            price_tv.setText(R.string.hc_price);
            price_tv.setTextColor(mGrayfontColor);
            price_iv.setImageResource(R.drawable.icon_close);
            price_rel.setBackgroundResource(R.drawable.filter_bar_line);

            // Only the background of the detail tab is reset; its text and icon are left as they
            // are.
            detail_rel.setBackgroundResource(R.drawable.filter_bar_line);


        } else {
            String savedSortType = HCSpUtils.getLastChoosedSortType();
            boolean isBreakSort = true;
            int iconResource;
            // A saved sort marks the sort tab as holding a value, so the loop below leaves its
            // color alone.
            if (TextUtils.isEmpty(savedSortType)) {
                isBreakSort = false;
            }
            // Index 0 uses icon_sort and the first 4 characters; odd indexes use the up arrow and
            // even ones the down arrow, each with the first 2 characters. Example: index 3 gives
            // arrow_choose_up. substring needs the entry to be at least that long. A saved value
            // not in the list leaves the sort tab unchanged.
            if (!TextUtils.isEmpty(savedSortType) && sortTypeList.contains(savedSortType)) {
                int index = sortTypeList.indexOf(savedSortType);
                if (index == 0) {
                    iconResource = R.drawable.icon_sort;
                } else if ((index & 1) == 1) {
                    iconResource = R.drawable.arrow_choose_up;
                } else {
                    iconResource = R.drawable.arrow_choose_down;
                }
                int labelLength = index == 0 ? 4 : 2;
                sort_tv.setTextColor(mBluefontColor);
                sort_tv.setText(savedSortType.substring(0, labelLength));
                sort_iv.setImageResource(iconResource);
            }

            // A saved price is shown as the tab text in blue; none restores the default label.
            String savedPrice = HCSpUtils.getLastChoosedPrice();
            boolean isBreakPrice = true;
            if (TextUtils.isEmpty(savedPrice)) {
                isBreakPrice = false;
            }
            if (!TextUtils.isEmpty(savedPrice)) {
                price_tv.setTextColor(mBluefontColor);
                price_tv.setText(savedPrice);

            } else {
                price_tv.setTextColor(mGrayfontColor);
                price_tv.setText(R.string.hc_price);
                price_iv.setImageResource(R.drawable.icon_close);
            }

            //根据点击之后筛选结果,对字体和图片进行操作
            for (int i = 0; i < type.length; i++) {
                // Width is reapplied on every redraw, not only at setup.
                resetRelativeWidth(rels[i]);
                if (sortType == type[i]) {
                    tvs[i].setTextColor(mBlackfontColor);

                    rels[i].setBackgroundResource(R.drawable.filter_bar_line);
                    //点击之后设置成up
                    if (ivs[i] != sort_iv) {
                        ivs[i].setImageResource(R.drawable.icon_open);
                    }
                } else {
                    rels[i].setBackgroundResource(R.drawable.filter_bar_line);

                    if (tvs[i] == sort_tv) {
                        if (isBreakSort) {
                            continue;
                        }

                    } else if (tvs[i] == price_tv) {
                        if (isBreakPrice) {
                            ivs[i].setImageResource(R.drawable.icon_blue_up);
                            continue;
                        }

                    } else if (tvs[i] == brand_tv) {
                        if (!brand_tv.getText().equals(getResources().getString(R.string.hc_brand))) {
                            continue;
                        }
                    }
                    tvs[i].setTextColor(mGrayfontColor);
                    if (ivs[i] != sort_iv) {
                        ivs[i].setImageResource(R.drawable.icon_close);
                    }
                }
            }
        }
    }


    //三个fragment修改tag保证只有一个
    // filterFragment
    public String myFilterTag = FilterFragment.class.getName();
    /**
     * Tag of the most recently shown filter panel; the no-argument hideFilterFragment hides only
     * that one.
     */
    private String lastShowedFilterTag = null;

    /**
     * Last shown filter panel; mDetailSelectedListener dereferences it, so a filter panel must
     * have been shown before a detail choice returns.
     */
    FilterFragment mFilterFragment;

    /**
     * Each sort type has its own fragment, tagged with the type prepended to the class name, and
     * later calls reuse it with show and setSortType. The brand and previous filter panels are
     * hidden first so one panel is visible at a time.
     */
    public void showFilterFragment(int sortType) {
        hideBrandFragment();
        // Also resets currentFilterType to 0; it is set again at the end.
        hideFilterFragment();
        String innerTag = sortType + myFilterTag;
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
        if (null == getSupportFragmentManager().findFragmentByTag(innerTag)) {
            mFilterFragment = FilterFragment.newInstance(sortType);
            mTransaction.add(R.id.frame_cheap_container, mFilterFragment, innerTag);
        } else { //显示筛选fragment
            mFilterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(innerTag);
            mFilterFragment.setSortType(sortType);
            mTransaction.show(mFilterFragment);
        }
        mTransaction.commitAllowingStateLoss();
        // Runs the commit now, so later tag lookups and state changes see the fragment already
        // added or shown.
        getSupportFragmentManager().executePendingTransactions();
        lastShowedFilterTag = innerTag;
        currentFilterType = sortType;
        // The setter is static, so the hide listener is registered on the class rather than on
        // this instance.
        FilterFragment.setOnFilterFragmentHideListener(mOnFilterFragmentHideListener);
    }

    /**
     * Same tag scheme as showFilterFragment; besides hiding it clears isDetailShowing.
     */
    public void hideFilterFragment(int sortType) {
        String innerTag = sortType + myFilterTag;
        if (getSupportFragmentManager().findFragmentByTag(innerTag) != null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
            mTransaction.hide(getSupportFragmentManager().findFragmentByTag(innerTag));
            mTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            isDetailShowing = false;
        }
        currentFilterType = 0;
    }

    /**
     * currentFilterType becomes 0 even when no panel was found to hide.
     */
    public void hideFilterFragment() {
        if (getSupportFragmentManager().findFragmentByTag(lastShowedFilterTag) != null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
            mTransaction.hide(getSupportFragmentManager().findFragmentByTag(lastShowedFilterTag));
            mTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        currentFilterType = 0;
    }


    //BrandFragment
    public static final String myBrandTag = BrandFragment.class.getName();

    /**
     * A single tagged BrandFragment is created once and shown again later; filter panels are
     * hidden first.
     */
    public void showBrandFragment() {
        hideFilterFragment();
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
        if (null == getSupportFragmentManager().findFragmentByTag(myBrandTag)) {
            BrandFragment brandFragment = BrandFragment.newInstance();
            mTransaction.add(R.id.frame_cheap_container, brandFragment, myBrandTag);
        } else {
            BrandFragment brandFragment = (BrandFragment) getSupportFragmentManager().findFragmentByTag(myBrandTag);
            mTransaction.show(brandFragment);
        }
        mTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        currentFilterType = H_Const.SORTTYPE_BRAND;
        // Static setter, re-registered on every show.
        BrandFragment.setOnBrandChoosedListener(mBrandChoosedListener);
    }

    public void hideBrandFragment() {
        if (getSupportFragmentManager().findFragmentByTag(myBrandTag) != null) {
            Fragment brandFragment = getSupportFragmentManager().findFragmentByTag(myBrandTag);
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.trans_in_up_down, R.anim.trans_out_down_up);
            mTransaction.hide(brandFragment);
            mTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        currentFilterType = 0;
    }

    /**
     * A null brand means the brand filter was cleared: the tab is reset, brand and series 0 are
     * saved, the panel closes and the list reloads. A real brand is remembered and its series list
     * opened.
     */
    private BrandFragment.OnBrandChoosedListener mBrandChoosedListener = new BrandFragment.OnBrandChoosedListener() {
        @Override
        public void onBrandChoosed(HCBrandEntity mBrand) {
            if (mBrand == null) {
                brand_tv.setText(R.string.hc_brand);
                brand_tv.setTextColor(mGrayfontColor);
                brand_iv.setImageResource(R.drawable.icon_close);
                FilterUtils.saveBrandFilterTerm(0, 0);//品牌被取消
                hideBrandFragment();
                delayedNotify();
                mLastShowedHCBrandEntity = null;
            } else {//显示carseries
                mLastShowedHCBrandEntity = mBrand;
                showCarSeriesFragment(mBrand);
            }
        }
    };


    //CarSeriesFragment
    private static final String CARSERIES_TAG = CarSeriesFragment.class.getName();
    private HCBrandEntity mLastShowedHCBrandEntity = null;

    /**
     * Loads the brand's series from SeriesDAO, creates or reuses the single tagged
     * CarSeriesFragment and slides it in from the right. The data and listener are set after the
     * transaction has run, so a new fragment is already added when it receives them.
     */
    private void showCarSeriesFragment(HCBrandEntity mBrand) {
        int brand_id = mBrand.getBrand_id();
        String brand_name = mBrand.getBrand_name();
        List<SeriesEntity> seriesData = SeriesDAO.getInstance().findSeriesById(mBrand.getSeries());

        CarSeriesFragment showCariesFragment;

        if (null == getSupportFragmentManager().findFragmentByTag(CARSERIES_TAG)) {
            showCariesFragment = CarSeriesFragment.newInstance();
        } else {
            showCariesFragment = (CarSeriesFragment) getSupportFragmentManager().findFragmentByTag(CARSERIES_TAG);
        }

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.trans_in_right_left, R.anim.trans_out_left_right);

        // The tag lookup can return a fragment that is already added; adding it again is skipped.
        if (!showCariesFragment.isAdded()) {
            mTransaction.add(R.id.frame_cheap_container, showCariesFragment, CARSERIES_TAG);
        }
        mTransaction.show(showCariesFragment);
        mTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        showCariesFragment.setCarSeries(brand_id, brand_name, seriesData);
        isCarSeriesShowing = true;
        // A brand with zero or one series is forgotten, so reopening the brand tab does not replay
        // it.
        mLastShowedHCBrandEntity = seriesData.size() <= 1 ? null : mBrand;
        showCariesFragment.setOnCarSeriesClickListener(mCarSeriesChoosedListener);
    }


    /**
     * Set by showCarSeriesFragment and cleared by hideCarSeriesFragment; mClickListener reads it
     * to close the series panel.
     */
    private boolean isCarSeriesShowing = false;

    private void hideCarSeriesFragment() {
        if (getSupportFragmentManager().findFragmentByTag(CARSERIES_TAG) != null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.trans_in_right_left, R.anim.trans_out_left_right);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CARSERIES_TAG);
            mTransaction.hide(fragment);
            mTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            isCarSeriesShowing = false;
        }
    }

    /**
     * A chosen series closes both panels, redraws the bar, writes the brand name into the brand
     * tab, saves brand and series, and reloads after 300 ms. The redraw must come before the text
     * change: while the tab still shows the default label the redraw turns it gray.
     */
    private CarSeriesFragment.OnCarSeriesChoosedListener mCarSeriesChoosedListener = new CarSeriesFragment.OnCarSeriesChoosedListener() {
        @Override
        public void onCarSeriesChooseReturn(SeriesEntity entity) {
            hideCarSeriesFragment();
            if (entity != null) {
                hideBrandFragment();
                int brand_id = entity.getBrand_id();
                int series_id = entity.getId();
                String brandName = entity.getBrand_name();
                //重置filterbar
                setFilterBarRelativeBg(currentFilterType);
                //品牌栏显示品牌为brand
                brand_tv.setText(brandName);
                brand_tv.setTextColor(mBluefontColor);
                brand_iv.setImageResource(R.drawable.icon_blue_up);

                FilterUtils.saveBrandFilterTerm(brand_id, series_id);
                delayedNotify();
            }
            // Stores the chosen series id, or -1 when the list closed without a choice.
            HCSpUtils.saveCarseries(entity == null ? -1 : entity.getId());
        }
    };


    //DetailFragment
    private static String mShowDetailTag = DetailFragment.class.getName();
    /**
     * 0 means no panel is open, -1 that a DetailFragment was just created, any other value the
     * sort type whose panel is open.
     */
    private int currentFilterType = 0;
    /**
     * Set in addDetailFragment and cleared in hideFilterFragment(int); mClickListener hides the
     * detail panel while it is true.
     */
    private boolean isDetailShowing = false;

    /**
     * Creates the single tagged DetailFragment or reuses it with the new sort type.
     * currentFilterType becomes -1 only on creation; a reused one leaves the value unchanged.
     */
    public void addDetailFragment(int sortType) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.trans_in_right_left, R.anim.trans_out_left_right);
        if (null == getSupportFragmentManager().findFragmentByTag(mShowDetailTag)) {
            DetailFragment detailFragment = DetailFragment.newInstance(sortType);
            mTransaction.add(R.id.frame_cheap_container, detailFragment, mShowDetailTag);
            currentFilterType = -1; // 详情筛选
        } else {
            DetailFragment detailFragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag(mShowDetailTag);
            detailFragment.setSortType(sortType);
            mTransaction.show(detailFragment);
        }
        isDetailShowing = true;
        mTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        DetailFragment.setOnDetailSelectedListener(mDetailSelectedListener);
    }

    /**
     * Hides the detail panel if it exists; isDetailShowing is not touched here.
     */
    public void hideDetailFragment() {
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(mShowDetailTag);
        if (detailFragment != null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.trans_in_right_left, R.anim.trans_out_left_right);
            mTransaction.hide(detailFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    //详情回调设置内容
    private DetailFragment.OnDetailSelectedListener mDetailSelectedListener = new DetailFragment.OnDetailSelectedListener() {
        @Override
        public void onDetailSelected() {
            //筛选已经改变
            hideDetailFragment();
            mFilterFragment.setSortType(H_Const.SORTTYPE_DETAIL);
        }
    };

    //刷新品牌表滑动到品牌
    private void sendScrollBroadcast(HCBrandEntity brandEntity) {
        // Nothing is sent while finishing or without a brand.
        if (!isFinishing() && brandEntity != null) {
            String name = brandEntity.getBrand_name();
            // The brand name travels as the "brand" extra of this broadcast.
            Intent intent = new Intent("scrollbrandListView");
            intent.putExtra("brand", name);
            HCUtils.sendBroadcast(intent);
        }
    }

    /**
     * Posts notifyFilterChanged to the UI thread 300 ms later; each call posts its own runnable,
     * so two quick calls make two requests.
     */
    private void delayedNotify() {
        filter_bar_linear.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyFilterChanged();
            }
        }, 300);
    }

    /**
     * Created on the first request and shared by all later ones; see requestCheapVehicles.
     */
    private HCSimpleCallBack responseHandler;

    /**
     * Stores the raw first-page JSON on a background thread, in the store initPullDownView reads
     * back for the current mode.
     */
    public void cacheResponse(final String responseStr) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                if (isFromProfileUserRecommand) {
                    HCCacheUtils.cacheRecommendVehicles(responseStr);
                } else {
                    HCCacheUtils.cacheCheapVehicles(responseStr);
                }
            }
        };
        HCThreadUtils.execute(command);
    }

    /**
     * Broadcasts, blocks the calling thread for 100 ms, then closes this screen.
     */
    private void sendSeeVehicleBroadcast() {
        Intent intent = new Intent("seeAllVehicles");
        HCUtils.sendBroadcast(intent);
        SystemClock.sleep(100);
        finish();
    }
}
