package com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.fetch.ListDatasetInfo;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;

public abstract class AbsPersistentState<TDatasetInfo extends ListDatasetInfo, TListItem, TOperationRequest, TError> extends
                                                                                                                         BaseLoadableTableFetchUserActivityModel.PersistentState<TDatasetInfo, TListItem, TOperationRequest, TError> implements
                                                                                                                                                                                                                                             Parcelable {
    /* ===========================================================
     * Parcelable
     * =========================================================== */

    /**
     * Describe the kinds of special objects contained in this {@link Parcelable}'s marshaled representation
     *
     * @return always 0
     */
    @Override
    public int describeContents() {

        // No file descriptors or other special objects are written, so the result is 0.
        return 0;
    }

    /**
     * Initializes a new instance of the {@link AbsPersistentState} class
     */
    public AbsPersistentState() {
    }

    /**
     * Initializes a new instance of the {@link AbsPersistentState} class in the initial fetch state
     *
     * @param pageSize size of page to fetch
     */
    public AbsPersistentState(int pageSize) {
        // A null dataset starts the model in INITIAL_FETCH.
        this(pageSize,
                null);
    }

    /**
     * Initializes a new instance of the {@link AbsPersistentState} class
     *
     * @param pageSize    size of page to fetch
     * @param datasetInfo a previously loaded dataset, which starts the model in the working state;
     *                    null to start with the initial fetch
     */
    public AbsPersistentState(int pageSize,
                              TDatasetInfo datasetInfo) {
        this.pageSize = pageSize;
        // A previously loaded dataset lets the model start in WORKING without fetching. On the
        // null path, datasetInfo keeps its default.
        if (datasetInfo != null) {
            this.state = BaseLoadableTableFetchUserActivityModel.State.WORKING;
            this.datasetInfo = datasetInfo;
        } else {
            this.state = BaseLoadableTableFetchUserActivityModel.State.INITIAL_FETCH;
        }
    }

    /**
     * Initializes a new instance of the {@link AbsPersistentState} class
     *
     * @param in A {@link Parcel} to construct the instance from
     */
    public AbsPersistentState(Parcel in) {

        // Uses the loader of the concrete subclass, since this.getClass() is the runtime type
        // rather than AbsPersistentState. Subclass-specific types are resolved through it.
        super();
        super.readFromParcel(in,
                this.getClass()
                        .getClassLoader());
    }
}
