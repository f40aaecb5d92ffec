/*
 * Binds a list of vehicles for sale to list rows. getView inflates a new row or reuses an old one,
 * caching its child views in a ViewHolder kept as the row's tag. setItemData then fills in the
 * price, year and mileage details, name, cover image and award text for the entity at that
 * position. The adapter keeps a reference to the list it was given or last received through
 * setVehicles rather than a copy, so changes to that list show on the next redraw.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.BuyVehicleEntity;
import com.zalvanix.buyerapp.helper.ImageLoaderHelper;
import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.InfoFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyVehicleAdapter extends BaseAdapter {
    private Context mContext;

    private List<BuyVehicleEntity> vehicles = new ArrayList<BuyVehicleEntity>();

    public BuyVehicleAdapter(Context context, List<BuyVehicleEntity> localVehicle) {
        super();
        vehicles = localVehicle;
        mContext = context;
    }


    @Override
    public int getCount() {
        return vehicles.size();
    }

    /**
     * This only swaps the reference; the list view redraws with the new list once the caller
     * triggers notifyDataSetChanged or another refresh.
     */
    public void setVehicles(List<BuyVehicleEntity> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no recycled row is available; otherwise the holder stored in
        // its tag saves repeating the findViewById lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lvitem_buycar, parent, false);

            mHolder.vehicleCover = (ImageView) convertView.findViewById(R.id.iv_buycar_car_image);
            mHolder.iconCheapIv = (ImageView) convertView.findViewById(R.id.iv_buycar_cheapicon);
            mHolder.vehicleName = (TextView) convertView.findViewById(R.id.tv_buycar_car_name);

            mHolder.vehicleDetail = (TextView) convertView.findViewById(R.id.tv_buycar_car_detail);
            mHolder.vehiclePrice = (TextView) convertView.findViewById(R.id.tv_buycar_car_price);
            mHolder.vehicleAwardInfo = (TextView) convertView.findViewById(R.id.tv_buyer_car_awardinfo);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setItemData(mHolder, position, vehicles.get(position));

        return convertView;
    }

    private void setItemData(ViewHolder holder, int position, BuyVehicleEntity vehicleEntity) {
        // The cheap icon shows only when the seller asks less than the dealer buy price. For
        // example, 8.5 against 9.0 shows it, while 9.0 against 9.0 hides it. INVISIBLE keeps the
        // icon's space, so the row layout does not shift.
        int cheapVisibility = vehicleEntity.getSeller_price() < vehicleEntity.getDealer_buy_price() ? View.VISIBLE
                : View.INVISIBLE;
        holder.iconCheapIv.setVisibility(cheapVisibility);
        HCLog.log("seller_price = " + vehicleEntity.getSeller_price() + ", dealer_buy_price = "
                + vehicleEntity.getDealer_buy_price());
        // The formatted price is parsed as HTML, so any markup in it is shown as styled text.
        Spanned spannedPrice = Html.fromHtml(InfoFormatUtil.getPriceFormat(vehicleEntity.getSeller_price()));
        holder.vehiclePrice.setText(spannedPrice);
        holder.vehicleDetail.setText(InfoFormatUtil.getVehicleFormat(vehicleEntity.getRegister_year(),
                vehicleEntity.getRegister_month(), vehicleEntity.getMiles(), vehicleEntity.getGearbox()));
        holder.vehicleName.setText(InfoFormatUtil.getVehicleName(vehicleEntity.getVehicle_name()));
        ImageLoaderHelper.displayImage(vehicleEntity.getCover_image_url(), holder.vehicleCover);
        holder.vehicleAwardInfo.setText(vehicleEntity.getAward_info());
    }

    private class ViewHolder {
        ImageView vehicleCover, iconCheapIv;
        TextView vehicleName, vehicleDetail, vehicleAwardInfo;
        public TextView vehiclePrice;
    }

}
