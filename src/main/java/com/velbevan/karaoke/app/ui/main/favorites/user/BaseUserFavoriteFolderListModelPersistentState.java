/*
 * Persistent state for the user favorite-folder model that keeps nothing about pending operations:
 * writing a request puts nothing into the parcel and returns false, and reading one always yields
 * null. Everything else, including reading from a parcel in the constructor, is left to the
 * superclass.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Parcel;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListModelPersistentState;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

public abstract class BaseUserFavoriteFolderListModelPersistentState<OperationRequest extends BaseOperationRequest> extends BaseFavoriteFolderListModelPersistentState<BaseUserFavoriteFolderListModel.InternalOperationRequest> {

	public BaseUserFavoriteFolderListModelPersistentState() {
	}

	public BaseUserFavoriteFolderListModelPersistentState(Parcel in) {
		super(in);
	}


	@Override
	protected BaseUserFavoriteFolderListModel.InternalOperationRequest onReadOperationRequest(Parcel in) {
		return null;
	}

	@Override
	protected boolean onWriteOperationRequest(BaseUserFavoriteFolderListModel.InternalOperationRequest request, Parcel out, int flagsExtra) {
		return false;
	}

}
