/*
 * Lays its children out in one row, one per width of this view, and moves between them by changing
 * scrollX. The scroll position always ends on a multiple of the width. onInterceptTouchEvent takes
 * the gesture once the finger has moved sideways past the touch slop, or at once if an animation
 * is running. onTouchEvent then drags scrollX within bounds and, on release, picks the next screen
 * by fling speed or by nearest position. snapToScreen hands that target to the Scroller, which
 * computeScroll drives frame by frame. mCurScreen is shared by snapping, layout and fling choice,
 * and the listener fires on every jump or snap, even to the same index.
 */
package com.jalviria.vacronviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager for the alarm popup (not android.widget.ScrollView). Every child is one
 * "screen" as wide as this view, laid side by side; a swipe moves one screen left or right and
 * the listener is told the new index.
 */
public class ScrollView extends ViewGroup {

	/**
	 * Fling speed in pixels per second, since onTouchEvent asks for velocity per 1000 ms; a faster
	 * release moves one screen however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	/**
	 * Target screen; set before any animation finishes, so during a snap it already holds the
	 * destination.
	 */
	private int mCurScreen = 0;
	private int mTouchSlop;
	private float mLastMotionX;
	/**
	 * Shared by both touch handlers; once true, onInterceptTouchEvent keeps taking events from the
	 * children until UP or CANCEL.
	 */
	private boolean mIsBeingDragged = false;

	private OnScreenChangeListener onScreenChangeListener = null;

	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}

	public ScrollView(Context context) {
		this(context, null);
	}

	public ScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public int getCurScreenNum() {
		return mCurScreen;
	}

	// jump to a screen without animation
	public void setToScreen(int whichScreen) {
		// Clamps to the valid range; with 3 children, 5 becomes 2, and with no children min gives
		// -1 and max lifts it to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Aborted so that computeScroll cannot move the view away from the jump target afterwards.
		if (!mScroller.isFinished())
			mScroller.abortAnimation();
		mCurScreen = whichScreen;
		// Before layout getWidth() is 0, so this scrolls to 0; onLayout later reapplies mCurScreen
		// times the real width.
		scrollTo(whichScreen * getWidth(), 0);
		invalidate();
		if (onScreenChangeListener != null)
			onScreenChangeListener.onScreenChange(mCurScreen);
	}

	// scroll to a screen with animation
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Example: width 480, target 2, scrollX 700 gives delta 260 and a 520 ms animation, at 2
		// ms per pixel.
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		}
		// Set even when delta is 0, so the listener is still told the index.
		mCurScreen = whichScreen;
		invalidate();
		if (onScreenChangeListener != null)
			onScreenChangeListener.onScreenChange(mCurScreen);
	}

	private void snapToDestination() {
		int screenWidth = getWidth();
		// A zero width would divide by zero below, so the current screen is kept.
		if (screenWidth <= 0) {
			snapToScreen(mCurScreen);
			return;
		}
		// Rounds to the nearest screen: width 480 and scrollX 700 give (700+240)/480 = 1, while
		// scrollX 720 gives 2.
		snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
	}

	@Override
	public void computeScroll() {
		// postInvalidate leads to another draw, which calls computeScroll again, so the animation
		// chain ends only when the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// Every child is forced to exactly the view width minus its margins and this view's
			// padding, floored at 0.
			int childWidth = Math.max(0, width - lp.leftMargin - lp.rightMargin - getPaddingLeft() - getPaddingRight());
			int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
					getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			maxChildHeight = Math.max(maxChildHeight,
					child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom());
		}

		// EXACTLY keeps the given height; AT_MOST caps the tallest child at it; UNSPECIFIED takes
		// the tallest child.
		if (heightMode != MeasureSpec.EXACTLY) {
			height = (heightMode == MeasureSpec.AT_MOST) ? Math.min(maxChildHeight, height) : maxChildHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int screenWidth = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// The slot uses the index i, counting GONE children, so a GONE child leaves an empty
			// screen. Example: width 480, i 2, margin 10 gives left 970.
			int childLeft = i * screenWidth + getPaddingLeft() + lp.leftMargin;
			int childTop = getPaddingTop() + lp.topMargin;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
		}
		// keep the current screen in place when the width changes (rotation)
		if (mScroller.isFinished())
			scrollTo(mCurScreen * screenWidth, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled())
			return false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch during an animation is taken over at once, so the user catches the moving
			// page.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts. Resetting mLastMotionX here makes the first drag
			// delta in onTouchEvent start from this point, not jump by the slop.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mIsBeingDragged = true;
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return true;

		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(event);

		float x = event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished())
				mScroller.abortAnimation();
			mLastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger moving left makes x smaller and the delta positive, which scrolls toward
			// the next screen; 300 to 280 gives 20.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// Keeps the drag between the first and last screens; no children gives 0.
			int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
			int newScrollX = Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX));
			scrollTo(newScrollX, 0);
			break;

		case MotionEvent.ACTION_UP:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right. The choice is relative to
			// mCurScreen, not to how far the page was dragged; at the first or last screen it
			// falls through to the nearest-screen snap.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				// fling right: previous screen
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				// fling left: next screen
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is released after each gesture and obtained again on the next event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ignores velocity and settles on the nearest screen.
			snapToDestination();
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mIsBeingDragged = false;
			break;
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// onMeasure and onLayout cast every child's params to MarginLayoutParams, so only that
		// type is accepted.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Margins are copied when present; plain params get zero margins.
		if (p instanceof MarginLayoutParams)
			return new MarginLayoutParams((MarginLayoutParams) p);
		return new MarginLayoutParams(p);
	}
}
