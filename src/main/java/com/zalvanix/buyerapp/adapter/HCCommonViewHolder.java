/*
 * Inflates a row layout, tags the row view with itself, and caches child views by id, so repeated
 * fills of a recycled row skip findViewById.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanix.buyerapp.helper.ImageLoaderHelper;

/**
 * HCCommonAdapter的条目holder，缓存条目内的控件
 */
public class HCCommonViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public HCCommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false, the parent supplies layout params but the row is not added to
        // it; ListView adds it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how HCCommonAdapter recovers this holder from a recycled row.
        mConvertView.setTag(this);
    }

    public View findTheView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the layout caches null, and is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setTextViewText(int viewId, CharSequence text) {
        ((TextView) findTheView(viewId)).setText(text);
    }

    public void loadHttpImage(int viewId, String url) {
        ImageLoaderHelper.displayImage(url, (ImageView) findTheView(viewId));
    }

    public View getConvertView() {
        return mConvertView;
    }
}
