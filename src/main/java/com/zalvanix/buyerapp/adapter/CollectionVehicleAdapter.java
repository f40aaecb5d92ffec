/*
 * Binds one saved-vehicle row per list position: the name, an HTML-formatted price, a detail line
 * built from registration date, mileage and gearbox, the cover image, a sold badge and a "good
 * car" icon. Each row's delete view carries its entity as a view tag and sends clicks to this
 * adapter's own onClick, which hands the entity to the registered OnDeleteListener. The listener
 * is read at click time, so it can be set after rows are bound; clicks with no listener set do
 * nothing.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCSinglePicVehicleEntity;
import com.zalvanix.buyerapp.util.InfoFormatUtil;
import com.zalvanix.buyerapp.util.HCUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class CollectionVehicleAdapter extends HCCommonAdapter<HCSinglePicVehicleEntity> implements View.OnClickListener {

    /**
     * Callback that receives the entity whose delete view was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(HCSinglePicVehicleEntity entity);
    }

    /**
     * Null until setOnDeleteListener is called; onClick checks it on every click.
     */
    public OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    public CollectionVehicleAdapter(Context context, List<HCSinglePicVehicleEntity> data, int layoutid) {
        super(context, data, layoutid);
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCSinglePicVehicleEntity entity = getItem(position);
        // Returns before touching any view, so a null item leaves the row showing whatever it held
        // before.
        if (entity == null)
            return;
        //车辆标题
        String name = InfoFormatUtil.getVehicleName(entity.getVehicle_name());
        holder.setTextViewText(R.id.tv_singlepic_vehicle_name, name);
        //车辆价格
        float price = HCUtils.str2Float(entity.getSeller_price());
        Spanned spannedPrice = Html.fromHtml(InfoFormatUtil.getSoldPriceFormat(price));
        holder.setTextViewText(R.id.tv_singlepic_vehicle_price, spannedPrice);
        //车辆信息
        String year = entity.getRegister_year();
        String month = entity.getRegister_month();
        String mile = entity.getMiles();
        String detail = InfoFormatUtil.getVehicleFormat(year, month, mile, entity.getGearbox());
        holder.setTextViewText(R.id.tv_singlepic_vehicle_detail, detail);
        //图片
        String picUrl = entity.getCover_image_url();
        // An empty or null URL shows the default picture (as in VehicleItemAdapter), not the one
        // of a recycled row.
        holder.loadHttpImage(R.id.iv_singlepic_vehicle_image, picUrl);
        //卖出
        View soldIv = holder.findTheView(R.id.iv_singlepic_vehicle_sold);
        // The status string is parsed to an int, and the badge is set to GONE when not sold so a
        // recycled row does not keep an earlier badge.
        int status = HCUtils.str2Int(entity.getStatus());
        boolean isSold = HCUtils.isVehicleSold(status);
        soldIv.setVisibility(isSold ? View.VISIBLE : View.GONE);
        //好车
        View cheapIconIv = holder.findTheView(R.id.iv_singlepic_vehicle_cheapicon);
        // The icon shows only for unsold vehicles whose suitable value is 1; a sold vehicle with
        // suitable 1 still hides it.
        if (!isSold){
            int suitable = entity.getSuitable();
            if (1 == suitable){
                cheapIconIv.setVisibility(View.VISIBLE);
            }
            else {
                cheapIconIv.setVisibility(View.GONE);
            }
        }
        else {
            cheapIconIv.setVisibility(View.GONE);
        }
        //删除
        View deleteView = holder.findTheView(R.id.tv_collection_delete);
        // Re-tagged on every bind so a recycled delete view always points at the entity now in its
        // row.
        deleteView.setTag(R.id.tv_for_delete,entity);
        // One adapter instance serves as the click listener for every row's delete view.
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the NBS event tracing before it is handled.
        NBSEventTrace.onClickEvent(v);
        if (mOnDeleteListener != null){
            Object objTag = v.getTag(R.id.tv_for_delete);
            // The instanceof test also fails for null, so only views tagged with a vehicle entity
            // reach the listener.
            if (objTag != null &&objTag instanceof HCSinglePicVehicleEntity){
                HCSinglePicVehicleEntity item = (HCSinglePicVehicleEntity) objTag;
                mOnDeleteListener.onDelete(item);
            }
        }
    }
}
