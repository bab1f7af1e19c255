/*
 * Holds the retry and cancel flags shared by operation requests, and writes them to and reads them
 * from a Parcel in one fixed order.
 */
package com.velbevan.karaoke.app.ui.shared.mvo;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class BaseOperationRequest {
    public final boolean isRetryable;
    public final boolean isCancellable;

    public BaseOperationRequest(boolean isRetryable, boolean isCancellable) {
        this.isRetryable = isRetryable;
        this.isCancellable = isCancellable;
    }

    /**
     * Reads isRetryable then isCancellable, matching the order in writeToParcel; a subclass must
     * read its own fields only after this constructor has run.
     */
    protected BaseOperationRequest(Parcel stream) {
        this.isRetryable = ParcelUtils.readBoolean(stream);
        this.isCancellable = ParcelUtils.readBoolean(stream);
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(isRetryable, dest);
        ParcelUtils.writeBoolean(isCancellable, dest);
    }

    public int describeContents() {
        return 0;
    }
}
