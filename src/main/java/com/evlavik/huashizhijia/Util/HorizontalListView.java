/*
 * Lays out every adapter item side by side, shifted left by mScrollX, and scrolls by changing
 * mScrollX and asking for a new layout. The gesture detector sees every touch through
 * dispatchTouchEvent: drags add to mScrollX, flings start mScroller, and taps hit-test the
 * children. onLayout rebuilds the children when mDataChanged is set, clamps mScrollX to the range
 * 0 to mMaxX, and keeps posting layouts while a fling runs.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：把 adapter 的每一项从左到右排开，可左右拖动、甩动，点一项回调 OnItemClickListener。
 * 每次数据变化时重建全部子项（用在项数不多的地方）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * It starts as true so the first measure or layout builds the children; the adapter observer
	 * and setAdapter set it again.
	 */
	private boolean mDataChanged = true;
	/**
	 * This is how many pixels the content is shifted left; onLayout clamps it to the range 0 to
	 * mMaxX.
	 */
	private int mScrollX;
	private int mMaxX;
	private Scroller mScroller;
	private GestureDetector mGesture;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set also sends the scroll back to the start, unlike a plain
			// change.
			mScrollX = 0;
			mDataChanged = true;
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A finger landing stops any running fling, and returning true is needed for the
				// detector to report the rest of the gesture.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					// 横向拖动时不让外面的竖向列表抢走手势
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is positive when the finger moves left, and that moves the content
				// left by the same amount.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because the content moves against the finger; the fling
				// is limited to 0 through mMaxX, and onLayout reads its progress.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					// The child index equals the adapter position, since fillChildren adds one
					// child per item in order.
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Removing the old adapter's observer stops that adapter's changes from relaying out
			// this view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mScrollX = 0;
		mScroller.forceFinished(true);
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// 没有选中项
	}

	/**
	 * 数据变了就按 adapter 重建全部子项。
	 */
	private void fillChildren() {
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		// Views are not recycled: every item is created again with a null convertView, so the cost
		// grows with the item count.
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without their own layout parameters wrap their width and fill this view's
				// height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	private void measureItem(View child, int height) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A positive fixed width is used exactly, while wrap_content and match_parent both get an
		// unspecified width, so items size themselves.
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		// match_parent takes the given height exactly, a fixed height is used as it is, and
		// anything else may grow up to the given height; a height of 0 means no limit.
		if (height > 0 && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else if (params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With an exact height the superclass size stands, and the children are not measured here.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			return;
		}
		// 高度不定时取最高一项的高度
		fillChildren();
		int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
				? MeasureSpec.getSize(heightMeasureSpec) : 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, limit);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Example: AT_MOST 300 with items 120 and 180 high and padding of 10 on each side gives
		// 200, which is under the limit.
		height += getPaddingTop() + getPaddingBottom();
		if (limit > 0) {
			height = Math.min(height, limit);
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fillChildren();
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
		}
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, height);
			total += child.getMeasuredWidth();
		}
		// Example: items totaling 900 pixels in a view 720 pixels wide with no padding give an
		// mMaxX of 180; content narrower than the view gives 0.
		mMaxX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - (right - left));
		// Clamping also ends a fling that has hit either end.
		if (mScrollX < 0) {
			mScrollX = 0;
			mScroller.forceFinished(true);
		} else if (mScrollX > mMaxX) {
			mScrollX = mMaxX;
			mScroller.forceFinished(true);
		}
		int childLeft = getPaddingLeft() - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(childLeft, getPaddingTop(), childLeft + w, getPaddingTop() + child.getMeasuredHeight());
			childLeft += w;
		}
		// While a fling runs, each frame posts another layout, and that layout reads the next
		// scroller position.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = mGesture.onTouchEvent(ev);
		// The detector runs before the children get the event, and the event counts as handled if
		// either of them consumed it.
		return super.dispatchTouchEvent(ev) | handled;
	}
}
