/*
 * Writes and reads the model's persistent state through an Android Parcel in a fixed order:
 * request, error, progress, then the base state through StatefulModelPersistentState. The request
 * and error each get a header from ParcelUtils, and the subclass callbacks handle their payloads
 * only when the header result calls for one. When a payload is not written, the saved state falls
 * back to one that does not need it.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel.State;

/**
 * Parcelable implementation of the persistent state. Derived classes implement the abstract
 * callbacks that read and write the operation request and the error.
 */
public abstract class BaseLoadableUserActivityModelPersistentState<OperationRequest,
        Error> extends BaseLoadableUserActivityModel.PersistentState<OperationRequest,
        Error> implements Parcelable {
    public BaseLoadableUserActivityModelPersistentState() {
    }

    public BaseLoadableUserActivityModelPersistentState(Parcel source) {
        // Must read in exactly the order writeToParcel writes, or later fields are read from the
        // wrong bytes.
        operationRequest = ParcelUtils.readObjectHeader(source) ? onReadOperationRequest(source) : null;
        error = ParcelUtils.readObjectHeader(source) ? onReadError(source) : null;
        progress = source.readFloat();
        StatefulModelPersistentState.readFromParcel(source, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is true only if the header write returned true and the subclass then reported
        // writing the payload; short-circuiting skips the callback otherwise.
        boolean fromOperationRequest = ParcelUtils.writeObjectHeader(operationRequest, dest) &&
                onWriteOperationRequest(operationRequest, dest, flags);
        boolean fromError = ParcelUtils.writeObjectHeader(error, dest) &&
                onWriteError(error, dest, flags);
        dest.writeFloat(progress);

        // Fall back to a state that does not need data which could not be written.
        State state = this.state;
        // Example: OPERATION_ERROR with a written request but no error is saved as OPERATION, so
        // the request is re-run on restore; without the request it drops to WORKING.
        switch (state) {
            case LOADING_ERROR:
                if (!fromError)
                    state = State.LOADING;
                break;

            case OPERATION:
                if (!fromOperationRequest)
                    state = State.WORKING;
                break;

            case OPERATION_ERROR:
                if (fromOperationRequest) {
                    if (!fromError)
                        state = State.OPERATION;
                } else {
                    state = State.WORKING;
                }
                break;
        }

        // The adjusted state replaces this object's own state field before the base fields are
        // written.
        this.state = state;
        StatefulModelPersistentState.writeToParcel(this, dest, flags);
    }

    protected abstract OperationRequest onReadOperationRequest(Parcel source);

    protected abstract Error onReadError(Parcel source);

    protected abstract boolean onWriteOperationRequest(OperationRequest operationRequest,
                                                       Parcel dest, int flags);

    protected abstract boolean onWriteError(Error error, Parcel dest, int flags);
}
