/*
 * Adds ErrorHandler.Error parceling to the table-fetch persistent state and fixes its error type,
 * while the dataset info, list item and operation request types stay open for subclasses.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch;

import android.os.Parcel;

import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.fetch.ListDatasetInfo;

public abstract class BasePersistentState <TDatasetInfo extends ListDatasetInfo, TListItem, TOperationRequest extends BaseOperationRequest>
	extends AbsPersistentState <TDatasetInfo, TListItem, TOperationRequest, ErrorHandler.Error> {
	
	public BasePersistentState () {}
	
	public BasePersistentState (int pageSize) {
		super (pageSize);
	}
	
	public BasePersistentState (Parcel in) {
		super (in);
	}
	
	
	
	/**
	 * Writes the error through ParcelUtils and returns true. onReadError must read it back with
	 * the same helper and loader, because both calls share one parcel format.
	 */
	@Override
	protected boolean onWriteError (ErrorHandler.Error error, Parcel out, int flags) {
		ParcelUtils.writeParcelableObject (error, out, flags);
		return true;
	}
	
	@Override
	protected ErrorHandler.Error onReadError (Parcel in, ClassLoader loader) {
		return ParcelUtils.readParcelableObject (in, loader);
	}
	
}
