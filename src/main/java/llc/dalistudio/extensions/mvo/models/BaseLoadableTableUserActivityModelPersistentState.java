/*
 * Saves the table model's persistent state to an Android Parcel and reads it back, with subclasses
 * supplying the encoding for list items, the operation request and the error. Fields are written
 * as items, the more-items flag, the request, the error, and then the base state, and the Parcel
 * constructor reads them in that same order. Before the base state is written, the model state is
 * downgraded when the request or error it relies on was discarded.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.os.ParcelUtils;

/** A base implementation of BaseLoadableTableUserActivityModel's PersistentState implementing
 * Parcelable.
 *
 */
public abstract class BaseLoadableTableUserActivityModelPersistentState<ListItem, OperationRequest, Error>
    extends BaseLoadableTableUserActivityModel.PersistentState<ListItem, OperationRequest, Error>
    implements Parcelable {
    /** Creates an empty state. */
    public BaseLoadableTableUserActivityModelPersistentState() {
    }

    /** Creates state from Parcel. */
    public BaseLoadableTableUserActivityModelPersistentState(Parcel in) {
        // A null list header yields null items, which the model's restoring constructor skips.
        items = readList(in);

        hasMoreItems = ParcelUtils.readBoolean(in);

        // A false header gives null without calling the subclass reader, matching writeToParcel,
        // where the subclass writer runs only after a true header.
        operationRequest = ParcelUtils.readObjectHeader(in) ? onReadOperationRequest(in) : null;
        error = ParcelUtils.readObjectHeader(in) ? onReadError(in) : null;

        // The base state is read last because writeToParcel writes it last.
        StatefulModelPersistentState.readFromParcel(in, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeList(out, flags);

        ParcelUtils.writeBoolean(hasMoreItems, out);

        // A false result from the subclass writer counts as not persisted and drives the state
        // downgrade below.
        boolean operationRequestHandled = ParcelUtils.writeObjectHeader(operationRequest, out) ?
                onWriteOperationRequest(operationRequest, out, flags) : false;
        boolean errorHandled = ParcelUtils.writeObjectHeader(error, out) ?
                onWriteError(error, out, flags) : false;

        // Downgrade states whose request or error could not be persisted
        BaseLoadableTableUserActivityModel.State cleanState = state;
        // For example, OPERATION_ERROR with its request written but its error discarded is saved
        // as OPERATION, so on restore onThaw restarts the operation through onBeginOperation.
        switch (cleanState) {
            case OPERATION:
                if (!operationRequestHandled) {
                    cleanState = BaseLoadableTableUserActivityModel.State.WORKING;
                }
                break;
            case OPERATION_ERROR:
                if (!operationRequestHandled) {
                    cleanState = BaseLoadableTableUserActivityModel.State.WORKING;
                    break;
                }
                if (!errorHandled) {
                    cleanState = BaseLoadableTableUserActivityModel.State.OPERATION;
                }
                break;
            case LOADING_ERROR:
                if (!errorHandled) {
                    cleanState = BaseLoadableTableUserActivityModel.State.LOADING;
                }
                break;
            case LOADING_MORE_ERROR:
                if (!errorHandled) {
                    cleanState = BaseLoadableTableUserActivityModel.State.LOADING_MORE;
                }
                break;
            default:
                break;
        }
        // This also changes this object's own state field, not just the written copy.
        state = cleanState;

        StatefulModelPersistentState.writeToParcel(this, out, flags);
    }

    private boolean writeList(Parcel out, int flags) {
        // Items are written one after another in list order after the header, so readList must
        // read the same count in the same order.
        if (ParcelUtils.writeArrayListObjectHeader(items, out, flags)) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                onWriteListItem(items.get(i), out, flags);
            }
            return true;
        } else {
            return false;
        }
    }

    private ArrayList<ListItem> readList(Parcel in) {
        // The header fixes the list size, and each slot is then replaced in index order by
        // onReadListItem.
        ArrayList<ListItem> list = ParcelUtils.readArrayListObjectHeader(in);
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                list.set(i, onReadListItem(in));
            }
            return list;
        } else {
            return null;
        }
    }

    /** Override to reconstitute a list item from a Parcel. */
    protected abstract ListItem onReadListItem(Parcel in);
    /** Override to reconstitute the operation request from a Parcel. */
    protected abstract OperationRequest onReadOperationRequest(Parcel in);
    /** Override to reconstitute the error object from a Parcel. */
    protected abstract Error onReadError(Parcel in);

    /** Override to serialize a list item. */
    protected abstract void onWriteListItem(ListItem listItem, Parcel out, int flags);
    /** Override to serialize the operation request, return false to discard it. */
    protected abstract boolean onWriteOperationRequest(OperationRequest operationRequest, Parcel out, int flags);
    /** Override to serialize the error object, return false to discard it. */
    protected abstract boolean onWriteError(Error error, Parcel out, int flags);
}
