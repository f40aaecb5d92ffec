/*
 * Binds one vehicle entry per list position: an HTML-formatted price, the name, a detail line of
 * registration date, mileage and gearbox, and the cover image. The price is passed to the
 * formatter as the entity returns it, with no string-to-float step.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

import java.util.List;

public class VehicleItemAdapter extends HCCommonAdapter<HCVehicleEntity> {


    public VehicleItemAdapter(Context context, List<HCVehicleEntity> data, int layoutid) {
        super(context, data, layoutid);
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCVehicleEntity entity = getItem(position);
        //车辆价格
        Spanned spannedPrice = Html.fromHtml(InfoFormatUtil.getSoldPriceFormat(entity.getSeller_price()));
        holder.setTextViewText(R.id.tv_buycar_car_price, spannedPrice);
        //车辆标题
        String name = InfoFormatUtil.getVehicleName(entity.getVehicle_name());
        holder.setTextViewText(R.id.tv_buycar_car_name, name);
        //车辆信息
        String detail = InfoFormatUtil
                .getVehicleFormat(entity.getRegister_year(), entity.getRegister_month(), entity.getMiles(), entity.getGearbox());
        holder.setTextViewText(R.id.tv_buycar_car_detail, detail);
        //车辆照片
        String url = entity.getCover_image_url();
        // The cover URL is loaded as given, with no check in this method.
        holder.loadHttpImage(R.id.iv_buycar_car_image, url);
    }

}
