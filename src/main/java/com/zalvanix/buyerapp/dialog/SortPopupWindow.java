/*
 * Shows a popup list of sort options and remembers the choice for each screen. The host string
 * selects which stored sort is read to highlight the current row, and which store a tapped value
 * is written to. Every dismissal posts an event named host plus "onSortChoosed", so that screen
 * can react.
 */
package com.zalvanix.buyerapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.HCCommonAdapter;
import com.zalvanix.buyerapp.adapter.HCCommonViewHolder;
import com.zalvanix.buyerapp.entity.KeyValueEntity;
import com.zalvanix.buyerapp.fragment.BuyVehicleFragment;
import com.zalvanix.buyerapp.fragment.CheapVehicleListFragment;
import com.zalvanix.buyerapp.fragment.VehicleSubscribeListFragment;
import com.zalvanix.buyerapp.util.FilterUtils;
import com.zalvanix.buyerapp.util.HCEvent;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCStatistic;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow {

    private Activity activity;
    private View view;
    /**
     * Compared with the four host constants below. Any other value keeps the default label and
     * saves nothing, but dismissal still posts the event.
     */
    private String host;

    private final String allHost = BuyVehicleFragment.class.getSimpleName();
    private final String todayHost = "TodayNewArrivalFragment";
    private final String cheapHost = CheapVehicleListFragment.class.getSimpleName();
    private final String subHost = VehicleSubscribeListFragment.class.getSimpleName();

    public SortPopupWindow(Activity activity, View view, String host) {

        this.activity = activity;
        this.view = view;
        this.host = host;
    }

    /**
     * Builds one entity per entry of the sort string array, in resource order. Each label is the
     * key that is matched against the stored sort and saved on selection.
     */
    public List<KeyValueEntity> getPopubSortData() {
        List<KeyValueEntity> mList = new ArrayList<>();
        String[] arr = HCUtils.getResArray(R.array.hc_popub_sort);
        for (int i = 0; i < arr.length; i++) {
            mList.add(new KeyValueEntity(arr[i]));
        }
        return mList;

    }

    public void showPopub() {

        // A one-element array lets the anonymous dismiss listener clear the Activity reference,
        // which it could not do by reassigning a plain local.
        final Activity[] mCtx = {activity};

        View mContentView= LayoutInflater.from(mCtx[0]).inflate(R.layout.popub_for_sort, null);
        ListView mListView= (ListView) mContentView.findViewById(R.id.lv_for_sort);

        final List<KeyValueEntity> sortData=getPopubSortData();

        SortAdapter sortAdapter = new SortAdapter(mCtx[0], sortData, R.layout
                .lvitem_popub_sort);

        String descSort="默认排序";
        if (host.equals(allHost)){
            descSort=FilterUtils.getNormalFilterterm().getDescriptionSort();
        }else if (host.equals(cheapHost)){
            descSort=FilterUtils.getCheapFilterTerm().getDescriptionSort();
        }else if (host.equals(todayHost)){
            descSort=FilterUtils.getTodayFilterTerm().getDescriptionSort();
        }else if (host.equals(subHost)){
            descSort= HCSpUtils.getSubVehicleSort();
        }

        // no item is highlighted when the current sort is not in the list
        int index=0;
        // An empty stored sort skips the search and leaves index at 0, which highlights the first
        // row. A label found at position 2 stops the loop with index 2.
        if (!TextUtils.isEmpty(descSort)){
            for (; index < sortData.size(); index++) {
                if (sortData.get(index).getKey().equals(descSort)){
                    break;
                }
            }
        }

        sortAdapter.setChangeColorIndex(index);

        mListView.setAdapter(sortAdapter);

        // The popup width is a fixed fraction of the screen width, truncated to whole pixels: a
        // 1080-pixel screen gives 394.875, which is cast to 394.
        int width= (int) (HCUtils.getScreenWidthInPixels()*0.365625f);

        final PopupWindow mPopub=new PopupWindow(mCtx[0]);
        mPopub.setFocusable(true);
        mPopub.setWidth(width);
        mPopub.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With a background, focus and outside touch enabled, a tap outside the popup or the back
        // key closes it and runs the dismiss listener.
        mPopub.setBackgroundDrawable(new ColorDrawable());
        mPopub.setOutsideTouchable(true);

        mPopub.setContentView(mContentView);

        int[] loc=new int[2];
        view.getLocationOnScreen(loc);

        // Anchored to the bottom-right of the window that holds view, with no offset.
        mPopub.showAtLocation(view, Gravity.BOTTOM|Gravity.RIGHT,0,0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueEntity keyValueEntity=sortData.get(position);
                String value=keyValueEntity.getKey();
                HCStatistic.sortDetailClick(value);
                // The tapped label is saved before dismiss, so the event posted by the dismiss
                // listener comes after the new sort is stored.
                if (host.equals(subHost)){
                    HCSpUtils.setSubVehicleSort(value);
                }else if (host.equals(allHost)){
                    FilterUtils.saveNormalOrderAndSort(value);
                }else if (host.equals(todayHost)){
                    FilterUtils.saveTodayOrderAndSort(value);
                }else if (host.equals(cheapHost)){
                    FilterUtils.saveCheapOrderAndSort(value);
                }
                mPopub.dismiss();
            }
        });


        mPopub.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps with no selection, so the host
                // screen gets the event even when nothing was saved.
                HCEvent.postEvent(host+"onSortChoosed");
                mCtx[0] =null;
            }
        });
    }

    private class SortAdapter extends HCCommonAdapter<KeyValueEntity>{

        /**
         * Row at this position is drawn red and all others black. If it is never set, the default
         * 0 highlights the first row.
         */
        private int changeColorIndex;

        public void setChangeColorIndex(int changeColorIndex) {
            this.changeColorIndex = changeColorIndex;
        }

        public SortAdapter(Context context, List<KeyValueEntity> data, int layoutid) {
            super(context, data, layoutid);
        }

        @Override
        public void fillViewData(HCCommonViewHolder holder, int position) {

            KeyValueEntity entity= getBaseData().get(position);

            boolean needRedColor=position==changeColorIndex;

            int resColor=needRedColor? R.color.reminder_red: R.color.font_black;

            TextView mTextView= (TextView) holder.findTheView(R.id.tv_sort_item);
            mTextView.setTextColor(HCUtils.getResColor(resColor));
            mTextView.setText(entity.getKey());
        }
    }

}
