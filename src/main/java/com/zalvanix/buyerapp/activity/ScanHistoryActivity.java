/*
 * Shows the cached browsing history with the cheap-vehicle row layout. The adapter starts with no
 * data and is refilled from HCCacheUtils on every onResume, so a car saved by
 * VehicleDetailActivity appears on return. Tapping a row hands its entity to
 * VehicleDetailActivity.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.HCCommonAdapter;
import com.zalvanix.buyerapp.adapter.HCCommonViewHolder;
import com.zalvanix.buyerapp.entity.ScanHistoryEntity;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

/**
 * 浏览记录：看过的车，最新的在前，点击进入车辆详情
 */
public class ScanHistoryActivity extends HCCommonTitleActivity {
    private HCCommonAdapter<ScanHistoryEntity> mAdapter;

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_scan_history;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_scan_history);
    }

    @Override
    void initViews() {
        ListView listView = (ListView) findViewById(R.id.lv_scan_history);
        // ListView shows this view while the adapter count is 0, which includes the null data
        // before the first onResume.
        listView.setEmptyView(findViewById(R.id.tv_scan_history_empty));
        // A null list is allowed here because HCCommonAdapter.getCount treats it as empty.
        mAdapter = new HCCommonAdapter<ScanHistoryEntity>(this, null, R.layout.lvitem_cheapvehicle) {
            @Override
            public void fillViewData(HCCommonViewHolder holder, int position) {
                ScanHistoryEntity entity = getItem(position);
                holder.setTextViewText(R.id.tv_buycar_car_name, InfoFormatUtil.getVehicleName(entity.getVehicle_name()));
                holder.setTextViewText(R.id.tv_buycar_car_detail, InfoFormatUtil.getVehicleFormat(entity.getRegister_year(),
                        entity.getRegister_month(), entity.getMiles(), entity.getGearbox()));
                // The price string is HTML and is rendered through Html.fromHtml.
                holder.setTextViewText(R.id.tv_buycar_car_price, Html.fromHtml(InfoFormatUtil.getPriceFormat(entity.getSeller_price())));
                holder.loadHttpImage(R.id.iv_buycar_car_image, entity.getCover_image_url());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScanHistoryActivity.this, VehicleDetailActivity.class);
                // The whole entity goes in as a Serializable extra; VehicleDetailActivity reads it
                // back under the same key and shows it before its request returns.
                intent.putExtra(H_Const.INTENT_KEY_SACNENTITY, mAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 从详情返回时，刚看过的车排到最前
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so mAdapter exists here; each call swaps in a newly
        // read history list.
        mAdapter.setmBaseDatas(HCCacheUtils.getScanHistory());
    }
}
