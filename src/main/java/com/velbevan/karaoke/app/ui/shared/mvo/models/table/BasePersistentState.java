package com.velbevan.karaoke.app.ui.shared.mvo.models.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModelPersistentState;

/**
 * Parcelable persistent state for table models, with the error type fixed to ErrorHandler.Error.
 */
public abstract class BasePersistentState<ListItem, OperationRequest extends BaseOperationRequest> extends
                                                                                                              BaseLoadableTableUserActivityModelPersistentState<ListItem, OperationRequest, ErrorHandler.Error> implements
                                                                                                                                                                                                                                            Parcelable {
    /**
     * Sets only the model state; every other field keeps the base class default.
     */
    public BasePersistentState(BaseLoadableTableUserActivityModel.State state) {

        this.state = state;
    }

    public BasePersistentState() {

        super();
    }

    public BasePersistentState(Parcel in) {

        super(in);
    }

    /**
     * Reads the error associated with the persistent state
     */
    @Override
    protected final ErrorHandler.Error onReadError(Parcel parcel) {

        // Must mirror onWriteError. Both go through the ParcelUtils parcelable-object helpers, and
        // the error class's own loader resolves the stored type.
        return (ErrorHandler.Error) ParcelUtils.readParcelableObject(parcel,
                ErrorHandler.Error.class.getClassLoader());
    }

    /**
     * Writes the error associated with the persistent state
     *
     * @param error   The error associated with the
     *                persistent state
     * @param dest    The {@link Parcel} to write to
     * @param flags   Optional flags as per {@link Parcelable#writeToParcel(android.os.Parcel, int)}
     * @return if the error has been handled
     */
    @Override
    protected final boolean onWriteError(ErrorHandler.Error error,
                                         Parcel dest,
                                         int flags) {

        ParcelUtils.writeParcelableObject(error,
                dest,
                flags);
        // Tells the base class that the error has been written here.
        return true;
    }
}
