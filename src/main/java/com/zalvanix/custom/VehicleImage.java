/*
 * An ImageView that sizes itself at a 4:3 aspect ratio, taking its height from the width its
 * parent offers. Callers change the picture through setBitmap, which shows it and also keeps a
 * reference to it.
 */
package com.zalvanix.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.zalvanix.buyerapp.R;

public class VehicleImage extends ImageView {

	public VehicleImage(Context context) {
		super(context);
	}

	public VehicleImage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VehicleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, and the width size is used whatever its mode, so a width
		// size of 0 gives a 0 by 0 view.
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Multiplying before dividing keeps precision, and integer division rounds down: a width
		// of 401 gives 1203 / 4 = 300.
		mHeight = mWidth * 3 / 4;
		setMeasuredDimension(mWidth, mHeight);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		mBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.default_template);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		oWidth = mBitmap.getWidth();
		oHeight = mBitmap.getHeight();
	}

	public void setBitmap(Bitmap bitmap) {
		// The field keeps a reference to the same bitmap that ImageView displays.
		this.mBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	private Bitmap mBitmap;
	private Paint mPaint;
	private Context mContext;
	private int mWidth, mHeight;
	private int oWidth, oHeight;
}
