/*
 * Extends ListView with a stretchable header and a clickable footer, driven by touch and scroll
 * events. onTouchEvent grows the header while the list is at the top. On release it either starts
 * a refresh or shrinks the header back. onScrollStateChanged starts a load when an upward gesture
 * settles with the footer on screen. mPullRefreshing and mPullLoading block repeat callbacks until
 * stopRefresh or stopLoadMore clears them. The view listens to its own scrolling and forwards each
 * event to the listener a caller sets.
 */
package com.evlavik.huashizhijia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;

/**
 * 可下拉刷新、上拉加载的列表。
 * 自己只加一个头（下拉提示，位置 0）和一个尾（查看更多，总在数据之后）。
 * 在顶部下拉超过头的高度后松手调 onRefresh；开了加载时，点尾部或往上滑到尾部调 onLoadMore。
 * 结束时由调用方调 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 手指移动距离和头部拉开距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is tracked; the next event seeds both mLastY and mDownY, so a MOVE
	 * arriving without a DOWN still gets a sane delta.
	 */
	private float mLastY = -1;
	private float mDownY;
	/**
	 * Set on release when the finger ended above its down point. It is read and cleared once
	 * scrolling comes to rest.
	 */
	private boolean mMovedUp;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	/**
	 * This is the height the header must pass to arm a refresh, and the height it stays at while
	 * refreshing.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The list registers itself on super because the override below only stores the caller's
		// listener, so load-more detection survives any listener a caller sets.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头：外层高度随下拉变化，里面的内容固定高
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderHintView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		// Reads the height declared in the xml, so the content view needs a fixed height there;
		// MATCH_PARENT or WRAP_CONTENT would give -1 or -2 as the threshold.
		mHeaderViewHeight = mHeaderContainer.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		mHeaderView = new LinearLayout(context);
		// The container starts at height 0, so the header row takes no space until it is pulled.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added first, so the header is position 0, which the touch code checks with
		// getFirstVisiblePosition.
		addHeaderView(mHeaderView, null, false);

		// 尾：没开加载时内容隐藏，高度为 0
		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		// Because the footer is a footer view, it sits after all data rows, so getCount() - 1 is
		// its position.
		addFooterView(footerView, null, false);
	}

	/**
	 * 开关上拉加载
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mPullLoading = false;
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		}
	}

	/**
	 * 结束刷新，收起头
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgressBar.setVisibility(View.GONE);
			mHeaderHintView.setText("下拉刷新");
			setVisibleHeight(0);
		}
	}

	/**
	 * 结束加载
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
		}
	}

	/**
	 * 头里显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText("上次更新：" + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private int getVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Clamped at 0 so that pushing up past a closed header never gives a negative height.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight((int) delta + getVisibleHeight());
		if (!mPullRefreshing) {
			mHeaderHintView.setText(getVisibleHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps the header row pinned at the top while it grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		setVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHintView.setText("正在刷新...");
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		setVisibleHeight(mHeaderViewHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Drops a call while a load is running or while loading is off, so a click and a scroll
		// cannot fire onLoadMore twice.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
			mDownY = mLastY;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDownY = mLastY;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Negative deltas also apply while the header is open, so pushing up shrinks it. For
			// example, with the header at 40, moving the finger up 18 gives 18 / 1.8 = 10, so the
			// header becomes 30.
			if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部往下拉：拉开头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Compared with the down point rather than the last move, so a gesture counts as
			// upward if it ended higher overall.
			mMovedUp = ev.getRawY() < mDownY;
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// While a refresh is running, release snaps the header back to full height instead
				// of starting another refresh.
				if (!mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				} else {
					resetHeaderHeight();
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mMovedUp) {
			mMovedUp = false;
			// 往上滑停下时尾部露出来：加载更多
			if (getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新和加载的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
