/*
 * Base list adapter that answers count and item lookups from the list given to its constructor, so
 * subclasses only write getView; getRealItem returns the same element as getItem but typed as T.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvanix.buyerapp.GlobalData;

import java.util.List;

public abstract class HCTemplateAdapter<T> extends BaseAdapter {

	protected List<T> list;
	
    protected Context mContext;
	
	private LayoutInflater mInflater;

	protected Resources mResources;

	public View inflateView(int layoutId) {
		// Inflates with a null parent, so the root layout params of the layout are not applied.
		return mInflater.inflate(layoutId, null);
	}
	
	public HCTemplateAdapter(List<T> list) {
		this.list = list;
		mContext = GlobalData.mContext;
		mInflater = LayoutInflater.from(mContext);
		mResources = mContext.getResources();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the positions, so they change when items move.
		return position;
	}
	
	public T getRealItem(int position){
		return list.get(position);
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
