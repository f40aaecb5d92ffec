/*
 * Renders key/value rows for the vehicle filter lists, styled by the filterType chosen through
 * setFilterType. For the default-sort and price types it colours red the row whose key matches the
 * last choice read from HCSpUtils; the detail type also shows the entry's value on the right.
 * filterType and the centring flag are read during each bind, so set them before the list draws or
 * refresh it afterwards. setData replaces both this adapter's list reference and the base
 * adapter's data.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.H_Const;

import java.util.List;

/**
 * 车辆过滤，统一adapter，根据type不同显示不同的UI
 */
public class FilterDefaultSortAdapter extends HCCommonAdapter<KeyValueEntity> {


    /**
     * Once set by letTextViewCenter it stays true; the code never resets it.
     */
    private boolean isNeedCenter = false;

    public void letTextViewCenter() {
        isNeedCenter = true;
    }

    private Resources mResources;
    private int fontColorBlack;
    private int fontColorRed;
    private List<KeyValueEntity> mData;
    /**
     * A type that matches no case leaves the row's views untouched.
     */
    private int filterType = 0;

    public FilterDefaultSortAdapter(Context context, List<KeyValueEntity> data, int layoutid) {
        super(context, data, layoutid);
        mResources = context.getResources();
        mData = data;
        fontColorBlack = mResources.getColor(R.color.coupon_gray);
        fontColorRed = mResources.getColor(R.color.reminder_red);
    }

    @Override
    public void fillViewData(HCCommonViewHolder holder, int position) {
        KeyValueEntity entity = getItem(position);
        handleSortType(entity, holder, position);
    }

    /**
     * Does not refresh the list by itself; rows already bound keep their old styling until
     * rebound.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Updates the base adapter's data through setmBaseDatas so getItem reads the new list.
     */
    public void setData(List<KeyValueEntity> data) {
        this.mData = data;
        setmBaseDatas(data);
    }

    private void handleSortType(KeyValueEntity entity, HCCommonViewHolder holder, int position) {
        TextView tv_content = (TextView) holder.findTheView(R.id.tv_filter_item_default_sort);
        TextView tv_right = (TextView) holder.findTheView(R.id.tv_filter_item_right);
        String key = entity.getKey();
        switch (filterType) {
            case H_Const.SORTTYPE_DEFAULT_SORT:
                // equals is called on the stored value, so it must not be null; a match with the
                // row's key turns the row red.
                String lastChoosed = HCSpUtils.getLastChoosedSortType();
                int color = lastChoosed.equals(key) ? fontColorRed : fontColorBlack;
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_content.setTextColor(color);
                tv_content.setText(key);
                tv_right.setVisibility(View.GONE);
                // Passing null for every other row clears a check icon left on a recycled row.
                Drawable leftIcon = null;
                if (lastChoosed.equals(key)) {
                    leftIcon = mResources.getDrawable(R.drawable.icon_nike);
                }
                tv_content.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);

                // Changes the existing layout params in place, adding the centring rule on each
                // bind; nothing removes it when the flag is false.
                if (isNeedCenter) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tv_content.setGravity(Gravity.CENTER);
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                break;
                //这几项不需要选中效果
            case H_Const.DETAIL_CARAGE:
            case H_Const.DETAIL_DISTANCE:
            case H_Const.DETAIL_SPEEDBOX:
            case H_Const.DETAIL_EMISSIONS:
            case H_Const.DETAIL_STANDARD:
            case H_Const.DETAIL_CARTYPE:
                tv_content.setTextColor(fontColorBlack);
                tv_content.setText(key);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_right.setVisibility(View.GONE);
                break;
            // The value is shown on the right in gray when it is "不限" and in red otherwise.
            case H_Const.SORTTYPE_DETAIL:
                tv_content.setTextColor(fontColorBlack);
                tv_content.setText(key);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(entity.getValue());
                String value = entity.getValue();
                // The constant comes first, so a null value does not throw and is shown red.
                tv_right.setTextColor("不限".equals(value) ? fontColorBlack : fontColorRed);
                break;
            case H_Const.SORTTYPE_PRICE:
                // Must be non-null because equals is called on it.
                String lastPrice = HCSpUtils.getLastChoosedPrice();
                int priceColor = lastPrice.equals(key) ? fontColorRed : fontColorBlack;
                //如果上次没选价格就默认高亮价格的第一项
                tv_content.setTextColor(position == 0 && TextUtils.isEmpty(lastPrice) ? fontColorRed : priceColor);
                tv_content.setText(key);
                tv_right.setVisibility(View.GONE);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                break;

        }
    }

}
