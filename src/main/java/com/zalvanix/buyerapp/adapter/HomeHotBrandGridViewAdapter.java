/*
 * Fills each cell of the home brand grid with the brand name and a top logo chosen by brand id,
 * and sizes the cell to a quarter of the screen width minus side margins. The brand entity is
 * tagged on the whole cell, and the shared listener passed to setOnClickListener is attached to
 * it, so that listener can tell which brand was tapped. Cells bound before setOnClickListener keep
 * the old listener until they are rebound.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.helper.BrandLogoHelper;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.List;

/**
 * 首页品牌adapter
 */
public class HomeHotBrandGridViewAdapter extends HCCommonAdapter<HCBrandEntity> {

    private View.OnClickListener mListener;

    public HomeHotBrandGridViewAdapter(Context context, List<HCBrandEntity> data, int layoutid) {
        super(context, data, layoutid);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        HCBrandEntity entity = getItem(position);

        String brandName = entity.getBrand_name();
        int brandId = entity.getBrand_id();
        // Brand ids missing from BRAND_LOGO fall back to R.drawable.empty_logo.
        int logoRes = BrandLogoHelper.BRAND_LOGO
                .containsKey(brandId) ? BrandLogoHelper.BRAND_LOGO.get(brandId) : R.drawable.empty_logo;
        TextView mBrandTv = (TextView) holder.findTheView(R.id.tv_grid_brand);
        mBrandTv.setText(brandName);
        // Resources come from GlobalData.mContext, not from the context given to the constructor.
        Drawable logo = GlobalData.mContext.getResources().getDrawable(logoRes);

        // setCompoundDrawables draws using the drawable's bounds as set, so without this step the
        // logo would have no size.
        logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());

        mBrandTv.setCompoundDrawables(null, logo, null, null);

        int margin = HCUtils.getDimenPixels(R.dimen.home_margin);
        // Integer division truncates; e.g. a 1080px screen with a 30px margin gives (1080 - 60) /
        // 4 = 255px.
        int width = (HCUtils.getScreenWidthInPixels() - margin * 2) / 4;
        int dp2px100 = HCUtils.getDimenPixels(R.dimen.brand_item);
        RelativeLayout mRelative = (RelativeLayout) holder.findTheView(R.id.rel_home_brand_grid);
        mRelative.getLayoutParams().width = width;
        // Height is the brand_item dimension minus one margin.
        mRelative.getLayoutParams().height = dp2px100 - margin;
        View convertView = holder.getConvertView();
        // The listener reads the brand back from this tag key.
        convertView.setTag(R.id.home_brand_click, entity);
        // A null mListener clears any click listener the recycled cell had.
        convertView.setOnClickListener(mListener);
    }
}
