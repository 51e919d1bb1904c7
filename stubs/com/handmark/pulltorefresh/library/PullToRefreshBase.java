/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: small working replacement, written from
 * the app's callers (the library is not served by any registry). The type the app's refresh
 * listeners receive: a vertical LinearLayout with a small header text on top, whose text
 * getLoadingLayoutProxy().setLastUpdatedLabel sets. The pull gestures and the refreshable view
 * are PullToRefreshGridView's, the one kind the app uses. No R.styleable attributes are read.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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

	/** Shown while a pull-down is dragged and refreshed. */
	protected final TextView header;
	private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}
}
