/*
 * A ListView whose first header, an inflated FrameLayout holding an image, grows taller as the
 * user drags down while it is fully shown, then shrinks back after release. onTouchEvent follows
 * one active pointer and turns the drag into a scale of the base height mContainerHeight, clamped
 * between 1 and the screen-to-header ratio. On up or cancel, resetStatus starts ScalingRunnalable
 * when the header ended more than 50 px taller than at touch-down, and the runnable reposts
 * itself, stepping the height down 25 px per frame. onScroll shifts the header content as it
 * scrolls off the top, giving a parallax effect.
 */
package com.zalvanix.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.util.HCLog;

public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = "PullToZoomListView";
    private static final Interpolator mInterpolator;
    /**
     * -1 means no pointer is tracked; the Y, scale and max-scale floats below use -1 the same way
     * after resetStatus.
     */
    private int mActivePointerId = -1;
    private ScalingRunnalable mScaleToOrigin;
    float mLastMotionY = -1.0F;
    float mLastScale = -1.0F;
    float mMaxScale = -1.0F;
    private int mContainerHeight;
    private FrameLayout mHeaderContainer;
    private View mHeaderView;

    static {
        mInterpolator = new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                // Ease-out curve 1 + (t - 1)^5: it gives 0 at t = 0, 1 at t = 1 and 0.96875 at t =
                // 0.5, so most of its change happens early.
                input -= 1.0F;
                return 1.0F + input * input * input * input * input;
            }
        };
    }

    /*
    图片放大与缩小
     */
    class ScalingRunnalable implements Runnable {
        private long mDuration;
        private boolean mIsFinished;
        private float mScale;
        private long mStartTime;

        public ScalingRunnalable() {
            mIsFinished = true;
        }

        public void abortAnimation() {
            mIsFinished = true;
            // The next animation starts again from mLastH.
            PullToZoomListView.this.count = 0;
        }

        public void run() {
            // Does nothing once finished, or when the starting scale was not above 1.
            if (!mIsFinished && mScale > 1.0F) {
                ViewGroup.LayoutParams mContainerParams = mHeaderContainer.getLayoutParams();
                long diff = SystemClock.currentThreadTimeMillis() - mStartTime;
                float rate = (float) diff / mDuration;
                // heightScale only decides whether to keep going: it falls from mScale toward 1 as
                // rate reaches 1. For example, mScale 1.5 at rate 0.5 gives 1.5 - 0.5 * 0.96875 =
                // 1.016, still above 1.
                float heightScale = mScale - (mScale - 1.0F) * PullToZoomListView.mInterpolator.getInterpolation(rate);
                if (heightScale <= 1.0F) {
                    int h = PullToZoomListView.this.mInitH;
                    mContainerParams.height = h;
                    mHeaderContainer.setLayoutParams(mContainerParams);
                    mImageView.getLayoutParams().height = h;
                    PullToZoomListView.this.count = 0;
                }
                if (heightScale > 1.0F) {
                    // The height actually applied drops 25 px per frame from mLastH and is clamped
                    // at mInitH: with mLastH 900 and mInitH 675, the frames give 900, 875 and so
                    // on, reaching 675 after nine steps.
                    int h = PullToZoomListView.this.mLastH - PullToZoomListView.this.count * 25;
                    if (h < PullToZoomListView.this.mInitH) {
                        h = PullToZoomListView.this.mInitH;
                    }
                    mContainerParams.height = h;
                    mHeaderContainer.setLayoutParams(mContainerParams);
                    mImageView.getLayoutParams().height = h;
                    // Reposts itself to run again on a later frame; count grows by one per frame.
                    post(this);
                    PullToZoomListView.this.count++;
                    return;
                }
                this.mIsFinished = true;
            }
        }

        public void startAnimation(long duration) {
            this.mStartTime = SystemClock.currentThreadTimeMillis();
            this.mDuration = duration;
            // The starting scale is the header's current bottom over its base height, for example
            // 900 / 675 = 1.33.
            mScale = ((float) mHeaderContainer.getBottom() / (float) PullToZoomListView.this.mContainerHeight);
            this.mIsFinished = false;
            PullToZoomListView.this.post(this);
        }
    }

    private ImageView mImageView;
    /**
     * Header height at touch-down, which is also the floor the shrink animation returns to.
     */
    private int mInitH;
    /**
     * Height set by the last zooming move; the shrink animation starts from it.
     */
    private int mLastH;
    private int mScreenHeight;
    /**
     * Frames stepped in the current shrink; reset to 0 when the shrink finishes or is aborted.
     */
    private int count = 0;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        int screenWidth;
        DisplayMetrics mDisplayMetrics;

        mDisplayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
        mHeaderContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fragment_profile_sub_header, this, false);
        mHeaderView = mHeaderContainer;
        mImageView = (ImageView) mHeaderContainer.findViewById(R.id.iv_for_pull);
        // The header is 10/16 of the screen width tall; a 1080 px wide screen gives 675 px, which
        // becomes mContainerHeight, the base for every scale.
        setHeaderViewSize(screenWidth, (int) (screenWidth / 16.0F * 10.0F));
        // Added as a list header, so it scrolls with the rows and its bottom shows how much of it
        // is visible.
        addHeaderView(mHeaderContainer);
        mScaleToOrigin = new ScalingRunnalable();
        // Registered through super so the list reports its scrolls to this class's onScroll.
        super.setOnScrollListener(this);
    }

    public void setHeaderViewSize(int width, int height) {
        ViewGroup.LayoutParams vlp = this.mHeaderContainer.getLayoutParams();
        if (vlp == null)
            vlp = new LayoutParams(width, height);
        vlp.width = width;
        vlp.height = height;
        // Records the base height used by every scale calculation.
        this.mContainerHeight = height;
    }

    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        super.onLayout(isChanged, l, t, r, b);
        // Fallback when no size was recorded: use the laid-out header height.
        if (mContainerHeight == 0)
            mContainerHeight = mHeaderContainer.getHeight();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // diff is how far the header has scrolled off the top. While it is partly off, its content
        // is scrolled down by 65% of diff, so it moves slower than the rows; a base of 675 with
        // bottom 475 gives diff 200 and scrollTo(0, -130). When the header is fully shown,
        // stretched or fully off, the offset returns to 0.
        float diff = mContainerHeight - mHeaderContainer.getBottom();
        if ((diff > 0) && (diff < mContainerHeight)) {
            int i = (int) (0.65 * diff);
            mHeaderView.scrollTo(0, -i);
        } else if (mHeaderView.getScrollY() != 0) {
            mHeaderView.scrollTo(0, 0);
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // The mask strips the pointer index from the action.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE:
                // A new touch stops any shrink in progress and takes the current height as mInitH,
                // so a header caught mid-shrink becomes the new base for the 50 px check.
                if (!mScaleToOrigin.mIsFinished) {
                    mScaleToOrigin.abortAnimation();
                }
                mLastMotionY = motionEvent.getY();
                mActivePointerId = motionEvent.getPointerId(0);
                // Float division: for example, 1920 / 675 gives 2.84. A header taller than the
                // screen is not zoomed (a maximum of 1), rather than shrunk.
                mMaxScale = Math.max(1.0F, (float) mScreenHeight / mContainerHeight);
                mLastScale = ((float) mHeaderContainer.getBottom() / mContainerHeight);
                HCLog.d(TAG, "mMaxScale = " + mMaxScale + ",mLastScale= " + mLastScale);
                mInitH = mHeaderContainer.getHeight();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = motionEvent.findPointerIndex(mActivePointerId);
                if (-1 != index) { //根据点k距离头的位置控制图片的高度
                    if (mLastMotionY == -1.0F)
                        mLastMotionY = motionEvent.getY(index);
                    if (mHeaderContainer.getBottom() >= mContainerHeight) { //调整放大倍率 比例为 2:1
                        ViewGroup.LayoutParams mVLP = mHeaderContainer.getLayoutParams();
                        // Zoom happens only while the header is at least its base height. The
                        // finger's movement is added to the header bottom and only half of the
                        // resulting scale change is applied: with base 675, bottom 675 and scale
                        // 1, a 100 px drag gives (775 / 675 - 1) / 2 + 1 = 1.074, so a height of
                        // 725.
                        float currentScale = ((motionEvent.getY(index) - mLastMotionY + mHeaderContainer.getBottom()) / mContainerHeight - mLastScale) / 2.0F + mLastScale;
                        // Pushing up at scale 1 or below restores the base height and lets the
                        // list scroll normally.
                        if ((mLastScale <= 1.0F) && (currentScale < mLastScale)) {
                            mVLP.height = mContainerHeight;
                            mHeaderContainer.setLayoutParams(mVLP);
                            return super.onTouchEvent(motionEvent);
                        }
                        float whichMax = Math.max(currentScale, 1.0F);
                        // The scale is clamped to between 1 and mMaxScale.
                        mLastScale = Math.min(whichMax, mMaxScale);
                        int h = (int) (mContainerHeight * mLastScale);
                        mVLP.height = h;
                        // Heights at or above the screen height are not pushed to the views with
                        // setLayoutParams.
                        if (mVLP.height < mScreenHeight) {
                            mHeaderContainer.setLayoutParams(mVLP);
                            mImageView.getLayoutParams().height = h;
                        }
                        mLastH = mHeaderContainer.getLayoutParams().height;
                        mLastMotionY = motionEvent.getY(index);
                        // Consuming the move keeps the list from scrolling while the header is
                        // zoomed.
                        return true;
                    } else {
                        // Following the finger while no zoom happens avoids a jump when zooming
                        // starts later.
                        mLastMotionY = motionEvent.getY(index);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                int i = motionEvent.getActionIndex();
                // The new finger becomes the active pointer, and its Y becomes the reference.
                mLastMotionY = motionEvent.getY(i);
                mActivePointerId = motionEvent.getPointerId(i);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(motionEvent);
                // The reference Y is reloaded from whichever pointer is now active.
                mLastMotionY = motionEvent.getY(motionEvent.findPointerIndex(this.mActivePointerId));
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        // The shift gives the pointer index. If the lifted pointer was the active one,
        // tracking switches to another finger: index 0, or index 1 when index 0 lifted.
        int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == this.mActivePointerId) {
            int newIndex = pointerIndex == 0 ? 1 : 0;
            this.mLastMotionY = event.getY(newIndex);
            this.mActivePointerId = event.getPointerId(newIndex);
        }
    }

    private void resetStatus() {

        // These sentinel values make the next move take its reference Y from the event.
        this.mActivePointerId = -1;
        this.mLastMotionY = -1.0F;
        this.mMaxScale = -1.0F;
        this.mLastScale = -1.0F;
        // Only a stretch of more than 50 px over the touch-down height animates back, with a 200
        // ms duration; 675 to 730 animates, while 675 to 720 does not.
        if (mLastH - mInitH > 50) {
            mScaleToOrigin.startAnimation(200);
        }
    }
}
