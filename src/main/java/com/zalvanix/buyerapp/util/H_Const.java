/*
 * Holds shared constants: intent extra keys, action names, a page size of 10, Chinese display
 * labels for vehicle detail fields, and integer codes for detail fields, sold states, sort types
 * and channels.
 */
package com.zalvanix.buyerapp.util;

public class H_Const {
	public final static String STORY_VIEW_TAG_KEY = "storyViewTagKey";
	public final static String INTENT_KEY_BASEVEHICLE = "basevehicle";
	public final static String INTENT_KEY_URL = "url";
	public final static String INTENT_KEY_TITLE = "title";
	public final static String INTENT_KEY_BRAND = "brand";
	public final static String INTENT_KEY_SACNENTITY = "ScanHistoryEntity";

	public final static String ACTION_HOME_REFRESH = "homeRefresh";

	public final static int PAGESIZE = 10;

	/**
	 * Detail field labels for car age, mileage, gearbox, engine displacement, emission standard
	 * and body structure; UNLIMIT is the "no limit" label.
	 */
	public final static String STR_CAR_AGE = "车龄";
	public final static String STR_CAR_DISTANCE = "里程";
	public final static String STR_SPEEDBOX = "变速箱";
	public final static String STR_EMISSIONS = "排量";
	public final static String STR_STANDARD = "排放标准";
	public final static String STR_CAR_TYPE = "车身结构";

	public final static String UNLIMIT = "不限";

	/**
	 * The six detail codes run consecutively from 513 for car age to 518 for body structure, in
	 * the same field order as the labels above.
	 */
	public final static int DETAIL_CARTYPE = 518;
	public final static int DETAIL_STANDARD = 517;
	public final static int DETAIL_EMISSIONS = 516;
	public final static int DETAIL_SPEEDBOX = 515;
	public final static int DETAIL_DISTANCE = 514;
	public final static int DETAIL_CARAGE = 513;

	public final static int STATUS_SOLD = 5;
	public final static int STATUS_OWNER_SOLD = 7;

	/**
	 * Sort type codes are consecutive, from 257 for the default sort up to 260 for detail.
	 */
	public final static int SORTTYPE_DETAIL = 260;
	public final static int SORTTYPE_PRICE = 259;
	public final static int SORTTYPE_BRAND = 258;
	public final static int SORTTYPE_DEFAULT_SORT = 257;

	public final static int CHANNEL_VALUE_360 = 1105100001;
	public final static int CHANNEL_BAIDU91 = 1105100003;

	public final static int CHANNEL_VALUE_ANDROIDMARKET = 1105100005;

	public final static String ACTION_CITYCHANGED = "citychanged";
	public final static String ACTION_HIDE_BRANDS = "hideBrands";
	public final static String ACTION_SCROLL_BRANDLV = "scrollbrandListView";
	public final static String ACTION_HOME_SHOW_ALLBRANDS = "showAllBrands";
	public final static String ACTION_REFRESH_HISTORY = "refreshHistory";

	public final static String UMENG_CHANNEL = "UMENG_CHANNEL";
}
