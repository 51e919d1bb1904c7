/*
 * Stand-in for Android-PullToRefresh's PullToRefreshGridView: small working replacement, written
 * from the app's callers (the library is not served by any registry). Wraps a real GridView
 * (getRefreshableView()); setAdapter, setOnItemClickListener and setOnScrollListener go to it.
 * The android: attributes written on the layout tag (numColumns, spacings, stretchMode,
 * listSelector, ...) are given to the GridView; the id, visibility, padding and background stay
 * on the wrapper only.
 *
 * When the grid, holding more items than it shows, is scrolled so that its last item comes into
 * view, the OnLastItemVisibleListener is told and a pull-up refresh starts (onPullUpToRefresh),
 * unless one is already running. The drag gestures of PullToRefreshBase work as well.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = attrs == null ? new GridView(context) : new GridView(context, attrs);
		grid.setId(View.NO_ID);
		grid.setVisibility(View.VISIBLE);
		if (attrs != null) {
			grid.setBackground(null);
			grid.setPadding(0, 0, 0, 0);
		}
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
		return grid;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView grid = getRefreshableView();
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		return grid.getFirstVisiblePosition() == 0
				&& grid.getChildAt(0).getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView grid = getRefreshableView();
		if (grid.getCount() == 0 || grid.getChildCount() == 0) {
			return true;
		}
		return grid.getLastVisiblePosition() == grid.getCount() - 1
				&& grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}
}
