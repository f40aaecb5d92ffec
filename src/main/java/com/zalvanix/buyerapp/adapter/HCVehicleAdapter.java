/*
 * Binds one vehicle entry per list position: a parsed, HTML-formatted price, the name, a detail
 * line of registration date, mileage and gearbox type, the first cover picture, and a cheap-price
 * icon. The icon depends only on the suitable field and not on any sold state.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCVehicleItemEntity;
import com.zalvanix.buyerapp.util.InfoFormatUtil;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.List;

public class HCVehicleAdapter extends HCCommonAdapter<HCVehicleItemEntity> {


    public HCVehicleAdapter(Context context, List<HCVehicleItemEntity> data, int layoutid) {
        super(context, data, layoutid);
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCVehicleItemEntity entity = getItem(position);
        //车辆价格
        float price = HCUtils.str2Float(entity.getSeller_price());
        Spanned spannedPrice = Html.fromHtml(InfoFormatUtil.getSoldPriceFormat(price));
        holder.setTextViewText(R.id.tv_buycar_car_price, spannedPrice);
        //车辆标题
        String name = InfoFormatUtil.getVehicleName(entity.getVehicle_name());
        holder.setTextViewText(R.id.tv_buycar_car_name, name);
        //车辆信息
        String year = entity.getRegister_year();
        String month = entity.getRegister_month();
        String mile = entity.getMiles();
        // The gearbox comes from getGeerbox_type here, unlike the other vehicle adapters.
        String detail = InfoFormatUtil.getVehicleFormat(year, month, mile, entity.getGeerbox_type());
        holder.setTextViewText(R.id.tv_buycar_car_detail, detail);

        //车辆图片
        List<String> pics = entity.getCover_image_urls();
        // Only the first cover URL is used. A null or empty list shows the default picture.
        if (pics != null && pics.size() > 0) {
            holder.loadHttpImage(R.id.iv_buycar_car_image, pics.get(0));
        } else {
            // Loading null explicitly replaces the picture a recycled row may still show.
            holder.loadHttpImage(R.id.iv_buycar_car_image, null);
        }
        //便宜图标
        View cheapIconIv = holder.findTheView(R.id.iv_buycar_cheapicon);
        // suitable arrives as a string and is parsed; only the value 1 shows the icon, and any
        // other value hides it so recycled rows are reset.
        int suitable = HCUtils.str2Int(entity.getSuitable());
        if (1 == suitable) {
            cheapIconIv.setVisibility(View.VISIBLE);
        }
        else {
            cheapIconIv.setVisibility(View.GONE);
        }


    }
}
