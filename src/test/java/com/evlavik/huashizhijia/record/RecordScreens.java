package com.evlavik.huashizhijia.record;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.been.ChannelItem;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/** What the record-tab tests read off the screens. */
final class RecordScreens {

	private RecordScreens() {
	}

	/** The tab of the channel strip with this name, or null. */
	static TextView channel(Activity tab, String name) {
		LinearLayout strip = (LinearLayout) tab.findViewById(R.id.mRadioGroup_content);
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView column = (TextView) strip.getChildAt(i);
			if (name.equals(column.getText().toString())) {
				return column;
			}
		}
		return null;
	}

	/** The names on the channel strip, in order. */
	static List<String> channels(Activity tab) {
		List<String> names = new ArrayList<String>();
		LinearLayout strip = (LinearLayout) tab.findViewById(R.id.mRadioGroup_content);
		for (int i = 0; i < strip.getChildCount(); i++) {
			names.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		return names;
	}

	/** The grid of the pager page that lists this work, or null. */
	static GridView gridWith(Activity tab, String workId) {
		List<GridView> grids = new ArrayList<GridView>();
		collectGrids(tab.findViewById(R.id.image_mVp), grids);
		for (GridView grid : grids) {
			if (workIds(grid).contains(workId)) {
				return grid;
			}
		}
		return null;
	}

	/** The work ids listed by the pager page that lists this work (an empty list if no page does). */
	static List<String> pageWith(Activity tab, String workId) {
		GridView grid = gridWith(tab, workId);
		return grid == null ? new ArrayList<String>() : workIds(grid);
	}

	/** The work ids a score-work grid lists. */
	static List<String> workIds(AdapterView<?> grid) {
		List<String> ids = new ArrayList<String>();
		Adapter adapter = grid.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			ids.add(((WorkScoreResponseParam) adapter.getItem(i)).getWorkId());
		}
		return ids;
	}

	/** The position of the channel with this name in a grid of ChannelActivity, or -1. */
	static int channelPosition(AdapterView<?> grid, String name) {
		Adapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((ChannelItem) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** Taps an item of a grid or list as a user does. */
	static void tapItem(AdapterView<?> grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static void collectGrids(View view, List<GridView> grids) {
		if (view instanceof PullToRefreshGridView) {
			grids.add(((PullToRefreshGridView) view).getRefreshableView());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectGrids(((ViewGroup) view).getChildAt(i), grids);
			}
		}
	}
}
