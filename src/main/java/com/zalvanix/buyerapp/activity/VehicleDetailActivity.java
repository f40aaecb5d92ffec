/*
 * Vehicle detail page, started either with a ScanHistoryEntity extra (from the history) or with
 * only a vehicle id through idToThis. With an entity, it fills the views at once and takes the id
 * from it. Either way it then requests the detail, and a parsed reply received while the activity
 * is not finishing is shown through the same showVehicle. Every showVehicle call also saves the
 * car to the scan history.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.helper.ImageLoaderHelper;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCUtils;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

/**
 * 车辆详情：先显示列表带来的车辆，再显示服务器的详情，并记入浏览记录
 */
public class VehicleDetailActivity extends HCCommonTitleActivity {
    private static final String KEY_VEHICLE_ID = "vehicleId";

    private ImageView mCoverIv;
    private TextView mNameTv;
    private TextView mPriceTv;
    private TextView mInfoTv;

    /**
     * Passes only the id, so the views stay empty until the server reply arrives.
     */
    public static void idToThis(Context context, String vehicleId) {
        Intent intent = new Intent(context, VehicleDetailActivity.class);
        intent.putExtra(KEY_VEHICLE_ID, vehicleId);
        context.startActivity(intent);
    }

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_vehicle_detail;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_vehicle_detail);
    }

    @Override
    void initViews() {
        mCoverIv = (ImageView) findViewById(R.id.iv_vehicle_detail_image);
        mNameTv = (TextView) findViewById(R.id.tv_vehicle_detail_name);
        mPriceTv = (TextView) findViewById(R.id.tv_vehicle_detail_price);
        mInfoTv = (TextView) findViewById(R.id.tv_vehicle_detail_info);
        ScanHistoryEntity entity = (ScanHistoryEntity) getIntent().getSerializableExtra(H_Const.INTENT_KEY_SACNENTITY);
        String vehicleId = getIntent().getStringExtra(KEY_VEHICLE_ID);
        if (entity != null) {
            showVehicle(entity);
            // When an entity is present, its id replaces any id extra.
            vehicleId = String.valueOf(entity.getId());
        }
        requestVehicleDetail(vehicleId);
    }

    private void requestVehicleDetail(String vehicleId) {
        AppNetServer.getInstance().post(new HCRequest(HCRequestParam.getVehicleDetail(vehicleId), new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String responseJsonString) {
                // A null body means the request gave no reply; any vehicle already shown from the
                // entity stays.
                if (responseJsonString == null) {
                    HCUtils.toastNetError();
                    return;
                }
                HCVehicleEntity vehicle = HCJSONParser.parseVehicleDetail(responseJsonString);
                // A reply that cannot be parsed is ignored, and the isFinishing check keeps views
                // and history untouched after the user has left.
                if (vehicle != null && !isFinishing()) {
                    // The server entity is converted to ScanHistoryEntity, so one display path
                    // serves both sources.
                    showVehicle(HCUtils.convertToScanHistory(vehicle));
                }
            }
        }));
    }

    /**
     * 显示车辆，并记入浏览记录
     */
    private void showVehicle(ScanHistoryEntity entity) {
        mNameTv.setText(InfoFormatUtil.getVehicleName(entity.getVehicle_name()));
        mPriceTv.setText(Html.fromHtml(InfoFormatUtil.getPriceFormat(entity.getSeller_price())));
        mInfoTv.setText(InfoFormatUtil.getVehicleFormat(entity.getRegister_year(), entity.getRegister_month(),
                entity.getMiles(), entity.getGearbox()));
        ImageLoaderHelper.displayImage(entity.getCover_image_url(), mCoverIv);
        // Saved on every display, so a car opened from the history is saved once from the extra
        // and again after the reply.
        HCCacheUtils.saveScanHistory(entity);
    }
}
