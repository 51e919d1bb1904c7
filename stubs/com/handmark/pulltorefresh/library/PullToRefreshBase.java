/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: small working replacement, written from
 * the app's callers (the library is not served by any registry). A vertical LinearLayout holding
 * a small header text above the refreshable view (made by the subclass).
 *
 * Touch handling: a drag down while the refreshable view is at its top shows the header and, on
 * release, calls OnRefreshListener2.onPullDownToRefresh; a drag up while it is at its end calls
 * onPullUpToRefresh on release. Subclasses may also start a pull-up themselves (the grid does when
 * it is scrolled to its last item). While a refresh runs no other one starts, until the app calls
 * onRefreshComplete(), which also hides the header. getLoadingLayoutProxy().setLastUpdatedLabel
 * sets the header text. No R.styleable attributes are read.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {

		void onLastItemVisible();
	}

	/** What getLoadingLayoutProxy() returns: sets the text of the header. */
	public class LoadingLayoutProxy {

		public void setLastUpdatedLabel(CharSequence label) {
			header.setText(label);
		}
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private T refreshableView;
	private TextView header;
	private LoadingLayoutProxy loadingLayoutProxy;
	private OnRefreshListener2<T> onRefreshListener;
	private boolean refreshing;
	private int touchSlop;
	private float downY;
	private int pull;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		loadingLayoutProxy = new LoadingLayoutProxy();
	}

	/** Makes the wrapped view; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first item at the top, so a drag down pulls. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its last item at the bottom, so a drag up pulls. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** Starts a pull-down refresh: shows the header and calls onPullDownToRefresh. */
	protected final void startPullDownRefresh() {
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
	protected final void startPullUpRefresh() {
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
}
