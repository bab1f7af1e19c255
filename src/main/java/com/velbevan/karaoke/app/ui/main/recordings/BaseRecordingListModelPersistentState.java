/*
 * Parcelable snapshot of a recording list model. The base class writes the common list state, and
 * this class adds the sort order and says how RecordingInfo items are parcelled. Operations are
 * never stored. Reading must mirror writing: superclass data first, then sortOrder.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

/**
 * Persistent model state of a recording list
 */
public class BaseRecordingListModelPersistentState extends BasePersistentState<RecordingInfo, BasePersistableModel.NO_OPERATIONS> {
	/**
	 * Cached values() array, passed to readEnumInt to turn the stored int back into a constant.
	 */
	private static final RecordingSortOrder[] SORT_ORDERS = RecordingSortOrder.values();

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<BaseRecordingListModelPersistentState> CREATOR = new Parcelable.Creator<BaseRecordingListModelPersistentState>() {
		@Override
		public BaseRecordingListModelPersistentState createFromParcel(Parcel in) {
			return new BaseRecordingListModelPersistentState(in);
		}

		@Override
		public BaseRecordingListModelPersistentState[] newArray(int size) {
			return new BaseRecordingListModelPersistentState[size];
		}
	};

	public RecordingSortOrder sortOrder;

	/**
	 * Used when saving; populateSavedState fills every field afterwards.
	 */
	public BaseRecordingListModelPersistentState() {
	}

	protected BaseRecordingListModelPersistentState(Parcel in) {
		super(in);

		sortOrder = ParcelUtils.readEnumInt(in, SORT_ORDERS);
	}

	public BaseRecordingListModelPersistentState(RecordingSortOrder sortOrder) {
		// Initial state for a new list: LOADING with the given sort order.
		super(BaseLoadableTableUserActivityModel.State.LOADING);

		this.sortOrder = sortOrder;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Written after the superclass data, matching the read order in the Parcel constructor.
		ParcelUtils.writeEnumInt(sortOrder, dest);
	}

	@Override
	protected RecordingInfo onReadListItem(Parcel in) {
		// The RecordingInfo class loader lets the parcel resolve the item class.
		return ParcelUtils.readParcelableObject(in, RecordingInfo.class.getClassLoader());
	}

	@Override
	protected void onWriteListItem(RecordingInfo recordingInfo, Parcel dest, int flags) {
		ParcelUtils.writeParcelableObject(recordingInfo, dest, flags);
	}

	@Override
	protected BasePersistableModel.NO_OPERATIONS onReadOperationRequest(Parcel in) {
		// No operation is ever persisted: reading yields null and writing reports false.
		return null;
	}

	@Override
	protected boolean onWriteOperationRequest(BasePersistableModel.NO_OPERATIONS noOperations, Parcel dest, int flags) {
		return false;
	}
}
