/*
 * Persistent state for the category songs model, adding the category ID to the base list state.
 * The ID is written after the base fields and read back after them, so both sides must keep the
 * same order. CREATOR builds this subclass, which makes sure the ID is read.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

class FetchSongsOfCategoryModelPersistentState extends FetchKaraokeListModelPersistentState
{
    public static final Parcelable.Creator<FetchSongsOfCategoryModelPersistentState> CREATOR = new Parcelable.Creator<FetchSongsOfCategoryModelPersistentState>()
    {
        @Override
        public FetchSongsOfCategoryModelPersistentState createFromParcel(Parcel parcel)
        {
            return new FetchSongsOfCategoryModelPersistentState(parcel);
        }

        @Override
        public FetchSongsOfCategoryModelPersistentState[] newArray(int size)
        {
            return new FetchSongsOfCategoryModelPersistentState[size];
        }
    };

    /**
     * Public and mutable because the model assigns it when saving; null when built with the empty
     * constructor.
     */
    public String categoryID;

    public FetchSongsOfCategoryModelPersistentState()
    { }

    public FetchSongsOfCategoryModelPersistentState(Context applicationContext, String categoryID)
    {
        super(applicationContext);

        this.categoryID = categoryID;
    }

    public FetchSongsOfCategoryModelPersistentState(Context applicationContext, int pageSize, String categoryID)
    {
        super(applicationContext, pageSize);

        this.categoryID = categoryID;
    }

    public FetchSongsOfCategoryModelPersistentState(Parcel parcel)
    {
        super(parcel);

        // Read last, to match writeToParcel, which writes it after the base fields.
        this.categoryID = ParcelUtils.readStringObject(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ParcelUtils.writeStringObject(categoryID, parcel);
    }
}
