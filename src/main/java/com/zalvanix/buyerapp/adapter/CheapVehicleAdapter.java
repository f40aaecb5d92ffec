/*
 * Fills cheap-vehicle rows with price, name, a registration, mileage and gearbox line, and the
 * cover image. It also shows a line saying how much cheaper the car is than the dealer buying
 * price. setIsUsereBase hides that line.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCVehicleEntity;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

import java.util.List;

/**
 * 超值车源列表；为你推荐（isUserBase）时不显示比二手车商低多少
 */
public class CheapVehicleAdapter extends HCCommonAdapter<HCVehicleEntity> {
    private boolean isUserBase = false;

    public CheapVehicleAdapter(Context context, List<HCVehicleEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Only turns the flag on; no method turns it back off.
     */
    public void setIsUsereBase() {
        isUserBase = true;
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCVehicleEntity entity = getItem(position);
        holder.setTextViewText(R.id.tv_buycar_car_price, Html.fromHtml(InfoFormatUtil.getPriceFormat(entity.getSeller_price())));
        holder.setTextViewText(R.id.tv_buycar_car_name, InfoFormatUtil.getVehicleName(entity.getVehicle_name()));
        holder.setTextViewText(R.id.tv_buycar_car_detail, InfoFormatUtil.getVehicleFormat(entity.getRegister_year(),
                entity.getRegister_month(), entity.getMiles(), entity.getGearbox()));
        holder.loadHttpImage(R.id.iv_buycar_car_image, entity.getCover_image_url());
        //比二手车商低
        holder.findTheView(R.id.tv_cheapvehicle_cheaper).setVisibility(isUserBase ? View.GONE : View.VISIBLE);
        // The text is filled even while the line is hidden.
        holder.setTextViewText(R.id.tv_cheapvehicle_cheaper,
                InfoFormatUtil.getCheapperThanUsed(entity.getSeller_price(), entity.getDealer_buy_price()));
    }
}
