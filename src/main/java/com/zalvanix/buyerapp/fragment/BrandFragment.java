/*
 * Shows every brand from the local brand table in a list and reports the tapped entry to a
 * listener set through a static method. The list starts with a null entry that stands for any
 * brand. While its view exists, the fragment also listens for a broadcast naming a brand and
 * scrolls the list to that brand; the receiver is registered when the view is created and
 * unregistered when it is destroyed.
 */
package com.zalvanix.buyerapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.adapter.HCCommonAdapter;
import com.zalvanix.buyerapp.adapter.HCCommonViewHolder;
import com.zalvanix.buyerapp.dao.BrandDAO;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.util.H_Const;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表（本地数据库），第一项为不限品牌（回调null）；收到scrollbrandListView广播时滚动到该品牌
 */
public class BrandFragment extends Fragment {

    public interface OnBrandChoosedListener {
        void onBrandChoosed(HCBrandEntity brand);
    }

    /**
     * Static, so one listener serves every instance and stays set across fragment recreation. It
     * must be set before a tap for the choice to be reported.
     */
    private static OnBrandChoosedListener mListener;

    private ListView mBrandLv;
    private List<HCBrandEntity> mBrands;

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    public static void setOnBrandChoosedListener(OnBrandChoosedListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand, container, false);
        mBrandLv = (ListView) view.findViewById(R.id.lv_brand);
        mBrands = new ArrayList<HCBrandEntity>();
        // The null placeholder at index 0 keeps list positions aligned with mBrands, so the click
        // handler can pass mBrands.get(position) and reports null for any brand.
        mBrands.add(null);// 不限品牌
        // The unchecked cast relies on the brand DAO returning HCBrandEntity rows.
        mBrands.addAll((List<HCBrandEntity>) BrandDAO.getInstance().get());
        mBrandLv.setAdapter(new HCCommonAdapter<HCBrandEntity>(getActivity(), mBrands, R.layout.lvitem_brand) {

            @Override
            public void fillViewData(HCCommonViewHolder holder, int position) {
                HCBrandEntity brand = getItem(position);
                holder.setTextViewText(R.id.tv_brand_item,
                        brand == null ? getString(R.string.hc_any_brand) : brand.getBrand_name());
            }
        });
        mBrandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    // Position 0 passes null, meaning no brand restriction.
                    mListener.onBrandChoosed(mBrands.get(position));
                }
            }
        });
        HCUtils.registerReceiver(mScrollReceiver, new IntentFilter(H_Const.ACTION_SCROLL_BRANDLV));
        return view;
    }

    //滚动到广播中的品牌
    private BroadcastReceiver mScrollReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("brand");
            // Starts at 1 to skip the null placeholder, which would throw on getBrand_name. Only
            // the first matching name is scrolled to; an unknown or missing name leaves the list
            // where it is.
            for (int i = 1; i < mBrands.size(); i++) {
                if (mBrands.get(i).getBrand_name().equals(name)) {
                    mBrandLv.setSelection(i);
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so the receiver does not outlive the list it
        // scrolls.
        HCUtils.unregisterReceiver(mScrollReceiver);
        super.onDestroyView();
    }
}
