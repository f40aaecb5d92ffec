/*
 * Shows one coupon whose id arrives in the "couponDetailId" extra. initViews binds the views and
 * starts the request under a progress dialog. The success callback fills price, name, code and
 * validity period, and colours the coupon green or gray by validity. handleUsage turns URLs in the
 * usage text into clickable spans that open WebBrowserActivity. The callback's onFinish dismisses
 * the progress dialog.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCCouponDetailEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.InfoFormatUtil;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.custom.HCCustomeSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class CouponDetailActivity extends HCCommonTitleActivity {

    private TextView mPriceTv;
    private TextView mPriceIconTv;
    private TextView mNameTv;
    private TextView mCodeTv;
    private TextView mUsageTv;
    private TextView mTimeTv;
    private String regex = "(http://|https://|www://)[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
    private Pattern pattern = Pattern.compile(regex);

    private LinearLayout mTopBgLinear;
    private ImageView mSmallBgIv;
    private ImageView mValidIv;

    /**
     * Expects the clicked view's tag to hold the URL string, and opens it in WebBrowserActivity
     * with the app name as the page title.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            Intent mIntent = new Intent(GlobalData.mContext,
                    WebBrowserActivity.class);
            mIntent.putExtra(
                    "title",
                    CouponDetailActivity.this.getResources().getString(
                            R.string.app_name));
            mIntent.putExtra("url", url);
            startActivity(mIntent);
        }
    };

    @Override
    void initViews() {
        mPriceTv = (TextView) findViewById(R.id.tv_coupon_detail_coupon_price);
        mPriceIconTv = (TextView) findViewById(R.id.tv_coupon_detail_price_yuan);
        mNameTv = (TextView) findViewById(R.id.tv_coupon_detail_coupon_name);
        mCodeTv = (TextView) findViewById(R.id.tv_coupon_detail_coupon_code);
        mCodeTv.setTextIsSelectable(true);
        mTimeTv = (TextView) findViewById(R.id.tv_coupon_detail_time);
        mTopBgLinear = (LinearLayout) findViewById(R.id.linear_coupon_detail_top);
        mSmallBgIv = (ImageView) findViewById(R.id.iv_coupon_detail_small_bg);
        mValidIv = (ImageView) findViewById(R.id.iv_coupon_detail_valid);
        mUsageTv = (TextView) findViewById(R.id.tv_coupon_detail_usage);
        String coupon_id = getIntent().getStringExtra("couponDetailId");
        // Without a coupon id there is nothing to load, so the activity closes before any request
        // or progress dialog is started.
        if (TextUtils.isEmpty(coupon_id)) {
            finish();
        } else {
            // The dialog opened here is dismissed in the request callback's onFinish.
            DialogUtils.showProgress(this);
            requestCouponDetail(coupon_id);
        }
    }

    private void requestCouponDetail(String coupon_id) {
        Map<String, Object> params = HCRequestParam.getCouponDetail(coupon_id);
        AppNetServer.getInstance().post(
                new HCRequest(params, new HCSimpleCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        String resp = new String(responseBody);
                        HCCouponDetailEntity entity = HCJSONParser
                                .parseCouponDetail(resp);
                        // Only type 1 makes the price icon visible; other types keep whatever
                        // visibility the layout gives it.
                        if (1 == entity.getType()) {
                            mPriceIconTv.setVisibility(View.VISIBLE);
                        }

                        String amount = entity.getAmount();
                        mPriceTv.setText(amount);
                        mNameTv.setText(entity.getTitle());

                        mCodeTv.setText(entity.getCode());

                        long from = entity.getFrom_time();
                        long to = entity.getExpire_time();
                        mTimeTv.setText(InfoFormatUtil
                                .formatCouponTime(from, to));
                        // This one flag picks both backgrounds, green when valid and gray
                        // otherwise, and sets the stamp's visibility.
                        boolean valid = HCUtils.isCouponValid(from, to);
                        // mValidIv is shown only when the coupon is not valid, and only hidden when
                        // it is valid.
                        int viewStatus = View.VISIBLE;
                        int bigRes = 0;
                        if (valid) {
                            viewStatus = View.INVISIBLE;
                        }
                        if (valid) {
                            bigRes = R.drawable.bg_no_circle_green;
                        } else {
                            bigRes = R.drawable.bg_no_circle_gray;
                        }
                        int smallRes = valid ? R.drawable.bg_green_coupon
                                : R.drawable.bg_gray_coupon;
                        mTopBgLinear.setBackgroundResource(bigRes);
                        mSmallBgIv.setImageResource(smallRes);
                        mValidIv.setVisibility(viewStatus);

                        handleUsage(mUsageTv, entity.getUsage());
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed here, not in onSuccess, so closing it does not
                        // depend on the success path.
                        DialogUtils.dismissProgress();
                        super.onFinish();
                    }
                }));
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_my_coupon);
    }

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_coupon_detail;
    }

    private void handleUsage(TextView tv, String content) {
        // Null or empty usage leaves the text view as the layout set it.
        if (!TextUtils.isEmpty(content)) {
            // Without LinkMovementMethod the TextView would not pass touches to the clickable
            // spans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder psb = new SpannableStringBuilder(content);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String url = content.substring(start, end);
                /* 把扫描到的链接转化为可点击的span */
                HCCustomeSpan ms = new HCCustomeSpan(mClickListener, url);

                psb.setSpan(ms, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(psb);
        }

    }

}
