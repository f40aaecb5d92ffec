/*
 * A grid that reports the full height of all its rows, so that inside a scrolling parent every row
 * is shown.
 */
package com.zalvanix.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动的父布局中的GridView，展开显示全部行
 */
public class HCGridView extends GridView {

    public HCGridView(Context context) {
        super(context);
    }

    public HCGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so MAX_VALUE >> 2 is the largest size it
        // can carry.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
