/*
 * Runs the buy-vehicle tab: a paged vehicle list with pull-to-refresh, a four-cell filter bar that
 * opens child panels (sort, price and detail FilterFragment instances, BrandFragment,
 * CarSeriesFragment, DetailFragment), a subscription bar and a pair of cheap-vehicle icons. Panels
 * save choices through FilterUtils, then delayedNotify and onFilterChanged compare the stored term
 * with mLastFilterTerm and, on a change, reset to page 0 and auto-refresh. That refresh goes
 * through requestFilterVehicleData, which refills mVehicleDatas for the adapter. currentFilterType
 * records which panel is open and drives setFilterBarRelativeBg; broadcasts for city changes and
 * home-page actions feed the same path.
 */
package com.zalvanix.buyerapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.activity.CheapVehicleListActivity;
import com.zalvanix.buyerapp.activity.LoginActivity;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.activity.ManageMySubActivity;
import com.zalvanix.buyerapp.activity.ScanHistoryActivity;
import com.zalvanix.buyerapp.activity.VehicleDetailActivity;
import com.zalvanix.buyerapp.activity.WebBrowserActivity;
import com.zalvanix.buyerapp.adapter.VehicleItemAdapter;
import com.zalvanix.buyerapp.dao.BrandDAO;
import com.zalvanix.buyerapp.dao.SeriesDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCBSubscribeIdEntity;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.HCSubcribeEntity;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;
import com.zalvanix.buyerapp.entity.SubConditionDataEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.FragmentController;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.custom.HCPullToRefresh;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class BuyVehicleFragment extends Fragment {
	// 品牌fragment的标签
	public static final String myBrandTag = BrandFragment.class.getName();

	// 控件部分
	private View dimView;// 城市选择时使用的遮罩层
	/**
	 * Taken from mPullToRefresh rather than the layout, so it only exists after mPullToRefresh is
	 * found in onCreateView.
	 */
	private ListView mListView;
	private HCPullToRefresh mPullToRefresh;
	private ImageView mSmallIcon;
	private ImageView mBigIcon;
	private Button mSeeAllCarBtn;
	private Button mHelpBuyCarBtn;
	private TextView locationTv;
	private TextView mSubcribeTv;// 订阅按钮
	private LinearLayout mSubcribeLinear;

	private RelativeLayout mSubHintRel;// 订阅条目较多，提示用户去订阅列表

	private View mEmptyView;
	private VehicleItemAdapter mBuycarAdapter;
	/**
	 * Mutated in place by clear and addAll after the adapter is built in onCreateView, never
	 * reassigned there, so notifyDataSetChanged sees the new rows.
	 */
	private List<HCVehicleEntity> mVehicleDatas = new ArrayList<HCVehicleEntity>();// 二手车列表
	/**
	 * Zero-based page sent to the server; onPullDownRefresh and onFilterChanged set it to 0,
	 * load-more adds 1, and a failed load-more takes it back by 1.
	 */
	private int mCurrentPage = 0;
	/**
	 * Stays true until the first request finishes; while true, onFilterChanged only records the
	 * term and does not trigger another refresh.
	 */
	private boolean isFirstAutoRefresh = true;// 是否是第一次自动刷新
	private boolean isFirstCheckGuide = true;// 是否是第一次进行便宜车引导检查
	/**
	 * Keeps the value from the latest filter change that had a previous term, so a later manual
	 * pull-down reuses it when deciding on the subscription bar.
	 */
	private boolean isOnlySortTypeChange = false;// 如果只是sortype的改变，订阅不弹出

	/**
	 * 初始化实例的方法
	 * 
	 * @return 返回BuyVehicleFragment实例
	 */
	public static BuyVehicleFragment newInstance() {
		return new BuyVehicleFragment();
	}

	/**
	 * Entry point for every filter change; it refreshes only when the stored term differs from
	 * mLastFilterTerm, and it always records the current term at the end.
	 */
	public void onFilterChanged() {
		Filterterm currentTerm = GlobalData.userDataHelper.getNormalFilterterm();
		if (!currentTerm.equals(mLastFilterTerm)) {
			if (!isFirstAutoRefresh) {// 因为在初始化时已经刷新一次。
				mCurrentPage = 0;
				mPullToRefresh.autoRefresh();

				// 判断是否只有sorttype改变
				if (mLastFilterTerm != null) {
					// A separate fetch is given the old order type; if it then equals the old
					// term, only sorting changed. Example: old {city 1, brand 5, price ascending},
					// new {city 1, brand 5, newest}: temp becomes {city 1, brand 5, price
					// ascending}, which equals the old term, so the subscription bar is skipped.
					Filterterm temp = GlobalData.userDataHelper.getNormalFilterterm();
					temp.setOrderType(mLastFilterTerm.getOrderType());
					isOnlySortTypeChange = temp.equals(mLastFilterTerm);
				}
			}
		}
		// Recorded even on the first call and when nothing changed, so the next comparison and the
		// subscribe button always use the latest term.
		mLastFilterTerm = currentTerm;
	}

	/**
	 * Builds the views in a fixed order: the title, filter bar and subscription views must exist
	 * before the home receiver and the refresh listener can touch them, and mPullToRefresh must be
	 * found before its callback is set.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_buycar, container,
				false);

		dimView = rootView.findViewById(R.id.view_for_vehicle_dim);

		main_titlebar_linear = (LinearLayout) rootView
				.findViewById(R.id.main_titlebar);

		initTitleViews(rootView);

		// 初始化底部分类条目
		initFilterBarViews(rootView);
		// 初始化订阅部分
		initSubscribeViews(rootView);
		// Registered after initFilterBarViews, because its receiver writes to the price and brand
		// cells found there.
		registHomePageBroadCast();// 注册广播
		// 得到控件的实例
		mSmallIcon = (ImageView) rootView
				.findViewById(R.id.iv_buycar_cheap_small);
		mSmallIcon.setOnClickListener(mClickListner);
		// The small icon stays hidden until the cheap-vehicle intro has been shown once;
		// seeIfShowedCheapIntro reveals it when that dialog is dismissed.
		if (!HCSpUtils.hasShowedCheapIntro()) {
			mSmallIcon.setVisibility(View.INVISIBLE);
		}
		if (mSmallIcon.getVisibility() == View.VISIBLE) {
			breathIcon();
		}

		mBigIcon = (ImageView) rootView.findViewById(R.id.iv_buycar_cheap_footer);
		mBigIcon.setOnClickListener(mClickListner);
		// Captures resting x positions after layout; moveInIcon later animates to these values.
		initialXLocation(mSmallIcon);

		mPullToRefresh = (HCPullToRefresh) rootView.findViewById(R.id.pdv_buycar);
		mEmptyView = rootView.findViewById(R.id.linear_buycar_empty_parent);
		mPullToRefresh.setEmptyView(mEmptyView);
		mListView = mPullToRefresh.getListView();
		mSeeAllCarBtn = (Button) mEmptyView
				.findViewById(R.id.btn_buycar_empty_seeallcar);
		mHelpBuyCarBtn = (Button) rootView.findViewById(R.id.btn_buycar_empty_helpbuy);
		// 注册监听器
		mSeeAllCarBtn.setOnClickListener(mClickListner);
		mHelpBuyCarBtn.setOnClickListener(mClickListner);
		// 监听列表的滑动事件
		mListView.setOnTouchListener(new ListViewScrollDetector());

		// 设置分割线隐藏
		mListView.setDividerHeight(0);
		// An empty ColorDrawable removes the default row highlight, and the zero divider height
		// removes row gaps.
		mListView.setSelector(new ColorDrawable());// 去掉默认的选择框背景
		// 从缓存中读取数据
		String cacheStr = HCCacheUtils.getCacheBuyVehicles();
		// Cached JSON from the last non-empty first page fills the list before the network
		// answers; with no cache the list starts empty.
		if (TextUtils.isEmpty(cacheStr)) {
			mVehicleDatas = new ArrayList<HCVehicleEntity>();
		} else {
			mVehicleDatas = HCJSONParser.parseVehicles(cacheStr);
		}

		// 初始化adapter
		mBuycarAdapter = new VehicleItemAdapter(getActivity(), mVehicleDatas,
				R.layout.lvitem_buycar);
		mListView.setAdapter(mBuycarAdapter);
		// 设置下拉上拉刷新事件
		setOnListViewRefreshListener();
		registCitychangeBroadcast();// 注册城市改变的广播

		return rootView;
	}

	/**
	 * Collapsed and expanded together with the filter bar by collapseAndExpandTitle.
	 */
	private LinearLayout main_titlebar_linear;

	/**
	 * 初始化头部控件
	 * 
	 * @param rootView
	 */
	private void initTitleViews(View rootView) {
		// Reuses the shared title layout: the back button is hidden, the left slot shows the city,
		// and the right slot shows a text-only scan history link with its drawables cleared.
		TextView titleTv = (TextView) rootView.findViewById(R.id.tv_common_title);
		titleTv.getPaint().setFakeBoldText(true);
		titleTv.setText(R.string.hc_tab_buycar);
		rootView.findViewById(R.id.tv_common_back).setVisibility(View.GONE);
		locationTv = (TextView) rootView.findViewById(R.id.location);
		locationTv.setVisibility(View.VISIBLE);
		locationTv.setOnClickListener(mClickListner);

		HCCityEntity cityEntity = GlobalData.userDataHelper.getCity();
		// With no city stored the label keeps its layout text; cityChangedReceiver updates it
		// later.
		if (cityEntity != null) {
			locationTv.setText(cityEntity.getCity_name());
		}

		TextView scanHistoryTv = (TextView) rootView
				.findViewById(R.id.tv_common_right);
		scanHistoryTv.setCompoundDrawables(null, null, null, null);
		scanHistoryTv.setVisibility(View.VISIBLE);
		scanHistoryTv.setText(R.string.hc_scan_history);
		scanHistoryTv.setOnClickListener(mClickListner);

	}

	/**
	 * 设置上拉下拉刷新事件
	 */
	private void setOnListViewRefreshListener() {
		// Both refresh directions go through requestFilterVehicleData; they differ only in the
		// page number set beforehand.
		mPullToRefresh.setOnRefreshCallback(new HCPullToRefresh.OnRefreshCallback() {

			@Override
			public void onPullDownRefresh() {
				mCurrentPage = 0;
				requestFilterVehicleData();
			}

			@Override
			public void onLoadMoreRefresh() {
				mCurrentPage += 1;
				requestFilterVehicleData();
			}
		});
		// 监控listview条目点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any position at or past the list size is ignored, so no index beyond
				// mVehicleDatas is read.
				if (position < mVehicleDatas.size()) {
					HCVehicleEntity entity = mVehicleDatas.get(position);
					// The detail screen gets the vehicle converted to a ScanHistoryEntity under
					// the key "ScanHistoryEntity".
					ScanHistoryEntity sentity = HCUtils.convertToScanHistory(entity);
					Intent intent = new Intent(GlobalData.mContext,
							VehicleDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ScanHistoryEntity", sentity);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
		// Called after the refresh callback is installed.
		mPullToRefresh.setFirstAutoRefresh();
	}

	/**
	 * 通过筛选条件请求二手车
	 */
	private void requestFilterVehicleData() {
		// 移除订阅布局
		if (mSubcribeLinear.getVisibility() == View.VISIBLE) {
			// The subscription bar is hidden at the start of each request; seeIfNeedShowSubscribe
			// decides afresh when the request ends.
			mSubcribeLinear.setVisibility(View.GONE);
		}

		Map<String, Object> params = HCRequestParam
				.filterVehicle(mCurrentPage);
		AppNetServer.getInstance().post(
				new HCRequest(params, new HCSimpleCallBack() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String responseStr = new String(responseBody);
						List<HCVehicleEntity> lists = HCJSONParser
								.parseVehicles(responseStr);
						int size = lists.size();
						// Page 0 replaces the list; later pages are appended to it.
						if (mCurrentPage == 0) {// 读取第一页数据，应该清空缓存列表
							mVehicleDatas.clear();
						}
						// Only a non-empty first page is cached, so neither an empty result nor a
						// later page overwrites the last cached vehicles read in onCreateView.
						if (size > 0 && mCurrentPage == 0) {
							// 缓存二手车
							HCCacheUtils.cacheBuyVehicles(responseStr);
						}

						// A page shorter than H_Const.PAGESIZE means the server has no more; with
						// a page size of 20, a page of 12 rows marks the last page and disables
						// load-more.
						boolean isLastPage = size < H_Const.PAGESIZE;
						mVehicleDatas.addAll(lists);
						mPullToRefresh.setFooterStatus(isLastPage);// 设置是否为最后一页
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed load-more asks for the same page next time.
						if (mCurrentPage > 0) {
							mCurrentPage--;
						}
					}

					// Runs when the request ends, after onSuccess or onFailure, so the adapter
					// update and closing the refresh indicator happen in one place.
					@Override
					public void onFinish() {
						super.onFinish();

						// 通知适配器更新数据
						mBuycarAdapter.notifyDataSetChanged();
						// 如果上拉和下拉刷新是正在刷新的，刷新完成收起
						mPullToRefresh.finishRefresh();
						DialogUtils.dismissProgress();// 关闭提示

						// The cheap-vehicle intro check runs once per fragment instance, and only
						// after a load that left rows in the list.
						if (!mVehicleDatas.isEmpty() && isFirstCheckGuide) {// 如果获取到的数据不为空,并且是第一次检查
							isFirstCheckGuide = false;
							seeIfShowedCheapIntro();
						}
						// 如果是第一次自动刷新，修改状态值
						if (isFirstAutoRefresh) {
							isFirstAutoRefresh = false;
						}

						// The subscription check waits 1100 ms after the list update.
						if (!isOnlySortTypeChange) {// 如果只是sortype改变，就不弹出subscribe
							mPullToRefresh.postDelayed(new Runnable() {

								@Override
								public void run() {
									seeIfNeedShowSubscribe();
								}
							}, 1100);
						}

					}
				}));
	}

	// 城市改变的广播
	private BroadcastReceiver cityChangedReceiver;

	/**
	 * 注册城市改变的广播，用于更改切换城市后，重新请求一遍数据
	 */
	private void registCitychangeBroadcast() {
		// Every city broadcast ends in onFilterChanged, which refreshes only if the stored filter
		// term actually changed.
		cityChangedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				HCCityEntity cityEntity = GlobalData.userDataHelper.getCity();
				if (cityEntity != null) {
					locationTv.setText(cityEntity.getCity_name());
					// 超值车源页选的城市也要存进筛选条件，列表才会重新加载
					Filterterm term = GlobalData.userDataHelper.getNormalFilterterm();
					// The city id is written into the saved term before onFilterChanged, because
					// that method compares the saved term; without this step a city change alone
					// would not reload the list.
					term.setCityID(cityEntity.getCity_id());
					GlobalData.userDataHelper.setNewFilterterm(term);
				}

				onFilterChanged();
			}
		};
		// The same action is sent by the see-all-cars button, so this receiver also runs after
		// this fragment resets its own filters.
		IntentFilter filter = new IntentFilter("citychanged");
		HCUtils.registerReceiver(cityChangedReceiver, filter);
	}

	/**
	 * 处理扫车历史返回的事情
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果是从扫车历史返回来的,并且，返回了ok状态的值
		if (requestCode == 4112 && resultCode == Activity.RESULT_OK) {

			// 4112 is the request code passed when the scan history screen is started from the
			// title bar, so only that screen's OK result rechecks the filter.
			onFilterChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private int originSmallX;// 小图片原始x位置
	private int originBigX;// 大图片原始x位置。 大图片的x不一定跟小图片一样

	/**
	 * 初始化图片的原始x位置
	 */
	private void initialXLocation(View v) {
		// Posted to the view so positions are read after layout; before layout getLocationInWindow
		// would report zero.
		v.post(new Runnable() {

			@Override
			public void run() {
				int[] location = new int[2];// 获取控件的真实位置
				mSmallIcon.getLocationInWindow(location);
				originSmallX = location[0];

				mBigIcon.getLocationInWindow(location);
				originBigX = location[0];
			}
		});
	}

	/**
	 * 移入图片
	 */
	private void moveInIcon(ImageView iv) {
		// The icon slides from the right screen edge (x equal to the screen width) to its recorded
		// position and is scaled back to 1, undoing moveOutIcon.
		if (iv.getVisibility() != View.VISIBLE) {
			iv.setVisibility(View.VISIBLE);
		}
		int originX = iv == mSmallIcon ? originSmallX : originBigX;
		ObjectAnimator.ofFloat(iv, "x", HCUtils.getScreenWidthInPixels(),
				originX).start();

		// 如果是大图片， 要在指定时间后主动移出
		if (iv == mBigIcon) {
			// The showing time and a delayed WHAT_SHOW message let mHandler swap the big icon back
			// for the small one after ALLOW_SHOWING_TIME.
			bigIconShowedTime = System.currentTimeMillis();
			mHandler.sendMessageDelayed(
					mHandler.obtainMessage(WHAT_SHOW),
					ALLOW_SHOWING_TIME);
		}
		ObjectAnimator.ofFloat(iv, "scaleX", 1.0f).start();
		ObjectAnimator.ofFloat(iv, "scaleY", 1.0f).start();
	}

	/**
	 * 呼吸小图标
	 */
	private void breathIcon() {
		// The animation is set on the view and started, so it plays at once.
		Animation breathAnim = AnimationUtils.loadAnimation(GlobalData.mContext,
				R.anim.anim_breath);
		mSmallIcon.setAnimation(breathAnim);
		mSmallIcon.startAnimation(breathAnim);
	}

	/**
	 * 移除图片
	 */
	private void moveOutIcon(ImageView iv) {
		// The icon slides to x equal to the screen width, off the right edge, and is scaled to 0.
		ObjectAnimator.ofFloat(iv, "x", HCUtils.getScreenWidthInPixels()).start();

		if (iv == mBigIcon) {
			// Clearing the time and the pending message keeps an earlier auto-hide from firing
			// after a manual swap.
			bigIconShowedTime = 0;
			// 如果是大图标， 要取消主动发送消息
			mHandler.removeMessages(WHAT_SHOW);
		}

		ObjectAnimator.ofFloat(iv, "scaleX", 0.0f).start();
		ObjectAnimator.ofFloat(iv, "scaleY", 0.0f).start();
	}

	/**
	 * 延迟检查是否需要显示便宜车引导，引导关闭后显示小图标
	 */
	private void seeIfShowedCheapIntro() {
		// After one second, the intro dialog shows only while this fragment is attached to
		// MainActivity and the intro has not been recorded as shown.
		mPullToRefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null && getActivity() instanceof MainActivity
						&& !HCSpUtils.hasShowedCheapIntro()) {
					DialogUtils.showCheapVehicleIntro(getActivity())
							.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {
									// Records the intro as shown, then reveals and animates the
									// small icon if it is still hidden.
									HCSpUtils.saveShowedCheapIntro();
									if (mSmallIcon.getVisibility() != View.VISIBLE) {
										mSmallIcon.setVisibility(View.VISIBLE);
										breathIcon();
									}
								}
							});
				}
			}
		}, 1000);
	}

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener mClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.location:// 切换城市
				// Adds the city picker as a child fragment in frame_buyvehicle, with dimView
				// passed in as its dimming layer.
				FragmentController.addCityFragment(getChildFragmentManager(),
						R.id.frame_buyvehicle, dimView);
				MobclickAgent.onEvent(getActivity(), "vehicle_list_city_choose");
				break;
			case R.id.tv_common_right:// 扫车历史
				startActivityForResult(new Intent(getActivity(),
						ScanHistoryActivity.class),
						4112);
				break;
			case R.id.iv_buycar_cheap_footer:// 点击大的便宜车图标，进入便宜车列表
				// move大图标出去.小图标移进来
				moveOutIcon(mBigIcon);
				moveInIcon(mSmallIcon);

				Intent tIntent = new Intent(GlobalData.mContext,
						CheapVehicleListActivity.class);
				// 使用全局Context启动Activity需要加入这个标识
				tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GlobalData.mContext.startActivity(tIntent);
				break;
			case R.id.iv_buycar_cheap_small:// 点击小图标

				// move小图标出去，大图标移进来
				moveInIcon(mBigIcon);
				moveOutIcon(mSmallIcon);
				break;
			case R.id.btn_buycar_empty_seeallcar:// 查看全部车型
				// 重置筛选条件
				FilterUtils.resetToDefault();

				// 重置显示城市
				locationTv.setText(FilterUtils.defaultCityEntity
						.getCity_name());

				// -1 makes setFilterBarRelativeBg reset all cells to their default labels and
				// colours.
				currentFilterType = -1;
				setFilterBarRelativeBg(currentFilterType);
				// Refreshes here; the city broadcast that follows also reaches
				// cityChangedReceiver, whose own onFilterChanged call reloads again only if the
				// term then differs.
				onFilterChanged();
				// 重新加载其它界面的数据
				HCUtils.sendBroadcast(new Intent("citychanged"));
				HCEvent.postEvent("citychanged");
				break;

			// Opens the help-to-buy page in WebBrowserActivity, passing the title and URL as the
			// "title" and "url" extras.
			case R.id.btn_buycar_empty_helpbuy:// 帮我选车
				Intent mIntent = new Intent(GlobalData.mContext, WebBrowserActivity.class);
				   mIntent.putExtra("title", getString(R.string.hc_helpbuy_wap_title));
				   mIntent.putExtra("url", HCUtils.getHelpBuyURL());
				   startActivity(mIntent);
				break;
			case R.id.tv_buycar_subcribe:// 订阅按钮
				if (HCUtils.isUserLogined()) {
					// Needs a recorded filter term; while the fly-out animation runs, further taps
					// are ignored so one tap yields one subscription request.
					if (mLastFilterTerm != null && !isAnimatingSubscribe) {
						SubConditionDataEntity subscribeEntity = HCUtils
								.getSubscribeByFilterTerm(mLastFilterTerm);
						saveSubscribe(subscribeEntity);
					}
				} else {
					startActivity(new Intent(GlobalData.mContext, LoginActivity.class));
				}
				break;
			// Shown instead of the button once five subscriptions exist; it stamps the visit time,
			// opens the subscription list and collapses the bar.
			case R.id.rel_sub_hint:// 订阅条目快超过5条进入订阅列表
				if (HCUtils.isUserLogined()) {
					HCSpUtils.setLastEnterSubscribeListTimeToNow();
					startActivity(new Intent(GlobalData.mContext,
							ManageMySubActivity.class));
					hideSubscribe();
				} else {
					startActivity(new Intent(GlobalData.mContext, LoginActivity.class));
				}

				break;
			default:
				break;
			}
		}
	};

	// 大图标显示的时间
	private long bigIconShowedTime = 0;
	/**
	 * Two seconds during which the big icon stays before mHandler swaps it back.
	 */
	private static final long ALLOW_SHOWING_TIME = 2 * 1000;
	/**
	 * Message code shared by moveInIcon, moveOutIcon, handleMessage and onDetach; it only has to
	 * match among them.
	 */
	private static final int WHAT_SHOW = 4097;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SHOW:
				long now = System.currentTimeMillis();
				// A non-zero time means the big icon was not moved out in the meantime; the 10 ms
				// margin lets an on-time message pass, e.g. shown at t=0 and handled at t=1995
				// gives 1995 ≥ 1990, so the icons swap.
				if (bigIconShowedTime != 0 && now - bigIconShowedTime >= ALLOW_SHOWING_TIME - 10) {// 显示通知的时间到了，需要移除
					moveOutIcon(mBigIcon);
					moveInIcon(mSmallIcon);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * ListView滚动监听器
	 */
	// 用于缓存列表的当前状态（显示/消失）
	private boolean isCurrentExpand = true;

	/**
	 * Compares raw screen Y at touch down and touch up to find the swipe direction; it does not
	 * track the list's own scroll position.
	 */
	private class ListViewScrollDetector implements View.OnTouchListener {
		private float downY;
		private float upY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				this.downY = event.getRawY();
			} else if (action == MotionEvent.ACTION_UP) {
				this.upY = event.getRawY();
				boolean isScrollUp = true;
				// Finger ending at or below its start counts as a downward swipe, so a tap with no
				// movement expands the header.
				if (this.upY >= this.downY) {
					isScrollUp = false;
				}
				// 伸缩标题
				collapseAndExpandTitle(isScrollUp);
				v.performClick();
			}
			// Returns false so the ListView still gets every event and scrolls and clicks as
			// usual.
			return false;
		}
	}

	/**
	 * 伸缩列表头部方法
	 * 
	 * @param isScrollUp
	 *            true表示向上滑；false表示向下滑。
	 */
	private void collapseAndExpandTitle(boolean isScrollUp) {
		// isCurrentExpand makes each collapse or expand run only on a real state change, not on
		// every swipe in the same direction.
		if (isScrollUp && isCurrentExpand) {
			HCUtils.collapse(filter_bar_linear);
			HCUtils.collapse(main_titlebar_linear);
			isCurrentExpand = false;
		} else if (!isScrollUp && !isCurrentExpand) {
			HCUtils.expand(filter_bar_linear);
			HCUtils.expand(main_titlebar_linear);
			isCurrentExpand = true;
		}
		// 控制下拉刷新头部的位置
		mPullToRefresh.setFilterBarVisible(isCurrentExpand);
	}

	/**
	 * 根据当前弹出的筛选类型设置筛选条的文字颜色、图标和背景，类型为-1时全部重置为默认状态。
	 * 
	 * @param sortType
	 *            当前弹出的筛选类型
	 */
	public void setFilterBarRelativeBg(int sortType) {
		// The four arrays are index-aligned: position i of rels, ivs, tvs and type all describe
		// the same cell, in the order sort, brand, price, detail.
		RelativeLayout[] rels = new RelativeLayout[] { sort_rel, brand_rel,
				price_rel, detail_rel };
		ImageView[] ivs = new ImageView[] { sort_iv, brand_iv, price_iv,
				detail_iv };
		TextView[] tvs = new TextView[] { sort_tv, brand_tv, price_tv,
				detail_tv };
		int[] type = new int[] { H_Const.SORTTYPE_DEFAULT_SORT, H_Const.SORTTYPE_BRAND, H_Const.SORTTYPE_PRICE, H_Const.SORTTYPE_DETAIL };

		if (sortType == -1) {
			sort_tv.setText(R.string.hc_sort);
			sort_tv.setTextColor(mChosenfontColor);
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
			detail_rel.setBackgroundResource(R.drawable.filter_bar_line);
		} else {
			// A saved sort choice keeps the sort cell highlighted even when another cell is active
			// (isBreakSort).
			String savedSortType = HCSpUtils.getLastChoosedSortType();
			boolean isBreakSort = false;
			if (!TextUtils.isEmpty(savedSortType)) {
				isBreakSort = true;
			}
			if (!TextUtils.isEmpty(savedSortType)
					&& sortTypeList.contains(savedSortType)) {// 显示上次筛选的排序
				// The icon follows the position in filter_default_sort: index 0 is the plain sort
				// icon, odd indices get an up arrow, other even ones a down arrow. Example: index
				// 3 is odd, so it gets the up arrow and a 2-character label.
				int index = sortTypeList.indexOf(savedSortType);
				int iconResource = 0;
				if (index == 0) {
					iconResource = R.drawable.icon_sort;
				} else if ((index & 1) == 1) {
					iconResource = R.drawable.arrow_choose_up;
				} else {
					iconResource = R.drawable.arrow_choose_down;
				}
				// Index 0 shows its first 4 characters, all others their first 2, so each stored
				// sort string must be at least that long.
				int labelLength = index == 0 ? 4 : 2;
				sort_tv.setTextColor(mChosenfontColor);
				sort_tv.setText(savedSortType.substring(0, labelLength));
				sort_iv.setImageResource(iconResource);
			}

			String savedPrice = HCSpUtils.getLastChoosedPrice();
			boolean isBreakPrice = false;
			if (!TextUtils.isEmpty(savedPrice)) {
				isBreakPrice = true;
			}
			if (!TextUtils.isEmpty(savedPrice)) {
				price_tv.setTextColor(mChosenfontColor);
				price_tv.setText(savedPrice);
			} else {
				price_tv.setTextColor(mGrayfontColor);
				price_tv.setText(R.string.hc_price);
				price_iv.setImageResource(R.drawable.icon_close);
			}

			// Each pass also resets the cell's width to a quarter of the screen, then styles the
			// active type as open and black, and each other cell by its own saved state.
			for (int i = 0; i < type.length; i++) {
				resetRelativeWidth(rels[i]);
				if (sortType == type[i]) {
					tvs[i].setTextColor(mBlackfontColor);
					rels[i].setBackgroundResource(R.drawable.filter_bar_line);
					if (ivs[i] != sort_iv) {
						ivs[i].setImageResource(R.drawable.icon_open);
					}
				} else {
					rels[i].setBackgroundResource(R.drawable.filter_bar_line);
					// The sort cell keeps its saved-sort styling when inactive; it turns gray only
					// when no sort is saved.
					if (tvs[i] == sort_tv) {
						if (!isBreakSort) {
							tvs[i].setTextColor(mGrayfontColor);

							if (ivs[i] != sort_iv) {
								ivs[i].setImageResource(R.drawable.icon_close);
							}
						}
					} else if (tvs[i] == price_tv) {
						// An inactive price cell keeps the open icon while a price is saved,
						// matching the chosen colour set above.
						if (!isBreakPrice) {
							tvs[i].setTextColor(mGrayfontColor);
							if (ivs[i] != sort_iv) {
								ivs[i].setImageResource(R.drawable.icon_close);
							}
						} else {
							ivs[i].setImageResource(R.drawable.icon_open);
						}
					} else if (tvs[i] == brand_tv) {
						// An inactive brand cell turns gray only when it shows the default brand
						// label; a chosen brand name keeps its styling.
						if (!brand_tv.getText().equals(
								getResources().getString(R.string.hc_brand))) {
						} else {
							tvs[i].setTextColor(mGrayfontColor);
							if (ivs[i] != sort_iv) {
								ivs[i].setImageResource(R.drawable.icon_close);
							}
						}
					} else {
						tvs[i].setTextColor(mGrayfontColor);
						if (ivs[i] != sort_iv) {
							ivs[i].setImageResource(R.drawable.icon_close);
						}
					}
				}
			}
		}
	}

	private void resetRelativeWidth(RelativeLayout rel) {
		// Four equal cells share the screen width: on a 1080 px screen each is 270 px.
		rel.getLayoutParams().width = HCUtils.getScreenWidthInPixels() / 4;
	}

	/**
	 * 初始化底部筛选条控件
	 * 
	 * @param mainView
	 */
	private void initFilterBarViews(View mainView) {

		// Also loads the sort labels and colours that setFilterBarRelativeBg uses, so it must run
		// before the first restyle or home broadcast.
		filter_bar_linear = (LinearLayout) mainView
				.findViewById(R.id.linear_filterbar);
		sort_iv = (ImageView) mainView.findViewById(R.id.iv_filterbar_sort);
		brand_iv = (ImageView) mainView.findViewById(R.id.iv_filterbar_brand);
		price_iv = (ImageView) mainView.findViewById(R.id.iv_filterbar_price);
		detail_iv = (ImageView) mainView.findViewById(R.id.iv_filterbar_detail);
		sort_tv = (TextView) mainView.findViewById(R.id.tv_filterbar_sort);
		brand_tv = (TextView) mainView
				.findViewById(R.id.tv_filterbar_brand);
		price_tv = (TextView) mainView.findViewById(R.id.tv_filterbar_price);
		detail_tv = (TextView) mainView.findViewById(R.id.tv_filterbar_detail);
		sort_rel = (RelativeLayout) mainView.findViewById(R.id.rel_filterbar_sort);
		brand_rel = (RelativeLayout) mainView
				.findViewById(R.id.rel_filterbar_brand);
		price_rel = (RelativeLayout) mainView
				.findViewById(R.id.rel_filterbar_price);
		detail_rel = (RelativeLayout) mainView
				.findViewById(R.id.rel_filterbar_detail);

		resetRelativeWidth(sort_rel);
		resetRelativeWidth(brand_rel);
		resetRelativeWidth(price_rel);
		resetRelativeWidth(detail_rel);

		sort_rel.setOnClickListener(filterBarClickListener);
		brand_rel.setOnClickListener(filterBarClickListener);
		price_rel.setOnClickListener(filterBarClickListener);
		detail_rel.setOnClickListener(filterBarClickListener);

		// 获取默认的条目信息
		Resources mResource = getResources();
		// The order of this resource array sets the index-to-icon rule in setFilterBarRelativeBg.
		sortTypeList = Arrays.asList(mResource.getStringArray(R.array.filter_default_sort));

		mChosenfontColor = mResource.getColor(R.color.font_black);
		mGrayfontColor = mResource.getColor(R.color.font_gray);
		mBlackfontColor = mResource.getColor(R.color.promote_black);
	}

	/**
	 * Colour for chosen values; mBlackfontColor marks the cell whose panel is open, mGrayfontColor
	 * marks unset cells.
	 */
	private int mChosenfontColor;// 文字颜色
	private int mGrayfontColor;
	private int mBlackfontColor;
	private List<String> sortTypeList;// 排序的类型
	private View.OnClickListener filterBarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 如果订阅布局正在显示，就移除它
			if (mSubcribeLinear.getVisibility() == View.VISIBLE) {
				// Opening any panel collapses the subscription bar first.
				hideSubscribe();
			}

			int id = v.getId();

			// A negative type means the detail panel was the last one opened, so it is closed
			// before switching.
			if (currentFilterType < 0) {// 详细筛选项被激活时，先隐藏详细筛选
				hideDetailFragment();
			}

			// Series and detail panels sit over the brand and filter panels, so they are closed
			// before the tapped panel is shown or hidden.
			if (isCarSeriesShowing) {// 如果车系在显示，先隐藏
				hideCarSeriesFragment();
			}

			if (isDetailShowing) {// 如果详细筛选在显示，先隐藏
				hideDetailFragment();
			}

			// 选中其它的某个条目
			switch (id) {
			case R.id.rel_filterbar_sort:// 排序
				// Tapping the cell whose panel is already open closes it; any other tap opens that
				// panel. The price and detail cells below follow the same toggle.
				if (currentFilterType != H_Const.SORTTYPE_DEFAULT_SORT) {
					showFilterFragment(H_Const.SORTTYPE_DEFAULT_SORT);
				} else {
					hideFilterFragment();
				}
				MobclickAgent.onEvent(getActivity(), "filter_sort");
				break;

			case R.id.rel_filterbar_brand:// 品牌frag
				if (currentFilterType != H_Const.SORTTYPE_BRAND) {
					showBrandFragment();

					// Reopening the brand panel reopens the last brand's series list and
					// broadcasts the brand name so the brand list scrolls to it.
					if (mLastShowedHCBrandEntity != null
							&& mBrandChoosedListener != null) {
						mBrandChoosedListener
								.onBrandChoosed(mLastShowedHCBrandEntity);
						sendScrollBroadcast(mLastShowedHCBrandEntity);
					}
				} else {
					hideBrandFragment();
				}
				MobclickAgent.onEvent(getActivity(), "filter_brand");
				break;

			case R.id.rel_filterbar_price:
				if (currentFilterType != H_Const.SORTTYPE_PRICE) {
					showFilterFragment(H_Const.SORTTYPE_PRICE);
				} else {
					hideFilterFragment();
				}
				MobclickAgent.onEvent(getActivity(), "filter_price");
				break;
			case R.id.rel_filterbar_detail:
				if (currentFilterType != H_Const.SORTTYPE_DETAIL) {
					showFilterFragment(H_Const.SORTTYPE_DETAIL);
				} else {
					hideFilterFragment();
				}
				MobclickAgent.onEvent(getActivity(), "filter_detail");
				break;
			default:
				break;
			}

			// Restyles with currentFilterType as just set by the show or hide calls: the opened
			// type, or 0 when a panel was closed.
			setFilterBarRelativeBg(currentFilterType);
		}
	};
	// 排序的Fragment
	FilterFragment mFilterFragment;

	// 筛选条容器
	private LinearLayout filter_bar_linear;
	// 排序ImageView
	private ImageView sort_iv;
	// 品牌ImageView
	private ImageView brand_iv;
	// 价格ImageView
	private ImageView price_iv;
	// 详情ImageView
	private ImageView detail_iv;
	// 排序
	private TextView sort_tv;
	// 品牌
	private TextView brand_tv;
	// 价格
	private TextView price_tv;
	// 详情
	private TextView detail_tv;
	// 排序
	private RelativeLayout sort_rel;
	// 品牌
	private RelativeLayout brand_rel;
	// 价格
	private RelativeLayout price_rel;
	// 详情
	private RelativeLayout detail_rel;

	// 当前底部弹出的筛选条类型,为0时，代表没有筛选条目弹出
	private int currentFilterType = 0;

	/**
	 * 弹出排序
	 */
	public void showFilterFragment(int sortType) {
		// 如果品牌frag显示，就隐藏
		hideBrandFragment();

		// 如果有其它的frag显示，就隐藏
		hideFilterFragment();

		// 创建fragment的时候传递值
		String innerTag = sortType + myFilterTag;
		FragmentTransaction mTransaction = getChildFragmentManager()
				.beginTransaction();
		mTransaction.setCustomAnimations(R.anim.trans_in_up_down,
				R.anim.trans_out_down_up);
		// Each sort type gets its own fragment, tagged with the type number prefixed to the class
		// name (type 2 gives "2" followed by the FilterFragment class name); an existing one is
		// shown again and given the type.
		if (getChildFragmentManager().findFragmentByTag(innerTag) == null) {
			// 如果没有添加过，就add
			mFilterFragment = FilterFragment.newInstance(sortType);
			mTransaction.add(R.id.framelayout_pdv_parent, mFilterFragment,
					innerTag);
		} else {
			// 如果添加过，就show
			mFilterFragment = (FilterFragment) getChildFragmentManager()
					.findFragmentByTag(innerTag);
			mFilterFragment.setSortType(sortType);
			mTransaction.show(mFilterFragment);
		}
		mTransaction.commitAllowingStateLoss();
		// Runs the transaction at once so a following findFragmentByTag or show sees the
		// fragment's new state.
		getChildFragmentManager().executePendingTransactions();

		lastShowedFilterTag = innerTag;
		currentFilterType = sortType;

		// The listener is set through a static setter on FilterFragment on every show.
		FilterFragment.setOnFilterFragmentHideListener(mOnFilterFragmentHideListener);
	}

	/**
	 * 收起筛选条
	 */
	public void hideFilterFragment() {
		// 如果当前显示的是排序的fragment，就隐藏
			if (getChildFragmentManager().findFragmentByTag(lastShowedFilterTag) != null) {
				// Hides the fragment tagged lastShowedFilterTag, i.e. the one the most recent
				// showFilterFragment opened.
				FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
				mTransaction.setCustomAnimations(R.anim.trans_in_up_down,
						R.anim.trans_out_down_up);
				mTransaction.hide(getChildFragmentManager().findFragmentByTag(lastShowedFilterTag));
				mTransaction.commitAllowingStateLoss();
				getChildFragmentManager().executePendingTransactions();
			}
			// Resets to 0 even when no fragment was found, so the bar always reads as having no
			// panel open.
			currentFilterType = 0;
	}

	/**
	 * 筛选条筛选项选定后的通知器
	 */
	private FilterFragment.OnFilterFragmentHideListener mOnFilterFragmentHideListener = new FilterFragment.OnFilterFragmentHideListener() {

		// 选定后通知
		@Override
		public void onFilterHide() {
			// The order matters: close the panel, restyle the bar, save the chosen term, then
			// refresh 200 ms later through delayedNotify.
			hideFilterFragment();
			setFilterBarRelativeBg(currentFilterType);// 更新上次点击的位置

			// 保存筛选项
			FilterUtils.saveFilterTerm();

			// 通知列表刷新
			delayedNotify();
		}

		@Override
		public void onFilterItemClick(int type) {
			// Opens the detail sub-panel on top of the open filter panel for the tapped item type.
			addDetailFragment(type);
		}

	};

	/**
	 * 显示车系的监听器
	 */
	private HCBrandEntity mLastShowedHCBrandEntity = null;
	/**
	 * A null brand means any brand: the cell resets, brand and series are saved as 0 and the list
	 * refreshes; a real brand opens its series list instead.
	 */
	private BrandFragment.OnBrandChoosedListener mBrandChoosedListener = new BrandFragment.OnBrandChoosedListener() {

		@Override
		public void onBrandChoosed(HCBrandEntity mBrand) {
			if (mBrand == null) {
				// 品牌不限的时候

				brand_tv.setText(R.string.hc_brand);
				brand_tv.setTextColor(mGrayfontColor);
				brand_iv.setImageResource(R.drawable.icon_close);

				// 保存筛选项
				FilterUtils.saveBrandFilterTerm(0, 0);
				hideBrandFragment();
				// 通知列表刷新
				delayedNotify();
				mLastShowedHCBrandEntity = null;
			} else {

				// 选择了品牌之后，显示车系
				mLastShowedHCBrandEntity = mBrand;
				showCarSeriesFragment(mBrand);

			}
		}
	};

	/**
	 * 显示品牌页
	 */
	public void showBrandFragment() {
		// Closing a filter panel first keeps only one bottom panel open; the brand fragment is
		// created on first use and then reused by tag.
		hideFilterFragment();
		FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.trans_in_up_down,
				R.anim.trans_out_down_up);
		if (getChildFragmentManager().findFragmentByTag(myBrandTag) == null) {// 没有添加过
			BrandFragment brandFragment = BrandFragment.newInstance();
			mTransaction.add(R.id.framelayout_pdv_parent, brandFragment,
					myBrandTag);
		} else {// 添加过，就show
			BrandFragment brandFragment = (BrandFragment) getChildFragmentManager()
					.findFragmentByTag(myBrandTag);
			mTransaction.show(brandFragment);
		}
		mTransaction.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
		
		// Set after the transaction so the brand cell reads as open; hideBrandFragment resets it
		// to 0.
		currentFilterType = H_Const.SORTTYPE_BRAND;
		BrandFragment.setOnBrandChoosedListener(mBrandChoosedListener);
	}

	// 车系fragment的标签
	private final static String CARSERIES_TAG = CarSeriesFragment.class
			.getName();
	/**
	 * Set by showCarSeriesFragment and cleared by hideCarSeriesFragment only when that fragment
	 * exists.
	 */
	private boolean isCarSeriesShowing = false;

	/**
	 * 显示车系
	 */
	private void showCarSeriesFragment(HCBrandEntity mBrand) {
		// 品牌ID
		int brand_id = mBrand.getBrand_id();
		// 品牌名称
		String brand_name = mBrand.getBrand_name();
		// 需要显示的车系数据集合
		List<SeriesEntity> seriesData = SeriesDAO.getInstance().findSeriesById(
				mBrand.getSeries());
		// 获取到显示车系集合fragment的实例对象
		CarSeriesFragment showCariesFragment = null;

		// 如果上次的实例不存在
		if (getChildFragmentManager().findFragmentByTag(CARSERIES_TAG) == null) {
			// 创建本fragment的实例对象
			showCariesFragment = CarSeriesFragment.newInstance();
		} else {
			// The series fragment is reused by tag; it is added on first use and shown every time.
			showCariesFragment = (CarSeriesFragment) getChildFragmentManager()
					.findFragmentByTag(CARSERIES_TAG);

		}
		FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.trans_in_right_left,
				R.anim.trans_out_left_right);
		if (!showCariesFragment.isAdded()) {
			// 添加到当前的父Fragment中
			mTransaction.add(R.id.framelayout_pdv_parent, showCariesFragment,
					CARSERIES_TAG);
		}
		// 显示Fragment
		mTransaction.show(showCariesFragment);
		mTransaction.commitAllowingStateLoss();
		// The transaction runs before setCarSeries, so the data goes to a fragment already
		// attached.
		getChildFragmentManager().executePendingTransactions();
		
		// 传递数据
		showCariesFragment.setCarSeries(brand_id, brand_name, seriesData);
		isCarSeriesShowing = true;

		// Brands with one series or none are not remembered, so reopening the brand tab does not
		// reopen their series list: a brand with 1 series gives null.
		mLastShowedHCBrandEntity = seriesData.size() <= 1 ? null : mBrand;
        
		//监听选择的车系
		showCariesFragment.setOnCarSeriesClickListener(mCarSeriesChoosedListener);

	}

	/**
	 * 如果品牌列表收起了车系单独收起一次
	 */
	private void hideCarSeriesFragment() {
		if (getChildFragmentManager().findFragmentByTag(CARSERIES_TAG) != null) {
			FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
			mTransaction.setCustomAnimations(R.anim.trans_in_right_left,
					R.anim.trans_out_left_right);
			Fragment fragment = getChildFragmentManager().findFragmentByTag(
					CARSERIES_TAG);
			mTransaction.hide(fragment);
			mTransaction.commitAllowingStateLoss();
			getChildFragmentManager().executePendingTransactions();
			// Cleared only inside the branch, so with no series fragment present the flag keeps
			// its value.
			isCarSeriesShowing = false;
		}
	}

	/**
	 * 收起品牌
	 */
	public void hideBrandFragment() {
		if (getChildFragmentManager().findFragmentByTag(myBrandTag) != null) {
			Fragment brandFragment = getChildFragmentManager()
					.findFragmentByTag(myBrandTag);

			FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
			mTransaction.setCustomAnimations(R.anim.trans_in_up_down,
					R.anim.trans_out_down_up);
			mTransaction.hide(brandFragment);
			mTransaction.commitAllowingStateLoss();
			getChildFragmentManager().executePendingTransactions();
		}
		// Reset even when no brand fragment exists, as in hideFilterFragment.
		currentFilterType = 0;
	}

	/**
	 * 点击了车系或者不限车系之后，收起筛选条
	 */
	private CarSeriesFragment.OnCarSeriesChoosedListener mCarSeriesChoosedListener = new CarSeriesFragment.OnCarSeriesChoosedListener() {

		@Override
		public void onCarSeriesChooseReturn(SeriesEntity entity) {
			// The series panel always closes; a null entity leaves the brand list open without
			// saving a brand.
			hideCarSeriesFragment();

			// 根据返回的SeriesEntity对象返回2个对象，一个是id，一个是name
			if (entity != null) {
				// 隐藏品牌页
				hideBrandFragment();
				// 品牌ID
				int brand_id = entity.getBrand_id();
				// 车系ID id
				int series_id = entity.getId();
				// 品牌名称
				String brandName = entity.getBrand_name();
				// 根据上次选取的type，设置Bg
				setFilterBarRelativeBg(currentFilterType);
				// The brand name is set after setFilterBarRelativeBg, whose brand branch would
				// otherwise gray out a cell still showing the default label.
				brand_tv.setText(brandName);
				brand_tv.setTextColor(mChosenfontColor);
				brand_iv.setImageResource(R.drawable.icon_open);

				// 保存筛选项
				FilterUtils.saveBrandFilterTerm(brand_id, series_id);
				// 通知列表刷新
				delayedNotify();
			}

			// Saves the chosen series id, or -1 when none was chosen.
			HCSpUtils.saveCarseries(entity == null ? -1 : entity.getId());
		}
	};
	private boolean isDetailShowing = false;

	/**
	 * 添加筛选项
	 */
	public void addDetailFragment(int sortType) {

		// The detail fragment is created once and reused by tag; only its first creation sets
		// currentFilterType to -1.
		FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.trans_in_right_left,
				R.anim.trans_out_left_right);

		String mShowDetailTag = DetailFragment.class.getName();
		if (getChildFragmentManager().findFragmentByTag(mShowDetailTag) == null) {
			// 创建fragment实体类
			DetailFragment detailFragment = DetailFragment.newInstance(sortType);
			// 添加到当前的父Fragment中
			mTransaction.add(R.id.framelayout_pdv_parent, detailFragment,
					mShowDetailTag);
			currentFilterType = -1;
		} else {
			DetailFragment detailFragment = (DetailFragment) getChildFragmentManager()
					.findFragmentByTag(mShowDetailTag);
			detailFragment.setSortType(sortType);
			mTransaction.show(detailFragment);
		}
		isDetailShowing = true;
		mTransaction.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();

		// Like the other panels, its listener is registered again through a static setter on each
		// show.
		DetailFragment.setOnDetailSelectedListener(mDetailSelectedListener);
	}

	// 收起筛选条
	public void hideDetailFragment() {
		// 如果当前显示的是里程、颜色的fragment，就隐藏

		String mShowDetailTag = DetailFragment.class.getName();
		// Hides by tag without changing currentFilterType or isDetailShowing.
		Fragment detailFragment = getChildFragmentManager().findFragmentByTag(mShowDetailTag);
		if (detailFragment != null) {
			FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
			mTransaction.setCustomAnimations(R.anim.trans_in_right_left,
					R.anim.trans_out_left_right);
			mTransaction.hide(detailFragment).commitAllowingStateLoss();
			getChildFragmentManager().executePendingTransactions();
		}

	}

	// 滚动通知车系结果
	private void sendScrollBroadcast(HCBrandEntity entity) {
		// Sends the brand name as the "brand" extra under "scrollbrandListView"; nothing is sent
		// when detached, finishing or given a null brand.
		if (getActivity() != null && !getActivity().isFinishing()) {

			if (entity != null) {
				String name = entity.getBrand_name();
				Intent intent = new Intent("scrollbrandListView");
				intent.putExtra("brand", name);
				HCUtils.sendBroadcast(intent);
			}
		}
	}

	// 颜色或者里程详细改变后的监听器
	private DetailFragment.OnDetailSelectedListener mDetailSelectedListener = new DetailFragment.OnDetailSelectedListener() {

		@Override
		public void onDetailSelected() {
			hideDetailFragment();
			// Sends the detail type back to the FilterFragment instance last opened by
			// showFilterFragment.
			mFilterFragment.setSortType(H_Const.SORTTYPE_DETAIL);
		}
	};

	public String myFilterTag = FilterFragment.class.getName();
	private String lastShowedFilterTag = null;

	private void delayedNotify() {
		// The 200 ms delay lets the closing panel run its animation before onFilterChanged checks
		// the saved term.
		filter_bar_linear.postDelayed(new Runnable() {

			@Override
			public void run() {
				notifyFilterChanged();
			}
		}, 200);

	}

	/**
	 * 通知筛选项改变需要重新刷新
	 */
	public void notifyFilterChanged() {
		// Public wrapper so panels and broadcasts share one refresh entry point.
		onFilterChanged();
	}

	/**
	 * 缓存上一次的筛选条件，用于判断筛选条件是否改变以及订阅
	 */
	private Filterterm mLastFilterTerm;

	public void registHomePageBroadCast() {
		// The receiver object is created once and reused for later registrations.
		if (mHomeReceiver == null) {
			mHomeReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent != null) {
						String action = intent.getAction();

						// 隐藏品牌选择器
						if ("hideBrands".equals(action)) {
							// Acts only when the brand panel is visible: it closes the brand and
							// series panels and restyles the bar with no panel open.
							Fragment fragment = getChildFragmentManager()
									.findFragmentByTag(myBrandTag);
							if (fragment != null && !fragment.isHidden()) {// 处于显示状态
								hideBrandFragment();
								hideCarSeriesFragment();
								setFilterBarRelativeBg(0);
							}
						} else {
							if ("homeRefresh".equals(action)) {
								// Restores the remembered brand from the saved filter, so a later
								// tap on the brand cell reopens its series, then rechecks the
								// filter.
								String brand = FilterUtils.getFilterTermBrand();
								if(!TextUtils.isEmpty(brand)){
									int id = HCUtils.str2Int(brand);
									mLastShowedHCBrandEntity = (HCBrandEntity) BrandDAO.getInstance().get(id);
				                    }
								notifyFilterChanged();
							}else if("showAllBrands".equals(action)){
							   showBrandFragment();
				               setFilterBarRelativeBg(currentFilterType);
							}
							// Every action other than hideBrands then syncs the price and brand
							// cells with the saved filter state.
							String savedPrice = HCSpUtils.getLastChoosedPrice();
							if (!TextUtils.isEmpty(savedPrice)) {
								price_tv.setText(savedPrice);
								price_tv.setTextColor(mChosenfontColor);
								price_iv.setImageResource(R.drawable.icon_open);
							} else {
								price_tv.setText(R.string.hc_price);
								price_tv.setTextColor(mGrayfontColor);
								price_iv.setImageResource(R.drawable.icon_close);
								price_rel.setBackgroundResource(R.drawable.filter_bar_line);
							}

							String brandId = FilterUtils.getFilterTermBrand();
							if (!TextUtils.isEmpty(brandId)) {
								int brand_id = HCUtils.str2Int(brandId);
								// Only a positive id is looked up in BrandDAO; 0 or a negative
								// value shows the default brand label.
								if (brand_id > 0) {
									HCBrandEntity entity = (HCBrandEntity) BrandDAO.getInstance().get(
											brand_id);
									String brandName = entity.getBrand_name();
									brand_tv.setTextColor(mChosenfontColor);
									brand_tv.setText(brandName);
									brand_iv.setImageResource(R.drawable.icon_open);
								} else {
									brand_tv.setText(R.string.hc_brand);
								}
							} else {
								brand_tv.setText(R.string.hc_brand);
								brand_tv.setTextColor(mGrayfontColor);
								brand_iv.setImageResource(R.drawable.icon_close);
								brand_rel.setBackgroundResource(R.drawable.filter_bar_line);
							}
							
							
						}

					}
				}
			};
		}
		if (getActivity() != null) {
			IntentFilter filter = new IntentFilter();

			filter.addAction("homeRefresh");
			filter.addAction("showAllBrands");
			filter.addAction("hideBrands");

			HCUtils.registerReceiver(mHomeReceiver, filter);
		}
	}

	private BroadcastReceiver mHomeReceiver;// 首页点击之后的广播

	@Override
	public void onDetach() {

		// Unregisters both receivers and drops pending icon messages so nothing reaches views
		// after detach.
		if (mHomeReceiver != null && getActivity() != null) {
			HCUtils.unregisterReceiver(mHomeReceiver);
		}

		if (cityChangedReceiver != null && getActivity() != null) {
			HCUtils.unregisterReceiver(cityChangedReceiver);
		}

		if (mHandler != null) {
			mHandler.removeMessages(WHAT_SHOW);
			mHandler = null;
		}

		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Page start and end analytics events are paired in onResume and onPause under the same
		// name.
		MobclickAgent.onPageStart("BuyVehicleFragment");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("BuyVehicleFragment");
	}

	/**
	 * 找到订阅的控件
	 * 
	 * @param rootView
	 */
	private void initSubscribeViews(View rootView) {
		// Looks up the bar, its subscribe button and the hint row; the hint row gets its click
		// listener only in showSubcribe.
		mSubcribeLinear = (LinearLayout) rootView
				.findViewById(R.id.linear_subscribe);
		mSubcribeTv = (TextView) rootView.findViewById(R.id.tv_buycar_subcribe);
		mSubcribeTv.setOnClickListener(mClickListner);
		mSubHintRel = (RelativeLayout) rootView.findViewById(R.id.rel_sub_hint);

	}

	/**
	 * 显示订阅条
	 */
	private void showSubcribe() {
		// With fewer than five saved subscriptions the bar offers a subscribe button; at five or
		// more it shows the hint row linking to the list. Example: 4 saved shows the button, 5
		// saves shows the hint.
		if (HCSpUtils.getAllSubscribe().size() < 5) {// 如果订阅数据还没达到5条
			mSubcribeTv.setVisibility(View.VISIBLE);
			mSubcribeTv.setText(R.string.hc_subcribe_when_new_alarm);
			mSubHintRel.setVisibility(View.GONE);
			Drawable logo = getResources().getDrawable(R.drawable.icon_subscribe);
			// setCompoundDrawables needs explicit bounds, so they are set to the drawable's
			// intrinsic size.
			logo.setBounds(0, 0, logo.getIntrinsicWidth(),
					logo.getIntrinsicHeight());
			mSubcribeTv.setCompoundDrawables(logo, null, null, null);
		} else {// 如果订阅条目已经有5条了
			mSubcribeTv.setVisibility(View.GONE);
			mSubHintRel.setVisibility(View.VISIBLE);
			mSubHintRel.setOnClickListener(mClickListner);
		}

		HCUtils.expand(mSubcribeLinear);
	}

	/**
	 * 隐藏订阅条
	 */
	public void hideSubscribe() {
		HCUtils.collapse(mSubcribeLinear);
	}

	/**
	 * The busy flag is set before the request; the request and the fly-out animation, started 200
	 * ms later, run side by side, and the flag clears only 200 ms after the animation ends.
	 */
	private void saveSubscribe(final SubConditionDataEntity entity) {
		isAnimatingSubscribe = true;
		requestSubscribe(entity);
		// 动画移动
		mSubcribeLinear.postDelayed(new Runnable() {

			@Override
			public void run() {
				animtWhenySubscribe();
			}
		}, 200);
	}

	private boolean isAnimatingSubscribe = false;// 是否正在执行订阅时候的动画

	/**
	 * 执行订阅
	 * 
	 * @param condition
	 */
	private void requestSubscribe(final SubConditionDataEntity condition) {
		// Success needs errno 0, a data object and a non-empty sub_id; in every other case the
		// server's errmsg replaces the button text.
		Map<String, Object> params = HCRequestParam
				.subscribeVehicleByCondition(condition);
		AppNetServer.getInstance().post(
				new HCRequest(params, new HCSimpleCallBack() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String resp = new String(responseBody);
						HCBSubscribeIdEntity rSub = HCJSONParser.paseSubcribeId(resp);
						String errMsg = rSub.getErrmsg();
						HCSubcribeEntity entity = rSub.getData();
						if (rSub.getErrno() == 0 && entity != null) {

							String sub_id = entity.getSub_id();
							if (!TextUtils.isEmpty(sub_id)) {
								// The condition gets its server id and the current city before
								// being saved, since stored subscriptions are compared against new
								// conditions by seeIfNeedShowSubscribe.
								condition.setId(sub_id);// 订阅ID并且通过请求得到
								condition.setCity_id(String.valueOf(HCUtils
										.getCityId()));
								// 订阅成功一次，更改保存状态
								HCSpUtils.saveSubscribe(condition);

								// Reaching exactly five saved subscriptions shows the limit
								// message; any other count shows the success message.
								int titleResId = (HCSpUtils.getAllSubscribe()
										.size() == 5) ? R.string.hc_subcribe_limit
										: R.string.hc_subcribe_succ;
								mSubcribeTv.setText(titleResId);
								mSubcribeTv.setCompoundDrawables(null, null, null, null);
							} else {
								mSubcribeTv.setText(errMsg);
							}
						} else {// errono返回错误的时候
							mSubcribeTv.setText(errMsg);
						}
					}
				}));
	}

	/**
	 * 用于请求完成后逻辑订阅,判断一些规则
	 */
	private void seeIfNeedShowSubscribe() {
		// 如果网络连接正常
		if (HCUtils.isNetAvailable()) {
			// 对比是否需要显示subscribe
			if (mLastFilterTerm != null && !FilterUtils.isDefaultCondition()) {// 如果有点击过筛选条&筛选条件不为默认值
				// Shows the bar only when the network is up, a term has been recorded, the filter
				// is not the default, this condition is not saved yet and the list is on page 0.
				Filterterm filterterm = FilterUtils.getCurrentFilterTerms();
				// 得到当前条件
				SubConditionDataEntity currentCondition = HCUtils
						.getSubscribeByFilterTerm(filterterm);
				List<SubConditionDataEntity> datas = HCSpUtils.getAllSubscribe();// 检查是否已经订阅过了

				if (!datas.contains(currentCondition) && mCurrentPage == 0) {
					// 如果没订阅过，并且是第一页
					showSubcribe();
				}
			}

		}

	}

	/**
	 * 订阅条目飞出动画
	 */
	private void animtWhenySubscribe() {
		// The icon flies from the subscribe button's screen position to the profile location
		// reported by the activity, over one second with acceleration then deceleration.
		if(getActivity()!=null){
		MainActivity mAct = (MainActivity) getActivity();

		// Assumes the host is MainActivity, which provides the target point.
		int[] to = mAct.getProfileLocation();

		// 获取当前控件的真实位置，
		int[] from = new int[2];
		mSubcribeTv.getLocationOnScreen(from);

		// 剪切幅度为屏幕的1/4
		int middle = HCUtils.getScreenWidthInPixels() / 4 / 2;

		// 创建动画，目标是从当前位置。现在针对个人中心
		TranslateAnimation mTrans = new TranslateAnimation(from[0], to[0]
				+ middle, from[1], to[1]);
		// Fill-after keeps the overlay at the end point until onAnimationEnd removes it.
		mTrans.setFillAfter(true);
		mTrans.setInterpolator(new AccelerateDecelerateInterpolator());// 先加速后减速
		mTrans.setDuration(1000);
		// 开始动画
		final ViewGroup animLayout = createAnimLayout();

		animLayout.startAnimation(mTrans);
		mTrans.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Ends the fly-out: removes the overlay, collapses the bar and clears the busy
				// flag 200 ms later.
				ViewGroup rootView = (ViewGroup) getActivity().getWindow()
						.getDecorView();
				rootView.removeView(animLayout);
				hideSubscribe();

				mSubcribeTv.postDelayed(new Runnable() {

					@Override
					public void run() {
						isAnimatingSubscribe = false;

					}
				}, 200);

			}
		});
		}
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	public ViewGroup createAnimLayout() {
		// Adds a full-size transparent layer holding the subscribe icon to the window's decor view
		// and returns it; the caller must remove it, as onAnimationEnd does.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow()
				.getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(layoutParams);
		ImageView icon = new ImageView(getActivity());

		icon.setImageResource(R.drawable.icon_subscribe);

		// 拥有padding
		int padding = HCUtils.getDimenPixels(R.dimen.px_5dp);
		// Padding of one px_5dp unit on each side, doubled on top.
		icon.setPadding(padding, padding * 2, padding, padding);

		animLayout.addView(icon);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
}
