package com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch;

import android.content.Context;
import android.os.Parcel;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.fetch.ListDatasetInfo;

/**
 * A marker class that extends {@link BaseDataCoordinatingPersistentState} for table fetch user activity
 * model implementations that use IAC with {@link BasePersistableDataCoordinatedModel}
 */
public abstract class BaseDataCoordinatedPersistentState<TDatasetInfo extends ListDatasetInfo, TListItem, TOperationRequest extends BaseOperationRequest> extends
                                                                                                                                                            BaseDataCoordinatingPersistentState<TDatasetInfo, TListItem, TOperationRequest> {

    /**
     * Initializes a new instance of the {@link BaseDataCoordinatedPersistentState} class
     *
     * @param context  An Android context
     * @param pageSize size of page to fetch
     */
    public BaseDataCoordinatedPersistentState(Context context, int pageSize) {
        // Each call gets a fresh instance UUID from the coordinating base, so a restored model has
        // to come through the Parcel constructor to keep its identity.
        super(context, pageSize);
    }

    /**
     * Initializes a new instance of the {@link BaseDataCoordinatedPersistentState} class
     *
     * @param in The {@link Parcel} to read from
     */
    public BaseDataCoordinatedPersistentState(Parcel in) {

        // Restores the persisted instance UUID along with the base fields.
        super(in);
    }

    /**
     * Initializes a new instance of the {@link BaseDataCoordinatedPersistentState} class
     */
    public BaseDataCoordinatedPersistentState() {

        // Leaves instanceUUID at zero; nothing generates one here.
        super();
    }
}
