/*
 * Base list adapter. The holder built for the row layout is stored as the row view's tag and
 * recovered when ListView passes the row back, so subclasses only fill a holder for a position.
 * The data list is kept as given and is replaced as a whole through setmBaseDatas.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用adapter：子类只需在fillViewData中填充条目
 */
public abstract class HCCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mBaseDatas;
    private int mLayoutId;

    public HCCommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mBaseDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void fillViewData(HCCommonViewHolder holder, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter can be created before its data exists.
        return mBaseDatas == null ? 0 : mBaseDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No null check: ListView only asks for positions below getCount, and that is 0 while the
        // list is null.
        return mBaseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every convertView having come from this adapter's holders, which
        // holds with a single view type.
        HCCommonViewHolder holder = convertView == null
                ? new HCCommonViewHolder(mContext, parent, mLayoutId)
                : (HCCommonViewHolder) convertView.getTag();
        fillViewData(holder, position);
        return holder.getConvertView();
    }

    public List<T> getBaseData() {
        return mBaseDatas;
    }

    public void setmBaseDatas(List<T> datas) {
        mBaseDatas = datas;
        // Tells the list to redraw with the new data.
        notifyDataSetChanged();
    }
}
