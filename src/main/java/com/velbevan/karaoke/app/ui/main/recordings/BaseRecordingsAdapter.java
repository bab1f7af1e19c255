/*
 * Binds RecordingInfo rows to list item views. Each row is created or reused by
 * BaseRecordingsListItem.obtain with the shared thumbnail provider and a voting flag fixed at
 * construction, and recycled views are cleared through BaseRecordingsListItem.recycle.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

/**
 * Provides base adapter for all recording lists
 */
public class BaseRecordingsAdapter extends BaseAdapter<RecordingInfo, BaseAdapter.NO_DISPLAY_MODES> {
	private final LayoutInflater _layoutInflater;

	private final BaseRecordingThumbnailProvider _thumbnails;

	private final boolean _isVotingAvailable;

	public BaseRecordingsAdapter(Context context, BaseLoadableTableUserActivityModel<RecordingInfo, ?, ?, ?> model, BaseRecordingThumbnailProvider thumbnails, boolean isVotingAvailable) {
		super(context, model, null);

		_layoutInflater = LayoutInflater.from(context);
		_thumbnails = thumbnails;
		_isVotingAvailable = isVotingAvailable;
	}

	@Override
	protected View onCreateViewForItem(int position, RecordingInfo value, View existingView, ViewGroup parent, BaseAdapter.NO_DISPLAY_MODES settings) {
		// obtain reuses existingView when given one and rebinds it to value.
		return BaseRecordingsListItem.obtain(_layoutInflater, existingView, parent, _thumbnails, value, _isVotingAvailable);
	}

	@Override
	protected void onRecycleView(View view) {
		// Setting null data drops the row's thumbnail observer, so a late load does not touch a
		// reused view.
		BaseRecordingsListItem.recycle(view);
	}
}
