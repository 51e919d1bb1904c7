/*
 * Stand-in for Android-PullToRefresh's PullToRefreshGridView: small working replacement, written
 * from the app's callers (the library is not served by any registry). Wraps a real GridView
 * (getRefreshableView()) below the header of PullToRefreshBase; setAdapter, setOnItemClickListener
 * and setOnScrollListener go to it. The android: attributes written on the layout tag
 * (numColumns, spacings, stretchMode, listSelector, ...) are given to the GridView; the id,
 * visibility, padding and background stay on the wrapper only.
 *
 * Touch handling: a drag down while the grid is at its top shows the header and, on release,
 * calls OnRefreshListener2.onPullDownToRefresh; a drag up while it is at its end calls
 * onPullUpToRefresh on release. When the grid, holding more items than it shows, is scrolled so
 * that its last item comes into view, the OnLastItemVisibleListener is told and a pull-up refresh
 * starts as well. While a refresh runs no other one starts, until the app calls
 * onRefreshComplete(), which also hides the header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final GridView grid;
	private final int touchSlop;
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private OnRefreshListener2<GridView> onRefreshListener;
	private boolean lastItemVisible;
	private boolean refreshing;
	private float downY;
	private int pull;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		grid = new GridView(context, attrs);
		grid.setId(View.NO_ID);
		grid.setVisibility(View.VISIBLE);
		grid.setBackground(null);
		grid.setPadding(0, 0, 0, 0);
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				if (visible && !lastItemVisible && totalItemCount > visibleItemCount) {
					if (onLastItemVisibleListener != null) {
						onLastItemVisibleListener.onLastItemVisible();
					}
					startPullUpRefresh();
				}
				lastItemVisible = visible;
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public final GridView getRefreshableView() {
		return grid;
	}

	public void setAdapter(ListAdapter adapter) {
		grid.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		grid.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<GridView> listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** Starts a pull-down refresh: shows the header and calls onPullDownToRefresh. */
	private void startPullDownRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** Starts a pull-up refresh: calls onPullUpToRefresh. */
	private void startPullUpRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = PULL_NONE;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_NONE) {
				pull = detectPull(event.getY() - downY);
			}
			return pull != PULL_NONE;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_NONE) {
				pull = detectPull(event.getY() - downY);
			}
			if (pull == PULL_DOWN) {
				header.setVisibility(View.VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pull == PULL_DOWN) {
				startPullDownRefresh();
			} else if (pull == PULL_UP) {
				startPullUpRefresh();
			}
			pull = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pull == PULL_DOWN && !refreshing) {
				header.setVisibility(View.GONE);
			}
			pull = PULL_NONE;
			return true;
		default:
			return true;
		}
	}

	private int detectPull(float dy) {
		if (refreshing) {
			return PULL_NONE;
		}
		if (dy > touchSlop && isReadyForPullStart()) {
			return PULL_DOWN;
		}
		if (dy < -touchSlop && isReadyForPullEnd()) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	/** True when the grid shows its first item at the top, so a drag down pulls. */
	private boolean isReadyForPullStart() {
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		return grid.getFirstVisiblePosition() == 0
				&& grid.getChildAt(0).getTop() >= grid.getPaddingTop();
	}

	/** True when the grid shows its last item at the bottom, so a drag up pulls. */
	private boolean isReadyForPullEnd() {
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		return grid.getLastVisiblePosition() == grid.getCount() - 1
				&& grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}
}
